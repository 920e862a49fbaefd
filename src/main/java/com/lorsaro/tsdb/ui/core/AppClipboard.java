/*
 * Single-slot holder for one ImageFile; setting a new file replaces the old one, and the getter
 * returns null until a file is set.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.io.ImageFile;

public class AppClipboard {
    private ImageFile imageFile;

    public AppClipboard() {
    }

    public ImageFile getImageFile() {
        return imageFile;
    }

    public void setImageFile(ImageFile imageFile) {
        this.imageFile = imageFile;
    }
}
