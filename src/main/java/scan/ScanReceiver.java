package scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives NetScanService's reports on the handler's thread and passes them to the callback.
 */
public class ScanReceiver extends ResultReceiver {
    private ScanCallback callback;

    public ScanReceiver(Handler handler) {
        super(handler);
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }
}
