/*
 * Finds the image, title and favorite views of a NestedAdapter item under the item's root and
 * stores them on its holder, throwing if one is missing or has the wrong type. unbind nulls the
 * three fields, and a second call throws.
 */
package com.telrilix.mcpecentermods.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class NestedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NestedAdapter.ViewHolder target;

  public NestedAdapter$ViewHolder_ViewBinding(NestedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgNested = Utils.findRequiredViewAsType(source, R.id.imgNested, "field 'imgNested'", ImageView.class);
    target.txtTitleNested = Utils.findRequiredViewAsType(source, R.id.txtTitleNested, "field 'txtTitleNested'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.imgFavorite, "field 'imgFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    NestedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNested = null;
    target.txtTitleNested = null;
    target.imgFavorite = null;
  }
}
