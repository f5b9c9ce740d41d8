/*
 * Shows a list of Download entries as rows, each with a title and one action button. The button's
 * label, icon and click action depend on whether a file named by the entry's url already exists
 * under AppConst.ROOT_FOLDER. The file check runs when a row is bound and again when it is
 * clicked. A file that appears after binding therefore leads to the install callback even while
 * the row still reads Download. Clicks go to an OnItemClick listener set through setOnItemClick.
 */
package com.telrilix.mcpecentermods.ui.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.common.AppConst;
import com.telrilix.mcpecentermods.ui.data.api.model.Download;

import java.io.File;
import java.util.List;

public class AdapterDetail extends RecyclerView.Adapter<AdapterDetail.ViewHolder> {
    /**
     * getItemCount reads this list's size, so the list must not be null.
     */
    List<Download> downloads;
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public AdapterDetail(List<Download> downloads){
        this.downloads = downloads;
    }
    /**
     * Replaces the list and redraws every row; passing the same list again after changing it also
     * refreshes.
     */
    public void setDownloads(List<Download> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.item_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // set text title
        holder.txtTitleItemDetail.setText(downloads.get(position).getTitle());
        // kiem tra file da dowload
        if (checkItemIsDownloaded(downloads.get(position).getUrl(),holder.itemView.getContext())){
            // truong hop da dowload
            holder.txtButtonTitle.setText("Install");

            // load icon
            Glide.with(holder.itemView.getContext()).load(R.mipmap.ic_setup).into(holder.imgButtonDetail);
        }else{
            // truong hop chua dowload
            holder.txtButtonTitle.setText("Download");

            // load icon
            Glide.with(holder.itemView.getContext()).load(R.mipmap.ic_download).into(holder.imgButtonDetail);
        }

        //click
        holder.relativeButtonDownload.setOnClickListener(view -> {
            // With no listener set, the click is ignored.
            if (onItemClick != null){
                // kiem file da dowload chua
                if (checkItemIsDownloaded(downloads.get(position).getUrl(),holder.itemView.getContext())){
                    // truong hop da dowload
                    onItemClick.onClickInstall(downloads.get(position).getUrl());
                }else {
                    // truong hop chua dowload
                    onItemClick.onClickDownload(downloads.get(position).getUrl());
                }
            }
        });
    }
    /**
     * Treats the download url as a file name relative to the app folder. For example, url "a.zip"
     * is looked for at ROOT_FOLDER(context) + "/a.zip", and a url such as "pack/a.zip" points into
     * a subfolder.
     */
    private boolean checkItemIsDownloaded(String fileName,Context context){
        File file = new File(AppConst.ROOT_FOLDER(context) + "/" + fileName);
        if (file.exists()){
            return true;
        }else {
            return false;
        }
    }
    @Override
    public int getItemCount() {
        return downloads.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitleItemDetail) TextView txtTitleItemDetail;
        @BindView(R.id.txtButtonTitle) TextView txtButtonTitle;
        @BindView(R.id.relativeButtonDownload) LinearLayout relativeButtonDownload;
        @BindView(R.id.imgButtonDetail) ImageView imgButtonDetail;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Both methods receive the entry's url, not a full path, so a receiver that needs the file has
     * to join the url with the same folder.
     */
    public interface OnItemClick{
        void onClickDownload(String fileDowload);
        void onClickInstall(String fileInstall);
    }
}
