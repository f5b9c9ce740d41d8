/*
 * Contract for asynchronous remote loads; results arrive through CallBackData, whose onSuccess
 * carries the data and onFailed an error message.
 */
package com.telrilix.mcpecentermods.ui.data.api;

import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

import java.util.List;

public interface IApiHelper {
    void getMap(CallBackData<List<MapModel>> callBackData);
    void getAds(CallBackData<String> stringCallBackData);
    public static interface CallBackData<V>{
        void onSuccess(V data);
        void onFailed(String message);
    }
}
