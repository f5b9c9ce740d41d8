/*
 * Shows a fixed list of map entries, given at construction, as nest_item cards with a remote
 * image, a title and a favorite heart. Each bind builds the image URL from the entry's id and its
 * first image's url. The heart is chosen by whether Common.favorite contains the id. A tap passes
 * the entry's id to the listener if one is set. Unlike AdapterMaps, there is no lock check: every
 * entry is clickable and opens by id.
 */
package com.telrilix.mcpecentermods.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;

import java.util.List;

public class NestedAdapter extends RecyclerView.Adapter<NestedAdapter.ViewHolder> {


    public interface OnItemClick{

        void onClick(String id);
    }

    List<MapModelLock> maps;
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public NestedAdapter(List<MapModelLock> maps){
        this.maps=maps;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nest_item,parent,false);

        return new ViewHolder(view);

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An entry whose image list is empty throws when bound.
        Glide.with(holder.itemView.getContext()).load("https://images.example/minecraft-mod/addons/"+maps.get(position).getId()+"/"+maps.get(position).getImages().get(0).getUrl()).into(holder.imgNested);
        holder.imgFavorite.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(Common.favorite.contains(maps.get(position).getId())?R.mipmap.favorite_heart:R.mipmap.un_favorite));
        holder.txtTitleNested.setText(maps.get(position).getTitle());
// The position comes from bind time. If the list changes and no rebind follows, the id can be out
// of step with what is shown.
holder.itemView.setOnClickListener((v)->{
    if(onItemClick!=null){
        onItemClick.onClick(maps.get(position).getId());

    }

});

    }
    @Override
    public int getItemCount() {
        // The list from the constructor is read directly, so changes made to it by the caller only
        // appear after a notify call.
        return maps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgNested)
        ImageView imgNested;
        @BindView(R.id.txtTitleNested)
        TextView txtTitleNested;
        @BindView(R.id.imgFavorite)
        ImageView imgFavorite;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
