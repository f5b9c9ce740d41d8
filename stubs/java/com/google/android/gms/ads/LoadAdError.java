// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). The error a failed
// rewarded load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
