/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineData getLineData() { return mData; }
}
