/*
 * Chooser of one save target for a deck config, files only, filtered to .tsdb with no all-files
 * option.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class SaveDeckConfigFileChooser extends JFileChooser {

	public SaveDeckConfigFileChooser() {

		super();

		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newTsdbFileFilter());
	}
}
