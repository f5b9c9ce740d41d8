/*
 * Keeps the favorites list as a JSON array string under the key favorite_heart in shared
 * preferences, reading and writing synchronously on the calling thread.
 */
package com.telrilix.mcpecentermods.ui.data.share;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.utils.SharedPrefsUtils;

import java.util.List;

public class SharePref implements ISharePref {
    Context context;

    public SharePref(Context context) {
        this.context = context;
    }

    @Override
    public void getFavorite(IApiHelper.CallBackData<List<String>> data) {
        String favoriteString = SharedPrefsUtils.getInstance(context).getString("favorite_heart");
        // An empty stored value becomes [] so Gson yields an empty list instead of null.
        if (favoriteString.isEmpty()) {
            favoriteString = "[]";
        }
        // The parsed list is also cached in Common.favorite for other code to read.
        Common.favorite = new Gson().fromJson(favoriteString, new TypeToken<List<String>>() {
        }.getType());
        data.onSuccess(Common.favorite);
    }

    @Override
    public void setFavorite(IApiHelper.CallBackData<List<String>> data, List<String> list) {
        String jsonData = new Gson().toJson(list);
        SharedPrefsUtils.getInstance(context).putString("favorite_heart", jsonData);
        // Saving reports onSuccess with null; no data is returned.
        data.onSuccess(null);
    }
}
