/*
 * Wires the four child views of an AdapterDetail.ViewHolder to its fields by resource id, and
 * clears them again on unbind. The constructor looks up each view in the given root view. Unbind
 * may run only once, because it nulls the stored holder and a second call throws.
 */
package com.telrilix.mcpecentermods.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class AdapterDetail$ViewHolder_ViewBinding implements Unbinder {
  private AdapterDetail.ViewHolder target;

  @UiThread
  public AdapterDetail$ViewHolder_ViewBinding(AdapterDetail.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // has another type, so after construction the adapter can use every field without null checks.
    target.txtTitleItemDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleItemDetail, "field 'txtTitleItemDetail'", TextView.class);
    target.txtButtonTitle = Utils.findRequiredViewAsType(source, R.id.txtButtonTitle, "field 'txtButtonTitle'", TextView.class);
    target.relativeButtonDownload = Utils.findRequiredViewAsType(source, R.id.relativeButtonDownload, "field 'relativeButtonDownload'", LinearLayout.class);
    target.imgButtonDetail = Utils.findRequiredViewAsType(source, R.id.imgButtonDetail, "field 'imgButtonDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDetail.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes the null check above reject any later call.
    this.target = null;

    target.txtTitleItemDetail = null;
    target.txtButtonTitle = null;
    target.relativeButtonDownload = null;
    target.imgButtonDetail = null;
  }
}
