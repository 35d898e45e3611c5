/* Stand-in for the chart library's line data: the data sets one chart shows. */
package r1;

import java.util.Arrays;
import java.util.List;

public class j_2 {
    public final List<k_2> dataSets;
    public float yMin;
    public float yMax;

    public j_2(k_2... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        r();
    }

    /** The data changed: works out the y range again. */
    public void r() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (k_2 set : dataSets) {
            for (i_2 entry : set.entries) {
                yMin = Math.min(yMin, entry.y);
                yMax = Math.max(yMax, entry.y);
            }
        }
    }
}
