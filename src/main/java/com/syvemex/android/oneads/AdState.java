package com.syvemex.android.oneads;

/**
 * The state strings the banner and native wrappers pass to their listeners' onStateChanged.
 */
public class AdState {
    public static final String AD_LOADED = "com.syvemex.android.oneads.AdState.AD_LOADED";
    public static final String AD_FAILED_TO_LOAD = "com.syvemex.android.oneads.AdState.AD_FAILED_TO_LOAD";
    public static final String AD_CLICKED = "com.syvemex.android.oneads.AdState.AD_CLICKED";
}
