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
  public static InetAddress resolveLocalAddress(Context paramContext) throws IOException
  {
    WifiManager localWifiManager = (WifiManager)paramContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    DhcpInfo localDhcpInfo = localWifiManager.getDhcpInfo();
    if (localDhcpInfo == null)
      throw new IOException("No DHCP information");
    // DhcpInfo keeps the first octet in the low byte.
    int i = localDhcpInfo.ipAddress & localDhcpInfo.netmask | ~localDhcpInfo.netmask;
    byte[] arrayOfByte = new byte[4];
    for (int j = 0; j < 4; j++)
      arrayOfByte[j] = (byte)(i >> j * 8 & 0xFF);
    return InetAddress.getByAddress(arrayOfByte);
  }
}
