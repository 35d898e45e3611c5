/*
 * Shows a list of IP address strings in a RecyclerView, one ad_list row per address, with the MAC
 * and a vendor name beside each. The constructor prepares and opens VendorDatabase once, before
 * any row is bound, and only prints a failure. Each bind asks ArpTable for the address's MAC and
 * shows it. It then builds a six-character uppercase prefix from that MAC and queries the vendor
 * table with it, showing only the first word of the vendor found. Tapping either the box layout or
 * the main layout of a row opens DetailPage with that row's IP in the "ip" extra.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iscon.dev.wifimanager.R;

import java.util.ArrayList;

import arp.ArpTable;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    Context context;
    ArrayList<String> ipList;
    VendorDatabase vendorDb;

    public DeviceListAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.ipList = arrayList;
        this.vendorDb = new VendorDatabase(context);//initializing vendordb class
        try {
            this.vendorDb.prepareDatabase();
            this.vendorDb.openDatabaseFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.ipList.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {

        holder.idText.setText(this.ipList.get(position));
        String mac = ArpTable.lookupMac(this.ipList.get(position));

        holder.macText.setText(mac);
        // Colons are stripped so that the first six characters form the vendor prefix. For
        // example, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", and the key is "AABBCC". The
        // substring needs at least six characters left after stripping.
        mac = mac.replace(":", "");
        Cursor cursor = this.vendorDb.queryVendorByMac(mac.substring(0, 6).toUpperCase());
        // queryVendorByMac returns null when the query throws. Returning here leaves this row's
        // vendor text and click listeners as they were set by any earlier bind.
        if (cursor == null) {
            return;
        }
        String vendor;
        if (cursor.moveToFirst()) {
            // Index 2 is the "vendor" column, because the projection asks for id, mac and vendor
            // in that order.
            String vendordb = cursor.getString(2);
            int spaceIndex = vendordb.indexOf(" ");
            // Keeps text up to the first space, so "Alpha Beta Ltd" shows as "Alpha". A name with
            // no space is kept whole.
            vendor = spaceIndex >= 0 ? vendordb.substring(0, spaceIndex) : vendordb;

            Log.e("AAA", "");
        } else {
            vendor = "Unknown";
        }
        // The cursor is closed on both the found and the not-found path before the view is
        // touched.
        cursor.close();
        holder.vendorText.setText(vendor);

        Log.e("AAA", "");

        // Both listeners capture the position given to this bind and read ipList at click time, so
        // they open the IP now at that index.
        holder.boxLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(DeviceListAdapter.this.context, DetailPage.class);
                intent.putExtra("ip", DeviceListAdapter.this.ipList.get(position));
                DeviceListAdapter.this.context.startActivity(intent);
            }
        });

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(DeviceListAdapter.this.context, DetailPage.class);
                intent.putExtra("ip", DeviceListAdapter.this.ipList.get(position));
                DeviceListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.ad_list, parent, false);
        return new DeviceViewHolder(v);
    }
    //-----------------------viewholder class-----------------------
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowIcon;
        RelativeLayout arrowLayout;
        LinearLayout boxLayout;
        TextView idText;
        TextView macText;
        LinearLayout mainLayout;
        TextView vendorText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.idText = (TextView) itemView.findViewById(R.id.setid);
            this.macText = (TextView) itemView.findViewById(R.id.setmac);
            this.vendorText = (TextView) itemView.findViewById(R.id.setvendor);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.laymain);
            this.boxLayout = (LinearLayout) itemView.findViewById(R.id.layout_box_bg);
            this.arrowLayout = (RelativeLayout) itemView.findViewById(R.id.layout_arrow);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }
}
