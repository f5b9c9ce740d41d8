// Stands in for Fast Android Networking (com.androidnetworking), which no package registry serves.
// Only the members this app calls are here.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One GET, run on OkHttp's own threads; the listener is called on the main thread.
 */
public class ANRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;

    ANRequest(String url) {
        this.url = url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful())
                        throw new IOException("HTTP " + r.code());
                    final JSONObject json = new JSONObject(r.body().string());
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    // Non-2xx, a broken body or bad JSON.
                    deliverError(listener, e);
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final Throwable cause) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new ANError(cause)));
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }
}
