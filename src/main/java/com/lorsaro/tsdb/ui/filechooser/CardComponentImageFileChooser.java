/*
 * Chooser of a single image file or folder for a card component, limited to JPG and PNG.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class CardComponentImageFileChooser extends JFileChooser {

	public CardComponentImageFileChooser() {

		super();

		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newJpgPngFileFilter());
	}

}
