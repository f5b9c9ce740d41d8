/*
 * Requests ads from a remote ad server and holds the fetched ad. Builder runs each network call on
 * a new thread. The URL is a base64-encoded base address, then a requests/, shows/ or clicks/
 * path, then query parameters for country, language, advertising id, device model, device make and
 * API level, and it is passed to AdApiTask. A fetched ad's JSON and bitmap are stored in the
 * builder, where InterstitialAd reads them; build() only wraps the builder.
 */
package com.zalvolix.android.ads;

import ads.sdk.internal.core.AdHolder;
import ads.sdk.internal.core.network.AdApiTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONObject;

public class AdRequest {
    /**
     * Shared with InterstitialAd, which reads the fetched ad back through this field after the
     * load.
     */
    public Builder builder;

    public AdRequest(Builder builder) {
        this.builder = builder;
    }
    
    public static class Builder {
        public JSONObject adObject;
        public Bitmap adBitmap;

        /**
         * If the UTF-8 encoding step throws, input stays empty and the result is an empty string.
         * The decoded bytes are turned into text with the platform default charset.
         */
        private String decodeBase64(String base64Encoded) {
            byte[] input = {};
            try {
                input = Base64.decode(base64Encoded.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
            }
            return new String(input);
        }
        /**
         * Returns null below KitKat. If the Play services lookup throws, adInfo stays null and the
         * NullPointerException from getId is caught, so the result is an empty string.
         * Synchronized on this builder, so the request, show and click threads fetch the id one at
         * a time.
         */
        private synchronized String advertisingTrackingId(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                return null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
            catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
            catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            String googlePlayServicesAdvertisingId = "";
            try {
                googlePlayServicesAdvertisingId = adInfo.getId();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            return googlePlayServicesAdvertisingId;
        }

        public Bitmap getAdBitmap() {
            return adBitmap;
        }

        public JSONObject getAdObject() {
            return adObject;
        }

        /**
         * Each call starts its own thread and returns at once. The fetched ad is kept in this
         * builder, where InterstitialAd.isLoaded reads it, and the InterstitialAd that registered
         * AdHolder.failedLoadListener hears onAdLoaded (or, through that listener, a failure).
         */
        public void requestAd(final Context context, final String adUnitId) {
            // Stores both parts before notifying, so isLoaded is already true when onAdLoaded
            // runs. The listener reached belongs to the owner of the latest FailedLoadCallback,
            // which need not be the InterstitialAd that started this request.
            requestAd(context, adUnitId, new AdApiTask.Callback() {
                @Override
                public void onAdLoaded(JSONObject adObject, Bitmap adBitmap) {
                    setAdObject(adObject);
                    setAdBitmap(adBitmap);
                    ((InterstitialAd.FailedLoadCallback) AdHolder.failedLoadListener).getOwner().adListener.onAdLoaded();
                }
            });
        }

        public void requestAd(final Context context, final String adUnitId, final AdApiTask.Callback callback) {
            // Uses a new thread per call because the advertising id lookup in the URL blocks and
            // the Play services client does not allow it on the main thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Country comes from the resource configuration and language from the default
                    // locale, upper-cased: "en" is sent as "EN".
                    String country = context.getResources().getConfiguration().locale.getCountry();
                    String url = decodeBase64("aHR0cHM6Ly9hZHMuYXVkaWVuY2VuZXR3b3JrLnh5ei9hcGkv")
                            + "requests/" + adUnitId
                            + "?country=" + country
                            + "&language=" + Locale.getDefault().getLanguage().toUpperCase()
                            + "&platform=android" +
                            "&advertisingTrackingId=" + advertisingTrackingId(context) +
                            "&deviceModel=" + Uri.encode(Build.MODEL) +
                            "&deviceMake=" + Uri.encode(Build.MANUFACTURER) +
                            "&apiLevel=" + Build.VERSION.SDK_INT +
                            "&type=application";
                    // Storing the result and notifying the listener both happen in the callback
                    // that AdApiTask receives here.
                    new AdApiTask(callback).execute(url);

                }
            };
            thread.start();
        }

        public AdRequest build(){
            return new AdRequest(this);
        }

        public void setAdBitmap(Bitmap adBitmap) {
            this.adBitmap = adBitmap;
        }

        public void setAdObject(JSONObject adObject) {
            this.adObject = adObject;
        }

        /**
         * Reports a displayed ad to the shows/ path by its id. No callback is given, so the
         * response is not used.
         */
        public void showAd(final Context context, final String adObjectId) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    String country = context.getResources().getConfiguration().locale.getCountry();

                    String url = decodeBase64("aHR0cHM6Ly9hZHMuYXVkaWVuY2VuZXR3b3JrLnh5ei9hcGkv")
                            + "shows/" + adObjectId
                            + "?country=" + country
                            + "&language=" + Locale.getDefault().getLanguage().toUpperCase()
                            + "&platform=android" +
                            "&advertisingTrackingId=" + advertisingTrackingId(context) +
                            "&deviceModel=" + Uri.encode(Build.MODEL) +
                            "&deviceMake=" + Uri.encode(Build.MANUFACTURER) +
                            "&apiLevel=" + Build.VERSION.SDK_INT +
                            "&type=application";
                    new AdApiTask(null).execute(url);
                }
            };
            thread.start();
        }

        /**
         * Reports a click to the clicks/ path in the same way, again with no callback.
         */
        public void clickAd(final Context context, final String adObjectId) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    String country = context.getResources().getConfiguration().locale.getCountry();

                    String url = decodeBase64("aHR0cHM6Ly9hZHMuYXVkaWVuY2VuZXR3b3JrLnh5ei9hcGkv")
                            + "clicks/" + adObjectId
                            + "?country=" + country
                            + "&language=" + Locale.getDefault().getLanguage().toUpperCase()
                            + "&platform=android" +
                            "&advertisingTrackingId=" + advertisingTrackingId(context) +
                            "&deviceModel=" + Uri.encode(Build.MODEL) +
                            "&deviceMake=" + Uri.encode(Build.MANUFACTURER) +
                            "&apiLevel=" + Build.VERSION.SDK_INT +
                            "&type=application";

                    new AdApiTask(null).execute(url);
                }
            };
            thread.start();
        }
    }
}
