/*
 * Draws the tab's deck as a grid of cards at the tab's zoom and lets the user rearrange it. A left
 * click selects the cell under the pointer or clears the selection, and a right click swaps the
 * selected card with the clicked cell. Arrow keys move the selection, and with Ctrl held they
 * carry the card along by swapping. Holding Alt shows an enlarged preview of the selected card
 * centred in the visible area. Dropped file lists are passed on to be added as cards. Edits to the
 * deck call tab.modify(), and every visible change calls tab.modifyView().
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.ui.deckbuilder.menu.file.AddCardsMenuItem;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class DeckViewPanel extends JPanel {
    private final DeckBuilderTabPanel tab;
    /**
     * True only while Alt is held. It is set in keyPressed, cleared in keyReleased and read by
     * paintComponent to show the preview.
     */
    private boolean alt = false;

    public DeckViewPanel(DeckBuilderTabPanel tab) {
        super();
        this.tab = tab;
        // Without focus the panel gets no key events, so the arrow and Alt handlers would never
        // run.
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Deck deck = tab.getDeck();
                Dimension cardSize = cardSize();

                // A zoom that rounds a card to zero pixels would cause division by zero below, so
                // the click is ignored.
                if (cardSize.width == 0 || cardSize.height == 0) {
                    return;
                }

                // Integer division maps a pixel to a grid cell. With 100 px wide cards, a click at
                // x=250 falls in column 2.
                int xx = e.getX() / cardSize.width;
                int yy = e.getY() / cardSize.height;

                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (cardSize.width > 0 && cardSize.height > 0) {
                        if (deck.isValid(xx, yy)) {
                            deck.setSelection(xx, yy);
                        }
                        else {
                            // A click outside the grid, where the panel is larger than the cards,
                            // clears the selection with -1, -1.
                            deck.setSelection(-1, -1);
                        }
                        tab.modifyView();
                        // Tells the menu bar the selection changed, on both select and clear.
                        App.deckBuilderMenuBar.onSelectionChanged(tab);
                    }
                }
                else if (SwingUtilities.isRightMouseButton(e)) {
                    // A right click needs an existing selection and a valid target. The swap
                    // changes the deck, so it is marked modified, and the selection stays where it
                    // was.
                    if (deck.hasSelection() && deck.isValid(xx, yy)) {
                        deck.swapWithSelection(xx, yy);
                        tab.modify();
                        tab.modifyView();
                    }
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_ALT:
                        alt = true;
                        tab.modifyView();
                        break;
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                Deck deck = tab.getDeck();

                switch (e.getKeyCode()) {
                    case KeyEvent.VK_RIGHT:
                        if (deck.hasSelection()) {
                            int xx = deck.getSelectedX();
                            int yy = deck.getSelectedY();
                            xx += 1;
                            if (deck.isValid(xx, yy)) {
                                // With Ctrl held, the selected card is first swapped into the
                                // target cell. Setting the selection there afterwards means the
                                // card travels with the highlight; without Ctrl only the highlight
                                // moves.
                                if (e.isControlDown()) {
                                    deck.swapWithSelection(xx, yy);
                                    tab.modify();
                                }
                                deck.setSelection(xx, yy);
                                tab.modifyView();
                            }
                        }
                        break;
                    case KeyEvent.VK_LEFT:
                        if (deck.hasSelection()) {
                            int xx = deck.getSelectedX();
                            int yy = deck.getSelectedY();
                            xx -= 1;
                            if (deck.isValid(xx, yy)) {
                                if (e.isControlDown()) {
                                    deck.swapWithSelection(xx, yy);
                                    tab.modify();
                                }
                                deck.setSelection(xx, yy);
                                tab.modifyView();
                            }
                        }
                        break;
                    case KeyEvent.VK_UP:
                        if (deck.hasSelection()) {
                            int xx = deck.getSelectedX();
                            int yy = deck.getSelectedY();
                            yy -= 1;
                            if (deck.isValid(xx, yy)) {
                                if (e.isControlDown()) {
                                    deck.swapWithSelection(xx, yy);
                                    tab.modify();
                                }
                                deck.setSelection(xx, yy);
                                tab.modifyView();
                            }
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if (deck.hasSelection()) {
                            int xx = deck.getSelectedX();
                            int yy = deck.getSelectedY();
                            yy += 1;
                            if (deck.isValid(xx, yy)) {
                                if (e.isControlDown()) {
                                    deck.swapWithSelection(xx, yy);
                                    tab.modify();
                                }
                                deck.setSelection(xx, yy);
                                tab.modifyView();
                            }
                        }
                        break;
                    case KeyEvent.VK_ALT:
                        alt = false;
                        tab.modifyView();
                        break;
                }
            }
        });
        setTransferHandler(new TransferHandler() {
            @Override
            public boolean canImport(TransferSupport support) {
                // Only file-list drops are accepted; text and other flavours are refused.
                return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public boolean importData(TransferSupport support) {
                if (!canImport(support)) {
                    return false;
                }

                // Fetch the Transferable and its data
                Transferable t = support.getTransferable();
                List<File> files;
                try {
                    // If the data cannot be fetched, the drop is rejected by returning false.
                    files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                }
                catch (Exception e) {
                    return false;
                }

                // Every dropped file is passed on unfiltered, and the drop counts as a success
                // whatever addCards does with it.
                AddCardsMenuItem.addCards(files);
                return true;
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Deck deck = tab.getDeck();
        // The panel expects to sit inside a scroll pane's viewport. The visible rectangle is used
        // both to skip hidden cards and to centre the preview.
        JViewport viewport = (JViewport) this.getParent();
        Rectangle viewportRect = viewport.getViewRect();
        Dimension cardSize = cardSize();
        Dimension fullSize = fullSize(cardSize);

        // Fill with deck background color
        g.setColor(deck.getBackgroundColor());
        // Only the grid area is filled with the deck colour; any space beyond it keeps the panel's
        // own background from super.paintComponent.
        g.fillRect(0, 0, fullSize.width, fullSize.height);

        int xx, yy;

        if (tab.isGridVisible()) {
            // Draw the grid
            g.setColor(deck.getGridColor());
            final int maxY = fullSize.height;
            final int maxX = fullSize.width;
            // The loop runs to CARDS_HORIZONTAL inclusive, giving one more line than columns so
            // both outer edges are drawn. The rows work the same way.
            for (int x = 0; x <= Deck.CARDS_HORIZONTAL; ++x) {
                xx = cardSize.width * x;
                g.drawLine(xx, 0, xx, maxY);
            }
            for (int y = 0; y <= Deck.CARDS_VERTICAL; ++y) {
                yy = cardSize.height * y;
                g.drawLine(0, yy, maxX, yy);
            }
        }

        for (int x = 0; x < Deck.CARDS_HORIZONTAL; ++x) {
            for (int y = 0; y < Deck.CARDS_VERTICAL; ++y) {
                ImageFile imageFile = deck.getCard(x, y);
                if (imageFile != null) {
                    xx = x * cardSize.width;
                    yy = y * cardSize.height;
                    Rectangle card = new Rectangle(xx, yy, cardSize.width, cardSize.height);
                    // Cards wholly outside the visible area are skipped, so large decks only draw
                    // the cells the viewport shows.
                    if (viewportRect.intersects(card)) {
                        g.drawImage(imageFile.getScaledImage(), xx, yy, null);
                    }
                }
            }
        }

        // The selection is drawn after the cards so it sits on top. Two nested rectangles give it
        // a 2 px yellow border.
        if (deck.hasSelection()) {
            g.setColor(Color.YELLOW);

            int x = deck.getSelectedX();
            int y = deck.getSelectedY();
            xx = x * cardSize.width;
            yy = y * cardSize.height;
            g.drawRect(xx, yy, cardSize.width, cardSize.height);
            g.drawRect(xx + 1, yy + 1, cardSize.width - 2, cardSize.height - 2);
        }

        // The preview appears only when the selected cell holds a card, so getSelectedCard is not
        // null here.
        if (alt && deck.hasNonNullSelection()) {
            // Dividing by the larger ratio fits the card inside the viewport while keeping its
            // aspect ratio. For example, a 200x300 card in an 800x600 view gives ratios 0.25 and
            // 0.5; dividing by 0.5 yields 400x600, which fills the height.
            double widthRatio = (double) cardSize.width / viewportRect.width;
            double heightRatio = (double) cardSize.height / viewportRect.height;
            int cWidth, cHeight;
            if (widthRatio > heightRatio) {
                cWidth = (int)(cardSize.width / widthRatio);
                cHeight = (int)(cardSize.height / widthRatio);
            }
            else {
                cWidth = (int)(cardSize.width / heightRatio);
                cHeight = (int)(cardSize.height / heightRatio);
            }

            // The view rectangle's origin is added because drawing uses panel coordinates, so the
            // preview stays centred after scrolling.
            xx = viewportRect.x + viewportRect.width / 2 - cWidth / 2;
            yy = viewportRect.y + viewportRect.height / 2 - cHeight / 2;

            ImageFile imageFile = deck.getSelectedCard();
            // The preview is rescaled from the full image on every paint while Alt is held, using
            // fast scaling.
            Image img = imageFile.getImage().getScaledInstance(cWidth, cHeight, Image.SCALE_FAST);
            g.drawImage(img, xx, yy, null);
        }
    }

    /**
     * Sets the preferred size to the zoomed grid so the scroll pane's scrollbars match. It is
     * needed whenever the zoom or the card size changes.
     */
    public void recalcSize() {
        setPreferredSize(fullSize());
        revalidate();
    }

    private Dimension fullSize(Dimension cardSize) {
        return new Dimension(cardSize.width * Deck.CARDS_HORIZONTAL, cardSize.height * Deck.CARDS_VERTICAL);
    }
    private Dimension fullSize() {
        return fullSize(cardSize());
    }
    /**
     * Every hit test and drawing step uses this zoomed card size, which keeps clicks lined up with
     * what is drawn.
     */
    private Dimension cardSize() {
        Deck deck = tab.getDeck();
        return Zoom.transform(deck.getCardDimension(), tab.getZoom());
    }
}
