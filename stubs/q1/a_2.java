/* Stand-in for the chart library's axis: shown or not, and its fixed range. */
package q1;

public class a_2 {
    public boolean enabled = true;
    public float maximum = Float.NaN;
    public float minimum = Float.NaN;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void D(float maximum) {
        this.maximum = maximum;
    }

    public void E(float minimum) {
        this.minimum = minimum;
    }
}
