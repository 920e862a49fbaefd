/*
 * Builds the welcome screen's menu bar: File holds new-deck, open-deck and exit items, and Help
 * holds logger and help items.
 */
package com.lorsaro.tsdb.ui.welcome.menu;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.AppMenuBar;
import com.lorsaro.tsdb.ui.core.TabPanel;
import com.lorsaro.tsdb.ui.core.menu.ExitMenuItem;
import com.lorsaro.tsdb.ui.core.menu.HelpMenuItem;
import com.lorsaro.tsdb.ui.core.menu.LoggerMenuItem;
import com.lorsaro.tsdb.ui.core.menu.NewDeckMenuItem;
import com.lorsaro.tsdb.ui.core.menu.OpenDeckMenuItem;

import javax.swing.JMenu;

public class WelcomeMenuBar extends AppMenuBar {

    public WelcomeMenuBar() {
        // JMenuBar.add returns the menu it was given, so items can be attached after the menu is
        // placed on the bar.
        JMenu fileMenu = add(new JMenu("File"));
        fileMenu.add(new NewDeckMenuItem());
        fileMenu.add(new OpenDeckMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(new ExitMenuItem());

        JMenu helpMenu = add(new JMenu("Help"));
        helpMenu.add(new LoggerMenuItem());
        helpMenu.add(new HelpMenuItem());
    }

    @Override
    public void onTabSelected(TabPanel tabPanel) {
        App.log.debug("Updating menu");
    }

}
