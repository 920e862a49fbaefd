/*
 * Menu item (Ctrl+Alt+W) that, once confirmed, calls clearCardsNotLast on the selected tab's deck,
 * which the tooltip describes as removing every card except the last. It then calls modify and
 * modifyView on the tab in the same way as ClearCardsMenuItem.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class ClearCardsNotLastMenuItem extends JMenuItem {
	public ClearCardsNotLastMenuItem() {
		super("Clear Cards 1-69");
		
		this.setToolTipText("Clear all cards from deck except for the last one");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Clear Cards 1-69");
				DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				int rc = JOptionPane.showConfirmDialog(App.frame, "Clear cards 1-69?", "Confirm Clear", JOptionPane.YES_NO_OPTION);
				// Declining or closing the confirmation leaves the deck as it is; only Yes clears
				// it and notifies the tab.
				if(rc == JOptionPane.YES_OPTION) {
					dbtp.getDeck().clearCardsNotLast();
					dbtp.modify();
					dbtp.modifyView();
				}
			}
		});
	}
}
