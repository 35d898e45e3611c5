/* Stand-in for the chart library's line data set: its entries, label, colours, flags and mode. */
package r1;

import java.util.List;

public class k_2 {
    public enum a_2 { LINEAR, CUBIC_BEZIER }

    public final List<i_2> entries;
    public String label;
    public int color;
    public int fillColor;
    public int highlightColor;
    public boolean drawCircles = true;
    public boolean drawValues = true;
    public boolean drawFilled;
    public a_2 mode = a_2.LINEAR;

    public k_2(List<i_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void q0(boolean draw) {
        drawCircles = draw;
    }

    public void D0(boolean draw) {
        drawValues = draw;
    }

    public void p0(int color) {
        this.color = color;
    }

    public void s0(int color) {
        fillColor = color;
    }

    public void B0(boolean filled) {
        drawFilled = filled;
    }

    public void C0(int color) {
        highlightColor = color;
    }

    public void E0(a_2 mode) {
        this.mode = mode;
    }

    /** Drops the oldest entry. */
    public void n0() {
        if (!entries.isEmpty()) {
            entries.remove(0);
        }
    }

    public void r0(String label) {
        this.label = label;
    }

    /** Appends an entry. */
    public void t0(i_2 entry) {
        entries.add(entry);
    }
}
