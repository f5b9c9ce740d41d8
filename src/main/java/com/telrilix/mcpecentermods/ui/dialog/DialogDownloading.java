/*
 * A loading dialog that shows an image, an optional title and, when isProgress is true, a
 * percentage text. The views are bound in onCreate, so setProgressLoading works only after the
 * dialog has been shown.
 */
package com.telrilix.mcpecentermods.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;

public class DialogDownloading extends Dialog {

    String title;
    boolean isProgress;
    @BindView(R.id.imgLoadingDialog)
    ImageView imgLoadingDialog;
    @BindView(R.id.txtProgressLoading)
    TextView txtProgressLoading;
    @BindView(R.id.txtTitleDialogLoading)
    TextView txtTitleDialogLoading;
    /**
     * Without a title, the layout's own title text stays as it is.
     */
    public DialogDownloading(@NonNull Context context,boolean isProgress) {
        super(context);
        this.isProgress = isProgress;
    }
    public DialogDownloading(@NonNull Context context,boolean isProgress, String title) {
        super(context);
        this.title = title;
        this.isProgress = isProgress;
    }
    /**
     * Appends a percent sign, so "45" shows as "45%".
     */
    public void setProgressLoading(String progress){
        txtProgressLoading.setText(progress+"%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        // Touching outside the dialog does not close it; the back key still can, since cancelable
        // is left unchanged.
        setCanceledOnTouchOutside(false);
        if (title != null){
            txtTitleDialogLoading.setText(title);
        }
        // Glide loads R.drawable.loading into the loading image.
        Glide.with(getContext()).load(R.drawable.loading).into(imgLoadingDialog);
        // GONE rather than INVISIBLE, so the hidden progress text takes up no space.
        if (isProgress){
            txtProgressLoading.setVisibility(View.VISIBLE);
        }else {
            txtProgressLoading.setVisibility(View.GONE);
        }
    }
}
