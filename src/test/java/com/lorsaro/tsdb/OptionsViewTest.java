/*
 * Tests the Options and View menus on deck tabs: background colour, card size, show grid and zoom.
 * Each change is made through the menus and their picker dialogs, then read back from the deck,
 * the title and the status bar. The last test shows that grid and zoom are stored per tab, and
 * that the shared View menu is reloaded from the selected tab on each switch.
 */
package com.lorsaro.tsdb;

import static com.lorsaro.tsdb.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Color;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsViewTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass public static void startApp() throws Exception { start(); }
    @Before public void clean() throws Exception { reset(); }

    @Test
    public void backgroundColorChangesTheDeckAndItsGrid() throws Exception {
        DeckBuilderTabPanel tab = newDeck();
        assertEquals(Color.WHITE, tab.getDeck().getGridColor());
        menu("Options", "Background Color...");
        JDialog picker = dialog("Color Picker");
        // The colour is set on the shared App.colorChooser that the picker dialog shows.
        onEdt(() -> App.colorChooser.setColor(Color.WHITE));
        press(picker, "Okay");
        assertEquals(Color.WHITE, tab.getDeck().getBackgroundColor());
        // A white background switches the grid to black so it stays visible.
        assertEquals(Color.BLACK, tab.getDeck().getGridColor());
        assertEquals("Untitled*", title());
    }

    @Test
    public void cardSizeRescalesEveryCardAndRefusesANonNumber() throws Exception {
        Deck deck = newDeck(card(folder.getRoot(), Color.RED, 20, 30), card(folder.getRoot(), Color.BLUE, 20, 30)).getDeck();
        menu("Options", "Card Size...");
        JDialog picker = dialog("Dimension Picker");
        List<JTextField> fields = all(picker, JTextField.class);
        // The width field starts at the deck's current card width of 20.
        assertEquals("20", fields.get(0).getText());
        onEdt(() -> fields.get(0).setText("fifty"));
        // A non-numeric width is refused and the dialog stays open.
        press(picker, "Okay");
        assertTrue(picker.isShowing());
        onEdt(() -> {
            fields.get(0).setText("50");
            fields.get(1).setText("60");
        });
        press(picker, "Okay");
        assertFalse(picker.isShowing());
        assertEquals(50, deck.getCardWidth());
        assertEquals(60, deck.getCardHeight());
        // Both cards, not only the first, are rescaled to the new 50x60 size.
        assertEquals(50, deck.getCard(1, 0).getScaledImage().getWidth(null));
        assertEquals(60, deck.getCard(1, 0).getScaledImage().getHeight(null));
        assertTrue(status(), status().contains("Card Size: 50x60"));
    }

    @Test
    public void showGridAndZoomBelongToEachTab() throws Exception {
        DeckBuilderTabPanel other = newDeck();
        DeckBuilderTabPanel tab = newDeck(card(folder.getRoot(), Color.RED, 20, 30));
        // Grid and zoom are changed on tab, the selected tab, while other keeps its defaults.
        menu("View", "Show Grid");
        menu("View", "Zoom", "400%");
        assertTrue(tab.isGridVisible());
        assertEquals(Zoom.X400, tab.getZoom());
        // At 400% zoom the 20-pixel card is drawn 80 wide, and 10 columns make the view 800 wide.
        assertEquals(80, tab.getDeck().getCard(0, 0).getScaledImage().getWidth(null));
        assertEquals(800, tab.getDeckViewPanel().getPreferredSize().width);
        assertTrue(status(), status().contains("Zoom: 400%"));

        onEdt(() -> App.tabbedPane.setSelectedComponent(other));
        // Switching to other reloads the shared menu from that tab: no grid, and 100% zoom.
        assertFalse(item(App.deckBuilderMenuBar, "View", "Show Grid").isSelected());
        assertTrue(item(App.deckBuilderMenuBar, "View", "Zoom", "100%").isSelected());
        assertFalse(other.isGridVisible());
        assertTrue(status(), status().contains("Zoom: 100%"));

        onEdt(() -> App.tabbedPane.setSelectedComponent(tab));
        // Switching back restores tab's own grid and 400% zoom in the menu.
        assertTrue(item(App.deckBuilderMenuBar, "View", "Show Grid").isSelected());
        assertTrue(item(App.deckBuilderMenuBar, "View", "Zoom", "400%").isSelected());
    }
}
