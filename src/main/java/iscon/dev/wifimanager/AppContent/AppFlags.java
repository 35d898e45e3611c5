/*
 * Holds a single global debug switch that any code can read or set.
 */
package iscon.dev.wifimanager.AppContent;

public class AppFlags {
    public static boolean debug;
}
