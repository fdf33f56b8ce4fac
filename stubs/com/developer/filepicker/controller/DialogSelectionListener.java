/*
 * Small replacement for the file picker whose package is com.developer.filepicker, which no
 * registry here serves: it hands on to the served com.github.angads25:filepicker.
 */
package com.developer.filepicker.controller;

public interface DialogSelectionListener extends com.github.angads25.filepicker.controller.DialogSelectionListener {
}
