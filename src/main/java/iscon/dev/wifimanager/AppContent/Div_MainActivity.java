/*
 * Runs a scan of the local network and shows its progress and the addresses it found. onCreate
 * binds the views and shows the progress panel. It then calls startScan, which hands a
 * ScanReceiver to NetScanService and starts two ring animations, and finally fills in the SSID,
 * IP, MAC and server details. The receiver's callback is built around this activity.
 * updateProgress maps a percentage to text and a dot image, and showResults replaces the progress
 * panel with the device count and a sorted list.
 */
package iscon.dev.wifimanager.AppContent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import iscon.dev.wifimanager.R;
import scan.ScanCallback;
import scan.ScanReceiver;
import wifiinfo.WifiDetails;

@SuppressLint("WrongConstant")
public class Div_MainActivity extends AppCompatActivity {
    /**
     * Replaced by a new list on each showResults call, and that new list is the one handed to the
     * adapter.
     */
    ArrayList<String> results = new ArrayList<>();
    private ScanReceiver receiver;
    Context context=this;
    LinearLayout idLayout,ipLayout,macLayout,boxLayout,serverLayout,countLayout,progressLayout;
    RecyclerView recyclerView;
    ImageView backButton,centerCircle,outerRing,innerRing,dotsImage,wifiIcon;
    TextView totalText,ipText,macText,serverText,progressText,titleText,ssidText,statusText;
    DeviceListAdapter adapter;
    RelativeLayout topLayout;

    public void updateProgress(float progress) {
        // The text shows the value truncated to an int, so 49.6 displays "49%".
        progressText.setText(((int)progress)+"%");
        Log.e("AAA","Progress : "+progress);
        // Thresholds are checked in order: below 20 shows one dot, below 50 two, below 80 three
        // and below 100 four. At 100 or more no branch runs, so the previous image stays; for
        // example 49.6 picks two_dots.
        if(progress<20){
            dotsImage.setImageResource(R.drawable.one_dot);
        }else if(progress<50){
            dotsImage.setImageResource(R.drawable.two_dots);
        }else if(progress<80){
            dotsImage.setImageResource(R.drawable.three_dots);
        }else if(progress<100){
            dotsImage.setImageResource(R.drawable.four_dots);
        }
    }

    public void showResults(String[] results) {
        totalText.setText(""+results.length);
        WifiDetails wifiDetails=new WifiDetails(this);
        wifiDetails.getIpAddress();
        WifiDetails.getMacAddress();
        Log.e("AAA","Total : "+results.length);
        // Copied into an ArrayList so the sort works on a list this activity owns, apart from the
        // array passed in.
        this.results=new ArrayList<String>(Arrays.asList(results));
        UiUtils.sortByLastOctet(this.results);
        adapter=new DeviceListAdapter(context,this.results);
        recyclerView.setAdapter(adapter);
        // In this class only showResults hides progressLayout, so until results arrive the
        // progress panel stays on screen.
        countLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    void startScan(){
        // The Handler is created on the thread that calls startScan, which is the main thread when
        // called from onCreate. A ResultReceiver built with that Handler delivers its results
        // there, so the callback may touch views.
        receiver = new ScanReceiver(new Handler());
        receiver.setCallback(new ScanCallback(this));
        // Background service scans the current network and reports back through the receiver
        Intent intent = new Intent(this, NetScanService.class);
        // The receiver travels as a Parcelable extra under "receiver", the key NetScanService
        // reads back.
        intent.putExtra("receiver", receiver);
        startService(intent);
        // The service does its work on its own worker thread, so the rings keep spinning while the
        // scan runs.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
        outerRing.startAnimation(anim);
        anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anticlockwise);
        innerRing.startAnimation(anim);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.div_activity_main);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        totalText=(TextView)findViewById(R.id.settotal);
        progressLayout=(LinearLayout)findViewById(R.id.layprogress);
        progressText=(TextView)findViewById(R.id.tv_progress);
        titleText=(TextView)findViewById(R.id.tv_title);
        ssidText=(TextView)findViewById(R.id.setssid);
        ipText=(TextView)findViewById(R.id.setip);
        macText=(TextView)findViewById(R.id.setmac);
        serverText=(TextView)findViewById(R.id.setserver);
        idLayout=(LinearLayout)findViewById(R.id.layout_id);
        ipLayout=(LinearLayout)findViewById(R.id.layout_ip);
        macLayout=(LinearLayout)findViewById(R.id.layout_mac);
        serverLayout=(LinearLayout)findViewById(R.id.layout_server);
        boxLayout=(LinearLayout)findViewById(R.id.layout_box);
        countLayout=(LinearLayout)findViewById(R.id.layout_count);
        topLayout=(RelativeLayout)findViewById(R.id.relative_top);
        backButton=(ImageView)findViewById(R.id.iv_back);
        wifiIcon=(ImageView)findViewById(R.id.iv_wifi);
        outerRing=(ImageView)findViewById(R.id.iv_outer_ring);
        innerRing=(ImageView)findViewById(R.id.iv_inner_ring);
        centerCircle=(ImageView)findViewById(R.id.iv_center_circle);
        statusText=(TextView)findViewById(R.id.iv_text);
        dotsImage=(ImageView)findViewById(R.id.iv_dots);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        progressLayout.setVisibility(View.VISIBLE);
        // startScan runs even when Wi-Fi is off. Only the SSID and IP fields below depend on
        // isWifiEnabled, while the MAC and server fields are always filled.
        startScan();
        WifiDetails wifiDetails=new WifiDetails(context);
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(wifi.isWifiEnabled()){
            ssidText.setText(wifiDetails.getSsid());
            ipText.setText(wifiDetails.getIpAddress());
        }else {
            ssidText.setText("-");
            ipText.setText("-");
        }
        macText.setText(WifiDetails.getMacAddress());
        serverText.setText(wifiDetails.getServerAddress());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
