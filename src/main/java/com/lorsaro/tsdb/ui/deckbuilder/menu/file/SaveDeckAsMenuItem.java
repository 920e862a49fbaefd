/*
 * Menu item (Ctrl+Shift+S) that always asks for a file and writes the selected tab's deck there,
 * whether or not the tab has unsaved changes. It then points the tab's FileState at the new file
 * and clears its modified state.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.deckbuilder.DeckConfigIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class SaveDeckAsMenuItem extends JMenuItem {
	public SaveDeckAsMenuItem() {
		super("Save Deck As...");
		
		this.setToolTipText("Save deck as new file");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Save Deck As");
				int rc = App.saveDeckConfigFileChooser.showSaveDialog(App.frame);
				if(rc == JFileChooser.APPROVE_OPTION) {
					File f = App.saveDeckConfigFileChooser.getSelectedFile();
					// The extension check ignores case, so deck becomes deck.tsdb while Deck.TSDB
					// is kept as chosen.
					if(!f.getAbsolutePath().toLowerCase().endsWith(".tsdb")) {
						f = new File(f.getAbsolutePath() + ".tsdb");
					}
					try {
						DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
						FileState fileState = dbtp.getFileState();
						// The path is recorded and the tab unmodified only after saveDeck returns;
						// on TsdbException the old file and modified state stay and the error is
						// shown.
						DeckConfigIO.saveDeck(dbtp.getDeck(), f);
						fileState.setFile(f.getAbsolutePath());
						dbtp.unmodify();
					}
					catch(TsdbException ex) {
						App.displayError(ex);
					}
				}
			}
		});
	}
}
