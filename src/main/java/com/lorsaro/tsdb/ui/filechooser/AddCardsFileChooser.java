/*
 * Chooser for adding cards: several picks at once, files or folders, showing only JPG and PNG
 * images.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class AddCardsFileChooser extends JFileChooser {

	public AddCardsFileChooser() {

		super();

		setMultiSelectionEnabled(true);
		setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newJpgPngFileFilter());
	}
}
