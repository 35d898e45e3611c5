package wifiinfo;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import iscon.dev.wifimanager.AppContent.IpUtils;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiChannelUtils;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiUtils;

/**
 * Current Wi-Fi connection details as display text. The static MAC lookup uses the context of the
 * most recently made instance.
 */
public class WifiDetails {
    private static Context appContext;
    private final WifiManager wifiManager;

    public WifiDetails(Context context) {
        appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    public String getSsid() {
        return WifiChannelUtils.getSsid(appContext);
    }

    /**
     * Dotted IPv4 text of the device's Wi-Fi address, e.g. "192.168.1.23".
     */
    public String getIpAddress() {
        return IpUtils.intToIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    public static String getMacAddress() {
        return WifiUtils.getMacAddress(appContext);
    }

    /**
     * The DHCP server's address, or "-" when there is no DHCP information.
     */
    public String getServerAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return dhcpInfo == null ? "-" : IpUtils.intToIp(dhcpInfo.serverAddress);
    }
}
