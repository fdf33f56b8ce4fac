/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> mDataSets;

    public ChartData() { this(new ArrayList<T>()); }
    public ChartData(List<T> dataSets) { mDataSets = dataSets; }

    public void addDataSet(T dataSet) { mDataSets.add(dataSet); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    public int getDataSetCount() { return mDataSets.size(); }

    // Drawing settings: nothing is drawn, so they have no effect.
    public void setDrawValues(boolean enabled) {}
    public void notifyDataChanged() {}
}
