/*
 * Finds the device's Wi-Fi MAC address and holds small conversions. getMacAddress uses the address
 * from WifiInfo unless it is the 02:00:00:00:00:00 placeholder. In that case it scans the network
 * interfaces for wlan0, reads the sysfs address file only when that scan returns null, and answers
 * with the placeholder if the file read throws. longToIp emits the lowest byte first, like
 * IpUtils.intToIp.
 */
package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class WifiUtils
{
  private static String readStream(InputStream paramInputStream) throws IOException
  {
    // A null stream gives the text No Contents rather than an exception.
    if (paramInputStream == null)
      return "No Contents";
    StringWriter localStringWriter = new StringWriter();
    char[] arrayOfChar = new char[2048];
    try
    {
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(paramInputStream, "UTF-8"));
      // Reads 2048 characters at a time as UTF-8 until the end of the stream; the stream is closed
      // on success and on failure, and the error is rethrown.
      while (true)
      {
        int i = localBufferedReader.read(arrayOfChar);
        if (i == -1)
          break;
        localStringWriter.write(arrayOfChar, 0, i);
      }
      paramInputStream.close();
      return localStringWriter.toString();
    }
    catch (Throwable localThrowable)
    {
      paramInputStream.close();
      throw localThrowable;
    }
  }

  public static int dpToPx(Context context, float dp)
  {
    // Adds 0.5 before truncating: 10 dp at density 2.625 is 26.25, giving 26.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  /**
   * Turns Wi-Fi on to read the interface file, then, also when reading fails, turns it back off
   * unless it was WIFI_STATE_ENABLED before.
   */
  private static String readMacFromSysfs(WifiManager paramWifiManager) throws IOException
  {
    int i = paramWifiManager.getWifiState();
    paramWifiManager.setWifiEnabled(true);
    try
    {
      FileInputStream localFileInputStream = new FileInputStream(new File("/sys/class/net/wlan0/address"));
      String str = readStream(localFileInputStream);
      localFileInputStream.close();
      return str;
    }
    finally
    {
      paramWifiManager.setWifiEnabled(i == WifiManager.WIFI_STATE_ENABLED);
    }
  }

  private static String readMacFromInterface()
  {
    try
    {
      Iterator localIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
      while (localIterator.hasNext())
      {
        NetworkInterface localNetworkInterface = (NetworkInterface)localIterator.next();
        if (localNetworkInterface.getName().equalsIgnoreCase("wlan0"))
        {
          byte[] arrayOfByte = localNetworkInterface.getHardwareAddress();
          // An interface without a hardware address gives an empty string; when no wlan0 interface
          // exists, or listing fails, the method returns null so the caller tries sysfs.
          if (arrayOfByte == null)
            return "";
          StringBuilder localStringBuilder = new StringBuilder();
          int j = arrayOfByte.length;
          for (int i = 0; i < j; i++)
          {
            // Each byte becomes two uppercase hex digits and a colon, so {0x12, 0xAB} builds
            // 12:AB: and the last colon is removed below.
            localStringBuilder.append(String.format("%02X:", arrayOfByte[i]));
          }
          if (localStringBuilder.length() > 0)
            localStringBuilder.deleteCharAt(-1 + localStringBuilder.length());
          return localStringBuilder.toString();
        }
      }
    }
    catch (Exception localException)
    {
      Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
    }
    return null;
  }

  public static String getMacAddress(Context paramContext)
  {
    WifiManager localWifiManager = (WifiManager)paramContext.getSystemService(Context.WIFI_SERVICE);
    WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
    // This fixed value is what WifiInfo reports when it withholds the address, so other sources
    // are tried.
    if ((localWifiInfo != null) && ("02:00:00:00:00:00".equals(localWifiInfo.getMacAddress())))
    {
      try
      {
        String str2 = readMacFromInterface();
        // A non-null result, even an empty one, is returned; only null falls through to sysfs.
        if (str2 != null)
          return str2;
        return readMacFromSysfs(localWifiManager);
      }
      catch (IOException localIOException)
      {
        Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
      }
      catch (Exception localException)
      {
        Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
      }
      return "02:00:00:00:00:00";
    }
    // Without connection info or a MAC the result is an empty string.
    if ((localWifiInfo != null) && (localWifiInfo.getMacAddress() != null))
      return localWifiInfo.getMacAddress();
    return "";
  }

  public static String longToIp(long paramLong)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    // Lowest byte first: 0x0A01A8C0 gives 192.168.1.10.
    localStringBuffer.append(String.valueOf((int)(paramLong & 0xFF))).append('.');
    localStringBuffer.append(String.valueOf((int)(0xFF & paramLong >> 8))).append('.');
    localStringBuffer.append(String.valueOf((int)(0xFF & paramLong >> 16))).append('.');
    localStringBuffer.append(String.valueOf((int)(0xFF & paramLong >> 24)));
    return localStringBuffer.toString();
  }
}
