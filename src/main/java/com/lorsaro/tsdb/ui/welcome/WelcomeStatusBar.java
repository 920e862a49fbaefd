/*
 * Status bar for the welcome tab: a single left-aligned text label that starts as Ready, beside an
 * empty right-hand panel.
 */
package com.lorsaro.tsdb.ui.welcome;

import com.lorsaro.tsdb.ui.core.AppStatusBar;
import com.lorsaro.tsdb.ui.core.TabPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WelcomeStatusBar extends AppStatusBar {
  private final JLabel status;

  public WelcomeStatusBar() {
    setLayout(new BorderLayout());

    JPanel leftPanel = new JPanel();
    leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 2));

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 12, 2));

    status = new JLabel();

    // This is called only after the label exists, because setStatus writes to it.
    setStatus("Ready");

    leftPanel.add(status);

    add(leftPanel, BorderLayout.WEST);
    add(rightPanel, BorderLayout.EAST);
  }

  /**
   * Nothing changes when a tab is selected; the bar holds only its status text.
   */
  @Override
  public void onTabSelected(TabPanel tabPanel) {
  }

  public void setStatus(String status) {
    this.status.setText(status);
    // Requests a repaint of the bar after the label text changes.
    repaint();
  }
}
