package ads.sdk.internal.core.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import ads.sdk.internal.core.AdHolder;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one GET to the ad server. With a callback the body is read as the ad object and its
 * "image" is fetched as well; with a null callback (shows, clicks) the reply is discarded.
 */
public class AdApiTask extends AsyncTask<String, Void, Boolean> {

    public interface Callback {
        default void onAdLoaded(JSONObject adObject, Bitmap adBitmap) {}

        default void onAdFailedToLoad() {
            if (AdHolder.failedLoadListener != null)
                AdHolder.failedLoadListener.onAdFailedToLoad();
        }
    }

    private static final OkHttpClient client = new OkHttpClient();

    private final Callback callback;
    private JSONObject adObject;
    private Bitmap adBitmap;

    public AdApiTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try (Response response = get(urls[0])) {
            if (callback == null)
                return true;
            if (!response.isSuccessful())
                return false;
            adObject = new JSONObject(response.body().string());
            // A missing "image" throws JSONException; an undecodable one leaves adBitmap null.
            try (Response image = get(adObject.getString("image"))) {
                if (!image.isSuccessful())
                    return false;
                adBitmap = BitmapFactory.decodeStream(image.body().byteStream());
            }
            return adBitmap != null;
        } catch (Exception e) {
            // I/O, bad JSON, or a URL OkHttp cannot parse (IllegalArgumentException).
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (callback == null)
            return;
        if (loaded)
            callback.onAdLoaded(adObject, adBitmap);
        else
            callback.onAdFailedToLoad();
    }

    private static Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
