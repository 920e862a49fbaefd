/*
 * Lets the user pick a new background color for the deck in the selected deck-builder tab, using
 * the shared App.colorChooser shown in a modal picker; cancelling leaves the deck untouched.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.options;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.core.ColorPickerModal;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class BackgroundColorMenuItem extends JMenuItem {

	public BackgroundColorMenuItem() {

		super("Background Color...");
		setToolTipText("Change the deck's background color");

		// Action listener
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				App.log.debug("Menu: Options->Background Color");
				// The cast assumes the selected tab is a DeckBuilderTabPanel; any other component
				// would throw ClassCastException.
				DeckBuilderTabPanel tab = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				Deck deck = tab.getDeck();

				// Show color picker
				App.colorChooser.setColor(deck.getBackgroundColor());
				// The shared chooser was just preset to the deck's current color, so the picker
				// opens on it; a null result means cancel.
				Color color = ColorPickerModal.showModal(App.colorChooser);

				// If not cancelled
				if (color != null) {

					// Update deck
					deck.setBackgroundColor(color);

					// Update view
					tab.modify();
					tab.modifyView();

				}
			}
		});
	}
}
