/*
 * Tab that hosts one deck. It owns the Deck, its FileState, a DeckViewPanel inside an
 * always-scrolling pane, and the tab's own zoom and grid flag. When selected, it installs the
 * shared deck builder menu bar and status bar on App.frame and syncs them to this tab. modify,
 * modifyView and unmodify are the update hooks for content changes, view-only changes and clearing
 * the unsaved flag. attemptCloseTab decides whether the tab may close, offering to save unsaved
 * changes first.
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.ui.core.ScrollPaneUtils;
import com.lorsaro.tsdb.ui.core.TabPanel;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;

public class DeckBuilderTabPanel extends TabPanel {
    private final Deck deck;
    private final FileState fileState;
    private final DeckViewPanel deckViewPanel;
    private Zoom zoom;
    private boolean gridVisible;

    public DeckBuilderTabPanel(Deck deck, FileState fileState) {
        this.deck = deck;
        this.fileState = fileState;
        // Each new tab starts at Zoom.X100 with the grid flag false.
        this.zoom = Zoom.X100;

        deckViewPanel = new DeckViewPanel(this);

        this.setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane(deckViewPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // Scrolling moves 16 pixels per scroll unit in either direction.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(16);

        ScrollPaneUtils.disableArrowKeys(scrollPane);

        this.add(scrollPane, BorderLayout.CENTER);
    }

    @Override
    public void onTabSelected() {
        App.log.debug("Deck Tab selected");
        // The frame's menu bar and status bar are shared by all deck tabs, so they are swapped in
        // first and then refreshed from this tab.
        App.frame.setJMenuBar(App.deckBuilderMenuBar);
        App.frame.setStatusBar(App.deckBuilderStatusBar);

        App.deckBuilderMenuBar.onTabSelected(this);
        App.deckBuilderStatusBar.onTabSelected(this);

        setTabTitle(fileState.getTabTitle());
        deckViewPanel.requestFocusInWindow();

        // Recomputes the view size, repaints, and shows this tab's selection and zoom in the
        // status bar.
        modifyView();
    }

    /**
     * Returns true when the tab may close. An unmodified tab closes at once; otherwise the user
     * picks Yes to save, No to discard and close, or Cancel or closing the prompt to keep the tab.
     */
    @Override
    public boolean attemptCloseTab() {
        if(fileState.isModified()) {
            String tabName;

            if(fileState.getFile() == null) {
                tabName = "Untitled";
            } else {
                tabName = new File(fileState.getFile()).getName();
            }

            int option = JOptionPane.showConfirmDialog(App.frame,
                    String.format("Save %s?", tabName),
                    "Confirm Save", JOptionPane.YES_NO_CANCEL_OPTION);

            switch(option) {
                case JOptionPane.YES_OPTION: {
                    String fileName = fileState.getFile();

                    // An untitled deck needs a path, so the save chooser is shown; if it is
                    // cancelled, control falls through to return false and the tab stays open.
                    if(fileName == null) {
                        int result = App.saveDeckConfigFileChooser.showSaveDialog(App.frame);
                        if(result == JFileChooser.APPROVE_OPTION) {
                            try {
                                File file = App.saveDeckConfigFileChooser.getSelectedFile();
                                // Adds the extension when it is missing, checked
                                // case-insensitively: deck becomes deck.tsdb, while Deck.TSDB is
                                // kept as it is.
                                if(!file.getAbsolutePath().toLowerCase().endsWith(".tsdb")) {
                                    file = new File(file.getAbsolutePath() + ".tsdb");
                                }
                                DeckConfigIO.saveDeck(getDeck(), file);
                                // The chosen path is recorded in fileState before unmodify
                                // refreshes the menu and title from it.
                                fileState.setFile(file.getAbsolutePath());
                                unmodify();
                                return true;
                            } catch(TsdbException e) {
                                // A failed save keeps the tab open with its changes still unsaved.
                                App.displayError(e);
                                return false;
                            }
                        }
                    } else {
                        try {
                            DeckConfigIO.saveDeck(deck, new File(fileName));
                            unmodify();
                            return true;
                        } catch(TsdbException e) {
                            App.displayError(e);
                            return false;
                        }
                    }

                    return false;
                }
                case JOptionPane.NO_OPTION:
                    return true;
                case JOptionPane.CANCEL_OPTION:
                case JOptionPane.CLOSED_OPTION:
                    return false;
            }
        }

        return true;
    }

    /* Functions to change IF the deck has been modified */
    public void modify() {
        // Call after any change to the deck's cards or card size. It recounts first so the status
        // bar shows the new total, then flags the file as unsaved and refreshes the menu, title,
        // count and card size.
        deck.recount();
        fileState.setModified(true);

        App.deckBuilderMenuBar.onFileStateChanged(this);
        this.setTabTitle(fileState.getTabTitle());

        DeckBuilderStatusBar statusBar = App.deckBuilderStatusBar;
        statusBar.setCardCount(deck.getCardCount());
        statusBar.setCardDimensions(deck.getCardDimension());
    }

    /**
     * Call after view-only changes such as zoom or selection; the panel resizes before it
     * repaints, and the file is not marked modified.
     */
    public void modifyView() {
        deckViewPanel.recalcSize();
        deckViewPanel.repaint();

        DeckBuilderStatusBar statusBar = App.deckBuilderStatusBar;
        statusBar.setSelected(deck.getSelectedX(), deck.getSelectedY());
        statusBar.setZoom(zoom);
    }

    /**
     * Call after a save, or for a new deck as NewDeckMenuItem does; it clears the unsaved flag and
     * refreshes the menu state and tab title.
     */
    public void unmodify() {
        fileState.setModified(false);

        App.deckBuilderMenuBar.onFileStateChanged(this);
        this.setTabTitle(fileState.getTabTitle());
    }    

    /* Getters and setters */
    public Deck getDeck() {
        return deck;
    }

    public FileState getFileState() {
        return fileState;
    }

    public DeckViewPanel getDeckViewPanel() {
        return deckViewPanel;
    }

    public Zoom getZoom() {
        return zoom;
    }

    /**
     * Only stores the value; the view and status bar pick it up on the next modifyView.
     */
    public void setZoom(Zoom zoom) {
        this.zoom = zoom;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /**
     * Only stores the flag; nothing is repainted here.
     */
    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }
}
