/*
 * Contract for loading a map list from a named asset file; the activity supplies access to its
 * assets.
 */
package com.telrilix.mcpecentermods.ui.data.file;

import android.app.Activity;

import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

import java.util.List;

public interface IFileAssets {
    void getMapAssets(Activity context, String fileName, IApiHelper.CallBackData<List<MapModel>> callBackData);
}
