/*
 * Connects Favorite's bound fields and its back-arrow click to views found by id, and undoes this
 * in unbind. The one-argument constructor searches the activity's decor view. Each required lookup
 * throws an exception naming the field when the id is missing from the layout.
 */
package com.telrilix.mcpecentermods.ui.wallpaper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class Favorite_ViewBinding implements Unbinder {
  private Favorite target;

  /**
   * Kept so unbind can remove the back arrow's click listener.
   */
  private View view7f0900b7;

  public Favorite_ViewBinding(Favorite target) {
    this(target, target.getWindow().getDecorView());
  }

  public Favorite_ViewBinding(final Favorite target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBackMaps, "field 'imgBackMaps' and method 'onViewClicked'");
    target.imgBackMaps = Utils.castView(view, R.id.imgBackMaps, "field 'imgBackMaps'", ImageView.class);
    view7f0900b7 = view;
    // This listener ignores clicks that come too close after the previous one, so onViewClicked is
    // not run for rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerFavorite = Utils.findRequiredViewAsType(source, R.id.recyclerFavorite, "field 'recyclerFavorite'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.frmAdsFavorite = Utils.findRequiredViewAsType(source, R.id.frmAdsFavorite, "field 'frmAdsFavorite'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Favorite target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackMaps = null;
    target.recyclerFavorite = null;
    target.imgEmpty = null;
    target.frmAdsFavorite = null;

    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
  }
}
