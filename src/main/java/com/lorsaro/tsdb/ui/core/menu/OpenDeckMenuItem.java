/*
 * Menu item bound to Ctrl+O that opens saved decks. It shows the shared App.openDeckFileChooser
 * over App.frame and, on approval, walks every selected file, loading each one through
 * DeckConfigIO into its own new deck builder tab. Each tab gets a FileState holding the file's
 * absolute path and marked unmodified, because the deck it shows matches what is on disk.
 */
package com.lorsaro.tsdb.ui.core.menu;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.FileState;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckConfigIO;
import com.lorsaro.tsdb.ui.filechooser.FileFilterFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenDeckMenuItem extends JMenuItem {
    public OpenDeckMenuItem() {
        super("Open Deck...");
        this.setToolTipText("Open saved deck file");
        this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                App.log.debug("Menu: File->Open Deck");

                int result = App.openDeckFileChooser.showOpenDialog(App.frame);
                if(result == JFileChooser.APPROVE_OPTION) {
                    for(File file : App.openDeckFileChooser.getSelectedFiles()) {
                        // Files that FileFilterFactory.isTSDB rejects are skipped without any
                        // message.
                        if(FileFilterFactory.isTSDB(file)) {
                            try {
                                Deck deck = DeckConfigIO.loadDeck(file);

                                FileState fileState = new FileState();
                                fileState.setFile(file.getAbsolutePath());
                                fileState.setModified(false);
                                
                                App.tabbedPane.addDeckBuilderTab(deck, fileState);
                            } catch(TsdbException e) {
                                App.displayError(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
