/*
 * Resizable window that shows HTML text in an HtmlScrollPane with the given title and size,
 * centered over the main frame.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HtmlDialog extends JDialog {
    private final JScrollPane scrollPane;

    /**
     * No owner is passed and setModal is never called, so the dialog is not modal, and the caller
     * must call setVisible to show it.
     */
    public HtmlDialog(final String text, final String title, final Dimension dimension) {
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setIconImage(App.appIcon);
        setTitle(title);
        setSize(dimension);
        setResizable(true);
        setLayout(new BorderLayout());

        // ----- Add Components -----

        scrollPane = HtmlScrollPane.create(text);
        add(scrollPane, BorderLayout.CENTER);
        setLocationRelativeTo(App.frame);
    }
}
