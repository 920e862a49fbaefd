/*
 * Button that shows its current color as its text color and opens the shared color chooser dialog
 * when clicked. Subclasses react through onColorSelected. The constructor already notifies, so a
 * subclass's onColorSelected runs before that subclass's own fields and constructor body are
 * initialized.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public abstract class ColorButton extends JButton {
    protected Color selectedColor;

    public ColorButton(final String label, final Color selectedColor) {
        super(label);
        setSelectedColor(selectedColor, true);

        // ----- Listeners -----

        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Seeds the shared chooser with the current color. Cancel returns null, which
                // leaves the color unchanged.
                App.colorChooser.setColor(getSelectedColor());
                Color color = ColorPickerModal.showModal(App.colorChooser);
                if (color != null) {
                    setSelectedColor(color, true);
                }
            }
        });
    }

    public abstract void onColorSelected(final Color color);

    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * Passing false updates the display without calling onColorSelected.
     */
    public void setSelectedColor(Color selectedColor, final boolean notify) {
        this.selectedColor = selectedColor;

        // Update and View
        setForeground(selectedColor);
        repaint();

        // Notify
        if (notify) {
            onColorSelected(selectedColor);
        }
    }
}
