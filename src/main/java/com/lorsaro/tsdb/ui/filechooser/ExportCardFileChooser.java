/*
 * Chooser of one file for a card export, files only, with no all-files option.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class ExportCardFileChooser extends JFileChooser {

	public ExportCardFileChooser() {

		super();

		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newPngFileFilter());
		// Each setFileFilter call also adds its filter to the choosable list, so PNG and JPG are
		// both offered and JPG, set last, starts selected.
		setFileFilter(FileFilterFactory.newJpgFileFilter());
	}

}
