/*
 * Presenter contract to attach a view, detach it, and check attachment.
 */
package com.telrilix.mcpecentermods.base;

public interface MvpPresenter<V extends MvpView> {
    void onAttact(V view);

    void onDetact();

    boolean isViewAttached();
}
