/*
 * Binds the three views of a DialogDownloading to its fields and releases them on unbind. The
 * one-argument constructor searches the dialog window's decor view, which is why onCreate binds
 * only after setContentView.
 */
package com.telrilix.mcpecentermods.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class DialogDownloading_ViewBinding implements Unbinder {
  private DialogDownloading target;

  @UiThread
  public DialogDownloading_ViewBinding(DialogDownloading target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDownloading_ViewBinding(DialogDownloading target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the fields are
    // never left null.
    target.imgLoadingDialog = Utils.findRequiredViewAsType(source, R.id.imgLoadingDialog, "field 'imgLoadingDialog'", ImageView.class);
    target.txtProgressLoading = Utils.findRequiredViewAsType(source, R.id.txtProgressLoading, "field 'txtProgressLoading'", TextView.class);
    target.txtTitleDialogLoading = Utils.findRequiredViewAsType(source, R.id.txtTitleDialogLoading, "field 'txtTitleDialogLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDownloading target = this.target;
    // A second unbind is rejected, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLoadingDialog = null;
    target.txtProgressLoading = null;
    target.txtTitleDialogLoading = null;
  }
}
