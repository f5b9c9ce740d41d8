/*
 * Handles the detail screen's actions for the single MapModel given through setMap. These actions
 * are toggling the entry's id in the shared favourite list and saving that list, downloading a
 * chosen file, and opening a downloaded file. Downloading and installing both stop with a message
 * when Minecraft is not detected. When ads are on, an interstitial is shown first and the real
 * work runs once it closes. A DownloadFile task feeds progress text to a dialog, then reports to
 * the view through updateListdownloads and showMessage. onDetact cancels that task and frees the
 * ad.
 */
package com.telrilix.mcpecentermods.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.syvemex.android.oneads.AdInterstitial;
import com.syvemex.android.oneads.AdListener;
import com.telrilix.mcpecentermods.base.BasePresenter;
import com.telrilix.mcpecentermods.common.AppConst;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.ui.data.IAppDataHelper;
import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.dialog.DialogDownloading;
import com.telrilix.mcpecentermods.utils.DownloadFile;
import com.telrilix.mcpecentermods.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public class DetailPresenter<V extends IDetailView> extends BasePresenter<V> implements IDetailPresenter<V> {

    private static final String TAG = "DetailPresenter";
    Activity activity;
    MapModel map;

    IAppDataHelper appDataHelper;
    DownloadFile downloadFile;
    /**
     * The progress dialog is used for downloads, and the plain dialog covers an install waiting on
     * the ad. showDialogLoading replaces each with a new instance, so hideDialogLoading dismisses
     * the one shown last.
     */
    DialogDownloading dialogDownloading;
    DialogDownloading dialogDownloadingProgress;
    private AdInterstitial inter;


    public DetailPresenter(Activity activity) {
        this.activity = activity;
        appDataHelper = AppDataHelper.getInstance(activity);
        dialogDownloadingProgress = new DialogDownloading(activity, true);
        dialogDownloading = new DialogDownloading(activity, false);
    }

    @Override
    public void initAds() {
        // inter stays null when ads are off. clickDownLoad and clickInstall treat null as no ad to
        // show.
        if(Common.checkAds()){
            inter = new AdInterstitial(activity);
            inter.load();
        }


    }

    @Override
    public void onDetact() {
        if (downloadFile != null) {
            // Any running download is cancelled and dropped before the base class detaches the
            // view.
            downloadFile.cancel(true);
            downloadFile = null;
        }
        if (inter != null) {
            inter.destroy();
        }
        super.onDetact();
    }

    @Override
    public void setMap(MapModel map) {
        this.map = map;
    }

    @Override
    public void createFolderIfNotExits() {
        FileUtils.createFolderIfNotExits();

    }

    @Override
    public boolean checkMinecraft(String versionAddon) {
        return AppConst.checkMinecraft(activity, versionAddon);
    }

    @Override
    public void clickFavorite() {
        // An id not in the shared list is added and the heart filled; otherwise the id is removed
        // and the heart emptied. The view updates first, then the whole list is saved, and both
        // save callbacks do nothing.
        if (!Common.favorite.contains(map.getId())) {
            // operation when add favorite
            view.upDateFavorite(true);
            Common.favorite.add(map.getId());
            appDataHelper.setFavorite(new IApiHelper.CallBackData<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {

                }

                @Override
                public void onFailed(String mes) {

                }
            }, Common.favorite);
        } else {
            view.upDateFavorite(false);
            Common.favorite.remove(map.getId());
            appDataHelper.setFavorite(new IApiHelper.CallBackData<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {

                }

                @Override
                public void onFailed(String mes) {

                }
            }, Common.favorite);
        }
    }

    @Override
    public void clickDownLoad(final String urlDownloadFile) {
        //create folder to storage download if not exits
        createFolderIfNotExits();

        // With an interstitial, the download waits until the ad is closed. Without one, it starts
        // at once.
        if (inter != null) {
            inter.show(new AdListener() {
                @Override
                public void onAdClosed() {
                    download(urlDownloadFile);
                }
            });

        }else{
            download(urlDownloadFile);
        }
    }

    private void showDialogLoading(boolean isDownLoading) {
        if (isDownLoading) {
            dialogDownloadingProgress = new DialogDownloading(activity, true);
            dialogDownloadingProgress.show();
            dialogDownloadingProgress.setProgressLoading("0");
        } else {
            dialogDownloading = new DialogDownloading(activity, false);
            dialogDownloading.show();
        }
    }

    private void hideDialogLoading(boolean isDownLoading) {
        if (isDownLoading) {
            dialogDownloadingProgress.dismiss();
        } else {
            dialogDownloading.dismiss();
        }
    }

    private void download(String urlDownloadFile) {
        //check minecraft installed
        if (!checkMinecraft("")) {
            view.showMessage("You must install Minecraft");
            return;
        }
        // The progress dialog opens at "0" and then shows whatever text the task passes to
        // onProfressUpdate.
        showDialogLoading(true);
        // Each download gets a new task, and the field keeps only the latest one for onDetact to
        // cancel.
        downloadFile = new DownloadFile(activity);


        downloadFile.setCallBack(new DownloadFile.DownloadCallBack() {
            @Override
            public void onProfressUpdate(String progress) {
                dialogDownloadingProgress.setProgressLoading(progress);

            }

            @Override
            public void onPostExcute(Object fileName) {
                hideDialogLoading(true);
                // A null result means the download failed. The list is refreshed in both branches.
                if (fileName == null) {
                    view.showMessage("Download data failed");
                    view.showMessage("Please try again");
                    view.updateListdownloads();

                } else {
                    view.updateListdownloads();
                    view.showMessage("Download file success");
                }
            }
        });


        // The remote address is a fixed base, then the entry id, then the file path; the target is
        // that same file path under ROOT_FOLDER. For example, id 42 and file a.mcpack fetch
        // .../42/a.mcpack and save it as ROOT_FOLDER/a.mcpack.
        String url = "https://cdn.addons.example/minecraft-mod/addons/" + map.getId() + "/" + urlDownloadFile;
        Log.e(TAG, "clickDownLoad: " + url);
        downloadFile.execute(url, AppConst.ROOT_FOLDER(activity) + "/" + urlDownloadFile);
    }


    @Override
    public void clickInstall(String nameDownload) {
        // The plain dialog covers the wait for the ad and is dismissed just before installPack
        // runs, on both the ad path and the no-ad path.
        showDialogLoading(false);
        if (inter != null) {
            inter.show(new AdListener() {
                @Override
                public void onAdClosed() {
                    hideDialogLoading(false);
                    installPack(nameDownload);
                }
            });
        }else {
            hideDialogLoading(false);
            installPack(nameDownload);
        }
    }

    private void installPack(String nameDownload){

        if (!checkMinecraft("")) {
            view.showMessage("You must install Minecraft");
            return;
        }
        // Opens the file by name inside ROOT_FOLDER, the same folder download writes to.
        open_file(AppConst.ROOT_FOLDER(activity) + "/" + nameDownload);
    }

    private void open_file(String path) {
        File file = new File(path);
        // Builds a content URI with this authority so that another app can read the file.
        // getUriForFile throws if no provider with this authority covers the path.
        Uri uri = FileProvider.getUriForFile(activity, "com.telrilix.mcpecentermods", file);

        // The MIME type comes from the content resolver for that URI and may be null.
        String mimeType = activity.getContentResolver().getType(uri);

        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setDataAndType(uri, mimeType);
        // The read grant is what lets the receiving app open the content URI.
        browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(browserIntent);
    }


    private String getRandomName() {
        String nameFile = "";
        for (int i = 0; i < 16; i++) {
            Random r = new Random();
            int digit = r.nextInt(9) ;
            nameFile = nameFile + digit;
        }
        return nameFile;
    }

    private String getRandomName(String fileName) {

        return fileName.substring(0, fileName.indexOf("."));
    }
}
