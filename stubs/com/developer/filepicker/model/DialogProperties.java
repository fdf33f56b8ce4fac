/*
 * Small replacement for the file picker whose package is com.developer.filepicker, which no
 * registry here serves: it hands on to the served com.github.angads25:filepicker.
 */
package com.developer.filepicker.model;

public class DialogProperties extends com.github.angads25.filepicker.model.DialogProperties {
    /** Kept for the caller; the served picker has no such setting and lists hidden files too. */
    public boolean show_hidden_files;
}
