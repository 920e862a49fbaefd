/*
 * Builds the main window around the shared App.tabbedPane and allows one status bar at the bottom,
 * which can be swapped. Closing the window goes through App.exit instead of Swing's default close
 * handling.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class AppFrame extends JFrame {
    private AppStatusBar statusBar;

    public AppFrame() {
        super(App.FRAME_TITLE);

        // ----- Window Settings -----

        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setIconImage(App.appIcon);

        // Worked example with PHI at 1.618: a 1920x1080 screen gives 1186x667, because the int
        // casts truncate.
        final Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

        // Size the window to the screen size divided by the golden ratio (1.618), centered
        setSize((int)(dimension.width / App.PHI), (int)(dimension.height / App.PHI));
        // Passing null centers the window on the screen.
        setLocationRelativeTo(null);

        // ----- Add 'Items' -----

        setLayout(new BorderLayout());
        add(App.tabbedPane, BorderLayout.CENTER);

        // ----- Add Listeners -----

        addWindowListener(new WindowAdapter() {
            // With DO_NOTHING_ON_CLOSE the close button has no effect by itself, so App.exit alone
            // decides what closing does.
            public void windowClosing(WindowEvent we) {
                App.exit();
            }
        });
    }

    /**
     * Returns null until setStatusBar is called; AppTabbedPane repaints this bar on every tab
     * change.
     */
    public AppStatusBar getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(AppStatusBar statusBar) {
        // Removes the previous bar first, so only the new one occupies SOUTH; revalidate then lays
        // out the swap.
        if (this.statusBar != null) {
            remove(this.statusBar);
        }
        add(statusBar, BorderLayout.SOUTH);
        this.statusBar = statusBar;
        revalidate();
    }
}
