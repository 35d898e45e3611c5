package iscon.dev.wifimanager;

public final class AppConfig {
    /**
     * D_ColorArcProgressBar's attributes, in ascending id order (res/values/attrs.xml).
     */
    public static final int[] ColorArcProgressBar = R.styleable.ColorArcProgressBar;
}
