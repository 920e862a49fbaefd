/*
 * Chooser of one save target for a card config, files only, filtered to .tscb with no all-files
 * option.
 */
package com.lorsaro.tsdb.ui.filechooser;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class SaveCardConfigFileChooser extends JFileChooser {

	public SaveCardConfigFileChooser() {

		super();

		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setAcceptAllFileFilterUsed(false);

		setFileFilter(FileFilterFactory.newTscbFileFilter());
	}
}
