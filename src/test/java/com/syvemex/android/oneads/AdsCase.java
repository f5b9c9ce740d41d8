package com.syvemex.android.oneads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.telrilix.mcpecentermods.RobolectricCase;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/** Base of the ad tests: the served ad config with a test's own units, applied as OneAds.init does. */
public abstract class AdsCase extends RobolectricCase {

    protected static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The served config with these ad_units; no 0..100 draw falls to the house ad. */
    protected static JSONObject config(String units) throws Exception {
        JSONObject config = new JSONObject(Files.readString(new File(StubServer.getDataDir(), "adconfig/YOUR_AD_CONFIG_ID").toPath()));
        config.put("audience_network_ad_percent", -1);
        config.put("ad_units", new JSONObject("{" + units + "}"));
        return config;
    }

    /** Applies the config; the answer heard ("success" or "error"). */
    protected static List<String> apply(Context context, JSONObject config) {
        List<String> heard = new ArrayList<>();
        OneAds.applyConfig(context, into(heard), config);
        return heard;
    }

    protected static OneAds.OneAdsListener into(List<String> heard) {
        return new OneAds.OneAdsListener() {
            public void onSuccess() { heard.add("success"); }
            public void onError() { heard.add("error"); }
        };
    }

    protected static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
