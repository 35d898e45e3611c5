package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current Wi-Fi connection and maps frequencies to channels.
 */
public class WifiChannelUtils
{
  public static WifiInfo getConnectionInfo(Context context)
  {
    WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    return wifiManager == null ? null : wifiManager.getConnectionInfo();
  }

  /**
   * Link speed in Mbps, or 0 without connection info.
   */
  public static float getLinkSpeed(Context context)
  {
    WifiInfo wifiInfo = getConnectionInfo(context);
    return wifiInfo == null ? 0 : wifiInfo.getLinkSpeed();
  }

  /**
   * Connected means the radio is on and a network has been joined (a network id is set).
   */
  public static boolean isWifiConnected(Context context)
  {
    return new wifistate.WifiStateHelper(context).isConnected();
  }

  /**
   * The SSID without the quotes that WifiInfo puts around it.
   */
  public static String getSsid(Context context)
  {
    WifiInfo wifiInfo = getConnectionInfo(context);
    if (wifiInfo == null || wifiInfo.getSSID() == null)
      return "";
    return wifiInfo.getSSID().replaceAll("^\"|\"$", "");
  }

  /**
   * 2412 MHz is channel 1 and each 5 MHz step the next one, 2484 MHz is channel 14; in 5 GHz the
   * channel is (f - 5000) / 5. Any other frequency gives -1.
   */
  public static int getChannelByFrequency(int frequency)
  {
    if (frequency == 2484)
      return 14;
    if (frequency >= 2412 && frequency < 2484)
      return (frequency - 2412) / 5 + 1;
    if (frequency >= 5000 && frequency <= 5900)
      return (frequency - 5000) / 5;
    return -1;
  }
}
