/*
 * Modal dialog that asks for an integer width and height, prefilled from the given Dimension.
 * showModal blocks and returns a new Dimension, or null on Cancel or window close. Okay closes the
 * dialog only when both fields parse. Otherwise it beeps and keeps the dialog open, so the user
 * can correct the entry without losing it.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DimensionPickerModal extends JDialog {
    /**
     * Stays null unless Okay succeeds.
     */
    private Dimension dimension;

    /**
     * The argument must be non-null, since its width and height fill the fields.
     */
    private DimensionPickerModal(final Dimension dimension) {
        super(App.frame);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(App.appIcon);
        setTitle("Dimension Picker");
        setModal(true);
        setResizable(false);
        setLayout(new BorderLayout());

        // ----- Add Components -----

        // Dimensions/Fields

        JPanel widthPanel = new JPanel();
        widthPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        widthPanel.add(new JLabel("Width: "));
        // For example, a width of 640 shows as the text "640".
        JTextField widthField = new JTextField(String.valueOf(dimension.width));
        // A fixed 72x22 preferred size keeps both fields the same size whatever their digits, and
        // pack sizes the dialog from it.
        widthField.setPreferredSize(new Dimension(72, 22));
        widthPanel.add(widthField);
        // The width row goes NORTH, the height row CENTER and the buttons SOUTH, which stacks
        // three rows in BorderLayout.
        add(widthPanel, BorderLayout.NORTH);

        JPanel heightPanel = new JPanel();
        heightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        heightPanel.add(new JLabel("Height: "));
        JTextField heightField = new JTextField(String.valueOf(dimension.height));
        heightField.setPreferredSize(new Dimension(72, 22));
        heightPanel.add(heightField);
        add(heightPanel, BorderLayout.CENTER);

        // Buttons

        JButton okayButton = new JButton("Okay");
        okayButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Integer.parseInt accepts a leading sign, so "0" and "-5" pass. Text with
                    // spaces, or a value beyond 2147483647, throws and leads to a beep.
                    int width = Integer.parseInt(widthField.getText());
                    int height = Integer.parseInt(heightField.getText());
                    // Reached only when both fields parse, so a bad height leaves the stored
                    // dimension unchanged.
                    setDimension(new Dimension(width, height));
                    dispose();
                } catch (NumberFormatException ex) {
                    // Not a valid number: beep and keep the dialog open
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel sets null explicitly, so showModal returns null even after an earlier
                // Okay attempt.
                setDimension(null);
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

    public static Dimension showModal(final Dimension dimension) {
        DimensionPickerModal dimensionPickerModal = new DimensionPickerModal(dimension);
        dimensionPickerModal.setVisible(true);
        // Runs only after the modal dialog has been disposed.
        return dimensionPickerModal.getDimension();
    }

    public Dimension getDimension() {
        return dimension;
    }

    public void setDimension(Dimension dimension) {
        this.dimension = dimension;
    }
}
