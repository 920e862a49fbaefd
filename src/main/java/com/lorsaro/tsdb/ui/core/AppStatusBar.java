/*
 * Status bar base whose subclasses refresh their content when a tab is selected.
 */
package com.lorsaro.tsdb.ui.core;

import javax.swing.JPanel;

public abstract class AppStatusBar extends JPanel {

    public abstract void onTabSelected(final TabPanel tabPanel);
}
