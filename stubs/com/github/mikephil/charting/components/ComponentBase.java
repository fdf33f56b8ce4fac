/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }
}
