/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private int mFillColor;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setFillColor(int color) { mFillColor = color; }
    public int getFillColor() { return mFillColor; }

    // Drawing settings: nothing is drawn, so they have no effect.
    public void setMode(Mode mode) {}
    public void setCubicIntensity(float intensity) {}
    public void setCircleColor(int color) {}
    public void setCircleRadius(float radius) {}
    public void setDrawCircleHole(boolean enabled) {}
    public void setDrawCircles(boolean enabled) {}
    public void setLineWidth(float width) {}
    public void setDrawFilled(boolean enabled) {}
}
