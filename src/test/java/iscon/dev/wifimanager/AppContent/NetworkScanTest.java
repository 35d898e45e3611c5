/*
 * Drives the network-scan screens under Robolectric against a fake Wi-Fi connection and a
 * temporary ARP table. The tests cover the start page's connection details, the scan service's
 * progress and results reaching the list, the row order and vendor lookup, and the detail page's
 * copy and share. setUp runs before each test, so every test sees the same three ARP rows. The
 * scan test relays the service's reports through the main looper so the activity handles them as
 * it would on a device.
 */
package iscon.dev.wifimanager.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import arp.ArpTable;
import iscon.dev.wifimanager.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestWifi.connect();
        File arp = folder.newFile("arp");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.20       0x1         0x2         00:d0:ef:11:22:33     *        wlan0\n"
                + "127.0.0.9        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "127.0.0.3        0x1         0x2         00:22:72:aa:bb:cc     *        wlan0\n").getBytes());
        // A static field, so this redirect applies to whatever code reads the ARP table during the
        // test.
        ArpTable.path = arp.getPath();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startPageShowsTheConnectionAndOpensTheScan() {
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Each value comes from TestWifi: SSID, device IP, device MAC and the DHCP server
        // 127.0.0.1.
        assertEquals("HomeNet", text(root, R.id.setssid));
        assertEquals("127.0.0.5", text(root, R.id.setip));
        assertEquals("02:11:22:33:44:55", text(root, R.id.setmac));
        assertEquals("127.0.0.1", text(root, R.id.setserver));
        root.findViewById(R.id.iv_start).performClick();
        assertEquals(Div_MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startPageWithWifiOffShowsDashesAndToasts() throws Exception {
        // Wi-Fi is switched off after the connection info is set; the page still shows "-" and
        // refuses to start the scan.
        TestWifi.connect().setWifiEnabled(false);
        StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
        assertEquals("-", text(page.getWindow().getDecorView(), R.id.setssid));
        page.findViewById(R.id.iv_start).performClick();
        assertEquals("Please connect to any wifi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void scanPingsTheSubnetAndListsArpHostsByLastOctetWithVendors() throws Exception {
        Div_MainActivity scan = Robolectric.buildActivity(Div_MainActivity.class).setup().get();
        // Creating the activity starts NetScanService; the intent is taken here, and the service
        // is run by hand below.
        Intent start = shadowOf(scan).getNextStartedService();
        assertEquals(NetScanService.class.getName(), start.getComponent().getClassName());
        // Robolectric's ResultReceiver answers on the sender's thread; the system posts to the
        // receiver's handler, so this relay does that part.
        final ResultReceiver receiver = start.getParcelableExtra("receiver");
        final Handler main = new Handler(Looper.getMainLooper());
        start.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(final int code, final Bundle data) {
                main.post(() -> receiver.send(code, data));
            }
        });
        // The service runs synchronously on this thread; its reports queue on the main looper, and
        // idle() then delivers them in order, ending with the results.
        Robolectric.buildService(NetScanService.class, start).create().get().onHandleIntent(start);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", text(scan.getWindow().getDecorView(), R.id.settotal));
        assertEquals(View.GONE, scan.findViewById(R.id.layprogress).getVisibility());
        RecyclerView list = scan.findViewById(R.id.recyclerView);
        // The list creates child views only once it is measured and laid out, so it is given a
        // fixed 1080x1920 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("127.0.0.3", text(list.getChildAt(0), R.id.setid));
        assertEquals("00:22:72:aa:bb:cc", text(list.getChildAt(0), R.id.setmac));
        assertEquals("American", text(list.getChildAt(0), R.id.setvendor));
        assertEquals("IGT", text(list.getChildAt(1), R.id.setvendor));
        // Each row's vendor cursor is closed once the row is bound.
        DeviceListAdapter adapter = (DeviceListAdapter) list.getAdapter();
        List<Cursor> cursors = new ArrayList<>();
        // A recording subclass replaces the adapter's database, so the cursor each bind opens can
        // be checked afterwards.
        adapter.vendorDb = new VendorDatabase(scan) {
            @Override
            public Cursor queryVendorByMac(String mac) {
                cursors.add(super.queryVendorByMac(mac));
                return cursors.get(cursors.size() - 1);
            }
        };
        adapter.onBindViewHolder((DeviceListAdapter.DeviceViewHolder) list.getChildViewHolder(list.getChildAt(0)), 0);
        assertTrue(cursors.get(0).isClosed());
        // Addresses from 128.0.0.0 up stay positive.
        assertEquals(0xC0A80105L, new SubnetRange("192.168.1.5", "255.255.255.0").getAddress());
        // Tapping the second row opens the detail page with that row's address under the "ip"
        // extra.
        list.getChildAt(1).findViewById(R.id.laymain).performClick();
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(DetailPage.class.getName(), detail.getComponent().getClassName());
        assertEquals("127.0.0.20", detail.getStringExtra("ip"));
    }

    @Test
    public void progressTruncatesAndStepsTheDots() {
        Div_MainActivity scan = Robolectric.buildActivity(Div_MainActivity.class).setup().get();
        ImageView dots = scan.findViewById(R.id.iv_dots);
        // 19.9 and 20 sit on either side of the first step; 79.9 still shows three dots and 99.6
        // shows four.
        float[] progress = {19.9f, 20f, 79.9f, 99.6f};
        int[] images = {R.drawable.one_dot, R.drawable.two_dots, R.drawable.three_dots, R.drawable.four_dots};
        for (int i = 0; i < progress.length; i++) {
            scan.updateProgress(progress[i]);
            assertEquals(images[i], shadowOf(dots.getDrawable()).getCreatedFromResId());
        }
        // 99.6 is shown as 99%, so the percentage is cut rather than rounded; 100 below stays on
        // four dots.
        assertEquals("99%", text(scan.getWindow().getDecorView(), R.id.tv_progress));
        scan.updateProgress(100f);
        assertEquals(R.drawable.four_dots, shadowOf(dots.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailPageShowsTheOneWordVendorAndCopiesAndShares() {
        // Only the address is passed; the page shows the MAC that the ARP file lists for it and
        // the single-word vendor IGT.
        Intent intent = new Intent().putExtra("ip", "127.0.0.20");
        DetailPage page = Robolectric.buildActivity(DetailPage.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("00:d0:ef:11:22:33", text(root, R.id.setmac));
        assertEquals("IGT", text(root, R.id.setuser));
        root.findViewById(R.id.iv_copy_all).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins IP, MAC and user, with a space before each line break.
        String all = "IP : 127.0.0.20 \nMAC : 00:d0:ef:11:22:33 \nUser : IGT";
        assertEquals(all, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        root.findViewById(R.id.iv_share_copied).performClick();
        // Sharing starts a chooser whose wrapped intent carries the same text.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(all, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
