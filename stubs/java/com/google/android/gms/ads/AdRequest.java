// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). A request carries
// nothing: whether a load succeeds depends only on the ad unit id (see AdView.loadAd).
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The code loads report when the ad unit id is empty.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
