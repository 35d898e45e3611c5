package scan;

import android.os.Bundle;

import iscon.dev.wifimanager.AppContent.Div_MainActivity;

/**
 * Hands the scan service's results to the scan screen: code -1 carries the "progress" float and
 * code 2 the "results" array of host addresses.
 */
public class ScanCallback {
    private final Div_MainActivity activity;

    public ScanCallback(Div_MainActivity activity) {
        this.activity = activity;
    }

    void onResult(int resultCode, Bundle resultData) {
        if (resultCode == -1) {
            activity.updateProgress(resultData.getFloat("progress"));
        } else if (resultCode == 2) {
            activity.showResults(resultData.getStringArray("results"));
        }
    }
}
