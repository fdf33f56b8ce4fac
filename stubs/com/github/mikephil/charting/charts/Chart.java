/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) { mData = data; }
    public T getData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }

    // Drawing and touch settings: nothing is drawn, so they have no effect.
    public void setDrawGridBackground(boolean enabled) {}
    public void setHighlightPerTapEnabled(boolean enabled) {}
    public void setHighlightPerDragEnabled(boolean enabled) {}
    public void animateY(int durationMillis) {}
    public void notifyDataSetChanged() {}
}
