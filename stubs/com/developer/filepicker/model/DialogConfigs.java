/*
 * Small replacement for the file picker whose package is com.developer.filepicker, which no
 * registry here serves: it hands on to the served com.github.angads25:filepicker.
 */
package com.developer.filepicker.model;

public abstract class DialogConfigs extends com.github.angads25.filepicker.model.DialogConfigs {
}
