/*
 * Replaces the card size of the deck in the selected deck-builder tab with one chosen in a modal
 * picker that opens on the current size, then rescales every card at the tab's zoom and refreshes
 * the tab.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.options;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.DimensionPickerModal;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class CardSizeMenuItem extends JMenuItem {

	public CardSizeMenuItem() {

		super("Card Size...");
		setToolTipText("Change the card dimensions");

		// Action listener
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				App.log.debug("Menu: Options->Card Size");

				DeckBuilderTabPanel tab = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				Deck deck = tab.getDeck();

				// Show dimension picker
				Dimension dimension = DimensionPickerModal.showModal(deck.getCardDimension());

				// If not cancelled
				if (dimension != null) {

					// Update deck
					deck.setCardDimension(dimension);
					// Runs after setCardDimension so the rescale uses the new size, and
					// tab.getZoom() keeps cards at the zoom the tab is showing.
					deck.rescaleAll(tab.getZoom());

					// Update view
					tab.modify();
					tab.modifyView();

				}
			}
		});
	}
}
