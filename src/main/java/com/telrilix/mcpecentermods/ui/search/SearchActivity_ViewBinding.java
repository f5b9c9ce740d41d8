/*
 * Connects SearchActivity to its layout: finds each bound view by id, stores it in the activity's
 * field, and sends clicks on the back icon, search icon and loading layout to the single
 * onViewClicked(View), which tells them apart by view id. The three clickable views are also kept
 * here so unbind can detach their listeners. unbind clears every field and listener once, and
 * calling it again throws IllegalStateException.
 */
package com.telrilix.mcpecentermods.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View imgBackSearchView;

  private View imgSearchView;

  private View lineLoadingMainView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, if the id is absent from the layout, so
    // a layout missing any of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.imgBackSearch, "field 'imgBackSearch' and method 'onViewClicked'");
    target.imgBackSearch = Utils.castView(view, R.id.imgBackSearch, "field 'imgBackSearch'", ImageView.class);
    imgBackSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through hands onViewClicked the clicked view, whose id selects the switch
        // case.
        target.onViewClicked(p0);
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recyclerMain, "field 'recyclerMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lineLoadingMain, "field 'lineLoadingMain' and method 'onViewClicked'");
    target.lineLoadingMain = Utils.castView(view, R.id.lineLoadingMain, "field 'lineLoadingMain'", LinearLayout.class);
    lineLoadingMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frmAdsMain = Utils.findRequiredViewAsType(source, R.id.frmAdsMain, "field 'frmAdsMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the null check above.
    this.target = null;

    target.imgBackSearch = null;
    target.edtSearch = null;
    target.imgSearch = null;
    target.recyclerMain = null;
    target.lineLoadingMain = null;
    target.frmAdsMain = null;

    imgBackSearchView.setOnClickListener(null);
    imgBackSearchView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    lineLoadingMainView.setOnClickListener(null);
    lineLoadingMainView = null;
  }
}
