/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mEntries;
    private final String mLabel;
    private int mColor;

    public DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }
    public String getLabel() { return mLabel; }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }

    // Drawing settings: nothing is drawn, so they have no effect.
    public void setDrawValues(boolean enabled) {}
    public void setDrawIcons(boolean enabled) {}
    public void setValueTextSize(float size) {}
    public void setFormLineWidth(float width) {}
    public void setFormLineDashEffect(DashPathEffect effect) {}
    public void setFormSize(float size) {}
}
