/*
 * Status bar for deck builder tabs, with a free-text status on the left and, on the right, the
 * selection, zoom, card size and card count separated by StatusSeparator widgets. Each setter
 * rewrites one label and repaints. onTabSelected refreshes all five labels from the selected tab
 * and its deck, so the one shared bar reflects whichever tab is active.
 */
package com.lorsaro.tsdb.ui.deckbuilder;

import com.lorsaro.tsdb.ui.core.AppStatusBar;
import com.lorsaro.tsdb.ui.core.StatusSeparator;
import com.lorsaro.tsdb.ui.core.TabPanel;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeckBuilderStatusBar extends AppStatusBar {
    private final JLabel status;
    private final JLabel selected;
    private final JLabel zoom;
    private final JLabel dimensions;
    private final JLabel count;

    public DeckBuilderStatusBar() {
        this.setLayout(new BorderLayout());

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 2));
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 12, 2));

        status = new JLabel();
        selected = new JLabel();
        zoom = new JLabel();
        dimensions = new JLabel();
        count = new JLabel();

        // The labels get their starting text before they are placed: Ready, Zoom.X100, a 0x0 card
        // size, no selection and zero cards.
        setStatus("Ready");
        setZoom(Zoom.X100);
        setCardDimensions(new Dimension(0, 0));
        setSelected(-1, -1);
        setCardCount(0);

        leftPanel.add(status);

        rightPanel.add(selected);
        rightPanel.add(new StatusSeparator());
        rightPanel.add(zoom);
        rightPanel.add(new StatusSeparator());
        rightPanel.add(dimensions);
        rightPanel.add(new StatusSeparator());
        rightPanel.add(count);

        this.add(leftPanel, BorderLayout.WEST);
        this.add(rightPanel, BorderLayout.EAST);
    }

    @Override
    public void onTabSelected(TabPanel tabPanel) {
        // The cast requires the tab to be a DeckBuilderTabPanel; any other TabPanel type throws
        // ClassCastException.
        DeckBuilderTabPanel deckBuilderTabPanel = (DeckBuilderTabPanel)tabPanel;
        Deck deck = deckBuilderTabPanel.getDeck();

        setStatus("Ready");
        setZoom(deckBuilderTabPanel.getZoom());
        setCardDimensions(deck.getCardDimension());
        setSelected(deck.getSelectedX(), deck.getSelectedY());
        setCardCount(deck.getCardCount());
    }

    public void setStatus(String statusMessage) {
        status.setText(statusMessage);
        this.repaint();
    }

    public void setSelected(int x, int y) {
        // Coordinates are shown one-based, so cell (0,0) reads Selected: (1, 1); a negative x or
        // y, as in the cleared -1,-1 state, shows No Selection.
        if(x >= 0 && y >= 0) {
            selected.setText(String.format("Selected: (%d, %d)", (x + 1), (y + 1)));
        } else {
            selected.setText("No Selection");
        }
        this.repaint();
    }

    public void setZoom(Zoom zoomValue) {
        zoom.setText(String.format("Zoom: %s", zoomValue.text));
        this.repaint();
    }

    public void setCardDimensions(Dimension dimension) {
        dimensions.setText(String.format("Card Size: %dx%d", dimension.width, dimension.height));
        this.repaint();
    }

    public void setCardCount(int cardCount) {
        count.setText(String.format("Cards: %d", cardCount));
        this.repaint();
    }
}
