/*
 * Callbacks the presenter uses to redraw the favourite icon, handle storage permission and refresh
 * downloads.
 */
package com.telrilix.mcpecentermods.ui.detail;

import com.telrilix.mcpecentermods.base.MvpView;

public interface IDetailView extends MvpView {

    void upDateFavorite(boolean isAdd);

    void requestStoragePermission();

    boolean checkStoragePermission();

    void updateListdownloads();
}
