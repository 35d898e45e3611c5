package constants;

public class NumberConstants {
    /**
     * The rate reported when there is no reading: nothing moved.
     */
    public static final double EMPTY_VALUE = 0;
}
