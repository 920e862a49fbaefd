/*
 * Base class for tab content. It can rename its own tab in App.tabbedPane, and it requires a
 * selection hook and a close attempt from each subclass.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;

import javax.swing.JPanel;

public abstract class TabPanel extends JPanel {

    public void setTabTitle(final String title) {
        // indexOfComponent returns -1 when this panel is not a tab, so the rename is skipped.
        final int idx = App.tabbedPane.indexOfComponent(this);
        if (idx >= 0) {
            App.tabbedPane.setTitleAt(idx, title);
        }
    }

    public abstract void onTabSelected();
    public abstract boolean attemptCloseTab();
}
