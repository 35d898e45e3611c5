/*
 * Lists stored SpeedRecord summaries read from SummaryDatabase, or shows an empty-state layout
 * when there are none. onCreate loads every record once into an ArrayList and attaches a
 * SummaryAdapter only when that list is non-empty. It also wires the back icon to the normal back
 * behaviour.
 */
package iscon.dev.wifimanager.AppContent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import iscon.dev.wifimanager.R;

import java.util.ArrayList;

import report.summary.SpeedRecord;
import report.summary.SummaryAdapter;
import report.summary.SummaryDatabase;

@SuppressLint("ValidFragment")

public class SpeedResultActivity extends AppCompatActivity {
    RecyclerView summaryRecycler;
    LinearLayout emptyView;
    ArrayList<SpeedRecord> results;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_summary_report);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = (LinearLayout) findViewById(R.id.noSummeryFound);
        summaryRecycler = (RecyclerView) findViewById(R.id.summaryRecyclerView);
        summaryRecycler.setLayoutManager(new LinearLayoutManager(this));
        SummaryDatabase summaryDatabase=new SummaryDatabase(this);
        // Loaded once in onCreate, so records added later appear only when the activity is created
        // again.
        results=new ArrayList<SpeedRecord>(summaryDatabase.getAllSummaries());
        if(results.size()!=0){
            SummaryAdapter summaryAdapter=new SummaryAdapter(this,results);
            summaryRecycler.setAdapter(summaryAdapter);
        }else {
            // In this branch the RecyclerView is left with no adapter at all.
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
