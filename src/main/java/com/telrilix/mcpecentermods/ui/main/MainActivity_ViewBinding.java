/*
 * Connects MainActivity's view fields to views found by id under a source view, and sends clicks
 * on the menu and search images to the activity's one onViewClicked handler. The constructor finds
 * each required view, checks its type and stores it on the activity. unbind undoes this by nulling
 * those fields and removing the two click listeners. It must be called once, after construction.
 */
package com.telrilix.mcpecentermods.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.telrilix.mcpecentermods.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgMenuMainView;

  private View imgSearchView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the window's decor view is used, so these lookups only find views
    // once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.frmAdsMain = Utils.findRequiredViewAsType(source, R.id.frmAdsMain, "field 'frmAdsMain'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.imgMenuMain, "field 'imgMenuMain' and method 'onViewClicked'");
    target.imgMenuMain = Utils.castView(view, R.id.imgMenuMain, "field 'imgMenuMain'", ImageView.class);
    // The raw view is kept here so that unbind can still remove its listener after the activity's
    // field has been nulled.
    imgMenuMainView = view;
    // Butterknife's debouncing listener drops a click that comes in before the previous one has
    // been handled, so a double tap opens the menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recyclerMain, "field 'recyclerMain'", RecyclerView.class);
    target.lineLoadingMain = Utils.findRequiredViewAsType(source, R.id.lineLoadingMain, "field 'lineLoadingMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    // Search shares the menu's handler, so onViewClicked has to tell the two apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frmAdsMain = null;
    target.navView = null;
    target.drawerLayout = null;
    target.imgMenuMain = null;
    target.recyclerMain = null;
    target.lineLoadingMain = null;
    target.imgSearch = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target.
    imgMenuMainView.setOnClickListener(null);
    imgMenuMainView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
