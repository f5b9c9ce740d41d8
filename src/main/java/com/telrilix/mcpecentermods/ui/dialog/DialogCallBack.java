package com.telrilix.mcpecentermods.ui.dialog;

/**
 * Listener base class with empty methods, so callers override only the buttons they handle.
 */
public class DialogCallBack {
    public void onClickOk(){

    }
    public void onClickNo(){

    }
    public void onClickCancel(){

    }
}
