/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public void setBarWidth(float width) { mBarWidth = width; }

    /**
     * Puts the i-th bar of every set side by side in group i: each group is
     * sets * (bar width + barSpace) + groupSpace wide, and the groups start at fromX.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
        for (int s = 0; s < mDataSets.size(); s++) {
            BarDataSet set = mDataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2
                        + s * (mBarWidth + barSpace) + barSpace / 2 + mBarWidth / 2);
            }
        }
    }
}
