/*
 * Adapts a list of untyped items to two row layouts. getItemViewType picks a layout per item and
 * onCreateViewHolder inflates it. onBindViewHolder fills only normal rows: a Glide image whose URL
 * is built from the item's id and first image, plus title and text. It also forwards row taps to
 * the OnItemClick listener with the row position. setMaps replaces the list and refreshes every
 * row.
 */
package com.telrilix.mcpecentermods.ui.wallpaper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;

import java.util.List;

public class AdapterFavotite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids compared in getItemViewType and onCreateViewHolder; they only need to differ
     * from each other.
     */
    public static int ADS = 867;
    public static int NORMAL = 1867;
    OnItemClick onItemClick;
    Activity activity;
    List maps;

    public AdapterFavotite(Activity activity, List maps) {
        this.maps = maps;
        this.activity = activity;
    }

    /**
     * Leaves maps null, so setMaps must be called before the RecyclerView asks for getItemCount.
     */
    public AdapterFavotite(Activity activity) {
        this.activity = activity;
    }

    public void setMaps(List maps) {
        this.maps = maps;
        // Rebinds all rows at once, with no per-item change animations.
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItem) {
        this.onItemClick = onItem;
    }

    public interface OnItemClick {
        void onClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL) {
            holder = new NomalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_favorite, parent, false));
        } else {
            // Any view type other than NORMAL, including ADS, gets the ad row layout.
            holder = new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_ads, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get no binding here; their frame stays as inflated.
        if (holder.getItemViewType() == NORMAL){
            // The URL is the fixed base path, then the id, "/", then the first image's url; for id
            // 42 and image "a.png" it ends in "42/a.png". An item with no images makes get(0)
            // throw.
            Glide.with(holder.itemView.getContext())
                    .load("https://cdn.example/minecraft-mod/addons/" + ((MapModel) maps.get(position)).getId() + "/" + ((MapModel) maps.get(position)).getImages().get(0).getUrl())
                    .into(((NomalViewHolder) holder).imgItem);
            ((NomalViewHolder) holder).txtTitle.setText(((MapModel) maps.get(position)).getTitle());
            ((NomalViewHolder) holder).txtText.setText(((MapModel) maps.get(position)).getText());
            ((NomalViewHolder) holder).imgFavorite.setVisibility(View.GONE);
            // The listener is read at click time, so one set after binding still fires; the
            // position is the one captured when the row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) onItemClick.onClick(position);
            });
        }


    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: null gives ADS, an instance of exactly MapModelLock gives NORMAL, and any other
        // class, even a subclass of MapModelLock, gives ADS.
        return maps.get(position) == null? ADS : maps.get(position).getClass() == MapModelLock.class ? NORMAL : ADS;
    }

    /**
     * Caches the four views of item_map_favorite so binding avoids repeated findViewById calls.
     */
    class NomalViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgItem, imgFavorite;
        private TextView txtTitle;
        private TextView txtText;

        NomalViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtText = itemView.findViewById(R.id.txtText);
            imgFavorite = itemView.findViewById(R.id.imgFavorite);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frmAdsItem;

        AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            frmAdsItem = itemView.findViewById(R.id.frmAdsItem);

        }
    }
}
