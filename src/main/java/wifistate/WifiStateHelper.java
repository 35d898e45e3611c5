package wifistate;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Whether the Wi-Fi radio is on, and whether it has joined a network.
 */
public class WifiStateHelper {
    private final WifiManager wifiManager;

    public WifiStateHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public boolean isConnected() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return isWifiEnabled() && info != null && info.getNetworkId() != -1;
    }
}
