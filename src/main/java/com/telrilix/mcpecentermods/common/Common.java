/*
 * Static state shared across screens: the in-app requirement, map lists with lock flags, SKUs,
 * config timing, and the remote config URL.
 */
package com.telrilix.mcpecentermods.common;

import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.utils.in_app.InAppModel;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import java.util.ArrayList;
import java.util.List;

public class Common {
    public static boolean isRequireInApp = false;
    /**
     * True unless purchase is required and InAppUtil reports registration, because the second
     * clause reduces to !InAppUtil.isRegisted.
     */
    public static boolean checkAds() {
        return !isRequireInApp || (isRequireInApp && !InAppUtil.isRegisted);
    }
    public static List<MapModel> listMap;
    public static  ArrayList<MapModelLock> listMapLock;

    public static List<MapModel> maps;
    public static List<String> favorite;
    public static List<InAppModel> skus;
    public static int timeConfigInApp;
    public static String configApp = "https://api.appconfig.example/configs/YOUR_CONFIG_ID";
}
