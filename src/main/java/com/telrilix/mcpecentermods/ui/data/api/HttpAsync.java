/*
 * Performs one blocking GET with OkHttp on an AsyncTask worker thread and delivers the response
 * body, as a string, to a callback on the main thread. The URL is the first execute argument.
 */
package com.telrilix.mcpecentermods.ui.data.api;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpAsync extends AsyncTask<String, Void, String> {
    private static final String TAG = "HttpAsync";
    CallBackSuccess callBackSuccess;

    public HttpAsync(CallBackSuccess callBackSuccess) {
        this.callBackSuccess = callBackSuccess;
    }

    @Override
    protected String doInBackground(String... params) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(params[0])
                .build();
        // Stays empty when the call throws, and that empty string is what the callback then
        // receives.
        String jsonReturn = "";
        try (Response response = client.newCall(request).execute()) {
            // Any status code yields its body; only I/O errors fall back to the empty string.
            jsonReturn = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "doInBackground: " + e + params[0]);
        }
        return jsonReturn;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        callBackSuccess.onSuccess(s);
    }

    interface CallBackSuccess {
        void onSuccess(String data);
    }
}
