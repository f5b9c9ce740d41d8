/*
 * View contract for showing a message and checking network connectivity.
 */
package com.telrilix.mcpecentermods.base;

public interface MvpView {
    void showMessage(String str);

    boolean isNetworkConnected();
}
