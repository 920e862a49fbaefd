/*
 * Modal dialog that collects export settings for a deck builder tab's deck and passes them to
 * DeckExporter. The width and height fields start at the deck's full unscaled size, and a pair of
 * grouped radio buttons picks smooth or fast scaling. Export parses both fields and rejects
 * non-numeric or non-positive values with an error dialog. The dialog closes only when
 * DeckExporter.export reports success, so a failed or declined export leaves it open for another
 * try. Cancel and the window's close button both dispose it.
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DeckBuilderExportModal extends JDialog {
    public DeckBuilderExportModal(DeckBuilderTabPanel tabPanel) {
        super(App.frame);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setIconImage(App.appIcon);
        this.setTitle("Export Options");
        // Because the dialog is modal, the setVisible(true) call in showModal blocks until the
        // dialog is disposed.
        this.setModal(true);
        this.setResizable(false);

        // Read once here; the Export handler later works on this same deck object.
        final Deck deck = tabPanel.getDeck();
        Box container = Box.createVerticalBox();

        this.getRootPane().setBorder(new EmptyBorder(8, 8, 8, 8));
        this.setLayout(new BorderLayout());

        // Image size
        JPanel sizePanel = new JPanel();
        sizePanel.setBorder(BorderFactory.createTitledBorder(null, "Image Size", TitledBorder.LEFT,
                TitledBorder.DEFAULT_POSITION, UIManager.getFont("Label.font")));
        sizePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        sizePanel.add(new JLabel("Width: "));
        // Defaults to the card width times 10 columns, e.g. 100-pixel cards give 1000.
        final JTextField widthField = new JTextField(String.valueOf(deck.getCardWidth() * Deck.CARDS_HORIZONTAL));
        widthField.setPreferredSize(new Dimension(72, 22));
        sizePanel.add(widthField);

        sizePanel.add(new JLabel("Height: "));
        // Defaults to the card height times 7 rows, e.g. 140-pixel cards give 980.
        final JTextField heightField = new JTextField(String.valueOf(deck.getCardHeight() * Deck.CARDS_VERTICAL));
        heightField.setPreferredSize(new Dimension(72, 22));
        sizePanel.add(heightField);

        container.add(sizePanel);

        // Image rendering
        JPanel scalePanel = new JPanel();
        scalePanel.setBorder(BorderFactory.createTitledBorder(null, "Scale Quality",
                TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION,
                UIManager.getFont("Label.font")));
        scalePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        final JRadioButton highQuality = new JRadioButton("High Quality (Smooth)", true);
        final JRadioButton lowQuality = new JRadioButton("Low Quality (Blocky)", false);

        // Grouping makes the two buttons mutually exclusive, and high quality starts selected.
        ButtonGroup group = new ButtonGroup();
        group.add(highQuality);
        group.add(lowQuality);

        scalePanel.add(highQuality);
        scalePanel.add(lowQuality);

        container.add(scalePanel);

        // Export/Cancel buttons
        JButton saveButton = new JButton("Export");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    int imageWidth;
                    int imageHeight;

                    try {
                        imageWidth = Integer.parseInt(widthField.getText());
                        imageHeight = Integer.parseInt(heightField.getText());

                        // Zero or negative sizes are turned into the same NumberFormatException
                        // that a bad parse raises, so both cases share one error message.
                        if(imageWidth <= 0 || imageHeight <= 0) {
                            throw new NumberFormatException("Must be greater than 0");
                        }

                        Dimension size = new Dimension(imageWidth, imageHeight);
                        // Maps the radio choice to an Image scaling hint: SCALE_SMOOTH for high
                        // quality, SCALE_FAST for low.
                        int scaleHint = highQuality.isSelected() ? Image.SCALE_SMOOTH :
                                Image.SCALE_FAST;

                        // The dialog stays open when export returns false.
                        if(DeckExporter.export(deck, size, scaleHint)) {
                            dispose();
                        }
                    } catch(NumberFormatException e) {
                        // Rewrapped so the outer catch shows it through App.displayError, like any
                        // other export failure.
                        throw new TsdbException("Width and height must be greater than 0.");
                    }
                } catch(TsdbException e) {
                    App.displayError(e);
                }
            }
        });

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        });

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        container.add(buttonPanel);

        add(container, BorderLayout.CENTER);
        // Sized only after all panels are added, then centred over the main frame.
        pack();
        setLocationRelativeTo(App.frame);
    }

    public static void showModal(DeckBuilderTabPanel tabPanel) {
        new DeckBuilderExportModal(tabPanel).setVisible(true);
    }
}
