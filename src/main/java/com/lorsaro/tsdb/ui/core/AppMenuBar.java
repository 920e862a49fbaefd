/*
 * Menu bar base whose subclasses update themselves when a tab is selected.
 */
package com.lorsaro.tsdb.ui.core;

import javax.swing.JMenuBar;

public abstract class AppMenuBar extends JMenuBar {
    public abstract void onTabSelected(final TabPanel tabPanel);
}
