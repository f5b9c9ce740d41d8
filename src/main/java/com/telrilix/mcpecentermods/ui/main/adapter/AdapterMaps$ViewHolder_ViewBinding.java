/*
 * Finds the four views of an AdapterMaps item (image, title, favorite icon and lock overlay) by id
 * under the item's root and stores them on its holder. unbind nulls all four and may be called
 * only once, since a second call throws. The title has to be a TextView and the other views their
 * declared types, or the lookup fails.
 */
package com.telrilix.mcpecentermods.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class AdapterMaps$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMaps.ViewHolder target;

  public AdapterMaps$ViewHolder_ViewBinding(AdapterMaps.ViewHolder target, View source) {
    this.target = target;

    target.imgNested = Utils.findRequiredViewAsType(source, R.id.imgNested, "field 'imgNested'", ImageView.class);
    target.txtTitleNested = Utils.findRequiredViewAsType(source, R.id.txtTitleNested, "field 'txtTitleNested'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.imgFavorite, "field 'imgFavorite'", ImageView.class);
    target.relativeLock = Utils.findRequiredViewAsType(source, R.id.relativeLock, "field 'relativeLock'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdapterMaps.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNested = null;
    target.txtTitleNested = null;
    target.imgFavorite = null;
    target.relativeLock = null;
  }
}
