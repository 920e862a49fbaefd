package com.lorsaro.tsdb.io;

import java.io.File;

/**
 * The saved-file state of a deck tab: its file, null while unsaved, and whether it was modified since.
 */
public class FileState {
    private String file;
    private boolean modified;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * The tab title is the file's base name, or "Untitled" while there is no file, with "*" added
     * once modified, e.g. "mine.tsdb*".
     */
    public String getTabTitle() {
        String title = file == null ? "Untitled" : new File(file).getName();
        return modified ? title + "*" : title;
    }
}
