package com.telrilix.mcpecentermods.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The Ok/No permission dialog for a screen that needs a permission before it can go on. Setting
 * the callback shows it.
 */
public class DialogRequirePermission extends DialogStoragePermission {

    public DialogRequirePermission(@NonNull Context context) {
        super(context);
    }

    public void setCallBack(DialogCallBack callBack) {
        setDialogCallBack(callBack);
        show();
    }
}
