package com.telrilix.mcpecentermods.ui.data.api.model;

import java.io.Serializable;

/**
 * A downloadable file of a map: its title and its file name under the map's folder.
 */
public class Download implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
