/*
 * Builds the deck builder's menu bar with File, Options, View and Help menus, and keeps the View
 * menu's grid checkbox and zoom choice in step with whichever deck tab becomes selected. The grid
 * item and the zoom menu are the only items kept in fields, because their state belongs to each
 * tab and must be reloaded on every tab switch. Every other item is created once and added to its
 * menu. The menus are added in a fixed order, and callers look them up by that index.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.AppMenuBar;
import com.lorsaro.tsdb.ui.core.TabPanel;
import com.lorsaro.tsdb.ui.core.menu.ExitMenuItem;
import com.lorsaro.tsdb.ui.core.menu.HelpMenuItem;
import com.lorsaro.tsdb.ui.core.menu.LoggerMenuItem;
import com.lorsaro.tsdb.ui.core.menu.NewDeckMenuItem;
import com.lorsaro.tsdb.ui.core.menu.OpenDeckMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.AddCardsMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.ClearCardsMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.ClearCardsNotLastMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.CloneDeckMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.CloseDeckMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.ExportDeckMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.SaveDeckAsMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.SaveDeckMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.options.BackgroundColorMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.options.CardSizeMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.view.ShowGridMenuItem;
import com.lorsaro.tsdb.ui.deckbuilder.menu.view.ZoomMenu;

import javax.swing.JMenu;

public class DeckBuilderMenuBar extends AppMenuBar {
    /**
     * Kept so onTabSelected can set its check mark from the selected tab's grid visibility, since
     * one menu item is shared by all tabs.
     */
    private final ShowGridMenuItem showGridMenuItem;
    /**
     * Kept so onTabSelected can mark the selected tab's zoom level in this shared menu.
     */
    private final ZoomMenu zoomMenu;

    public DeckBuilderMenuBar() {
        // JMenuBar.add returns the menu it was given, so each menu can be filled in place. File,
        // Options, View and Help must stay in this order because menus are found by index (0 to
        // 3).
        JMenu fileMenu = add(new JMenu("File"));
        fileMenu.add(new NewDeckMenuItem());
        fileMenu.add(new OpenDeckMenuItem());
        fileMenu.add(new SaveDeckMenuItem());
        fileMenu.add(new SaveDeckAsMenuItem());
        fileMenu.add(new CloneDeckMenuItem());
        fileMenu.add(new CloseDeckMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(new AddCardsMenuItem());
        fileMenu.add(new ClearCardsMenuItem());
        fileMenu.add(new ClearCardsNotLastMenuItem());
        fileMenu.add(new ExportDeckMenuItem());
        fileMenu.addSeparator();
        fileMenu.add(new ExitMenuItem());

        JMenu optionsMenu = add(new JMenu("Options"));
        optionsMenu.add(new BackgroundColorMenuItem());
        optionsMenu.add(new CardSizeMenuItem());

        JMenu viewMenu = add(new JMenu("View"));
        showGridMenuItem = new ShowGridMenuItem();
        viewMenu.add(showGridMenuItem);
        zoomMenu = new ZoomMenu();
        viewMenu.add(zoomMenu);

        JMenu helpMenu = add(new JMenu("Help"));
        helpMenu.add(new LoggerMenuItem());
        helpMenu.add(new HelpMenuItem());
    }

    @Override
    public void onTabSelected(TabPanel tabPanel) {
        App.log.debug("Updating menu");
        // The cast assumes every tab handed to this menu bar is a DeckBuilderTabPanel; any other
        // TabPanel type would throw ClassCastException here.
        DeckBuilderTabPanel deckBuilderTabPanel = (DeckBuilderTabPanel) tabPanel;
        // Copies the tab's own settings into the shared items, so switching tabs shows that tab's
        // grid and zoom rather than the last values picked.
        showGridMenuItem.setSelected(deckBuilderTabPanel.isGridVisible());
        zoomMenu.select(deckBuilderTabPanel.getZoom());
    }

    public void onFileStateChanged(DeckBuilderTabPanel tabPanel) {
        App.log.debug("Updating menu");
    }

    public void onSelectionChanged(DeckBuilderTabPanel tabPanel) {
        App.log.debug("Updating menu");
    }
}
