/* Stand-in for the chart library's line data: the data sets one chart shows. */
package r1;

import java.util.Arrays;
import java.util.List;

public class j_2 {
    public final List<k_2> dataSets;

    public j_2(k_2... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    /** The data changed: nothing is kept from it, so there is nothing to work out again. */
    public void r() {
    }
}
