/*
 * Lists an entry's images in a RecyclerView with two row types. Null list items become placeholder
 * rows from the item_map_ads layout; other items, cast to ImageMaps, become image rows.
 * getItemViewType picks the type, onCreateViewHolder picks the layout from it, and
 * onBindViewHolder loads an image through Glide only for non-null items.
 */
package com.telrilix.mcpecentermods.ui.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.ui.data.api.model.ImageMaps;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Non-null elements must be ImageMaps, or the cast in onBindViewHolder throws
     * ClassCastException; null elements mark placeholder rows.
     */
    List images;
    /**
     * Path segment placed between the fixed base address and each image url.
     */
    String id = "";
    private static final int ADS = 1;
    private static final int NORMAL = 2;


    public ImageAdapter(List images, String id, Activity activity) {
        this.images = images;
        this.id = id;
        this.activity = activity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any type other than NORMAL gets the placeholder layout, so ADS rows take the else
        // branch.
        if (viewType == NORMAL) {
            view = layoutInflater.inflate(R.layout.item_detail_image, parent, false);
            return new ItemImage(view);
        } else {
            view = layoutInflater.inflate(R.layout.item_map_ads, parent, false);
            return new AdsViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (images.get(position) == null) {
            return ADS;
        } else {
            return NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows keep their inflated layout; nothing is bound into frmAdsItem here.
        if (getItemViewType(position) != ADS) {
            ItemImage itemImage = (ItemImage) holder;
            // For example, id "42" and url "a.png" give the base address followed by "42/a.png".
            Glide.with(holder.itemView.getContext()).load("https://cdn.example/minecraft-mod/addons/" + id + "/" + ((ImageMaps) images.get(position)).getUrl()).into(itemImage.imgView);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ItemImage extends RecyclerView.ViewHolder {
        @BindView(R.id.imgView)
        ImageView imgView;

        ItemImage(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frmAdsItem;

        AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up with findViewById rather than ButterKnife, so it is null if the layout has
            // no such id.
            frmAdsItem = itemView.findViewById(R.id.frmAdsItem);
        }
    }
}
