/*
 * Check-box menu item, also bound to Ctrl+G, that shows or hides the grid of the selected
 * deck-builder tab and redraws its view.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.view;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class ShowGridMenuItem extends JCheckBoxMenuItem {

	public ShowGridMenuItem() {

		super("Show Grid");
		setToolTipText("Toggle grid");

		// Accelerator
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));

		// Action listener
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: View->Show Grid");

				DeckBuilderTabPanel tab = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				// By the time the listener runs the check box has already toggled, so isSelected()
				// gives the new state; the cast needs the selected tab to be a
				// DeckBuilderTabPanel.
				tab.setGridVisible(isSelected());

				tab.modifyView();
			}
		});
	}
}
