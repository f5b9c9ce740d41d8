/*
 * Binds the single image view of an ImageAdapter.ItemImage by resource id and clears it on unbind.
 * The lookup throws if the view is absent or is not an ImageView. A second unbind throws.
 */
package com.telrilix.mcpecentermods.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class ImageAdapter$ItemImage_ViewBinding implements Unbinder {
  private ImageAdapter.ItemImage target;

  @UiThread
  public ImageAdapter$ItemImage_ViewBinding(ImageAdapter.ItemImage target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ItemImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
  }
}
