/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<Object> {
    private BarData mBarData;
    private LineData mLineData;

    public void setData(BarData data) { mBarData = data; }
    public void setData(LineData data) { mLineData = data; }
    public BarData getBarData() { return mBarData; }
    public LineData getLineData() { return mLineData; }
}
