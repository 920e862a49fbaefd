/*
 * Menu item (Ctrl+Shift+C) that copies the selected tab's deck into a new deck-builder tab with
 * the same zoom.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class CloneDeckMenuItem extends JMenuItem {
	public CloneDeckMenuItem() {
		super("Clone Deck");
		
		this.setToolTipText("Clone deck to new tab");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Clone Deck");
				
				DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
				// The clone gets its own FileState with no file and the modified flag set, so Save
				// Deck on it opens the file chooser rather than writing to the source deck's file.
				Deck d = dbtp.getDeck().clone();
				FileState fileState = new FileState();
				fileState.setFile(null);
				fileState.setModified(true);
				DeckBuilderTabPanel cloneDbtp = App.tabbedPane.insertDeckBuilderTab(d, fileState);
				// Zoom is copied after the tab is inserted, before onTabSelected runs for the new
				// tab.
				cloneDbtp.setZoom(dbtp.getZoom());
				cloneDbtp.onTabSelected();
			}
		});
	}
}
