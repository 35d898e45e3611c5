/*
 * Covers the Wi-Fi analysis screen, its signal gauge, the Wi-Fi info screen and the
 * frequency-to-channel mapping, against the connection TestWifi sets up before each test. The
 * analysis test waits on the monitor's own thread before idling the main looper, because the
 * charts fill only once that thread's reports are posted. The other tests build their screens and
 * read the views directly.
 */
package iscon.dev.wifimanager.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.D_ColorArcProgressBar;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiChannelUtils;
import iscon.dev.wifimanager.R;

@RunWith(RobolectricTestRunner.class)
public class WifiAnalysisTest {
    private WifiManager wifi;

    @Before
    public void setUp() throws Exception {
        // The returned manager is kept so tests can turn Wi-Fi off or change the connection before
        // building a screen.
        wifi = TestWifi.connect();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static LineDataSet dataSet(WifiAnalsisActivity activity, int chart, int index) {
        // Reads the chart's data set at the given index; the traffic chart holds download at 0 and
        // upload at 1.
        return ((LineChart) activity.findViewById(chart)).getData().dataSets.get(index);
    }

    @Test
    public void analysisShowsTheConnectionAndTheMonitorFeedsTheCharts() throws Exception {
        ActivityController<WifiAnalsisActivity> controller = Robolectric.buildActivity(WifiAnalsisActivity.class).setup();
        WifiAnalsisActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        assertEquals("HomeNet", text(root, R.id.tv_wifi_ssid));
        // The BSSID is shown upper-cased here, while the info screen shows it as it was set.
        assertEquals("AA:BB:CC:DD:EE:FF", text(root, R.id.tv_mac));
        assertEquals("144 Mbps", text(root, R.id.tv_speed));
        assertEquals("2437 MHz", text(root, R.id.tv_frequency));
        // 2437 MHz maps to channel 6.
        assertEquals("6", text(root, R.id.tv_channel));
        assertEquals("127.0.0.5", text(root, R.id.tv_ip));
        // The monitor's timer reports from its own thread; its first report carries no traffic yet.
        for (int i = 0; i < 50 && activity.scanResult == null; i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("-55 dbm", text(root, R.id.tv_signal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_signal_strength).getVisibility());
        LineDataSet signal = dataSet(activity, R.id.signal_chart, 0);
        // RSSI -55 shows as 94%, both in the label and as the last entry's y value.
        assertEquals("Signal:94%", signal.label);
        assertEquals(20, signal.entries.size());
        Entry last = signal.entries.get(19);
        assertTrue(last.x >= 21f);
        assertEquals(94f, last.y, 0f);
        assertEquals("Download:0 b/s", dataSet(activity, R.id.traffic_chart, 0).label);

        // 1500 and 3145728 bytes per second read as 1.5 Kb/s and 3 Mb/s; both series gain a point
        // at the same x, and each holds 60.
        activity.updateTrafficChart(1500, 3145728);
        assertEquals("Download:1.5 Kb/s", dataSet(activity, R.id.traffic_chart, 0).label);
        assertEquals("Upload:3 Mb/s", dataSet(activity, R.id.traffic_chart, 1).label);
        assertEquals(dataSet(activity, R.id.traffic_chart, 0).entries.get(59).x,
                dataSet(activity, R.id.traffic_chart, 1).entries.get(59).x, 0f);
        assertEquals(60, dataSet(activity, R.id.traffic_chart, 1).entries.size());

        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, "WiFi info", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        assertEquals(WiFiInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the screen is gone, its gauge no longer follows the signal.
        D_ColorArcProgressBar gauge = activity.findViewById(R.id.bar2);
        // After destroy, the gauge's currentValue is still 99 once 3 s pass with the signal at
        // half, so the destroyed screen no longer drives it.
        controller.pause().stop().destroy();
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShadowWifiManager.setSignalLevelInPercent(1f);
        assertEquals(99f, (float) ReflectionHelpers.getField(gauge, "currentValue"), 0.01f);
    }

    @Test
    public void gaugeStartsAtTheValueItsLayoutGives() {
        // current_value 30 and max_value 60 come from the attributes; after 1100 ms of animation
        // time the gauge rests at 30.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.current_value, "30").addAttribute(R.attr.max_value, "60").build();
        D_ColorArcProgressBar gauge = new D_ColorArcProgressBar(RuntimeEnvironment.getApplication(), attrs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(30f, (float) ReflectionHelpers.getField(gauge, "currentValue"), 0.01f);
    }

    @Test
    public void notConnectedOffersTheWifiPicker() {
        // With Wi-Fi off the screen hides its details and offers a dialog; the picker activity is
        // registered so the intent the dialog sends resolves.
        wifi.setWifiEnabled(false);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.settings";
        picker.activityInfo.name = "Picker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK), picker);
        WifiAnalsisActivity activity = Robolectric.buildActivity(WifiAnalsisActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wifi_ssid).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(activity).getNextStartedActivity().getAction());
        // The disabled-Wi-Fi toast appears only after further main-looper time, so 1600 ms are run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Wi-Fi is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiInfoShowsDhcpDetailsAndTheBroadcastAddress() {
        View root = Robolectric.buildActivity(WiFiInfoActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("127.0.0.8", text(root, R.id.tv_wifi_dns1));
        assertEquals("127.0.0.9", text(root, R.id.tv_wifi_dns2));
        assertEquals("127.0.0.1", text(root, R.id.tv_wifi_gateway));
        assertEquals("255.255.255.0", text(root, R.id.tv_wifi_netmask));
        assertEquals("aa:bb:cc:dd:ee:ff", text(root, R.id.tv_wifi_mac));
        assertEquals("2437 MHz", text(root, R.id.tv_wifi_frequency));
        assertEquals("6", text(root, R.id.tv_wifi_channel));
        assertEquals("127.0.0.5", text(root, R.id.tv_device_ip));
        assertEquals("02:11:22:33:44:55", text(root, R.id.tv_device_mac));
        assertEquals("127.0.0.255", text(root, R.id.tv_wifi_broadcast_address));

        // Where the system hides the MAC, reading it leaves Wi-Fi as the user set it.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:00");
        wifi.setWifiEnabled(false);
        Robolectric.buildActivity(WiFiInfoActivity.class).setup();
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void channelsFollowTheBandPlans() {
        // Pairs of frequency in MHz and expected channel: 2.4 GHz channels 1 and 13, channel 14 at
        // 2484 MHz, 5 GHz channels 36 and 165, and -1 for 900 MHz, outside every plan.
        int[][] cases = {{2412, 1}, {2472, 13}, {2484, 14}, {5180, 36}, {5825, 165}, {900, -1}};
        for (int[] c : cases) {
            assertEquals(c[1], WifiChannelUtils.getChannelByFrequency(c[0]));
        }
    }
}
