/* Stand-in for the chart library's axis: shown or not, and its fixed range. */
package com.github.mikephil.charting.components;

public class AxisBase {
    public boolean enabled = true;
    public float maximum = Float.NaN;
    public float minimum = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }
}
