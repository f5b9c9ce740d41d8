package com.telrilix.mcpecentermods.ui.data.api.model;

import java.io.Serializable;

/**
 * An image of a map: its file name under the map's folder.
 */
public class ImageMaps implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
