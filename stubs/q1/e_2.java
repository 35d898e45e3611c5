/* Stand-in for the chart library's legend: text size, spacing and alignment. */
package q1;

public class e_2 {
    public enum d_2 { LEFT, CENTER, RIGHT }

    public boolean wordWrap;
    public float textSize;
    public float entrySpace;
    public d_2 alignment = d_2.LEFT;

    public void F() {
        wordWrap = true;
    }

    public void h(float size) {
        textSize = size;
    }

    public void I(float space) {
        entrySpace = space;
    }

    public void H(d_2 alignment) {
        this.alignment = alignment;
    }
}
