/*
 * Shows a list of map entries as RecyclerView cards, each with a remote image, a title, a favorite
 * heart and a lock overlay. Entries come from the two-argument constructor or from setMaps, which
 * redraws the whole list. Every entry uses the nest_item layout. Both the lock overlay and the
 * click routing depend on one check: the entry is locked and InAppUtil.isRegisted is false. A tap
 * on such an entry calls clickLock, and a tap on any other entry passes its id to onClick. Taps
 * are ignored while no listener is set.
 */
package com.telrilix.mcpecentermods.ui.main.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import java.util.List;

public class AdapterMaps extends RecyclerView.Adapter<AdapterMaps.ViewHolder> {

    /**
     * View-type tags. getItemViewType returns NORMAL for every position.
     */
    public static int ADS =867;
    public static int NORMAL=1867;


    Activity activity;
   /**
    * Only the two-argument constructor sets this pool, and it is not attached to any list here.
    */
   RecyclerView.RecycledViewPool viewPool;


    public AdapterMaps(Activity activity){
this.activity=activity;
    }

    public interface OnItemClick{
        void onClick(String id);
        void clickLock();
    }
    List<MapModelLock> maps;
    /**
     * This is a raw List, so elements are only cast to MapModelLock when they are read. Passing a
     * list of another type fails later, in onBindViewHolder.
     */
    public void setMaps(List maps){
        this.maps=maps;
        notifyDataSetChanged();


    }
OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public AdapterMaps(Activity activity,List maps){
        this.maps=maps;
        this.activity=activity;

viewPool = new RecyclerView.RecycledViewPool();



    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nest_item,parent,false);

        return new ViewHolder(view);

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // The image URL is the base path plus the entry id, a slash, and the first image's
            // url. For id "42" and url "a.png" that gives .../addons/42/a.png. An entry with no
            // images throws here.
            Log.e("okok", "onBindViewHolder: "+ "https://images.example/minecraft-mod/addons/"+maps.get(position).getId()+"/"+maps.get(position).getImages().get(0).getUrl());
            Glide.with(holder.itemView.getContext()).load("https://images.example/minecraft-mod/addons/"+maps.get(position).getId()+"/"+maps.get(position).getImages().get(0).getUrl()).into(holder.imgNested);
            // The heart reflects whether the shared Common.favorite collection holds this id at
            // bind time. It only changes when the item is bound again.
            holder.imgFavorite.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(Common.favorite.contains(maps.get(position).getId())?R.mipmap.favorite_heart:R.mipmap.un_favorite));
            holder.txtTitleNested.setText(maps.get(position).getTitle());
// The lambda keeps the position from bind time. If the list changes without a rebind, a tap can
// act on a different entry.
holder.itemView.setOnClickListener((v)->{
    if(onItemClick!=null){

        if(maps.get(position).isLocked() && !InAppUtil.isRegisted){
            onItemClick.clickLock();

        }
        else {

            onItemClick.onClick(maps.get(position).getId());
        }

    }

});
// Both branches set the visibility, because a recycled holder may still show the overlay from the
// entry it held before.
if(maps.get(position).isLocked() && !InAppUtil.isRegisted){
    holder.relativeLock.setVisibility(View.VISIBLE);
}else {
    holder.relativeLock.setVisibility(View.GONE);

}
    }
    @Override
    public int getItemCount() {
        return maps.size();
    }

    @Override
    public int getItemViewType(int position) {

        return NORMAL;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgNested)
        ImageView imgNested;
        @BindView(R.id.txtTitleNested)
        TextView txtTitleNested;
        @BindView(R.id.imgFavorite)
        ImageView imgFavorite;
        @BindView(R.id.relativeLock)
        RelativeLayout relativeLock;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Looks up its nested RecyclerView with plain findViewById instead of a binding, and
     * onCreateViewHolder never creates one.
     */
    class NomalViewHolder extends RecyclerView.ViewHolder{

        RecyclerView recyclerNested;
        NomalViewHolder(View itemView) {
            super(itemView);
            recyclerNested =  itemView.findViewById(R.id.recyclerNested);
        }
    }
}
