/*
 * Downloads a URL on the AsyncTask background thread with HttpURLConnection, streaming it in
 * 4096-byte chunks into a file while publishing the percent done. The result and the progress
 * reach the callback on the main thread through onProgressUpdate and onPostExecute, and the
 * callback is read only then, so it may be set after execute. A cancelled or failed download
 * deletes the partial file and yields null, and a cancelled task gets onCancelled from AsyncTask
 * instead of onPostExecute, so the callback hears nothing.
 */
package com.telrilix.mcpecentermods.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] to the path params[1], creating the path's folder. Progress is reported in
 * percent, and the result is the saved file's name, or null on any failure.
 */
public class DownloadFile extends AsyncTask<String, String, Object> {
    private static final String TAG = "DownloadFile";
    Activity activity;
    DownloadCallBack callBack;

    public DownloadFile(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected Object doInBackground(String... params) {
        // params[1] is a full path, but only its last segment is returned to the caller.
        File file = new File(params[1]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Any status other than 200, such as 404, returns before any folder or file is made.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream
            // below throws an IOException that the catch handles.
            file.getParentFile().mkdirs();
            // -1 when the server does not tell the size; then no percent can be given.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per chunk, so a cancel takes effect after at most one more
                    // 4096-byte read.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Computed in long, so large files do not overflow; 2048 bytes of 8192
                        // gives "25".
                        publishProgress(String.valueOf(done * 100 / total));
                    }
                }
            }
            if (isCancelled()) {
                file.delete();
                return null;
            }
            return file.getName();
        } catch (IOException e) {
            Log.e(TAG, "doInBackground: " + e);
            // A failed download removes whatever part was already written.
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (callBack != null) {
            callBack.onProfressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Object fileName) {
        if (callBack != null) {
            callBack.onPostExcute(fileName);
        }
    }

    public interface DownloadCallBack {
        void onProfressUpdate(String percent);

        void onPostExcute(Object fileName);
    }
}
