/* Stand-in for the chart library's legend: text size, spacing and alignment. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public boolean wordWrap;
    public float textSize;
    public float entrySpace;
    public LegendHorizontalAlignment alignment = LegendHorizontalAlignment.LEFT;

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    /**
     * Stored raw, unlike the library, which clamps to 6–24 dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setXEntrySpace(float space) {
        entrySpace = space;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.alignment = alignment;
    }
}
