/*
 * Single shared entry point for the app's data: one instance owns an HTTP helper, a preferences
 * helper and an asset reader, and each interface method forwards straight to one of them with the
 * caller's callback. getInstance creates it on first use and afterwards only swaps the stored
 * context.
 */
package com.telrilix.mcpecentermods.ui.data;

import android.app.Activity;
import android.content.Context;

import com.telrilix.mcpecentermods.ui.data.api.ApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.file.FileAssets;
import com.telrilix.mcpecentermods.ui.data.file.IFileAssets;
import com.telrilix.mcpecentermods.ui.data.share.ISharePref;
import com.telrilix.mcpecentermods.ui.data.share.SharePref;

import java.util.List;

public class AppDataHelper implements IAppDataHelper {
    private static AppDataHelper appDataHelper;
    private IApiHelper apiHelper;
    private ISharePref sharePref;
    private IFileAssets fileAssets;
    Context context;

    /**
     * Private so instances come only from getInstance. The preferences helper is built with this
     * first context and keeps it.
     */
    private AppDataHelper(Context context) {
        this.context = context;
        apiHelper = new ApiHelper();
        sharePref = new SharePref(context);
        fileAssets = new FileAssets();
    }

    public static AppDataHelper getInstance(Context context) {
        if (appDataHelper != null) {
            // Updates only this field; the helpers built in the constructor keep their own
            // references.
            appDataHelper.context = context;
        } else {
            appDataHelper = new AppDataHelper(context);
        }
        return appDataHelper;
    }

    @Override
    public void getMap(IApiHelper.CallBackData<List<MapModel>> data) {
        apiHelper.getMap(data);
    }

    @Override
    public void getAds(IApiHelper.CallBackData<String> stringCallBackData) {
        apiHelper.getAds(stringCallBackData);
    }

    @Override
    public void getFavorite(IApiHelper.CallBackData<List<String>> callBackData) {
        sharePref.getFavorite(callBackData);
    }

    @Override
    public void setFavorite(IApiHelper.CallBackData<List<String>> callBackData, List<String> list) {
        sharePref.setFavorite(callBackData, list);
    }

    /**
     * The activity is passed through because the asset reader opens files from its assets.
     */
    @Override
    public void getMapAssets(Activity activity, String fileName, IApiHelper.CallBackData<List<MapModel>> callBackData) {
        fileAssets.getMapAssets(activity, fileName, callBackData);
    }
}
