/*
 * Fetches the remote ad configuration for the running app. The request URL is a Base64-decoded
 * prefix followed by the package name, and JsonFetchTask delivers the JSON reply to the lambda. A
 * reply with code 1 carries the config in its data field as hex AES ciphertext, which
 * OneAds.decryptAes opens using the package name as the key. The callback receives the parsed
 * config, or null for any other code or for any parsing or decryption error.
 */
package com.syvemex.android.oneads;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    public interface ConfigCallback {
        void onConfigLoaded(JSONObject config);
    }

    public static void fetchConfig(Context context, ConfigCallback callback) {
        String encodedURL = "aHR0cHM6Ly9hcGkub25lYWR4LmNvbS9vbmVhZHMv";
        byte[] valueDecoded = new byte[0];
        try {
            valueDecoded = Base64.decode(encodedURL.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }

        // new String uses the platform default charset.
        String requestUrl = new String(valueDecoded) + context.getPackageName();

        new JsonFetchTask(response -> {
            try {
                int responseCode = response.getInt("code");

                // Any code other than 1 means no config.
                if (responseCode == 1) {
                    String secret_data = response.getString("data");
                    JSONObject config = new JSONObject(OneAds.decryptAes(context.getPackageName(), secret_data));

                    callback.onConfigLoaded(config);
                    return;
                } else {
                    callback.onConfigLoaded(null);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            callback.onConfigLoaded(null);
        }).execute(requestUrl);
    }
}
