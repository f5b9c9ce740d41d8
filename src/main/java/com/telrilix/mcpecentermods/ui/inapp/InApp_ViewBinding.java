/*
 * Connects InApp's annotated fields and click handler to the views in its layout. The constructor
 * looks up each view by id and stores it on the activity. Three of them, the close image and the
 * two buttons, get a debounced listener that forwards to InApp.onViewClicked. unbind reverses all
 * of this and may be called only once.
 */
package com.telrilix.mcpecentermods.ui.inapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class InApp_ViewBinding implements Unbinder {
  private InApp target;

  private View imgCloseInappView;

  private View btnInappYearView;

  private View btnInappBuyView;

  public InApp_ViewBinding(InApp target) {
    // With no source view given, lookups search the activity window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public InApp_ViewBinding(final InApp target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with this description if the id is not in the inflated layout.
    view = Utils.findRequiredView(source, R.id.imgCloseInapp, "field 'imgCloseInapp' and method 'onViewClicked'");
    target.imgCloseInapp = Utils.castView(view, R.id.imgCloseInapp, "field 'imgCloseInapp'", ImageView.class);
    imgCloseInappView = view;
    // All three click listeners call the same onViewClicked. InApp tells the clicks apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtBuyCountDown and txtContentInapp take no clicks, so only their fields are set and no view
    // reference is kept for them.
    target.txtBuyCountDown = Utils.findRequiredViewAsType(source, R.id.txtBuyCountDown, "field 'txtBuyCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInappYear, "field 'btnInappYear' and method 'onViewClicked'");
    target.btnInappYear = Utils.castView(view, R.id.btnInappYear, "field 'btnInappYear'", Button.class);
    btnInappYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInappBuy, "field 'btnInappBuy' and method 'onViewClicked'");
    target.btnInappBuy = Utils.castView(view, R.id.btnInappBuy, "field 'btnInappBuy'", Button.class);
    btnInappBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContentInapp = Utils.findRequiredViewAsType(source, R.id.txtContentInapp, "field 'txtContentInapp'", TextView.class);
  }

  @Override
  public void unbind() {
    InApp target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCloseInapp = null;
    target.txtBuyCountDown = null;
    target.btnInappYear = null;
    target.btnInappBuy = null;
    target.txtContentInapp = null;

    // Clearing the listeners drops the anonymous listeners that reference the activity.
    imgCloseInappView.setOnClickListener(null);
    imgCloseInappView = null;
    btnInappYearView.setOnClickListener(null);
    btnInappYearView = null;
    btnInappBuyView.setOnClickListener(null);
    btnInappBuyView = null;
  }
}
