/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float mX;
    private float mY;
    private Drawable mIcon;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() { return mX; }
    public void setX(float x) { mX = x; }
    public float getY() { return mY; }
    public void setY(float y) { mY = y; }
    public Drawable getIcon() { return mIcon; }
    public void setIcon(Drawable icon) { mIcon = icon; }
}
