/*
 * Small replacement for the file picker whose package is com.developer.filepicker, which no
 * registry here serves: it hands on to the served com.github.angads25:filepicker.
 */
package com.developer.filepicker.view;

import android.content.Context;

import com.developer.filepicker.model.DialogProperties;

public class FilePickerDialog extends com.github.angads25.filepicker.view.FilePickerDialog {
    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context, properties);
    }
}
