/*
 * Connects MapsActivity to its layout: finds the back button, list and ad container by id, stores
 * them in the activity's fields, and routes back-button clicks to onViewClicked. unbind reverses
 * this once, and a second call throws IllegalStateException.
 */
package com.telrilix.mcpecentermods.ui.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View imgBackMapsView;

  public MapsActivity_ViewBinding(MapsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBackMaps, "field 'imgBackMaps' and method 'onViewClicked'");
    target.imgBackMaps = Utils.castView(view, R.id.imgBackMaps, "field 'imgBackMaps'", ImageView.class);
    imgBackMapsView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks arriving right after one it has
    // accepted, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerMaps = Utils.findRequiredViewAsType(source, R.id.recyclerMaps, "field 'recyclerMaps'", RecyclerView.class);
    target.frmAdsMaps = Utils.findRequiredViewAsType(source, R.id.frmAdsMaps, "field 'frmAdsMaps'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackMaps = null;
    target.recyclerMaps = null;
    target.frmAdsMaps = null;

    imgBackMapsView.setOnClickListener(null);
    imgBackMapsView = null;
  }
}
