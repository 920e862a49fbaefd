/*
 * Holds the application's tabs and creates welcome and deck-builder tabs. Each add or insert
 * method builds a panel, places it and selects it. Each selection change calls the selected
 * TabPanel's onTabSelected and then repaints the frame's status bar, so the frame's status bar
 * must be set before tabs change. The navigation helpers move the selection by index.
 */
package com.lorsaro.tsdb.ui.core;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.welcome.WelcomeTabPanel;

import java.awt.Color;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AppTabbedPane extends JTabbedPane {

    public AppTabbedPane() {
        // ----- Set Properties -----

        setFocusable(false);

        // ----- Listeners -----

        this.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                TabPanel tabPanel = (TabPanel)AppTabbedPane.this.getSelectedComponent();
                // Runs after the selection has changed, so the panel's hook runs before the status
                // bar repaint.
                tabPanel.onTabSelected();
                App.frame.getStatusBar().repaint();
            }
        });
    }

    public WelcomeTabPanel addWelcomeTab() {
        // ----- Add Tab -----

        WelcomeTabPanel welcomeTabPanel = new WelcomeTabPanel();
        this.addTab("Welcome", welcomeTabPanel);
        gotoLastTab();
        return welcomeTabPanel;
    }

    /**
     * Starts a blank black-background deck with a FileState that has no file and is unmodified,
     * then uses the general overload.
     */
    public DeckBuilderTabPanel addDeckBuilderTab() {
        Deck deck = new Deck();
        deck.setBackgroundColor(Color.BLACK);

        FileState state = new FileState();
        state.setFile(null);
        state.setModified(false);

        return addDeckBuilderTab(deck, state);
    }

    public DeckBuilderTabPanel addDeckBuilderTab(final Deck deck, final FileState state) {
        // ----- Add Tab -----

        DeckBuilderTabPanel deckBuilderTabPanel = new DeckBuilderTabPanel(deck, state);
        // Always appends with the fixed title "Untitled"; insertDeckBuilderTab instead takes the
        // title from the state.
        this.addTab("Untitled", deckBuilderTabPanel);
        gotoLastTab();
        return deckBuilderTabPanel;
    }

    public DeckBuilderTabPanel insertDeckBuilderTab(final Deck deck, final FileState state) {
        // ----- Add Tab -----

        DeckBuilderTabPanel deckBuilderTabPanel = new DeckBuilderTabPanel(deck, state);

        // Inserts just after the selected tab. For example, with tabs 0 to 3 and tab 1 selected,
        // the new tab lands at index 2 and gotoNextTab selects it. With no selection (index -1),
        // it goes in at index 0.
        this.insertTab(
            state.getTabTitle(),
            null,
            deckBuilderTabPanel,
            null,
            getSelectedIndex() + 1
        );

        gotoNextTab();

        return deckBuilderTabPanel;
    }

    public void gotoNextTab() {
        // Stops at the last tab instead of wrapping around.
        int idx = getSelectedIndex() + 1;
        if (idx < getTabCount()) {
            setSelectedIndex(idx);
            revalidate();
        }
    }

    public void gotoPreviousTab() {
        int idx = getSelectedIndex() - 1;
        if (idx >= 0) {
            setSelectedIndex(idx);
            revalidate();
        }
    }

    public void gotoFirstTab() {
        setSelectedIndex(0);
    }

    public void gotoLastTab() {
        // On an empty pane this passes -1, which clears the selection.
        setSelectedIndex(getTabCount() - 1);
    }

    public void gotoTab(final int tabIndex) {
        // Only the upper bound is checked here.
        if (tabIndex < getTabCount()) {
            setSelectedIndex(tabIndex);
        }
    }
}
