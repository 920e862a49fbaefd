/*
 * Modal dialog around a JColorChooser with Okay and Cancel buttons. showModal blocks until the
 * dialog closes, then returns the chosen color, or null on Cancel or window close, because the
 * field starts as null.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ColorPickerModal extends JDialog {
    private Color color = null;

    /**
     * Private, so dialogs are built only through showModal, one new dialog per call. The chooser
     * is added to each new dialog, and Swing moves a component from its previous parent when it is
     * added elsewhere.
     */
    private ColorPickerModal(final JColorChooser chooser) {
        super(App.frame);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(App.appIcon);
        setTitle("Color Picker");
        // Being modal makes setVisible in showModal block until one of the buttons calls dispose.
        setModal(true);
        setResizable(false);
        setLayout(new BorderLayout());

        // ----- Add Components -----

        // Main
        add(chooser, BorderLayout.CENTER);

        // Buttons

        JButton okayButton = new JButton("Okay");
        okayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The color is stored before dispose, so showModal can read it after setVisible
                // returns.
                setColor(chooser.getColor());
                dispose();
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setColor(null);
                dispose();
            }
        });

        // Panels

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        buttonPanel.add(okayButton);
        buttonPanel.add(cancelButton);

        // Add to Frame

        add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(App.frame);
    }

    public static Color showModal(final JColorChooser chooser) {
        ColorPickerModal colorPickerModal = new ColorPickerModal(chooser);
        colorPickerModal.setVisible(true);
        return colorPickerModal.getColor();
    }

    public static Color showModal() {
        // Uses the application-wide chooser, so the color chosen last time is kept between
        // openings.
        return showModal(App.colorChooser);
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
