/*
 * Holds Minecraft package names and remote endpoints. It also resolves the app's storage folder
 * and checks whether a Minecraft edition is installed.
 */
package com.telrilix.mcpecentermods.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.telrilix.mcpecentermods.BuildConfig;

public class AppConst {
    public static final String MINECRAFT_PRE = "com.mojang.minecraftpe";
    public static final String MINECRAFT_TRY = "com.mojang.minecrafttrialpe";

    public static final String API_ROOT = "https://cdn.appconfig.example/minecraft-mod";
    public static final String API_ADS = "https://api-config.appconfig.example/adconfig/YOUR_AD_CONFIG_ID";

    /**
     * From Android 11 (API 30), the app-specific external files directory is used; older versions
     * use the shared external storage root. Both append the application id, giving a path such as
     * <root>/com.telrilix.mcpecentermods.
     */
    public static final String ROOT_FOLDER(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getExternalFilesDir(null) + "/"+BuildConfig.APPLICATION_ID;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+BuildConfig.APPLICATION_ID;
    }
    /**
     * Prefers the full edition's folder and uses the trial folder only when just the trial is
     * installed. It falls back to the full-edition path when neither is installed.
     */
    private static String getFolder(Activity activity) {
        if (checkMinecraft(activity, AppConst.MINECRAFT_PRE)) {
            return "/games/com.mojang";
        }
        if (checkMinecraft(activity, AppConst.MINECRAFT_TRY)) {
            return "/games/com.mojang.trial";
        }
        return "/games/com.mojang";
    }

    public static boolean checkMinecraft(Activity activity, String pkg) {
        // An empty package name means checking whether either edition is installed.
        if (pkg.isEmpty()) {
            return checkMinecraft(activity, AppConst.MINECRAFT_PRE)
                    || checkMinecraft(activity, AppConst.MINECRAFT_TRY);
        } else {
            PackageManager pm = activity.getPackageManager();
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
