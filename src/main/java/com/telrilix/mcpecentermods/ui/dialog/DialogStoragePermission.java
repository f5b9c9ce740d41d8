/*
 * A storage permission prompt with OK and No buttons, shown without a title on a transparent
 * window. The buttons are found and wired in onCreate. Each one calls the matching method on the
 * optional DialogCallBack and then closes the dialog.
 */
package com.telrilix.mcpecentermods.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.telrilix.mcpecentermods.R;

public class DialogStoragePermission extends Dialog {
    Button btnOk;
    Button btnNo;
    /**
     * Optional; because DialogCallBack has empty defaults, callers override only onClickOk or
     * onClickNo, and onClickCancel is never called here.
     */
    DialogCallBack callBack;

    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public DialogStoragePermission(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_storage_permission);
        btnOk = findViewById(R.id.btnDialogPermissionStorageOk);
        btnNo = findViewById(R.id.btnDialogStoragePermissionNo);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onClickOk();
                }
                // The dialog closes after the callback, and also when no callback is set.
                dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onClickNo();
                }
                dismiss();
            }
        });
    }
}
