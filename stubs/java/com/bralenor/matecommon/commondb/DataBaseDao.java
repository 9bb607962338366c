// Replacement for the maker's common library (matecommon) DataBaseDao, written for this project:
// the network response cache, key → value in its own SQLite database.
package com.bralenor.matecommon.commondb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseDao {

    private static final String TABLE = "cache";

    private final SQLiteOpenHelper helper;

    public DataBaseDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "matecommon_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The stored value, or "" when there is none. */
    public String selectData(String key) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT value FROM " + TABLE + " WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public void addData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void upData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        helper.getWritableDatabase().update(TABLE, values, "key = ?", new String[]{key});
    }
}
