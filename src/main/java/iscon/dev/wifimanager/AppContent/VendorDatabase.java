/*
 * Supplies MAC-prefix-to-vendor lookups from a prebuilt SQLite file, vendors.db, that ships in the
 * app's assets. prepareDatabase copies that asset into the app's databases directory when no file
 * is there yet. It first calls getReadableDatabase, so the helper creates the directory and a file
 * that the copy then overwrites. openDatabaseFile opens the copied file directly. queryVendorByMac
 * goes through the helper's own connection and returns null on any error. DB_DIR is static and is
 * set again by each constructor call.
 */
package iscon.dev.wifimanager.AppContent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VendorDatabase extends SQLiteOpenHelper {

    private static String DB_NAME = "vendors.db";
    private static String DB_DIR = "";
 private SQLiteDatabase database;
    String TABLE_NAME = "macvendor";
    private Context context;

    public VendorDatabase(Context context){
        super(context, DB_NAME, null, 1);
        // From API 17 the data directory comes from ApplicationInfo. Older versions build the same
        // path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_DIR = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_DIR = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context;
        }


    //here backup file exist or not
    private Boolean dbFileExists(){
        File file = new File(DB_DIR + DB_NAME);
        Log.e("AAA", file.exists() ? "exists" : "Not exists");
        return file.exists();
    }
    //manually copy db file using java
    private void copyFromAssets() throws IOException {
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = null;
        try {
            out = new FileOutputStream(DB_DIR + DB_NAME);
            byte[] buffer = new byte[10];
            int length;
            while (true) {
                length = in.read(buffer);
                if (length > 0) {
                    out.write(buffer, 0, length);
                } else {
                    out.flush();
                    return;
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    public void prepareDatabase() {
        if (!dbFileExists()) {
            getReadableDatabase();
            try {this.copyFromAssets(); } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Closes the direct connection from openDatabaseFile as well as the helper's own connection.
     */
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }



    public Cursor queryVendorByMac(String mac) {
        try {
            // Matches exact equality on the mac column. The caller must pass the prefix in the
            // same form the table stores.
            return getWritableDatabase().query(this.TABLE_NAME, new String[]{"id", "mac", "vendor"}, "mac=?", new String[]{mac}, null, null, null);
        } catch (Exception e) {
            Log.e("AAA", e.toString());
            return null;
        }
    }

    public void openDatabaseFile(){
        // NO_LOCALIZED_COLLATORS opens the file without needing the android_metadata locale table
        // that Android adds to databases it creates itself.
        this.database = SQLiteDatabase.openDatabase(DB_DIR + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Left empty because the schema and rows come from the copied asset, not from SQL run here.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion > newVersion) {
            try {
                copyFromAssets();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
