package ads.sdk.internal.core;

import android.graphics.Bitmap;

import com.zalvolix.android.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * Shared state between InterstitialAd and AdUnitActivity, which gets no extras in its Intent.
 */
public class AdHolder {
    public static Bitmap adBitmap;
    public static JSONObject adObject;
    // The InterstitialAd whose show() started AdUnitActivity.
    public static InterstitialAd shownAd;
    // Set by the most recently constructed InterstitialAd.
    public static InterstitialAd.FailedLoadListener failedLoadListener;
}
