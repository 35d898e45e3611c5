/*
 * SQLite store for speed-test summaries in the database "summary_report", version 1. insertSummary
 * adds one row to SummaryTable, and getAllSummaries reads every row back as SpeedRecord objects,
 * newest id first. All measured values are stored as text.
 */
package report.summary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SummaryDatabase extends SQLiteOpenHelper {

    public SummaryDatabase(Context context) {
        super(context, "summary_report", null, 1);
    }

    public void insertSummary(String date, String name, String download, String upload, String ping) {
        // Opens the database for this single insert and closes it straight after.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("networkdate", date);
        cv.put("networkname", name);
        cv.put("downloadspeed", download);
        cv.put("uploadspeed", upload);
        cv.put("pingspeed", ping);

        db.insert("SummaryTable", null, cv);
        db.close();
    }

    public ArrayList<SpeedRecord> getAllSummaries() {

        ArrayList<SpeedRecord> list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM SummaryTable ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        // An empty table makes moveToFirst false, so the loop is skipped and an empty list is
        // returned.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SpeedRecord record = new SpeedRecord();
                // Columns are found by name, so their order in the table does not matter here.
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setDate(cursor.getString(cursor.getColumnIndex("networkdate")));
                record.setNetworkName(cursor.getString(cursor.getColumnIndex("networkname")));
                record.setDownload(cursor.getString(cursor.getColumnIndex("downloadspeed")));
                record.setUpload(cursor.getString(cursor.getColumnIndex("uploadspeed")));
                record.setPing(cursor.getString(cursor.getColumnIndex("pingspeed")));
                list.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id grows with every insert, which is what lets ordering by id DESC put
        // the newest rows first.
        String query = "CREATE TABLE IF NOT EXISTS SummaryTable(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "networkdate TEXT,"
                + "networkname TEXT,"
                + "downloadspeed TEXT,"
                + "uploadspeed TEXT,"
                + "pingspeed TEXT )";
        db.execSQL(query);

        String query11 = "CREATE TABLE IF NOT EXISTS InternetTable(internet_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "packname TEXT )";
        db.execSQL(query11);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops both tables and recreates them empty, so every stored summary is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS SummaryTable");
        db.execSQL("DROP TABLE IF EXISTS InternetTable");
        onCreate(db);
    }
}
