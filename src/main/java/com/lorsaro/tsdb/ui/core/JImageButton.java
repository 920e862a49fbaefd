/*
 * Button that shows the given image as its icon, with no text.
 */
package com.lorsaro.tsdb.ui.core;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JImageButton extends JButton {

    public JImageButton(final BufferedImage image) {
        this.setIcon(new ImageIcon(image));
    }
}
