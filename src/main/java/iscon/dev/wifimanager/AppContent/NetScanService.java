/*
 * Sweeps the device's /24 subnet in a background IntentService and reports to a ResultReceiver
 * passed in the Intent. onHandleIntent holds a partial wake lock for the whole run. From each
 * onHostChecked callback it sends a progress Bundle with code -1. After the sweep it reads the
 * ArpTable entries and sends them as a string array with code 2.
 */
package iscon.dev.wifimanager.AppContent;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

import arp.ArpTable;
import wifiinfo.WifiDetails;

public class NetScanService extends IntentService {

    public NetScanService() {
        super("NetScanService");
    }
    /**
     * Overwritten with the ARP table entries once scanRange returns.
     */
    List<String> hosts = new ArrayList<String>();
    @Override
    public void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running even if the screen turns off. The catch
        // below takes every Exception, so release is reached unless an Error escapes.
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                NetScanService.class.getCanonicalName());
        wl.acquire();
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");

        try {
            // Create ping scanner object with scanner listener attached
            PingScanner pingScanner = new PingScanner(new ScanListener() {
                private int checkedCount=1;
                @Override
                public void onHostReachable(String ip) {
                    System.err.println("ActiveIp : "+ ip);
                }
                @Override
                public synchronized void onHostChecked(String ip) {
                    Bundle resultData = new Bundle();
                    int count=254;
                    // 254 is the number of host addresses in a /24 range. The percentage is worked
                    // out in integer arithmetic before the float cast, so checkedCount 127 gives
                    // 12700/254 = 50, and the 254th call gives 100.0.
                    resultData.putFloat("progress", (float)(checkedCount++*100/count)); //send progress update
                    receiver.send(-1, resultData);
                }
            });
            /*
             * Start scanning the given address using the ping scanner object.
             */
            pingScanner.scanRange(new SubnetRange(new WifiDetails(this).getIpAddress(), IpUtils.prefixToNetmask(24)));
            hosts = ArpTable.readEntries();
            String[] hostsArray = hosts.toArray(new String[0]);
            Bundle b = new Bundle();
            b.putStringArray("results", hostsArray);
            /*
             * Upon completion, send an update (as Bundle) to foreground activity, with results.
             */
            receiver.send(2, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        wl.release();
    }

}
