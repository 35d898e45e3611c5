/*
 * Shows live details of the current Wi-Fi connection: SSID, BSSID, link speed, frequency, channel,
 * IP and RSSI. Beside them are a rolling 20-point signal chart and a rolling 60-point download and
 * upload chart. onCreate finds the views, sets up the charts, starts a 1.5-second loop that drives
 * the arc gauge, and reveals the two cards one after the other. onResume fills in the connection
 * details, registers for RSSI broadcasts and starts a 2-second RSSI refresh loop; onPause undoes
 * both. Chart points arrive through updateScanResult, which stores the latest TrafficSnapshot and
 * posts ScanUpdater to the main thread. The wifiReady flag holds back RSSI text updates until 1.3
 * seconds after the details are first filled in.
 */
package iscon.dev.wifimanager.AppContent;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.D_ColorArcProgressBar;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.MyApplication;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.SignalMonitor;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiChannelUtils;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiUtils;
import iscon.dev.wifimanager.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import traffic.TrafficSnapshot;
import wifistate.WifiStateHelper;

public class WifiAnalsisActivity extends AppCompatActivity {

    /**
     * Created during field setup on the main thread, so it runs on the main looper. It carries
     * both the gauge loop and the RSSI loop, and onDestroy clears every callback on it.
     */
    public Handler handler = new Handler();
    /**
     * Set true 1300 ms after updateWifiInfo. Nothing here sets it back to false.
     */
    public boolean wifiReady = false;
    public TextView frequencyText,channelText,ipText,macText,signalText,speedText,ssidText;
    public LineChart signalChart,trafficChart;
    public LinearLayout signalStrengthCard,trafficCard;
    /**
     * The repeating 2-second RSSI task. It is kept so that onPause can remove it.
     */
    private Runnable pendingRunnable;
    private D_ColorArcProgressBar signalBar;

    private List<Entry> signalEntries = new ArrayList<>();
    private LineDataSet signalDataSet;
    private LineData signalLineData;
    /**
     * X coordinate of the newest signal point. It only grows, so the chart window slides to the
     * right.
     */
    private int signalIndex = 0;

    private WifiStateHelper wifiStateHelper;



    /**
     * One ScanUpdater instance is reused for every post. It reads scanResult when it runs, so
     * posts still queued when a newer snapshot arrives all draw the newest one.
     */
    private ScanUpdater scanTask;

    public TrafficSnapshot scanResult;



    class ScanUpdater implements Runnable {

        public void run() {
            try {
                // Skips the update while the activity is finishing or before any snapshot exists.
                // Any exception from the chart calls is swallowed.
                if (WifiAnalsisActivity.this.isFinishing() || scanResult == null) return;
                updateTrafficChart(scanResult.downloadSpeed, scanResult.uploadSpeed);
                updateSignalStrength(scanResult.signalLevel);
            } catch (Exception ex) {}
        }
    }

    /**
     * Posting to a main-looper Handler keeps the chart work on the UI thread, whatever thread
     * calls this.
     */
    public void updateScanResult(TrafficSnapshot snapshot) {
        this.scanResult = snapshot;
        if (scanTask == null) scanTask = new ScanUpdater();
        new Handler(Looper.getMainLooper()).post(scanTask);
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initCharts() {
        signalChart.setTouchEnabled(false);
        signalChart.getXAxis().setEnabled(false);
        signalChart.getAxisLeft().setEnabled(false);
        signalChart.getAxisRight().setEnabled(false);


        AxisBase leftAxis = signalChart.getAxisLeft();
        // The left axis range of 0 to 110 leaves headroom above a 100 percent signal. The axis is
        // hidden, but the range still fixes the vertical scale.
        leftAxis.setAxisMaximum(110f);
        leftAxis.setAxisMinimum(0f);


        signalChart.setLogEnabled(false);

        signalChart.setDescription(null);
        // Fills the window with 20 zero points. Each update removes one point and adds one, so the
        // count stays at 20. The loop leaves signalIndex at 20, so the first live point goes at x
        // 21.
        for (signalIndex = 0; signalIndex < 20; signalIndex++) {
            signalEntries.add(new Entry(signalIndex, 0f));
        }


        // The label starts null. updateSignalStrength sets it on each update.
        signalDataSet = new LineDataSet(signalEntries,  null);


        signalDataSet.setDrawCircles(false);
        signalDataSet.setDrawValues(false);


        signalDataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));


        signalDataSet.setFillColor( ContextCompat.getColor(this, R.color.wifi));
        signalDataSet.setDrawFilled(true);
        signalDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimary));

        signalDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        signalLineData = new LineData(signalDataSet);

        signalChart.setData(signalLineData);





        signalChart.getLegend().setWordWrapEnabled(true);
        signalChart.getLegend().setTextSize(11f);

        signalChart.getLegend().setXEntrySpace(WifiUtils.dpToPx(this,3.0F));
        signalChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);


        signalChart.invalidate();

        trafficChart.setTouchEnabled(false);
        trafficChart.getXAxis().setEnabled(false);
        trafficChart.getAxisLeft().setEnabled(false);
        trafficChart.getAxisRight().setEnabled(false);

        trafficChart.setLogEnabled(false);

        trafficChart.setDescription(null);
        trafficChart.getAxisLeft().setAxisMinimum(0f);
        // Gives both traffic series 60 zero points at the same x values and leaves trafficIndex at
        // 60. The maximum is not fixed, so the vertical scale follows the largest visible rate.
        for (trafficIndex = 0; trafficIndex < 60; trafficIndex++) {
            downloadEntries.add(new Entry(trafficIndex, 0f));
            uploadEntries.add(new Entry(trafficIndex, 0f));
        }

        downloadDataSet = new LineDataSet( downloadEntries,getString(R.string.wifi_download_speed));
        uploadDataSet = new LineDataSet( uploadEntries, getString(R.string.wifi_upload_speed));


        downloadDataSet.setDrawCircles(false);
        downloadDataSet.setDrawValues(false);


        downloadDataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));


        downloadDataSet.setFillColor(ContextCompat.getColor(this, R.color.wifi));
        downloadDataSet.setDrawFilled(true);
        downloadDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimary));



        uploadDataSet.setDrawCircles(false);
        uploadDataSet.setDrawValues(false);


        uploadDataSet.setColor( ContextCompat.getColor(this, R.color.ad_button_color));


        uploadDataSet.setFillColor(ContextCompat.getColor(this, R.color.wifi));
        uploadDataSet.setDrawFilled(true);
        uploadDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.ad_button_color));


        downloadDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        uploadDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Putting both series in one LineData makes them share the axes and one legend.
        trafficLineData = new LineData(downloadDataSet,uploadDataSet);
        trafficChart.setData(trafficLineData);





        trafficChart.getLegend().setWordWrapEnabled(true);
        trafficChart.getLegend().setTextSize(11f);

        trafficChart.getLegend().setXEntrySpace(WifiUtils.dpToPx(this,3.0F));
        trafficChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);



        trafficChart.invalidate();
    }

    /**
     * Fills the detail texts from the current connection info. When that info is null, the texts
     * keep whatever they showed before. Either way, after 1300 ms it sets wifiReady and reads the
     * RSSI once. That delay runs on a new Handler, not the handler field, so onDestroy does not
     * cancel it.
     */
    private void updateWifiInfo() {

        WifiInfo wifiInfo = WifiChannelUtils.getConnectionInfo(this);

        if (wifiInfo != null) {

            // The BSSID is shown only when it is non-empty. Otherwise the view's visibility is
            // left unchanged.
            if (!TextUtils.isEmpty(wifiInfo.getBSSID())) {
                macText.setVisibility(View.VISIBLE);
                macText.setText(wifiInfo.getBSSID().toUpperCase());
            }

            speedText.setText(String.valueOf((int) WifiChannelUtils.getLinkSpeed(this))
                    + " Mbps");

            // getFrequency needs API 21. On older versions the frequency and channel texts are not
            // updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frequencyText.setText(wifiInfo.getFrequency() + " MHz");
                channelText.setText(String.valueOf(WifiChannelUtils.getChannelByFrequency(wifiInfo
                        .getFrequency())));
            }


            // getIpAddress returns the IPv4 address packed into an int, which IpUtils turns into
            // text.
            ipText.setText(IpUtils.intToIp(wifiInfo.getIpAddress()));
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                wifiReady = true;
                updateRssi();
            }
        }, 1300);
    }

    /**
     * Offered when Wi-Fi is not connected. Confirming opens the Wi-Fi settings, and cancelling
     * only closes the dialog.
     */
    private void showWifiTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.wifi_connect_tip);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openWifiSettings();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Formats the given traffic rate with a b/s, Kb/s or Mb/s unit.
     */

    public String formatSpeed(double TrafficRate) {

        // A US locale always gives a '.' decimal point. At most one fractional digit is kept, so
        // 1572864 gives "1.5 Mb/s", 1536 gives "1.5 Kb/s" and 500 gives "500 b/s".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(1);
        if (TrafficRate >= 1024 * 1024) {
            try {
                TrafficRate = TrafficRate / 1024. / 1024.;
                return formatter.format(TrafficRate) + " Mb/s";
            } catch (Exception e) {
                // if for some reason, can not return formatted string
                return "0 b/s";
            }
        } else if (TrafficRate >= 1024) {
            TrafficRate = TrafficRate / 1024.;
            return formatter.format(TrafficRate) + " Kb/s";
        } else {
            return formatter.format(TrafficRate) + " b/s";
        }
    }

    /**
     * When the signal card's slide-in ends, showTrafficCard starts, so the two cards appear in
     * sequence.
     */
    public void showSignalCard() {
        signalStrengthCard.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        signalStrengthCard.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                showTrafficCard();
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    public void showTrafficCard() {
        trafficCard.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        trafficCard.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {

            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    /**
     * Tries the Wi-Fi network picker first, then the general Wi-Fi settings, then shows a toast.
     * Each resolveActivity check makes sure an activity exists before startActivity is called.
     */
    public void openWifiSettings() {
        Intent intent = new Intent();
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
            return;
        }
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Sorry,WiFi List not found !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the oldest point and appends val, keeping the window at 20. A value above 80 colours
     * both the line and the highlight primary. A value from 21 to 80 keeps a primary line with a
     * black highlight. A value of 20 or less uses ad_button_color for both, so 50 falls in the
     * middle case.
     */
    public void updateSignalStrength(int val) {

        signalDataSet.removeFirst();

        if (val > 80) {
            signalDataSet.setColor( ContextCompat.getColor(this, R.color.colorPrimary));
            signalDataSet.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }else  if (val > 20) {
            signalDataSet.setColor( ContextCompat.getColor(this, R.color.colorPrimary));
            signalDataSet.setHighLightColor( ContextCompat.getColor(this, R.color.black));
        }
        else {
            signalDataSet.setColor( ContextCompat.getColor(this, R.color.ad_button_color));
            signalDataSet.setHighLightColor( ContextCompat.getColor(this, R.color.ad_button_color));
        }


        // The legend shows the latest value, for example ":65%" after the signal_intensity text.
        signalDataSet.setLabel(getString( R.string.signal_intensity) +":" + val +"%");
        signalDataSet.addEntry(new Entry(++signalIndex, val));

        // The data bounds are recalculated before the chart is told to redraw, so the new point is
        // in range.
        signalLineData.notifyDataChanged();
        signalChart.notifyDataSetChanged();
        signalChart.invalidate();
    }



    /**
     * Appends one point to each series. Only the download point increments trafficIndex, and the
     * upload point reuses that x, so both stay aligned. The raw rate is plotted, while the legend
     * shows it through formatSpeed. Any exception is swallowed.
     */
    public void updateTrafficChart(double downTrafficRate, double upTrafficRate) {

        try {

            //update down traffic rate text and chart
            downloadDataSet.removeFirst();

            downloadDataSet.addEntry(new Entry(++trafficIndex, (float) downTrafficRate));

            downloadDataSet.setLabel(getString( R.string.wifi_download_speed) +":" + formatSpeed(downTrafficRate));



            //update up traffic rate text and chart
            uploadDataSet.removeFirst();
            uploadDataSet.addEntry(new Entry(trafficIndex, (float) upTrafficRate));

            uploadDataSet.setLabel(getString( R.string.wifi_upload_speed) +":" + formatSpeed(upTrafficRate));

            trafficLineData.notifyDataChanged();
            trafficChart.notifyDataSetChanged();
            trafficChart.invalidate();
        }catch (Exception ex){

        }



    }

    /**
     * update rssi text
     */


    private SignalMonitor wifiMonitor;

    /**
     * Reads the connection info fresh each time. If that fails, for example because the info is
     * null, the stack trace is printed and the text keeps its last value.
     */
    public void updateRssi() {

        try {
            WifiInfo wifiInfo = WifiChannelUtils.getConnectionInfo(this);
            signalText.setText(wifiInfo.getRssi() + " dbm");

        }catch (Exception ex){
            ex.printStackTrace();
        }



    }

    /**
     * Clearing every callback on the handler field stops the gauge loop and any pending RSSI
     * repost.
     */
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        MyApplication.getInstance().release();
    }

    public void onPause() {
        super.onPause();
        // Pairs with the registerReceiver call in onResume. The 2-second loop is removed as well,
        // so both restart on the next onResume.
        unregisterReceiver(rssiReceiver);
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    public void onResume() {
        super.onResume();


        // The SSID is shown only while Wi-Fi is connected. Otherwise it is hidden and the connect
        // prompt appears, but the details are still refreshed below.
        if(WifiChannelUtils.isWifiConnected(this)){
            ssidText.setVisibility(View.VISIBLE);
            ssidText.setText(WifiChannelUtils.getSsid(this));
        }else{
            ssidText.setVisibility(View.GONE);
            showWifiTipDialog();
        }

        updateWifiInfo();




        registerReceiver(this.rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        // Reposts itself every 2 seconds whether or not wifiReady is set; only the RSSI read is
        // gated. The first run comes 2 seconds after onResume.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (wifiReady) {
                    updateRssi();
                }
                handler.postDelayed(this, 2000);//handler postdelayed 2seconds
            }
        };
        this.handler.postDelayed(pendingRunnable, 2000);
    }

    /**
     * Updates the RSSI text as soon as the system broadcasts a change, without waiting for the
     * 2-second poll.
     */
    public BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (wifiReady)
                updateRssi();
            //^when received broadcast,run the method
        }
    };

    /**
     * Views must be found before initCharts, because it uses both charts. wifiMonitor must also be
     * created here, before onStart uses it.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifianalysis);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wifiStateHelper = new WifiStateHelper(getApplicationContext());


        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        signalBar = (D_ColorArcProgressBar) findViewById(R.id.bar2);

        // Read again on every tick of the 1.5-second loop below.
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);



        // Runs on the handler field: onPause does not cancel this loop, onDestroy does. The loop
        // reposts only while connected. It ends on the first tick where Wi-Fi is disabled (after
        // one toast) or not connected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!wifiStateHelper.isWifiEnabled()) {

                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.wifiDisabled),
                            Toast.LENGTH_SHORT).show();

                } else if (wifiStateHelper.isConnected()) {
                    // calculateSignalLevel with 100 levels maps the RSSI to a value from 0 to 99
                    // for the gauge.
                    signalBar.setCurrentValues(WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 100));//100steps
                    handler.postDelayed(this,1500);
                }

            }
        },1500);




        signalStrengthCard = (LinearLayout)findViewById(R.id.cv_signal_strength);
        trafficCard = (LinearLayout)findViewById(R.id.cv_traffic);


         signalChart = (LineChart)findViewById(R.id.signal_chart);
        trafficChart = (LineChart)findViewById(R.id.traffic_chart);

        channelText = (TextView)findViewById(R.id.tv_channel);
        frequencyText = (TextView)findViewById(R.id.tv_frequency);
        ipText = (TextView)findViewById(R.id.tv_ip);
        macText = (TextView)findViewById(R.id.tv_mac);

        signalText = (TextView)findViewById(R.id.tv_signal);
        speedText = (TextView)findViewById(R.id.tv_speed);
        ssidText = (TextView)findViewById(R.id.tv_wifi_ssid);






        // Started in onStart and stopped in onStop, so it runs only while the screen is visible.
        wifiMonitor = new SignalMonitor(this);


        initCharts();

        // Reveals the cards 500 ms after creation, through a new Handler that onDestroy does not
        // clear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showSignalCard();
            }
        },500);
    }

    @Override
    public void onStart() {
        super.onStart();
        wifiMonitor.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        wifiMonitor.stop();
    }

    public void onWiFiInfoClick(View view) {
        startActivity(new Intent(this, WiFiInfoActivity.class));
    }



    //---------------------down traffic chart----------------------
    private List<Entry> downloadEntries = new ArrayList<Entry>();
    /**
     * The traffic chart fields are set up by initCharts and then changed on every
     * updateTrafficChart call.
     */
    private LineDataSet downloadDataSet;
    //---------------------up traffic chart----------------------
    private List<Entry> uploadEntries = new ArrayList<Entry>();
    private LineDataSet uploadDataSet;
    /**
     * The shared x coordinate of the newest download and upload points.
     */
    private int trafficIndex = 0;
    private LineData trafficLineData;

}
