/*
 * Contract for reading and saving the favorites list, reporting results through the same callback
 * type as network loads.
 */
package com.telrilix.mcpecentermods.ui.data.share;

import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;

import java.util.List;

public interface ISharePref {
    void getFavorite(IApiHelper.CallBackData<List<String>> callBackData);

    void setFavorite(IApiHelper.CallBackData<List<String>> callBackData, List<String> list);
}
