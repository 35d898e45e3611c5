/*
 * Displays details of the current Wi-Fi connection. These are the DHCP-provided DNS, gateway and
 * netmask, the access point BSSID, frequency and channel, the device IP and MAC, and a locally
 * resolved address. onCreate binds all the TextViews and then calls showNetworkInfo once, so the
 * values are a snapshot taken when the screen opens.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.LocalAddressResolver;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiChannelUtils;
import iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis.WifiUtils;
import iscon.dev.wifimanager.R;

import java.io.IOException;

public class WiFiInfoActivity extends AppCompatActivity {
    public TextView broadcastAddress;
    public TextView channel;
    public TextView dns1;
    public TextView dns2;
    public TextView frequency;
    public TextView deviceIp,deviceMac;
    public TextView gateway;
    public TextView netmask;
    public TextView wifiMac;

    private void showNetworkInfo() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifi.getDhcpInfo();
        // Without DhcpInfo the four DHCP fields keep their layout text; the other sections below
        // are filled independently.
        if (info != null) {
            this.dns1.setText(WifiUtils.longToIp(info.dns1));
            this.dns2.setText(WifiUtils.longToIp(info.dns2));
            this.gateway.setText(WifiUtils.longToIp(info.gateway));
            this.netmask.setText(WifiUtils.longToIp(info.netmask));
        }
        WifiInfo connectionInfo = WifiChannelUtils.getConnectionInfo(this);
        if (connectionInfo != null) {
            this.wifiMac.setText(connectionInfo.getBSSID() +"");
            // WifiInfo.getFrequency exists from API 21, so on older devices frequency and channel
            // stay unset. WifiChannelUtils derives the channel from the frequency in MHz.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.frequency.setText(connectionInfo.getFrequency() + " MHz");
                this.channel.setText(WifiChannelUtils.getChannelByFrequency(connectionInfo.getFrequency()) + "");
            }
            // The int IP from the connection info goes through the same WifiUtils.longToIp
            // conversion used for the DHCP fields.
            this.deviceIp.setText(WifiUtils.longToIp(connectionInfo.getIpAddress()) + "");
            this.deviceMac.setText(WifiUtils.getMacAddress(this)+"");
        }
        // An IOException from the resolver only prints a trace and leaves the broadcast address
        // field unchanged; fields already set are not affected.
        try {
            this.broadcastAddress.setText(LocalAddressResolver.resolveLocalAddress(this).getHostAddress() + "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deviceIp=(TextView) findViewById(R.id.tv_device_ip);
        deviceMac=(TextView) findViewById(R.id.tv_device_mac);
        this.broadcastAddress = (TextView) findViewById(R.id.tv_wifi_broadcast_address);
        this.channel = (TextView) findViewById(R.id.tv_wifi_channel);
        this.dns1 = (TextView) findViewById(R.id.tv_wifi_dns1);
        this.dns2 = (TextView) findViewById(R.id.tv_wifi_dns2);
        this.frequency = (TextView) findViewById(R.id.tv_wifi_frequency);
        this.gateway = (TextView) findViewById(R.id.tv_wifi_gateway);
        this.wifiMac = (TextView) findViewById(R.id.tv_wifi_mac);
        this.netmask = (TextView) findViewById(R.id.tv_wifi_netmask);
        // Called after every field is assigned, because showNetworkInfo writes to all of them.
        showNetworkInfo();
    }
}
