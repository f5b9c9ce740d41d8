/*
 * MapModel with an added locked flag, built either from fields or by copying another MapModel
 * through its getters and setters.
 */
package com.telrilix.mcpecentermods.ui.data.api.model;

import java.util.List;

public class MapModelLock extends MapModel {
    private boolean isLocked = false;

    public MapModelLock(List<Download> download, String _id, String text, List<ImageMaps> images, String title, boolean isLocked) {
        super(download, _id, text, images, title);
        this.isLocked = isLocked;
    }

    /**
     * Leaves isLocked at its initial false; relies on MapModel having a no-argument constructor,
     * which Java calls implicitly here.
     */
    public MapModelLock(MapModel mapModel) {
        super.setDownloads(mapModel.getDownloads());
        super.setId(mapModel.getId());
        super.setImages(mapModel.getImages());
        super.setText(mapModel.getText());
        super.setTitle(mapModel.getTitle());
    }

    /**
     * Same copy as the constructor above, then sets the flag.
     */
    public MapModelLock(MapModel mapModel, boolean isLocked) {
        super.setDownloads(mapModel.getDownloads());
        super.setId(mapModel.getId());
        super.setImages(mapModel.getImages());
        super.setText(mapModel.getText());
        super.setTitle(mapModel.getTitle());
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
