/*
 * Checks the home tiles and the speed-test flow under Robolectric: running a test against a local
 * HTTP server, saving its result, and listing saved results with day labels and network icons.
 * runSpeedTest and results() are shared steps. The first clicks start and waits for the button to
 * be enabled again; the second opens the results screen and lays its list out so rows exist. The
 * result checks read what was saved through SummaryDatabase, so the save must finish before
 * results() is built.
 */
package iscon.dev.wifimanager.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import iscon.dev.wifimanager.R;
import report.summary.SummaryDatabase;
import speedtest.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View results() {
        // A RecyclerView makes no rows until it is measured and laid out, so the list gets a fixed
        // 1080x1920 size.
        View root = Robolectric.buildActivity(SpeedResultActivity.class).setup().get().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.summaryRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return root;
    }

    private static CheckSpeedActivity runSpeedTest() throws Exception {
        CheckSpeedActivity activity = Robolectric.buildActivity(CheckSpeedActivity.class).setup().get();
        View start = activity.findViewById(R.id.tv_start);
        start.performClick();
        // The start button stays disabled while the test runs. The loop waits up to 300 rounds of
        // 50 ms, about 15 s, idling the main looper each round so results posted from the worker
        // reach the views.
        for (int i = 0; i < 300 && !start.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        TestWifi.connect();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // Each tile pairs a view id with either the class it opens or, for settings screens, the
        // intent action; TetherSettings is matched as a class name.
        Object[][] tiles = {
                {R.id.wifisetting, Settings.ACTION_WIFI_SETTINGS}, {R.id.mobiledata, Settings.ACTION_DATA_ROAMING_SETTINGS},
                {R.id.wifi, "com.android.settings.TetherSettings"}, {R.id.bluetooth, Settings.ACTION_BLUETOOTH_SETTINGS},
                {R.id.wifianalysis, WifiAnalsisActivity.class.getName()}, {R.id.checkspeed, CheckSpeedActivity.class.getName()},
                {R.id.speedresult, SpeedResultActivity.class.getName()}, {R.id.who_use_mywifi, Div_MainActivity.class.getName()}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // Intents that name a component are compared by class name, the rest by action.
            assertEquals(tile[1], started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
        }
    }

    @Test
    public void speedTestMeasuresSavesAndTheResultsListIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi, which the saved row later shows with the
        // Wi-Fi icon.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The port comes from the configured server URL, so the local server listens where the app
        // will connect.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.speed_test_server)).getPort();
        HttpServer server = SpeedTestServer.start(port);
        try {
            View root = runSpeedTest().getWindow().getDecorView();
            assertTrue(text(root, R.id.tv_ping).matches("Ping \\d+ ms"));
            assertTrue(text(root, R.id.tv_download).matches("Download \\d+\\.\\d\\d Mbps"));
            assertTrue(text(root, R.id.tv_upload).matches("Upload \\d+\\.\\d\\d Mbps"));
        } finally {
            // Stopping with no delay in finally releases the port even when an assertion fails.
            server.stop(0);
        }
        View row = ((RecyclerView) results().findViewById(R.id.summaryRecyclerView)).getChildAt(0);
        // A row saved now is labelled Today, with the time on the next line.
        assertTrue(text(row, R.id.netDateTimeTxt).startsWith("Today\n"));
        assertTrue(text(row, R.id.netDownloadTxt).matches("\\d+\\.\\d\\d\nMbps"));
        assertTrue(text(row, R.id.netPingTxt).matches("\\d+\nms"));
        ImageView icon = row.findViewById(R.id.netNameTxt);
        assertEquals(R.drawable.ic_wifi_network, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unreachableServerSavesNothing() throws Exception {
        // No server is started here, so the run shows the unreachable toast, and the results
        // screen reports nothing saved.
        runSpeedTest();
        assertEquals("Speed test server can't be reached", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, results().findViewById(R.id.noSummeryFound).getVisibility());
    }

    @Test
    public void resultsAreNewestFirstWithDayLabels() {
        SummaryDatabase database = new SummaryDatabase(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        // 86400000 ms is one day back, formatted like the stored dates.
        String yesterday = format.format(new Date(System.currentTimeMillis() - 86400000L));
        database.insertSummary("Jan 05, 2020 10:30", "mobile", "1.00 Mbps", "2.00 Mbps", "9 ms");
        database.insertSummary(yesterday, "wifi", "1.00 Mbps", "2.00 Mbps", "9 ms");
        database.insertSummary("not a date", "wifi", "1.00 Mbps", "2.00 Mbps", "9 ms");
        RecyclerView list = results().findViewById(R.id.summaryRecyclerView);
        // Rows come out in reverse insertion order: the last row inserted, whose date will not
        // parse, is first and shows N/A.
        assertEquals("N/A", text(list.getChildAt(0), R.id.netDateTimeTxt));
        // Yesterday keeps only the last five characters, the HH:mm time.
        assertEquals("Yesterday\n" + yesterday.substring(yesterday.length() - 5), text(list.getChildAt(1), R.id.netDateTimeTxt));
        // Older dates show the date and the time on separate lines.
        assertEquals("Jan 05, 2020\n10:30", text(list.getChildAt(2), R.id.netDateTimeTxt));
        ImageView icon = list.getChildAt(2).findViewById(R.id.netNameTxt);
        // The "mobile" network name selects the mobile icon.
        assertEquals(R.drawable.ic_mobile_network, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
