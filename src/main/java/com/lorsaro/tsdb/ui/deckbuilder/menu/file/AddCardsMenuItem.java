/*
 * Loads card images into the deck of the selected deck-builder tab. Images come either from a
 * multi-select file chooser, opened by this menu item or Ctrl+A, or from callers of the static
 * addCards methods. Directories are expanded one level into their JPG and PNG files, and each file
 * is read and added to the deck. The first image sets the card size when the deck has none. Read
 * errors for single files are gathered into one message shown at the end, while a full deck stops
 * the run.
 */
package com.lorsaro.tsdb.ui.deckbuilder.menu.file;

import com.lorsaro.tsdb.App;
import com.lorsaro.tsdb.error.TsdbException;
import com.lorsaro.tsdb.io.ImageFile;
import com.lorsaro.tsdb.ui.deckbuilder.Deck;
import com.lorsaro.tsdb.ui.deckbuilder.DeckBuilderTabPanel;
import com.lorsaro.tsdb.ui.filechooser.FileFilterFactory;
import com.lorsaro.tsdb.util.Zoom;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class AddCardsMenuItem extends JMenuItem {
	public AddCardsMenuItem() {
		super("Add Cards...");
		
		this.setToolTipText("Add cards to deck");
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				App.log.debug("Menu: File->Add Cards");
				int rc = App.addCardsFileChooser.showOpenDialog(App.frame);
				if(rc == JFileChooser.APPROVE_OPTION) {
					AddCardsMenuItem.addCards(App.addCardsFileChooser.getSelectedFiles());
				}
			}
		});
	}
	
	public static void addCards(File[] files) {
		// Wraps the array as a list so both entry points share one loop.
		AddCardsMenuItem.addCards(Arrays.asList(files));
	}

	public static void addCards(Iterable<File> files) {
		// Assumes the selected tab is a DeckBuilderTabPanel; the cast fails otherwise.
		DeckBuilderTabPanel dbtp = (DeckBuilderTabPanel) App.tabbedPane.getSelectedComponent();
		Deck d = dbtp.getDeck();
		boolean fileNotFoundErrorMarker = false;
		boolean ioErrorMarker = false;
		try {
			List<File> fileList = new LinkedList<File>();
			for(File file : files) {
				// Only a directory's direct children are taken, and only JPG or PNG ones; files
				// named directly are kept without a type check and are caught later by the null
				// check on ImageIO.read.
				if(FileFilterFactory.isDirectory(file)) {
					for(File f : file.listFiles()) {
						if(FileFilterFactory.isJPG(f) || FileFilterFactory.isPNG(f)) {
							fileList.add(f);
						}
					}
				}
				else {
					fileList.add(file);
				}
			}
			for(File file : fileList) {
				App.setStatus(String.format("Loading %s...", file.getAbsolutePath()));
				try {
					App.log.infoF("Adding card %s", file.getAbsolutePath());
					
					Image origImage = ImageIO.read(file);
					// ImageIO.read returns null when no reader accepts the file, so that case
					// becomes an IOException and is counted like other read errors.
					if(origImage == null) throw new IOException("Not a readable image: " + file.getAbsolutePath());
					ImageFile imgFile = new ImageFile(origImage, file);
					Dimension cardDimension = Zoom.transform(d.getCardDimension(), dbtp.getZoom());
					boolean added = d.addCard(imgFile);
					if(added) {
						// A zero width or height means the deck has no card size yet, so the first
						// added image sets it (a 300x420 image makes 300x420 the card size), and
						// the zoomed size is computed again before scaling.
						if(d.getCardWidth() == 0 || d.getCardHeight() == 0) {
							d.setCardDimension(origImage.getWidth(null), origImage.getHeight(null));
							cardDimension = Zoom.transform(d.getCardDimension(), dbtp.getZoom());
						}
						imgFile.scaleImage(cardDimension.width, cardDimension.height);
					}
					else {
						// TsdbException is not caught per file, so it ends the loop and skips the
						// remaining files; the outer handler shows it.
						throw new TsdbException("There wasn't enough space to add all of the cards requested.");
					}
				}
				catch(FileNotFoundException e) {
					fileNotFoundErrorMarker = true;
					App.log.warning(e);
				}
				catch(IOException e) {
					ioErrorMarker = true;
					App.log.error(e);
				}
			}
		}
		catch(TsdbException e) {
			App.displayError(e);
		}
		finally {
			App.setStatus("Ready");
		}
		if(fileNotFoundErrorMarker || ioErrorMarker) {
			App.displayError("One or more files could not be loaded.");
		}
		// Runs even after a full-deck error, so cards added before the error still reach the tab.
		dbtp.modify();
		dbtp.modifyView();
	}

}
