package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the current Wi-Fi connection and maps frequencies to channels.
 */
public class WifiChannelUtils
{
  public static WifiInfo getConnectionInfo(Context paramContext)
  {
    WifiManager localWifiManager = (WifiManager)paramContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    return localWifiManager == null ? null : localWifiManager.getConnectionInfo();
  }

  /**
   * Link speed in Mbps, or 0 without connection info.
   */
  public static float getLinkSpeed(Context paramContext)
  {
    WifiInfo localWifiInfo = getConnectionInfo(paramContext);
    return localWifiInfo == null ? 0 : localWifiInfo.getLinkSpeed();
  }

  /**
   * Connected means the radio is on and a network has been joined (a network id is set).
   */
  public static boolean isWifiConnected(Context paramContext)
  {
    return new wifistate.WifiStateHelper(paramContext).isConnected();
  }

  /**
   * The SSID without the quotes that WifiInfo puts around it.
   */
  public static String getSsid(Context paramContext)
  {
    WifiInfo localWifiInfo = getConnectionInfo(paramContext);
    if (localWifiInfo == null || localWifiInfo.getSSID() == null)
      return "";
    return localWifiInfo.getSSID().replaceAll("^\"|\"$", "");
  }

  /**
   * 2412 MHz is channel 1 and each 5 MHz step the next one, 2484 MHz is channel 14; in 5 GHz the
   * channel is (f - 5000) / 5. Any other frequency gives -1.
   */
  public static int getChannelByFrequency(int paramInt)
  {
    if (paramInt == 2484)
      return 14;
    if (paramInt >= 2412 && paramInt < 2484)
      return (paramInt - 2412) / 5 + 1;
    if (paramInt >= 5000 && paramInt <= 5900)
      return (paramInt - 5000) / 5;
    return -1;
  }
}
