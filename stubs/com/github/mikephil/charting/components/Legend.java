/*
 * Stand-in for MPAndroidChart, which no registry here serves: written from this app's calls only.
 * It keeps what the pages give it and draws nothing.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { DEFAULT }
    public enum LegendVerticalAlignment { TOP }
    public enum LegendHorizontalAlignment { RIGHT }
    public enum LegendOrientation { VERTICAL }

    private LegendEntry[] mCustom = new LegendEntry[0];

    public void setCustom(LegendEntry[] entries) { mCustom = entries; }
    public LegendEntry[] getEntries() { return mCustom; }

    // Layout settings: nothing is drawn, so they have no effect.
    public void setVerticalAlignment(LegendVerticalAlignment value) {}
    public void setHorizontalAlignment(LegendHorizontalAlignment value) {}
    public void setOrientation(LegendOrientation value) {}
    public void setDrawInside(boolean value) {}
    public void setWordWrapEnabled(boolean enabled) {}
}
