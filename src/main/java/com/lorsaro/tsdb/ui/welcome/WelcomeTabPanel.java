/*
 * Welcome tab that shows App.welcomeText in an HTML scroll pane and, when selected, installs the
 * welcome menu bar and status bar on the main frame.
 */
package com.lorsaro.tsdb.ui.welcome;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.HtmlScrollPane;
import com.lorsaro.tsdb.ui.core.TabPanel;

import java.awt.BorderLayout;

public class WelcomeTabPanel extends TabPanel {
  public WelcomeTabPanel() {
    HtmlScrollPane htmlScrollPane = HtmlScrollPane.create(App.welcomeText);

    setLayout(new BorderLayout());
    add(htmlScrollPane, BorderLayout.CENTER);
  }

  @Override
  public void onTabSelected() {
    App.log.debug("Welcome Tab selected");
    App.frame.setJMenuBar(App.welcomeMenuBar);
    App.frame.setStatusBar(App.welcomeStatusBar);
    App.welcomeMenuBar.onTabSelected(this);
    App.welcomeStatusBar.onTabSelected(this);
    requestFocusInWindow();
  }

  @Override
  public boolean attemptCloseTab() {
    // do not close tab
    return false;
  }

}
