/*
 * Menu item (Ctrl+Q) that closes the selected deck-builder tab once the tab agrees to close.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class CloseDeckMenuItem extends JMenuItem {
	public CloseDeckMenuItem() {
		super("Close Deck");
		
		this.setToolTipText("Close deck");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Close Deck");
				DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				// attemptCloseTab decides whether closing may go ahead; on false the tab stays.
				// The removal uses the currently selected index, which is the checked tab only if
				// the selection has not moved.
				boolean closable = dbtp.attemptCloseTab();
				if (closable) {
					App.tabbedPane.remove(App.tabbedPane.getSelectedIndex());
				}
			}
		});
	}
}
