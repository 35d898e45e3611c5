/*
 * Runs a speed test when the start button is pressed. A worker thread times a warm-up ping, a
 * second ping, a download and an upload, then posts the results to the UI thread. showResult
 * displays them and stores a row with the date and network type. The button stays disabled from
 * the press until results or the failure toast arrive.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iscon.dev.wifimanager.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import report.summary.SummaryDatabase;

/**
 * Measures ping, download and upload against the speed test server named by the
 * speed_test_server string, off the main thread, then shows and saves the three values.
 */
public class CheckSpeedActivity extends AppCompatActivity {
    /**
     * 4,194,304 bytes, asked for as the download size and sent as the upload body; toMbps assumes
     * this size for both.
     */
    static final int TRANSFER_BYTES = 4 * 1024 * 1024;
    Context context=this;
    TextView pingText,downloadText,uploadText,startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_check_speed);
        pingText=(TextView)findViewById(R.id.tv_ping);
        downloadText=(TextView)findViewById(R.id.tv_download);
        uploadText=(TextView)findViewById(R.id.tv_upload);
        startButton=(TextView)findViewById(R.id.tv_start);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
    }

    void startTest() {
        // Disabled so a second test cannot start while one runs; showResult or the failure path
        // enables it again.
        startButton.setEnabled(false);
        final String server = getString(R.string.speed_test_server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first request also opens the connection, so ping is taken from the second.
                    timeRequest(server + "/ping", 0);
                    // Nanoseconds divided by 1,000,000 give whole milliseconds, truncated;
                    // 23,700,000 ns gives 23.
                    final long ping = timeRequest(server + "/ping", 0) / 1000000L;
                    final double download = toMbps(timeRequest(server + "/download?bytes=" + TRANSFER_BYTES, 0));
                    final double upload = toMbps(timeRequest(server + "/upload", TRANSFER_BYTES));
                    // Views may only be changed on the UI thread, so the results are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(ping, download, upload);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UiUtils.showShortToast(context, "Speed test server can't be reached");
                            startButton.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Nanoseconds from sending the request until the whole answer is read. With uploadBytes above
     * 0 the request carries a body of that size.
     */
    static long timeRequest(String address, int uploadBytes) throws IOException {
        long start = System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // A connect over 5 s or a read gap over 30 s throws SocketTimeoutException, an
        // IOException, which reaches the failure toast.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        try {
            if (uploadBytes > 0) {
                connection.setDoOutput(true);
                // Sends a Content-Length of uploadBytes and streams the body rather than buffering
                // it in the connection.
                connection.setFixedLengthStreamingMode(uploadBytes);
                OutputStream out = connection.getOutputStream();
                // The body is all zero bytes; only its size matters.
                out.write(new byte[uploadBytes]);
                out.close();
            }
            // HttpURLConnection throws IOException here for an error status such as 404, so a
            // failing server shows the toast.
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            // The body is read and discarded so the time covers the whole transfer, not just the
            // headers.
            while (in.read(buffer) != -1) {
            }
            in.close();
        } finally {
            // Runs on failure too, releasing the connection.
            connection.disconnect();
        }
        // At least 1 ns, so toMbps never divides by zero.
        return Math.max(1L, System.nanoTime() - start);
    }

    static double toMbps(long nanos) {
        // Bits per nanosecond times 1000 gives megabits per second (10^6 bits). For example,
        // 4,194,304 bytes in 2,000,000,000 ns gives 33,554,432,000 / 2,000,000,000 = 16.78 Mbps.
        // The time also includes connection setup.
        return TRANSFER_BYTES * 8000.0 / nanos;
    }

    void showResult(long ping, double download, double upload) {
        String pingValue = ping + " ms";
        // Locale.US keeps a dot as the decimal mark whatever the device locale.
        String downloadValue = String.format(Locale.US, "%.2f Mbps", download);
        String uploadValue = String.format(Locale.US, "%.2f Mbps", upload);
        pingText.setText("Ping " + pingValue);
        downloadText.setText("Download " + downloadValue);
        uploadText.setText("Upload " + uploadValue);
        startButton.setEnabled(true);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network, or any type other than Wi-Fi, is saved as "mobile".
        String name = network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        // SummaryAdapter parses the date back with the same pattern and the default locale.
        String date = new SimpleDateFormat("MMM dd, yyyy HH:mm").format(new Date());
        // Stores the displayed strings with their units, such as "23 ms" and "16.78 Mbps".
        new SummaryDatabase(this).insertSummary(date, name, downloadValue, uploadValue, pingValue);
    }
}
