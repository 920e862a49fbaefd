/*
 * Pairs a loaded image with the file it came from and caches one scaled copy of it. The scaled
 * copy is null until scaleImage is called, and each later call replaces it.
 */
package com.lorsaro.tsdb.io;

import com.lorsaro.tsdb.App;

import java.awt.Image;
import java.io.File;

public class ImageFile {

    private final Image image;
    private final File file;
    private Image scaledImage;
    
    public ImageFile(Image image, File file) {
        this.image = image;
        this.file = file;
    }
    
    public Image getImage() {
        return this.image;
    }
    
    public File getFile() {
        return this.file;
    }

    public Image getScaledImage() {
        return scaledImage;
    }
    
    public void scaleImage(int width, int height) {
        App.log.debugF("Scaling image: %s to %dx%d", file.getName(), width, height);
        // SCALE_FAST favours speed over smoothness when resizing.
        this.scaledImage = image.getScaledInstance(width, height, Image.SCALE_FAST);
    }

    @Override
    public ImageFile clone() {
        // The clone shares the original image and file but builds its own scaled copy at the same
        // size rather than sharing the cached one.
        ImageFile clone = new ImageFile(this.image, this.file);
        if(scaledImage != null) clone.scaleImage(this.scaledImage.getWidth(null), this.scaledImage.getHeight(null));
        return clone;
    }
}
