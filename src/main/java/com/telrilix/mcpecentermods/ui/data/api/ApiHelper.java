/*
 * Downloads remote data on a background task through HttpAsync. The map list is parsed from the
 * response's maps array with Gson, cached in Common.maps and handed to the callback; the ad config
 * body is passed on raw.
 */
package com.telrilix.mcpecentermods.ui.data.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper implements IApiHelper {
    private static final String TAG = "ApiHelper";

    @Override
    public void getMap(CallBackData<List<MapModel>> callBackData) {
        Log.e(TAG, "getMap: https://cdn.mapsource.example/minecraft-mod/maps.json");
        // Cleared before the request, so readers of Common.maps see an empty list until the parse
        // finishes.
        Common.maps = new ArrayList<>();
        String url = "https://cdn.mapsource.example/minecraft-mod/maps.json";
        new HttpAsync(new HttpAsync.CallBackSuccess() {
            @Override
            public void onSuccess(String data) {
                // HttpAsync yields an empty string when the request fails, so that case is
                // reported as onSuccess with null rather than onFailed.
                if (!data.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = (JSONArray) jsonObject.get("maps");
                        Common.maps = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MapModel>>() {
                        }.getType());
                        // Runs on the main thread, since HttpAsync calls back from onPostExecute.
                        callBackData.onSuccess(Common.maps);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onSuccess: " + e);
                        callBackData.onSuccess(null);
                    }
                } else {
                    callBackData.onSuccess(null);
                }
            }
        }).execute(url);
    }

    @Override
    public void getAds(CallBackData<String> stringCallBackData) {
        new HttpAsync(new HttpAsync.CallBackSuccess() {
            @Override
            public void onSuccess(String data) {
                // Passes the body unchanged, which is an empty string if the request failed.
                stringCallBackData.onSuccess(data);
            }
        }).execute("https://config.adsource.example/adconfig/YOUR_AD_CONFIG_ID");
    }
}
