package traffic;

/**
 * One reading of the Wi-Fi link: signal level 0-100 and traffic rates in bytes per second.
 */
public class TrafficSnapshot {
    public int signalLevel;
    public double downloadSpeed;
    public double uploadSpeed;
}
