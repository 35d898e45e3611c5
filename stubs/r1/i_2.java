/* Stand-in for the chart library's entry: one point at x, y. */
package r1;

public class i_2 {
    public final float x;
    public final float y;

    public i_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
