/*
 * Connects DetailActivity's fields to views in its layout and routes clicks on the back and
 * favourite icons to onViewClicked. The one-argument constructor searches the activity window's
 * decor view. unbind clears every field and both click listeners, and can run only once.
 */
package com.telrilix.mcpecentermods.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrilix.mcpecentermods.R;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f0900b6;
    private View view7f0900bf;

    public DetailActivity_ViewBinding(DetailActivity dialog){
    this(dialog,dialog.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is not in the layout, so a
        // layout that drops this view breaks ButterKnife.bind in onCreate.
        view = Utils.findRequiredView(source, R.id.imgBackDetail, "field 'imgBackDetail' and method 'onViewClicked'");
        target.imgBackDetail = Utils.castView(view, R.id.imgBackDetail, "field 'imgBackDetail'", ImageView.class);
        view7f0900b6 = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFavoriteDetail, "field 'imgFavoriteDetail' and method 'onViewClicked'");
        target.imgFavoriteDetail = Utils.castView(view, R.id.imgFavoriteDetail, "field 'imgFavoriteDetail'", ImageView.class);
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views are looked up and type-checked in one call each, with no listener
        // attached.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recyclerDetail, "field 'recyclerDetail'", RecyclerView.class);
        target.txtDesription = Utils.findRequiredViewAsType(source, R.id.txtDesription, "field 'txtDesription'", TextView.class);
        target.frmAdsDetail = Utils.findRequiredViewAsType(source, R.id.frmAdsDetail, "field 'frmAdsDetail'", FrameLayout.class);
        target.recyclerDetailImage = Utils.findRequiredViewAsType(source, R.id.recyclerDetailImage, "field 'recyclerDetailImage'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // A second unbind throws, because the first unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackDetail = null;
        target.imgFavoriteDetail = null;
        target.txtTitle = null;
        target.recyclerDetail = null;
        target.txtDesription = null;
        target.frmAdsDetail = null;
        target.recyclerDetailImage = null;

        view7f0900b6.setOnClickListener(null);
        view7f0900b6 = null;
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
    }
}
