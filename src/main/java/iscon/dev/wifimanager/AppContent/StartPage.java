/*
 * Shows the current Wi-Fi SSID, IP, MAC and server address, and offers a start button that opens
 * the scan screen. onCreate sets the layout and binds the views, then attaches the start listener.
 * That listener opens Div_MainActivity only if Wi-Fi is on and otherwise shows a toast.
 * isFromPlayStore is a separate static check on the installer package name.
 */
package iscon.dev.wifimanager.AppContent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import iscon.dev.wifimanager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wifiinfo.WifiDetails;

public class StartPage extends AppCompatActivity {
    Context context=this;
    LinearLayout idLayout,ipLayout,macLayout,startLayout,serverLayout;
    TextView ssidText,ipText,macText,serverText,startButton;
    RelativeLayout mainLayout;
    LinearLayout objectLayout;

    /**
     * Returns true only when the installer package name is non-empty and equals one of the two
     * listed names. A null or empty name, or any exception from the package manager, gives false.
     */
    public static boolean isFromPlayStore(Context context) {
        String[] validInstallers = {"com.android.vending","com.google.android.feedback"};
        List<String> validInstallersList = Arrays.asList(validInstallers);
        List<String> installersList = new ArrayList<>(validInstallersList);
        try {
            String installer = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer) && installersList.contains(installer);
        }catch (Exception exception){}
        return false;
    }

    void setupStartButton(){
        startButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Wi-Fi state is checked again on each tap, so switching Wi-Fi on after the screen
                // opened takes effect without recreating it.
                WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                if(!wifi.isWifiEnabled()){
                    UiUtils.showShortToast(context,"Please connect to any wifi");
                }else {
                    Intent intent = new Intent(context,Div_MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    void bindViews(){
        ssidText=(TextView)findViewById(R.id.setssid);
        ipText=(TextView)findViewById(R.id.setip);
        macText=(TextView)findViewById(R.id.setmac);
        serverText=(TextView)findViewById(R.id.setserver);
        mainLayout=(RelativeLayout) findViewById(R.id.layout_main);
        objectLayout=(LinearLayout) findViewById(R.id.layout_object);
        idLayout=(LinearLayout)findViewById(R.id.layout_id);
        ipLayout=(LinearLayout)findViewById(R.id.layout_ip);
        macLayout=(LinearLayout)findViewById(R.id.layout_mac);
        serverLayout=(LinearLayout)findViewById(R.id.layout_server);
        startLayout=(LinearLayout)findViewById(R.id.layout_start);
        startButton=(TextView)findViewById(R.id.iv_start);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_page);

        isFromPlayStore(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindViews must run before setupStartButton, which uses startButton, and before the text
        // fields below are set.
        bindViews();
        setupStartButton();
        WifiDetails wifiDetails=new WifiDetails(context);
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // Only SSID and IP depend on the Wi-Fi state; with Wi-Fi off they show "-", while MAC and
        // server address are still read from WifiDetails. All values are read once here and are
        // not refreshed if the connection changes while the screen is open.
        if(wifi.isWifiEnabled()){
            ssidText.setText(wifiDetails.getSsid());
            ipText.setText(wifiDetails.getIpAddress());
        }else {
            ssidText.setText("-");
            ipText.setText("-");
        }
        macText.setText(WifiDetails.getMacAddress());
        serverText.setText(wifiDetails.getServerAddress());
    }
}
