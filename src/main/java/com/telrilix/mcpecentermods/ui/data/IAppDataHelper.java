/*
 * Merges the preference, network and asset contracts so one object can serve all three.
 */
package com.telrilix.mcpecentermods.ui.data;

import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.file.IFileAssets;
import com.telrilix.mcpecentermods.ui.data.share.ISharePref;

public interface IAppDataHelper extends ISharePref, IApiHelper, IFileAssets {
}
