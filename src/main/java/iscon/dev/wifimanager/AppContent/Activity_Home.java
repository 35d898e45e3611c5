/*
 * Shows a home menu of eight tappable text views and turns each tap into a screen launch. onCreate
 * binds every view from the activity_home layout first, then gives each view one click listener.
 * Four listeners open system settings pages through Intents, and three start other activities of
 * this app. One starts the device scan screen, but only when Wi-Fi is switched on. The activity
 * keeps no state beyond the view references and one reused Intent.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iscon.dev.wifimanager.R;

public class Activity_Home extends AppCompatActivity {
    /**
     * Shared by the four settings listeners, which each replace it with a fresh Intent on every
     * tap; the other listeners build their own local Intent instead.
     */
    Intent intent;
    /**
     * The anonymous listeners capture this to get system services, show toasts and build Intents.
     */
    Context context=this;
    TextView mobileData,wifiSetting,wifi,bluetooth,wifiAnalysis,speedResult,checkSpeed,whoUseMyWifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mobileData=(TextView)findViewById(R.id.mobiledata);
        wifiSetting=(TextView)findViewById(R.id.wifisetting);
        wifi=(TextView)findViewById(R.id.wifi);
        bluetooth=(TextView)findViewById(R.id.bluetooth);
        wifiAnalysis=(TextView)findViewById(R.id.wifianalysis);
        checkSpeed=(TextView)findViewById(R.id.checkspeed);
        speedResult=(TextView)findViewById(R.id.speedresult);
        whoUseMyWifi=(TextView)findViewById(R.id.who_use_mywifi);
        whoUseMyWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local WifiManager hides the wifi TextView field inside the listener.
                // isWifiEnabled only reports whether the radio is on, so a switched-on radio that
                // has joined no network still passes the check and opens the scan screen.
                WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if(!wifi.isWifiEnabled()){
                    UiUtils.showShortToast(context,"Please connect to any wifi");
                }else {
                    Intent intent = new Intent(context,Div_MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        wifiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        mobileData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        });
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                // Targets a Settings activity by package and class name rather than by action, so
                // the tap works only where the system Settings app makes that class available;
                // otherwise startActivity throws ActivityNotFoundException.
                intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                startActivity(intent);
            }
        });
        bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });
        wifiAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_Home.this, WifiAnalsisActivity.class);
                startActivity(intent);
            }
        });
        checkSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_Home.this,CheckSpeedActivity.class);
                startActivity(intent);
            }
        });
        speedResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_Home.this,SpeedResultActivity.class);
                startActivity(intent);
            }
        });
    }
}
