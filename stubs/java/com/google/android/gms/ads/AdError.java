// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). An error code and
// message, as the stand-in ads report them.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
