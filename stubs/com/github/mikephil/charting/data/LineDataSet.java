/* Stand-in for the chart library's line data set: its entries, label, colours, flags and mode. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public String label;
    public int color;
    public int fillColor;
    public int highlightColor;
    public boolean drawCircles = true;
    public boolean drawValues = true;
    public boolean drawFilled;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // A null list stays null; the library substitutes an empty list.
        this.entries = entries;
        this.label = label;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Drops the oldest entry. */
    public void removeFirst() {
        if (!entries.isEmpty()) {
            entries.remove(0);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Appends an entry. */
    public void addEntry(Entry entry) {
        // No null check here; the library ignores a null entry.
        entries.add(entry);
    }
}
