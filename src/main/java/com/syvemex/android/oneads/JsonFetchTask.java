/*
 * Fetches a URL with a plain GET on AsyncTask's worker thread, reads the whole body as text and
 * parses it as one JSON object. The object then goes to the listener on the main thread. Every
 * caught failure (bad URL, I/O error, bad JSON) ends in null, so the listener gets null rather
 * than an exception.
 */
package com.syvemex.android.oneads;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetchTask extends AsyncTask<String, Void, JSONObject> {
    @Override
    public JSONObject doInBackground(String... params) {
        // Only the first argument is read, so execute must be given the URL first.
        String urlStr = params[0];
        HttpURLConnection connection = null;
        BufferedReader buffer = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream stream = connection.getInputStream();
            buffer = new BufferedReader(new InputStreamReader(stream));
            StringBuffer buf = new StringBuffer();

            String line = null;
            while ((line = buffer.readLine()) != null) {
                buf.append(line + "\n");
            }
            // A body whose top level is an array or plain text throws JSONException and leads to
            // null.
            return new JSONObject(buf.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (listener != null) {
            listener.onJsonFetched(jsonObject);
        }
    }

    public JsonFetchListener listener;

    public JsonFetchTask(JsonFetchListener listener) {
        this.listener = listener;
    }

    public interface JsonFetchListener {
        void onJsonFetched(JSONObject json);
    }
}
