/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;

    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public float getAxisMaximum() { return mAxisMaximum; }

    // Drawing settings: nothing is drawn, so they have no effect.
    public void setGranularity(float granularity) {}
    public void setLabelCount(int count) {}
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {}
    public void setDrawLimitLinesBehindData(boolean enabled) {}
    public void setCenterAxisLabels(boolean enabled) {}
}
