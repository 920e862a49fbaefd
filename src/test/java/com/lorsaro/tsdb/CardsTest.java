/*
 * End-to-end tests of adding, arranging and clearing cards in a deck tab, driven through the
 * running app's menus, dialogs, drop handler, mouse and keys. The shared TestSupport helpers start
 * the app once and reset it before each test. Image files are written to a temporary folder. The
 * last test works on a bare Deck, pinning its 10 by 7 grid, out-of-range swaps and grid contrast
 * colour.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.DeckViewPanel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JViewport;
import javax.swing.TransferHandler;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CardsTest {
    /**
     * Gives each test a fresh temporary folder for image files, deleted after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass public static void startApp() throws Exception { start(); }
    /**
     * Runs before every test so tabs and dialogs left over from one test cannot affect the next.
     */
    @Before public void clean() throws Exception { reset(); }

    @Test
    public void newDeckOpensAnUntitledTabWithTheDeckMenus() throws Exception {
        DeckBuilderTabPanel tab = newDeck();
        assertEquals("Untitled", title());
        // Two tabs: the tab that exists after reset plus the new deck.
        assertEquals(2, App.tabbedPane.getTabCount());
        assertSame(App.deckBuilderMenuBar, App.frame.getJMenuBar());
        assertSame(App.deckBuilderStatusBar, App.frame.getStatusBar());
        String[] menus = {"File", "Options", "View", "Help"};
        for (int i = 0; i < menus.length; i++) assertEquals(menus[i], App.deckBuilderMenuBar.getMenu(i).getText());
        assertEquals(0, tab.getDeck().getCardCount());
        assertTrue(status(), status().contains("Cards: 0"));
    }

    @Test
    public void addCardsFillsTheGridRowByRowAndTheFirstSetsTheCardSize() throws Exception {
        DeckBuilderTabPanel tab = newDeck();
        File first = image(folder.newFile("a.png"), Color.RED, 40, 60);
        File second = image(folder.newFile("b.png"), Color.BLUE, 80, 90);
        menu("File", "Add Cards...");
        choose("Open", first, second);
        Deck deck = tab.getDeck();
        assertEquals(first, deck.getCard(0, 0).getFile());
        assertEquals(second, deck.getCard(1, 0).getFile());
        // The 80x90 second card is scaled to 40 wide because the first card added fixed the deck's
        // card size at 40x60.
        assertEquals(40, deck.getCard(1, 0).getScaledImage().getWidth(null));
        assertEquals("Untitled*", title());
        assertTrue(status(), status().contains("Card Size: 40x60") && status().contains("Cards: 2"));

        // Dropping a folder on the deck view adds its JPG/PNG files only
        File dropped = folder.newFolder("dropped");
        // Only c.jpeg and d.PNG should be picked up, which shows the extension check accepts .jpeg
        // and ignores letter case. The .txt file must be skipped.
        image(new File(dropped, "c.jpeg"), Color.GREEN, 10, 10);
        image(new File(dropped, "d.PNG"), Color.GREEN, 10, 10);
        image(new File(dropped, "e.gif.txt"), Color.GREEN, 10, 10);
        // A StringSelection that claims every flavour and returns the folder as a file list, so
        // the transfer handler sees a file drop without a real drag.
        Transferable files = new StringSelection("") {
            @Override public boolean isDataFlavorSupported(DataFlavor flavor) { return true; }
            @Override public Object getTransferData(DataFlavor flavor) { return Arrays.asList(dropped); }
        };
        DeckViewPanel view = tab.getDeckViewPanel();
        // importData is called on the event thread with the fake transfer, as a drop would be.
        onEdt(() -> assertTrue(view.getTransferHandler().importData(new TransferHandler.TransferSupport(view, files))));
        // Two cards from the menu plus two from the folder make 4, so slot (3, 0) is filled and
        // (4, 0) stays empty.
        assertEquals(4, deck.getCardCount());
        assertNotNull(deck.getCard(3, 0));
        assertNull(deck.getCard(4, 0));
    }

    @Test
    public void addCardsReportsAFullDeckAndAnUnreadableFile() throws Exception {
        ImageFile card = card(folder.getRoot(), Color.RED, 20, 30);
        // 69 copies leave exactly one free slot of the 70, so adding two files fills it and must
        // report the card that did not fit.
        Deck deck = newDeck(Collections.nCopies(69, card).toArray(new ImageFile[0])).getDeck();
        menu("File", "Add Cards...");
        choose("Open", image(folder.newFile("70.png"), Color.BLUE, 20, 30), image(folder.newFile("71.png"), Color.BLUE, 20, 30));
        assertEquals("There wasn't enough space to add all of the cards requested.", answer("Message", "OK"));
        settle();
        assertEquals(70, deck.getCardCount());

        // Emptying the deck makes sure the next failures come from the files themselves, not from
        // a lack of space.
        onEdt(deck::clearCards);
        menu("File", "Add Cards...");
        choose("Open", new File(folder.getRoot(), "missing.png"));
        assertEquals("One or more files could not be loaded.", answer("Message", "OK"));

        // The file has a .png name but text content, so it passes the extension check and fails
        // only when decoded.
        File notAnImage = folder.newFile("notes.png");
        Files.write(notAnImage.toPath(), "notes".getBytes());
        menu("File", "Add Cards...");
        choose("Open", notAnImage);
        assertEquals("One or more files could not be loaded.", answer("Message", "OK"));
        assertNull(deck.getCard(0, 0));
    }

    /**
     * Builds a key event and calls the panel's key listeners directly on the event thread, so no
     * keyboard focus is needed.
     */
    private void key(DeckViewPanel view, int id, int code, int modifiers) throws Exception {
        KeyEvent event = new KeyEvent(view, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED);
        onEdt(() -> {
            for (KeyListener listener : view.getKeyListeners()) {
                if (id == KeyEvent.KEY_PRESSED) listener.keyPressed(event);
                else listener.keyReleased(event);
            }
        });
    }

    /**
     * Sends a full key press followed by its release.
     */
    private void key(DeckViewPanel view, int code, int modifiers) throws Exception {
        key(view, KeyEvent.KEY_PRESSED, code, modifiers);
        key(view, KeyEvent.KEY_RELEASED, code, modifiers);
    }

    private void click(DeckViewPanel view, int x, int y, int button) throws Exception {
        // The button's down mask is matched to the button. Only a MOUSE_PRESSED event is
        // dispatched, because that is what the panel acts on.
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask, x, y, 1, false, button)));
    }

    @Test
    public void arrangeCardsWithTheMouseAndKeys() throws Exception {
        ImageFile red = card(folder.getRoot(), Color.RED, 20, 30);
        ImageFile blue = card(folder.getRoot(), Color.BLUE, 20, 30);
        DeckBuilderTabPanel tab = newDeck(red, blue);
        Deck deck = tab.getDeck();
        DeckViewPanel view = tab.getDeckViewPanel();

        // (5, 5) falls in slot (0, 0). The status bar counts from 1, so it shows (1, 1). Selecting
        // alone leaves the title unmarked.
        click(view, 5, 5, MouseEvent.BUTTON1);
        assertEquals(0, deck.getSelectedX());
        assertTrue(status(), status().contains("Selected: (1, 1)"));
        assertEquals("Untitled", title());

        // With 20x30 slots at 100% zoom, (45, 35) lies in column 45/20 = 2 and row 35/30 = 1. The
        // selected red card moves to (2, 1), leaving (0, 0) empty and the deck modified.
        click(view, 45, 35, MouseEvent.BUTTON3);
        assertSame(red, deck.getCard(2, 1));
        assertNull(deck.getCard(0, 0));
        assertEquals("Untitled*", title());

        // Right arrow moves the selection from (0, 0) to (1, 0), where the blue card is.
        key(view, KeyEvent.VK_RIGHT, 0);
        assertEquals(1, deck.getSelectedX());
        assertTrue(status(), status().contains("Selected: (2, 1)"));
        // Ctrl+Down carries the selected card down with the selection: blue moves to (1, 1) and
        // the selection row becomes 1.
        key(view, KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
        assertSame(blue, deck.getCard(1, 1));
        assertEquals(1, deck.getSelectedY());
        // Two Up presses from row 1 end at row 0; the second press is held at the top edge instead
        // of going to -1.
        key(view, KeyEvent.VK_UP, 0);
        key(view, KeyEvent.VK_UP, 0);
        assertEquals(0, deck.getSelectedY());

        // Holding Alt previews the selected card over the middle of the view
        onEdt(() -> deck.setSelection(1, 1));
        BufferedImage[] shots = new BufferedImage[2];
        for (int i = 0; i < 2; i++) {
            key(view, i == 0 ? KeyEvent.KEY_RELEASED : KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT, 0);
            int shot = i;
            onEdt(() -> {
                shots[shot] = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
                view.paint(shots[shot].getGraphics());
            });
        }
        // The centre of the visible viewport, in the panel's own coordinates, is where the preview
        // is drawn.
        Rectangle rect = ((JViewport) view.getParent()).getViewRect();
        int x = rect.x + rect.width / 2;
        int y = rect.y + rect.height / 2;
        // The centre is not blue without Alt and is blue with Alt held, which shows the preview
        // appears only while Alt is down.
        assertNotEquals(Color.BLUE.getRGB(), shots[0].getRGB(x, y));
        assertEquals(Color.BLUE.getRGB(), shots[1].getRGB(x, y));
    }

    @Test
    public void clearCardsAndClearCardsButTheLast() throws Exception {
        ImageFile card = card(folder.getRoot(), Color.RED, 20, 30);
        // 70 copies fill every slot, so Clear Cards 1-69 has something in both the cleared and the
        // kept range.
        Deck deck = newDeck(Collections.nCopies(70, card).toArray(new ImageFile[0])).getDeck();

        menu("File", "Clear Cards 1-69");
        // Answering No must leave the deck untouched.
        assertEquals("Clear cards 1-69?", answer("Confirm Clear", "No"));
        settle();
        assertNotNull(deck.getCard(0, 0));

        menu("File", "Clear Cards 1-69");
        answer("Confirm Clear", "Yes");
        settle();
        assertEquals(1, deck.getCardCount());
        // Slot (9, 6), the 70th and last slot, is the only card that Clear Cards 1-69 keeps.
        assertNotNull(deck.getCard(9, 6));
        assertTrue(status(), status().contains("Cards: 1"));

        menu("File", "Clear Cards");
        assertEquals("Clear all cards?", answer("Confirm Clear", "Yes"));
        settle();
        assertEquals(0, deck.getCardCount());
        assertNull(deck.getCard(9, 6));
        assertEquals("Untitled*", title());
    }

    @Test
    public void deckFillsRowsSwapsValidSlotsAndContrastsItsGrid() throws Exception {
        Deck deck = new Deck();
        ImageFile card = card(folder.getRoot(), Color.RED, 20, 30);
        // Ten cards fill row 0 and the eleventh wraps to (0, 1), which shows the grid is 10
        // columns wide.
        for (int i = 0; i < 11; i++) assertTrue(deck.addCard(card));
        assertNotNull(deck.getCard(9, 0));
        assertNotNull(deck.getCard(0, 1));
        assertNull(deck.getCard(1, 1));

        // Column 10, row 7 and column -1 are all outside the 10 by 7 grid, so these swaps must do
        // nothing.
        deck.swapCards(0, 1, 10, 1);
        deck.swapCards(0, 1, 0, 7);
        deck.swapCards(0, 1, -1, 0);
        assertNotNull(deck.getCard(0, 1));
        // A valid swap with the empty last slot moves the card there and empties (0, 1).
        deck.swapCards(0, 1, 9, 6);
        assertNull(deck.getCard(0, 1));
        assertNotNull(deck.getCard(9, 6));

        // 11 + 59 = 70 cards fill the grid, counting the empty slot the swap left; the 71st is
        // refused with false.
        for (int i = 0; i < 59; i++) assertTrue(deck.addCard(card));
        assertFalse(deck.addCard(card));

        // The grid colour is picked to contrast with the background. A mid grey of (127, 127, 127)
        // still counts as dark and gets a white grid.
        deck.setBackgroundColor(Color.BLACK);
        assertEquals(Color.WHITE, deck.getGridColor());
        deck.setBackgroundColor(new Color(200, 200, 100));
        assertEquals(Color.BLACK, deck.getGridColor());
        deck.setBackgroundColor(new Color(127, 127, 127));
        assertEquals(Color.WHITE, deck.getGridColor());
    }
}
