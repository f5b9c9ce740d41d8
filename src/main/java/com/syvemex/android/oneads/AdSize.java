package com.syvemex.android.oneads;

/**
 * Banner sizes for AdBanner.setAdSize; see there for the size each network gets.
 */
public enum AdSize {
    SMART_BANNER,
    BIG_BANNER
}
