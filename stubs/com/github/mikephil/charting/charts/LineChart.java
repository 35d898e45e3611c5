/*
 * Stand-in for the line chart view of a chart library that no registry here serves. It holds its
 * data, axes and legend for the screen's code and renders nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import q1.a_2;
import q1.e_2;
import r1.j_2;

public class LineChart extends View {
    private final a_2 xAxis = new a_2();
    private final a_2 axisLeft = new a_2();
    private final a_2 axisRight = new a_2();
    private final e_2 legend = new e_2();
    private j_2 data;
    private boolean touchEnabled = true;
    private boolean logEnabled;
    private String description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public a_2 getXAxis() {
        return xAxis;
    }

    public a_2 getAxisLeft() {
        return axisLeft;
    }

    public a_2 getAxisRight() {
        return axisRight;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setData(j_2 data) {
        this.data = data;
    }

    public j_2 getData() {
        return data;
    }

    public e_2 getLegend() {
        return legend;
    }

    /** The data changed: with nothing drawn, there is nothing to lay out again. */
    public void s() {
    }
}
