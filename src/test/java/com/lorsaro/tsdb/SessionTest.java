/*
 * Drives the running app to check the session that App.saveState writes to session.properties
 * under App.DIRECTORY and that App.loadState reads back. One test checks that exiting with a
 * modified deck asks to save it, and that Cancel keeps the window, the tab and its unsaved mark
 * and writes no session. The other test saves chooser folders, the log level and an open deck,
 * then checks the stored keys. It then rewrites the file with an extra listed file and reloads it
 * into a reset app. The app is started once for the class and is put back to its lone Welcome tab
 * around each test.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.DeckConfigIO;
import com.lorsaro.tsdb.ui.logging.LoggerDialog;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The session file that saveState writes; each test deletes it when it ends.
     */
    private final File session = new File(App.DIRECTORY + "session.properties");

    @BeforeClass public static void startApp() throws Exception { start(); }
    @Before public void clean() throws Exception { reset(); }

    @After public void forget() throws Exception {
        session.delete();
        // The app is shared by all tests, so the ERROR level that the save test sets is put back
        // to INFO here.
        onEdt(() -> App.log.setLevel(LoggerDialog.INFO));
        reset();
    }

    @Test
    public void exitAsksToSaveEachModifiedDeckAndCancelStopsIt() throws Exception {
        // Deleted first so that the closing check can only pass if Cancel wrote no session.
        session.delete();
        DeckBuilderTabPanel tab = newDeck();
        onEdt(tab::modify);
        // With Welcome selected, the prompt must come from the modified deck tab even though that
        // tab is not the current one.
        onEdt(App.tabbedPane::gotoFirstTab);
        menu("File", "Exit");
        assertEquals("Save Untitled?", answer("Confirm Save", "Cancel"));
        settle();
        assertTrue(App.frame.isShowing());
        // Index 1 because Welcome always holds index 0.
        assertSame(tab, App.tabbedPane.getComponentAt(1));
        assertEquals("Untitled*", App.tabbedPane.getTitleAt(1));
        assertFalse(session.exists());
    }

    @Test
    public void theSessionIsSavedAndRestored() throws Exception {
        File deckFile = new File(folder.getRoot(), "kept.tsdb");
        Deck deck = new Deck();
        deck.setBackgroundColor(Color.RED);
        deck.setCardDimension(20, 30);
        DeckConfigIO.saveDeck(deck, deckFile);
        newDeck();
        menu("File", "Open Deck...");
        choose("Open", deckFile);
        // Four distinct folders, so each chooser's restored directory can be told apart from the
        // others.
        File[] dirs = {folder.newFolder("add"), folder.newFolder("export"), folder.newFolder("open"), folder.newFolder("save")};
        onEdt(() -> {
            App.addCardsFileChooser.setCurrentDirectory(dirs[0]);
            App.exportDeckFileChooser.setCurrentDirectory(dirs[1]);
            App.openDeckFileChooser.setCurrentDirectory(dirs[2]);
            App.saveDeckConfigFileChooser.setCurrentDirectory(dirs[3]);
            App.log.setLevel(LoggerDialog.ERROR);
            assertTrue(App.saveState());
        });

        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(session)) {
            prop.load(in);
        }
        assertEquals(dirs[0].getAbsolutePath(), prop.getProperty("addCardsDirectory"));
        assertEquals(dirs[3].getAbsolutePath(), prop.getProperty("saveDeckConfigDirectory"));
        assertEquals(LoggerDialog.ERROR, prop.getProperty("logLevel"));
        // Only the opened file is listed, as its path followed by ';', and the Untitled deck from
        // newDeck is left out.
        assertEquals(deckFile.getAbsolutePath() + ";", prop.getProperty("configs"));

        // A listed file that isn't a deck is skipped
        File notes = folder.newFile("notes.txt");
        // The non-deck file comes first, so the reload must skip it and still open kept.tsdb.
        prop.setProperty("configs", notes.getAbsolutePath() + ";" + deckFile.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(session)) {
            prop.store(out, null);
        }
        reset();
        File home = new File(System.getProperty("user.home"));
        onEdt(() -> {
            // Set to other values before loading, so the checks below can only pass if loadState
            // restores the stored ones.
            App.addCardsFileChooser.setCurrentDirectory(home);
            App.exportDeckFileChooser.setCurrentDirectory(home);
            App.log.setLevel(LoggerDialog.DEBUG);
        });
        // loadState is queued on the event thread, and settle waits until it has run.
        SwingUtilities.invokeLater(App::loadState);
        settle();
        assertEquals(dirs[0], App.addCardsFileChooser.getCurrentDirectory());
        assertEquals(dirs[1], App.exportDeckFileChooser.getCurrentDirectory());
        assertEquals(LoggerDialog.ERROR, App.log.getLevel());
        assertEquals(3, App.tabbedPane.getTabCount());
        assertEquals("kept.tsdb", App.tabbedPane.getTitleAt(2));
        assertEquals(Color.RED, ((DeckBuilderTabPanel) App.tabbedPane.getComponentAt(2)).getDeck().getBackgroundColor());
    }
}
