/*
 * Reads a JSON file from the activity's assets on an AsyncTask worker thread, then on the main
 * thread parses its maps array into MapModel objects with Gson. Success goes to onSuccess; an
 * unreadable file or invalid JSON goes to onFailed.
 */
package com.telrilix.mcpecentermods.ui.data.file;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileAssets implements IFileAssets {
    @Override
    public void getMapAssets(Activity activity, String fileName, IApiHelper.CallBackData<List<MapModel>> callBackData) {

        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                BufferedReader reader = null;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // The asset name comes from the single execute argument, fileName.
                    reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(strings[0])));
                    String currentLine;
                    while ((currentLine = reader.readLine()) != null) {
                        // readLine strips line terminators, so lines are joined with nothing
                        // between them; whitespace between JSON tokens is not needed.
                        stringBuilder.append(currentLine);
                    }
                    return stringBuilder.toString();
                } catch (IOException e) {
                    // unreadable asset: fall through and report null
                } finally {
                    // Closes the reader on both the success and failure path; a failure to close
                    // is ignored.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // Reached only after an IOException, which onPostExecute turns into onFailed with
                // the text failed file.
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    Log.e("TAG", "onPostExecute111: " + s);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                        // Throws JSONException if maps is missing or not an array, which is
                        // reported through onFailed with the exception text.
                        JSONArray jsonArray = jsonObject.getJSONArray("maps");
                        Type listType = new TypeToken<List<MapModel>>() {
                        }.getType();

                        List<MapModel> maps = new Gson().fromJson(jsonArray.toString(), listType);
                        callBackData.onSuccess(maps);
                    } catch (JSONException e) {
                        callBackData.onFailed(e.toString());
                        e.printStackTrace();
                    }
                } else {
                    callBackData.onFailed("failed file");
                }
            }
        };
        // Starts the task; the callbacks come from onPostExecute, which runs on the main thread.
        asyncTask.execute(fileName);

    }
}
