/*
 * Tests deck files end to end: opening decks into tabs, Save Deck and Save Deck As, cloning,
 * closing with the save prompt, and DeckConfigIO's round trip and error messages. Deck files are
 * made directly through DeckConfigIO or through the UI chooser in a temporary folder. Tab titles
 * show the file name plus a star while a deck is modified, and most checks read the title to
 * confirm that state.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.DeckConfigIO;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeckFileTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass public static void startApp() throws Exception { start(); }
    @Before public void clean() throws Exception { reset(); }

    /**
     * Builds a small deck with one card at (3, 2). recount follows the direct setCard so the card
     * count matches the grid before saving.
     */
    private Deck deck(Color background) throws Exception {
        Deck deck = new Deck();
        deck.setBackgroundColor(background);
        deck.setCardDimension(20, 30);
        deck.setCard(3, 2, card(folder.getRoot(), Color.RED, 20, 30));
        deck.recount();
        return deck;
    }

    /** A new deck tab holding one card, modified. */
    private DeckBuilderTabPanel modifiedDeck() throws Exception {
        // A new deck tab is not marked modified by the cards it starts with, so modify is called
        // to make the title show the star.
        DeckBuilderTabPanel tab = newDeck(card(folder.getRoot(), Color.RED, 20, 30));
        onEdt(tab::modify);
        return tab;
    }

    @Test
    public void openDeckOpensEachFileInItsOwnTab() throws Exception {
        File first = folder.newFile("first.tsdb");
        File second = folder.newFile("second.tsdb");
        DeckConfigIO.saveDeck(deck(Color.BLUE), first);
        DeckConfigIO.saveDeck(deck(Color.GREEN), second);
        menu("File", "Open Deck...");
        choose("Open", first, second);
        // The tab from reset plus one new tab for each of the two opened files.
        assertEquals(3, App.tabbedPane.getTabCount());
        assertEquals("first.tsdb", App.tabbedPane.getTitleAt(1));
        assertEquals("second.tsdb", App.tabbedPane.getTitleAt(2));
        DeckBuilderTabPanel tab = (DeckBuilderTabPanel) App.tabbedPane.getComponentAt(2);
        assertEquals(Color.GREEN.getRGB(), tab.getDeck().getBackgroundColor().getRGB());
        assertEquals(1, tab.getDeck().getCardCount());
        // The tab's file state records the absolute path of the file it was opened from.
        assertEquals(second.getAbsolutePath(), tab.getFileState().getFile());
    }

    @Test
    public void saveDeckAndSaveDeckAsWriteTheFileAndClearTheModifiedMark() throws Exception {
        DeckBuilderTabPanel tab = modifiedDeck();
        assertEquals("Untitled*", title());
        menu("File", "Save Deck");
        // No extension is given, so the saved file gets .tsdb appended, and the title drops the
        // star.
        choose("Save", new File(folder.getRoot(), "mine"));
        File mine = new File(folder.getRoot(), "mine.tsdb");
        assertEquals("mine.tsdb", title());
        assertEquals(1, DeckConfigIO.loadDeck(mine).getCardCount());

        onEdt(() -> {
            tab.getDeck().clearCards();
            tab.modify();
        });
        assertEquals("mine.tsdb*", title());
        // The tab already has a file, so this second save writes straight to it without showing a
        // chooser.
        menu("File", "Save Deck");
        assertEquals("mine.tsdb", title());
        assertEquals(0, DeckConfigIO.loadDeck(mine).getCardCount());

        onEdt(tab::modify);
        menu("File", "Save Deck As...");
        // Save As always asks for a file, even though the tab already has one, and the tab then
        // follows the new file.
        choose("Save", new File(folder.getRoot(), "other"));
        assertEquals("other.tsdb", title());
        assertTrue(new File(folder.getRoot(), "other.tsdb").isFile());
    }

    @Test
    public void cloneDeckOpensAModifiedCopyRightAfterAtTheSameZoom() throws Exception {
        DeckBuilderTabPanel source = modifiedDeck();
        // The source is unmarked first, so the clone's star can only come from cloning. The extra
        // tab and the 200% zoom set up the next checks.
        onEdt(source::unmodify);
        newDeck();
        onEdt(() -> App.tabbedPane.setSelectedComponent(source));
        menu("View", "Zoom", "200%");
        menu("File", "Clone Deck");
        // The clone goes to index 2, right after the source at 1, not at the end. The fourth tab
        // is the extra deck, now at index 3.
        assertEquals(2, App.tabbedPane.getSelectedIndex());
        assertEquals(4, App.tabbedPane.getTabCount());
        assertEquals("Untitled*", title());
        DeckBuilderTabPanel clone = tab();
        assertNotSame(source.getDeck(), clone.getDeck());
        assertEquals(source.getDeck().getCard(0, 0).getFile(), clone.getDeck().getCard(0, 0).getFile());
        assertEquals(Zoom.X200, clone.getZoom());
        assertTrue(status(), status().contains("Zoom: 200%"));
        assertNull(clone.getFileState().getFile());
    }

    @Test
    public void closeDeckAsksToSaveAModifiedDeck() throws Exception {
        DeckBuilderTabPanel tab = modifiedDeck();
        menu("File", "Close Deck");
        // Cancel must keep the tab open.
        assertEquals("Save Untitled?", answer("Confirm Save", "Cancel"));
        settle();
        assertSame(tab, tab());

        menu("File", "Close Deck");
        // Answering Yes and then cancelling the chooser, or closing the prompt window, must also
        // keep the tab, still marked modified.
        answer("Confirm Save", "Yes");
        JFileChooser chooser = chooser("Save");
        onEdt(chooser::cancelSelection);
        settle();
        menu("File", "Close Deck");
        JDialog prompt = dialog("Confirm Save");
        onEdt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        settle();
        assertSame(tab, tab());
        assertEquals("Untitled*", title());

        menu("File", "Close Deck");
        // No closes the tab without saving, leaving only the reset tab.
        answer("Confirm Save", "No");
        settle();
        assertEquals(1, App.tabbedPane.getTabCount());

        tab = modifiedDeck();
        menu("File", "Close Deck");
        answer("Confirm Save", "Yes");
        choose("Save", new File(folder.getRoot(), "closed"));
        File closed = new File(folder.getRoot(), "closed.tsdb");
        assertEquals(1, App.tabbedPane.getTabCount());
        // Saving through the close prompt also records the new path in the closed tab's file
        // state.
        assertEquals(closed.getAbsolutePath(), tab.getFileState().getFile());
        assertEquals(1, DeckConfigIO.loadDeck(closed).getCardCount());

        menu("File", "Open Deck...");
        choose("Open", closed);
        onEdt(() -> {
            tab().getDeck().clearCards();
            tab().modify();
        });
        menu("File", "Close Deck");
        // A deck that already has a file is saved to that file on Yes, with no chooser, before the
        // tab closes.
        assertEquals("Save closed.tsdb?", answer("Confirm Save", "Yes"));
        settle();
        assertEquals(1, App.tabbedPane.getTabCount());
        assertEquals(0, DeckConfigIO.loadDeck(closed).getCardCount());
    }

    @Test
    public void deckFilesLoadBackAndReportMissingAndCorruptFiles() throws Exception {
        Deck deck = deck(new Color(10, 20, 30));
        File file = new File(folder.getRoot(), "saved");
        // Saving to a path without an extension writes saved.tsdb instead, and loadDeck on the
        // same extensionless path finds that file.
        DeckConfigIO.saveDeck(deck, file);
        assertTrue(new File(folder.getRoot(), "saved.tsdb").isFile());
        assertFalse(file.exists());
        Deck loaded = DeckConfigIO.loadDeck(file);
        assertEquals(deck.getBackgroundColor(), loaded.getBackgroundColor());
        assertEquals(deck.getCardDimension(), loaded.getCardDimension());
        // The loaded card file is compared with the absolute form of the saved one, so paths are
        // stored or restored as absolute.
        assertEquals(deck.getCard(3, 2).getFile().getAbsoluteFile(), loaded.getCard(3, 2).getFile());
        assertEquals(1, loaded.getCardCount());

        try {
            DeckConfigIO.loadDeck(new File(folder.getRoot(), "missing.tsdb"));
            fail();
        } catch (TsdbException e) {
            assertEquals("Could not load deck.", e.getMessage());
        }
        File corrupt = folder.newFile("corrupt.tsdb");
        // A non-numeric card width must produce the separate "probably corrupt" message, not the
        // one used for a missing file.
        Files.write(corrupt.toPath(), "background-color=0\ncard-width=wide\n".getBytes());
        try {
            DeckConfigIO.loadDeck(corrupt);
            fail();
        } catch (TsdbException e) {
            assertEquals("Could not load deck (file is probably corrupt).", e.getMessage());
        }
    }
}
