// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The root view of a
// native ad layout. Binding an ad and its asset views is accepted but tracks nothing: the
// stand-in counts no impressions and sees no clicks.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
