/*
 * A single-table SQLite store holding one record per key, reached through a process-wide helper.
 * Insert and update are separate calls, so callers query a record first, then insert it when
 * absent or update it when present.
 */
package android.core.support.ads.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The frequency caps per placement: how often it was requested (type), shown (count) and
 * clicked (status), and when it was last closed (timestamp).
 */
public class AdDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "records";
    private static AdDatabase instance;
    private final Context context;

    public static class AdRecord {
        public String key;
        public int type;
        public int count;
        public int status;
        public long timestamp;
    }

    private AdDatabase(Context context) {
        super(context, "ads.db", null, 1);
        this.context = context;
    }

    public static synchronized AdDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilds the helper only when a different application context arrives, closing the old
        // one first; otherwise every caller gets the same instance.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new AdDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, type INTEGER, count INTEGER,"
                + " status INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AdRecord queryRecord(String key) {
        Cursor c = getReadableDatabase().query(TABLE, null, "key = ?", new String[]{key}, null, null, null);
        try {
            // Null means no record exists yet for this key.
            if (!c.moveToFirst()) {
                return null;
            }
            AdRecord r = new AdRecord();
            r.key = key;
            r.type = c.getInt(c.getColumnIndexOrThrow("type"));
            r.count = c.getInt(c.getColumnIndexOrThrow("count"));
            r.status = c.getInt(c.getColumnIndexOrThrow("status"));
            r.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            return r;
        } finally {
            c.close();
        }
    }

    public void insertRecord(AdRecord record) {
        ContentValues values = toValues(record);
        values.put("key", record.key);
        // A key already present makes SQLiteDatabase.insert return -1 and leave the existing row
        // unchanged; use updateRecord for existing keys.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void updateRecord(AdRecord record) {
        // Changes nothing when the key has no row, so the record must have been inserted first.
        getWritableDatabase().update(TABLE, toValues(record), "key = ?", new String[]{record.key});
    }

    private static ContentValues toValues(AdRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("count", record.count);
        values.put("status", record.status);
        values.put("timestamp", record.timestamp);
        return values;
    }
}
