/* Stand-in for the chart library's line data: the data sets one chart shows. */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    /** The data changed: nothing is kept from it, so there is nothing to work out again. */
    public void notifyDataChanged() {
    }
}
