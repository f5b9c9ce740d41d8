/*
 * Lists what DetailActivity asks of its presenter: set the entry, toggle the favourite, download
 * and install files, check for Minecraft and load ads.
 */
package com.telrilix.mcpecentermods.ui.detail;

import com.telrilix.mcpecentermods.base.MvpPresenter;
import com.telrilix.mcpecentermods.base.MvpView;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;

public interface IDetailPresenter<V extends MvpView> extends MvpPresenter<V> {
    void setMap(MapModel map);

    void createFolderIfNotExits();

    boolean checkMinecraft(String minecraftVersion);

    void clickFavorite();

    void clickDownLoad(String urlDownloadFile);

    void clickInstall(String nameDownloadFile);

    void initAds();
}
