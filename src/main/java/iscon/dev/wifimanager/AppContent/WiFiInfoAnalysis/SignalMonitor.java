/*
 * Samples the Wi-Fi link once a second on a Timer thread. It maps the RSSI to a level from 0 to
 * 100 and turns changes in the Wi-Fi byte counters into receive and transmit rates. All three go
 * into one reused TrafficSnapshot, which is handed to the activity's updateScanResult on the timer
 * thread, not the UI thread. The Wi-Fi counters are the device totals minus the mobile counters.
 */
package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.net.TrafficStats;
import android.net.wifi.WifiInfo;

import iscon.dev.wifimanager.AppContent.WifiAnalsisActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import traffic.TrafficSnapshot;
import constants.NumberConstants;

public class SignalMonitor
{
  public WifiAnalsisActivity activity;
  public TrafficSnapshot snapshot;
  private double lastRxBytes;
  private long lastRxTime;
  private double lastTxBytes;
  private long lastTxTime;
  private PollTask pollTask;
  private Random random;
  private Timer timer;

  public SignalMonitor(WifiAnalsisActivity activity)
  {
    this.activity = activity;
  }

  public double getRxRate()
  {
    // The first call, and any call without a baseline, only records bytes and time and returns
    // EMPTY_VALUE.
    if ((this.lastRxBytes == NumberConstants.EMPTY_VALUE) || (this.lastRxTime == 0L))
    {
      this.lastRxBytes = getWifiRxBytes();
      this.lastRxTime = System.currentTimeMillis();
    }
    else
    {
      double rxBytes = getWifiRxBytes();
      long now = System.currentTimeMillis();
      double delta = rxBytes - this.lastRxBytes;
      // Growth under 512 bytes counts as idle: the baseline still moves on, but EMPTY_VALUE is
      // returned. Otherwise 300000 bytes over 1000 ms gives 300000 bytes per second.
      if (!(delta < 512.0D))
      {
        double elapsed = now - this.lastRxTime;
        this.lastRxBytes = rxBytes;
        this.lastRxTime = now;
        return 1000.0D * (delta / elapsed);
      }
      this.lastRxBytes = rxBytes;
      this.lastRxTime = now;
    }
    return NumberConstants.EMPTY_VALUE;
  }

  public double getTxRate()
  {
    if ((this.lastTxBytes == NumberConstants.EMPTY_VALUE) || (this.lastTxTime == 0L))
    {
      this.lastTxBytes = getWifiTxBytes();
      this.lastTxTime = System.currentTimeMillis();
    }
    else
    {
      double txBytes = getWifiTxBytes();
      long now = System.currentTimeMillis();
      double delta = txBytes - this.lastTxBytes;
      // Same as the receive rate, with an idle threshold of 258 bytes.
      if (!(delta < 258.0D))
      {
        double elapsed = now - this.lastTxTime;
        this.lastTxBytes = txBytes;
        this.lastTxTime = now;
        return 1000.0D * (delta / elapsed);
      }
      this.lastTxBytes = txBytes;
      this.lastTxTime = now;
    }
    return NumberConstants.EMPTY_VALUE;
  }

  public double getWifiRxBytes()
  {
    return (double) TrafficStats.getTotalRxBytes() - (double) TrafficStats.getMobileRxBytes();
  }

  public double getWifiTxBytes()
  {
    return (double) TrafficStats.getTotalTxBytes() - (double) TrafficStats.getMobileTxBytes();
  }

  public int rssiToLevel(int rssi)
  {
    if (this.random == null)
      this.random = new Random();
    // Shifting by 35 makes -35 dBm and above the top band; -60 gives -25 and a level of 85, -80
    // gives 20, and -90 or lower gives 0.
    rssi += 35;
    if (rssi >= 0)
      return 100 - this.random.nextInt(2);
    if (rssi >= -20)
      return 100 + rssi / 3;
    if (rssi >= -30)
      return rssi + 110;
    if (rssi >= -45)
      return 80 + 4 * (rssi + 30);
    if (rssi >= -55)
      return 20 + 2 * (rssi + 45);
    return 0;
  }

  public void start()
  {
    if (this.timer == null)
      this.timer = new Timer();
    if (this.pollTask == null)
      this.pollTask = new PollTask();
    // Polls at once and then every 1000 ms; stop must follow a start, since it cancels and clears
    // the task and the timer, which the next start recreates.
    this.timer.schedule(this.pollTask, 0L, 1000L);
  }

  public void stop()
  {
    this.pollTask.cancel();
    this.timer.cancel();
    this.pollTask = null;
    this.timer = null;
  }

  private class PollTask extends TimerTask
  {
    private PollTask()
    {
    }

    public void run()
    {
      if (SignalMonitor.this.snapshot == null)
        SignalMonitor.this.snapshot = new TrafficSnapshot();
      WifiInfo wifiInfo = WifiChannelUtils.getConnectionInfo(SignalMonitor.this.activity);
      if (wifiInfo != null)
        SignalMonitor.this.snapshot.signalLevel = SignalMonitor.this.rssiToLevel(wifiInfo.getRssi());
      SignalMonitor.this.snapshot.downloadSpeed = SignalMonitor.this.getRxRate();
      SignalMonitor.this.snapshot.uploadSpeed = SignalMonitor.this.getTxRate();
      SignalMonitor.this.activity.updateScanResult(SignalMonitor.this.snapshot);
    }
  }
}
