/*
 * Binds the yes and no layouts of a DialogRewared and routes their clicks to its onViewClicked. It
 * keeps its own references to both views so that unbind can detach their click listeners after the
 * dialog's fields are nulled.
 */
package com.telrilix.mcpecentermods.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class DialogRewared_ViewBinding implements Unbinder {
  private DialogRewared target;

  /**
   * Held apart from target.relativeYes so the listener can still be removed once the target
   * reference is dropped.
   */
  private View relativeYesView;

  private View relativeNoView;

  @UiThread
  public DialogRewared_ViewBinding(DialogRewared target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRewared_ViewBinding(final DialogRewared target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the message names both the field and the handler method that
    // need it.
    view = Utils.findRequiredView(source, R.id.relativeYes, "field 'relativeYes' and method 'onViewClicked'");
    target.relativeYes = Utils.castView(view, R.id.relativeYes, "field 'relativeYes'", RelativeLayout.class);
    relativeYesView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so that onViewClicked can tell the two buttons apart
        // by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeNo, "field 'relativeNo' and method 'onViewClicked'");
    target.relativeNo = Utils.castView(view, R.id.relativeNo, "field 'relativeNo'", RelativeLayout.class);
    relativeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRewared target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeYes = null;
    target.relativeNo = null;

    // Removing the listeners stops clicks from reaching a dialog that is no longer bound.
    relativeYesView.setOnClickListener(null);
    relativeYesView = null;
    relativeNoView.setOnClickListener(null);
    relativeNoView = null;
  }
}
