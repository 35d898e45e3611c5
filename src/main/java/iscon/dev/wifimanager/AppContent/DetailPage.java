/*
 * Shows the IP, MAC and a vendor-derived name for one network device, and lets the user copy or
 * share them. onCreate takes the IP from the launching Intent's "ip" extra and looks up its MAC
 * through ArpTable. It then queries VendorDatabase with the MAC's first six hex digits and keeps
 * the first word of the matched name. The click listeners are attached only after that lookup, so
 * a null cursor ends setup early and leaves the on-screen buttons without handlers.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import arp.ArpTable;
import iscon.dev.wifimanager.R;

public class DetailPage extends AppCompatActivity {
    Context context=this;
    TextView macText,userLabel,ipText,userText,titleText,ipAddLabel,macAddLabel;
    ImageView backButton,copyAllButton,copyUserButton,copyMacButton,copyIpButton,shareButton;
    /**
     * Stays as shown when the vendor query returns no row; otherwise it is replaced by the first
     * word of the vendor name.
     */
    String userName="Unknown";
    LinearLayout copyShareLayout;
    RelativeLayout headerLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.detail_page);
        VendorDatabase vendorDatabase=new VendorDatabase(context);
        // Failures while preparing or opening the database are only printed, and setup goes on to
        // the vendor query regardless.
        try {
            vendorDatabase.prepareDatabase();
            vendorDatabase.openDatabaseFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ip=getIntent().getStringExtra("ip");
        ipText=findViewById(R.id.setip);
        macText=findViewById(R.id.setmac);
        userText=findViewById(R.id.setuser);
        copyIpButton=findViewById(R.id.iv_copy_ip);
        copyMacButton=findViewById(R.id.iv_copy_mac);
        copyUserButton=findViewById(R.id.iv_copy_user);
        copyAllButton=findViewById(R.id.iv_copy_all);
        backButton=findViewById(R.id.iv_back);
        shareButton=findViewById(R.id.iv_share_copied);
        copyShareLayout=findViewById(R.id.layout_copy_share);
        headerLayout=findViewById(R.id.layout_header);
        titleText=findViewById(R.id.tv_title);
        ipAddLabel=findViewById(R.id.tv_ip_add);
        macAddLabel=findViewById(R.id.tv_mac_add);
        userLabel=findViewById(R.id.tv_user);
        ipText.setText(ip);
        String mac= ArpTable.lookupMac(ip);
        macText.setText(mac);
        // Vendor lookup uses the first six hex digits of the MAC address
        String macPrefix=mac.replace(":","");
        // Example: "a4:5e:60:12:34:56" becomes "a45e60123456", then "a45e60", and the query
        // receives "A45E60".
        macPrefix=macPrefix.substring(0,6);
        Cursor cursor=vendorDatabase.queryVendorByMac(macPrefix.toUpperCase());
        if (cursor==null){
            UiUtils.showShortToast(context,"Database Issue");
            return;
        }
        // Only the first matching row is used, and column index 2 is read as the name. Everything
        // from the first space on is cut, so "Alpha Beta Systems" becomes "Alpha"; a name without
        // a space is kept whole.
        if (cursor.moveToFirst()){
            userName=cursor.getString(2);
            int spaceIndex=userName.indexOf(" ");
            userName=spaceIndex>=0 ? userName.substring(0,spaceIndex) : userName;
            Log.e("AAA","");
        }
        // The cursor is closed before any listener is set, so later clicks read only the
        // TextViews, the captured ip and mac, and the userName field, never the database.
        cursor.close();
        userText.setText(userName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        copyIpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.copyToClipboard(context,ipText.getText().toString());
            }
        });
        copyMacButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.copyToClipboard(context,macText.getText().toString());
            }
        });
        copyUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.copyToClipboard(context,userText.getText().toString());
            }
        });
        // userName is a field, so the listeners read it at click time.
        copyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copyText="IP : "+ip+" \n"+"MAC : "+ mac +" \n" +"User : "+ userName;
                UiUtils.copyToClipboard(context,copyText);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text as copy-all, sent as plain text through a chooser so the user picks
                // which app receives it.
                String shareText="IP : "+ip+" \n"+"MAC : "+ mac +" \n" +"User : "+ userName;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent,"Share using"));
            }
        });

    }
}
