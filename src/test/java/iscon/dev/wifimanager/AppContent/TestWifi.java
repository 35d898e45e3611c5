/*
 * Sets the shadowed WifiManager to an enabled, joined network and returns it so tests can change
 * it further, for example by turning Wi-Fi off. Every call overwrites the connection and DHCP info
 * with the same values.
 */
package iscon.dev.wifimanager.AppContent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/** Puts Robolectric's Wi-Fi shadow on network "HomeNet" at 127.0.0.5, so every ping stays here. */
final class TestWifi {
    static WifiManager connect() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setFrequency(2437);
        // A network id other than -1 is what WifiStateHelper counts as joined.
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0500007F;
        dhcp.serverAddress = 0x0100007F;
        dhcp.gateway = 0x0100007F;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.dns1 = 0x0800007F;
        dhcp.dns2 = 0x0900007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        return wifi;
    }
}
