/*
 * Holds a deck laid out as a fixed 10 by 7 grid of card images, along with the card size, a
 * selected cell and a background colour. Cells are addressed as [x][y], with x the column, and
 * isValid is the bounds check behind the selection, swapping and hasSelection. The card count is a
 * cached value refreshed only by recount, so callers that change cells must call recount before
 * reading getCardCount. The rescale methods push a zoom-adjusted card size into each ImageFile,
 * while createUnscaledImage renders the whole grid at the plain card size.
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class Deck {
    public static final int CARDS_HORIZONTAL = 10;
    public static final int CARDS_VERTICAL = 7;

    /**
     * Indexed [column][row]; an empty cell is null.
     */
    private final ImageFile[][] card = new ImageFile[CARDS_HORIZONTAL][CARDS_VERTICAL];
    /**
     * Set only by recount; addCard, removeCard and the other cell setters leave it unchanged.
     */
    private int cardCount;
    private int cardWidth;
    private int cardHeight;

    /**
     * Both coordinates start at -1, which isValid rejects, so a new deck has no selection.
     */
    private int selectedX = -1;
    private int selectedY = -1;
    
    private Color backgroundColor;

    /* CARD FUNCTIONS */
    public ImageFile getCard(int x, int y) {
        return card[x][y];
    }

    public ImageFile getSelectedCard() {
        if(hasSelection())
            return card[selectedX][selectedY];

        return null;
    }

    /**
     * Does nothing when there is no valid selection.
     */
    public void setSelectedCard(ImageFile card) {
        if(hasSelection())
            this.card[selectedX][selectedY] = card;
    }

    public void setCard(int x, int y, ImageFile card) {
        this.card[x][y] = card;
    }

    /**
     * Scans row by row, left to right within each row, so the first empty cell wins: with (0,0)
     * through (8,0) filled and (9,0) empty, the card goes to (9,0) ahead of (0,1).
     */
    public boolean addCard(ImageFile card) {
        // Tries to add card. Returns true on success, false on failure
        for(int y=0; y<CARDS_VERTICAL; y++) {
            for(int x=0; x<CARDS_HORIZONTAL; x++) {
                if(this.card[x][y] == null) {
                    this.card[x][y] = card;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the previous occupant, possibly null, and leaves the cell empty; the coordinates
     * must lie inside the grid, since there is no isValid check here as there is in swapCards.
     */
    public ImageFile removeCard(int x, int y) {
        ImageFile card = this.card[x][y];
        this.card[x][y] = null;

        return card;
    }

    /**
     * Requires a selection, because selectedX and selectedY are passed straight to removeCard.
     */
    public ImageFile removeSelectedCard() {
        return removeCard(selectedX, selectedY);
    }

    /**
     * Does nothing if either cell is outside the grid; swapping a cell with itself leaves it
     * unchanged.
     */
    public void swapCards(int x1, int y1, int x2, int y2) {
        if(isValid(x1, y1) && isValid(x2, y2)) {
            ImageFile card = getCard(x1, y1);
            setCard(x1, y1, getCard(x2, y2));
            setCard(x2, y2, card);
        }
    }

    /**
     * With no selection, the -1 coordinates fail isValid inside swapCards, so nothing moves.
     */
    public void swapWithSelection(int x, int y) {
        swapCards(selectedX, selectedY, x, y);
    }

    public void clearCards() {
        for(int x=0; x<CARDS_HORIZONTAL; x++)
            for(int y=0; y<CARDS_VERTICAL; y++)
                this.card[x][y] = null;
    }

    /**
     * Empties every cell except the bottom-right one at (9,6).
     */
    public void clearCardsNotLast() {
        int lastX = CARDS_HORIZONTAL - 1;
        int lastY = CARDS_VERTICAL - 1;

        for(int x=0; x<CARDS_HORIZONTAL; x++) {
            for(int y=0; y<CARDS_VERTICAL; y++) {
                if(!(x == lastX && y == lastY)) {
                    this.card[x][y] = null;
                }
            }
        }
    }

    // 1. Resize the card to the deck's card size
    // 2. Resize the card based on the zoom level
    public void rescaleCard(int x, int y, Zoom zoom) {
        // The base card size goes through Zoom.transform, and the result is handed to the image's
        // scaleImage; empty cells are skipped.
        ImageFile imageFile = this.card[x][y];

        if(imageFile != null) {
            Dimension cardSize = new Dimension(cardWidth, cardHeight);

            cardSize = Zoom.transform(cardSize, zoom);
            imageFile.scaleImage(cardSize.width, cardSize.height);
        }
    }

    // Resize the card to the card size * zoom level
    public void rescaleCardIfNeeded(int x, int y, Zoom zoom) {
        ImageFile imageFile = this.card[x][y];

        // No need to completely recache if we have scaled image
        if(imageFile != null && imageFile.getScaledImage() == null) {
            rescaleCard(x, y, zoom);
        }
    }

    /**
     * Rescales every occupied cell even when it already has a scaled image cached, unlike
     * rescaleCardIfNeeded.
     */
    public void rescaleAll(Zoom zoom) {
        for(int x=0; x<CARDS_HORIZONTAL; x++)
            for(int y=0; y<CARDS_VERTICAL; y++)
                rescaleCard(x, y, zoom);
    }

    ////////////////////////////////
    // DECK PROPERTIES
    ////////////////////////////////
    public int getCardCount() {
        return cardCount;
    }

    /**
     * Counts the non-null cells across all 70 positions and stores the total for getCardCount.
     */
    public void recount() {
        int count = 0;

        for(int x=0; x<CARDS_HORIZONTAL; x++)
            for(int y=0; y<CARDS_VERTICAL; y++)
                if(card[x][y] != null)
                    count++;

        this.cardCount = count;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public Dimension getCardDimension() {
        return new Dimension(this.cardWidth, this.cardHeight);
    }

    public void setCardDimension(Dimension dimension) {
        this.cardWidth = dimension.width;
        this.cardHeight = dimension.height;
    }

    public void setCardDimension(int width, int height) {
        this.cardWidth = width;
        this.cardHeight = height;
    }

    /**
     * Card size times grid size, e.g. 100x140 cards give a 1000x980 deck.
     */
    public Dimension getDeckDimension() {
        return new Dimension(cardWidth * CARDS_HORIZONTAL, cardHeight * CARDS_VERTICAL);
    }

    public int getSelectedX() {
        return selectedX;
    }

    public void setSelectedX(int selectedX) {
        this.selectedX = selectedX;
    }

    public int getSelectedY() {
        return selectedY;
    }

    public void setSelectedY(int selectedY) {
        this.selectedY = selectedY;
    }

    public void setSelection(int x, int y) {
        selectedX = x;
        selectedY = y;
    }

    /**
     * True only when both coordinates are inside the grid, so the -1,-1 set by clearSelection
     * reads as no selection.
     */
    public boolean hasSelection() {
        return isValid(selectedX, selectedY);
    }

    /**
     * True only when a cell is selected and that cell holds a card.
     */
    public boolean hasNonNullSelection() {
        if(hasSelection()) {
            if(getSelectedCard() != null)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    public boolean isValid(int x, int y) {
        if(x >= 0 && y >= 0 && x < CARDS_HORIZONTAL && y < CARDS_VERTICAL) {
            return true;
        } else {
            return false;
        }
    }

    public void clearSelection() {
        setSelection(-1, -1);
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Picks a grid colour that contrasts with the background by averaging its RGB channels with
     * integer division: (200,180,160) averages 180 and gives black, while (30,60,90) averages 60
     * and gives white. A background colour must already be set.
     */
    public Color getGridColor() {
        int average = (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue()) / 3;
        return average > 127 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Copies the background colour, the card size and a clone of every card, then recounts; the
     * selection is not copied, so the copy starts with none.
     */
    @Override
    public Deck clone() {
        Deck clone = new Deck();

        clone.setBackgroundColor(backgroundColor);
        clone.setCardDimension(cardWidth, cardHeight);

        for(int x = 0; x < CARDS_HORIZONTAL; x++) {
            for(int y = 0; y < CARDS_VERTICAL; y++) {
                if(card[x][y] != null) {
                    clone.setCard(x, y, card[x][y].clone());
                }
            }
        }

        clone.recount();
        return clone;
    }

    /**
     * Renders the grid at the stored card size into an RGB image. It fills the image with the
     * background colour, then draws each card smoothly scaled to one cell at (x*width, y*height);
     * for example, column 3 with 100-wide cards starts at 300. Zoom and any cached scaled images
     * play no part.
     */
    public BufferedImage createUnscaledImage() {
        Dimension cardSize = getCardDimension();
        Dimension deckSize = getDeckDimension();
        BufferedImage image = new BufferedImage(deckSize.width, deckSize.height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();

        graphics.setColor(getBackgroundColor());
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        for(int x = 0; x < Deck.CARDS_HORIZONTAL; x++) {
            for(int y = 0; y < Deck.CARDS_VERTICAL; y++) {
                ImageFile card = getCard(x, y);
                if(card != null) {
                    Image scaledCard = card.getImage().getScaledInstance(cardSize.width, cardSize.height,
                            Image.SCALE_SMOOTH);

                    int offsetX = cardSize.width * x;
                    int offsetY = cardSize.height * y;
                    graphics.drawImage(scaledCard, offsetX, offsetY, null);

                    // Releases the resources held by the temporary scaled copy once it has been
                    // drawn.
                    scaledCard.flush();
                }
            }
        }
        // Releases the Graphics obtained from the image once all cards are drawn.
        graphics.dispose();

        return image;
    }
}
