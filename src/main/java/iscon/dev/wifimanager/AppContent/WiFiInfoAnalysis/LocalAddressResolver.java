package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Works out the broadcast address of the Wi-Fi network from the DHCP address and netmask.
 */
public class LocalAddressResolver
{
  public static InetAddress resolveLocalAddress(Context context) throws IOException
  {
    WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
    if (dhcpInfo == null)
      throw new IOException("No DHCP information");
    // DhcpInfo keeps the first octet in the low byte.
    int broadcast = dhcpInfo.ipAddress & dhcpInfo.netmask | ~dhcpInfo.netmask;
    byte[] bytes = new byte[4];
    for (int i = 0; i < 4; i++)
      bytes[i] = (byte)(broadcast >> i * 8 & 0xFF);
    return InetAddress.getByAddress(bytes);
  }
}
