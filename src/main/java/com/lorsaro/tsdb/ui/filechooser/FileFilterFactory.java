/*
 * Builds Swing file filters for image and config types by checking a file's extension. The is*
 * helpers lower-case the absolute path before the suffix test. Each filter accepts any directory
 * so the user can still browse into folders, and it rejects a file only when none of that filter's
 * extensions match.
 */
package com.lorsaro.tsdb.ui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilterFactory {

	public static boolean isDirectory(File file) {
		return file.isDirectory();
	}

	public static boolean isJPG(File file) {
		// Lower-casing makes the test case-insensitive: "Scan.JPEG" becomes ".../scan.jpeg" and
		// matches the second suffix.
		String path = file.getAbsolutePath().toLowerCase();
		if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isPNG(File file) {
		String path = file.getAbsolutePath().toLowerCase();
		return path.endsWith(".png");
	}

	public static boolean isTSDB(File file) {
		String path = file.getAbsolutePath().toLowerCase();
		return path.endsWith(".tsdb");
	}

	public static boolean isTSCB(File file) {
		String path = file.getAbsolutePath().toLowerCase();
		return path.endsWith(".tscb");
	}

	public static FileFilter newJpgFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "JPG (*.jpg; *.jpeg)";
			}

			@Override
			public boolean accept(File file) {
				// A file passes if it is a directory or ends in .jpg or .jpeg; for "a.png" both
				// negations hold, so false is returned.
				if (!isDirectory(file) && !isJPG(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	public static FileFilter newPngFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "PNG (*.png)";
			}

			@Override
			public boolean accept(File file) {
				if (!isDirectory(file) && !isPNG(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	public static FileFilter newJpgPngFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "JPG/PNG (*.png; *.jpg; *.jpeg)";
			}

			@Override
			public boolean accept(File file) {
				// A non-directory is rejected only when it matches neither JPG nor PNG, so
				// "a.jpeg" and "b.PNG" both pass.
				if (!isDirectory(file) && !isJPG(file) && !isPNG(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	public static FileFilter newTsdbFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "TSDB (*.tsdb)";
			}

			@Override
			public boolean accept(File file) {
				if (!isDirectory(file) && !isTSDB(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	public static FileFilter newTscbFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "TSCB (*.tscb)";
			}

			@Override
			public boolean accept(File file) {
				if (!isDirectory(file) && !isTSCB(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}

	public static FileFilter newTsdbTscbFileFilter() {

		return new FileFilter() {

			@Override
			public String getDescription() {
				return "TSDB/TSCB (*.tsdb; *.tscb)";
			}

			@Override
			public boolean accept(File file) {
				// Same pattern for configs: .tsdb and .tscb files pass through one filter, for
				// choosers where either kind may be opened.
				if (!isDirectory(file) && !isTSDB(file) && !isTSCB(file)) {
					return false;
				} else {
					return true;
				}
			}
		};
	}
}
