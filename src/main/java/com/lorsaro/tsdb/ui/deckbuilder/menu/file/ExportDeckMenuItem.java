/*
 * Menu item (Ctrl+E) that opens the export modal for the deck-builder tab that is selected; all
 * export work is left to DeckBuilderExportModal.showModal.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderExportModal;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class ExportDeckMenuItem extends JMenuItem {
	public ExportDeckMenuItem() {
		super("Export Deck...");
		
		this.setToolTipText("Export deck as image");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Export Deck");
				// Like the other items here, it casts the selected tab and so relies on a
				// deck-builder tab being selected.
				DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				DeckBuilderExportModal.showModal(dbtp);
			}
		});
	}
	
}
