/*
 * Interstitial native ad screen that sets a custom loading layout. The layout is set before the
 * parent onCreate runs, as its own comments order.
 */
package com.telrilix.mcpecentermods;

import android.os.Bundle;

import com.syvemex.android.oneads.AdInterstitialNative;

public class AdNativeCustom extends AdInterstitialNative {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
        Set name layout you make
        */
        super.setCustomLoadingAdLayout(R.layout.oneads_ad_custom_loading_ad_native);
        /*
        call super()
        * */
        super.onCreate(savedInstanceState);
    }
}
