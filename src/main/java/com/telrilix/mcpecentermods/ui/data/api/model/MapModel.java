package com.telrilix.mcpecentermods.ui.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the "maps" array in maps.json. It travels to the detail screen as the "data"
 * extra, hence Serializable.
 */
public class MapModel implements Serializable {
    @SerializedName("download")
    private List<Download> downloads;
    @SerializedName("_id")
    private String id;
    private String text;
    private List<ImageMaps> images;
    private String title;

    public MapModel() {
    }

    public MapModel(List<Download> download, String _id, String text, List<ImageMaps> images, String title) {
        this.downloads = download;
        this.id = _id;
        this.text = text;
        this.images = images;
        this.title = title;
    }

    /**
     * A key for list look-ups: equals compares ids only, so indexOf(new MapModel(id)) finds the
     * map, locked or not.
     */
    public MapModel(String id) {
        this.id = id;
    }

    public List<Download> getDownloads() {
        return downloads;
    }

    public void setDownloads(List<Download> downloads) {
        this.downloads = downloads;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImageMaps> getImages() {
        return images;
    }

    public void setImages(List<ImageMaps> images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapModel && id != null && id.equals(((MapModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
