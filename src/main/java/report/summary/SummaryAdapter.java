/*
 * A RecyclerView adapter that shows one row per SpeedRecord in the list passed in.
 * onCreateViewHolder inflates item_summary_report, and onBindViewHolder fills that row from the
 * record at its position: a day label with time, a wifi or mobile icon, and the download, upload
 * and ping values.
 */
package report.summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import iscon.dev.wifimanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only once the adapter is notified.
     */
    private ArrayList<SpeedRecord> items;
    private Activity activity;

    public SummaryAdapter(Activity activity, ArrayList<SpeedRecord> items) {
        this.activity = activity;
        this.items = items;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // The views are looked up again on every bind; the holder keeps no references to them.
        ImageView netNameTxt = holder.itemView.findViewById(R.id.netNameTxt);
        TextView netDateTimeTxt = holder.itemView.findViewById(R.id.netDateTimeTxt);
        TextView netDownloadTxt = holder.itemView.findViewById(R.id.netDownloadTxt);
        TextView netUploadTxt = holder.itemView.findViewById(R.id.netUploadTxt);
        TextView netPingTxt = holder.itemView.findViewById(R.id.netPingTxt);


        // The record's date is parsed with sdf and compared by day (sdf3) to now and to now minus
        // one day, giving "Today", "Yesterday" or the day itself, with the HH:mm time on a second
        // line.
        try {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date today_date = cal.getTime();

            Date today = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("MMM dd, yyyy");
            Date d = sdf.parse(items.get(position).getDate());
            String finalDate = "";
            String d1 = sdf3.format(today);
            String d2 = sdf3.format(d);
            if (d1.equals(d2)) {
                finalDate = "Today";
            } else {
                String d3 = sdf3.format(today_date);
                String d4 = sdf3.format(d);
                if (d3.equals(d4)) {
                    finalDate = "Yesterday";
                } else {
                    finalDate = sdf3.format(d);
                }
            }
            String reportDate = finalDate + "\n" + sdf2.format(d);
            netDateTimeTxt.setText(reportDate);
        } catch (ParseException e) {
            // A date not matching "MMM dd, yyyy HH:mm" shows N/A; the other views are still
            // filled.
            netDateTimeTxt.setText("N/A");
        }

        // A name equal to "wifi", ignoring case, gets the wifi icon; every other name gets the
        // mobile one.
        netNameTxt.setImageResource(items.get(position).getNetworkName().toLowerCase().equals("wifi") ? R.drawable.ic_wifi_network : R.drawable.ic_mobile_network);
        // Each space becomes a line break, so a value such as "12.5 Mbps" shows its number above
        // its unit.
        netDownloadTxt.setText(items.get(position).getDownload().replace(" ", "\n"));
        netUploadTxt.setText(items.get(position).getUpload().replace(" ", "\n"));
        netPingTxt.setText(items.get(position).getPing().replace(" ", "\n"));
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_summary_report, parent, false);
        return new SummaryViewHolder(v);
    }

    class SummaryViewHolder extends RecyclerView.ViewHolder {
        SummaryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
