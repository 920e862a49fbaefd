/*
 * Chooser for opening config files, several at once, files only, accepting .tsdb and .tscb
 * together.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class OpenConfigFileChooser extends JFileChooser {

	public OpenConfigFileChooser() {

		super();

		setMultiSelectionEnabled(true);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newTsdbTscbFileFilter());
	}

}
