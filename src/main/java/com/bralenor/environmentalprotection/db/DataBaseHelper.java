/*
 * Defines the goods.db schema at version 1 and creates its single goods table on first open. The
 * table has an autoincrement _id key plus text columns named by the constants here, which
 * DataBaseDao uses to build its SQL. Every value column is text, so prices and counts are stored
 * as strings.
 */
package com.bralenor.environmentalprotection.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "goods.db";
    public static final String GOODS_ID = "_id";
    public static final String GOODS_GID = "gid";
    public static final String GOODS_TITLE = "title";
    public static final String GOODS_SKETCH = "sketch";
    public static final String GOODS_PRICE = "price";
    public static final String GOODS_PIECE = "piece";
    public static final String GOODS_NUMBER = "number";
    public static final String GOODS_REMARK = "remark";
    public static final String GOODS_FIRST = "first";//所属几级单位
    public static final String GOODS_SECOND = "second";//所属几级单位

    public static final String TABLE_NAME = "goods";

    public DataBaseHelper(Context context) {
        // Version 1 with no cursor factory; onUpgrade runs only once this number is raised above
        // the one stored in the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Remark comes before number here, unlike DataBaseDao's insert list; that does no harm
        // because the insert names its columns.
        String sql = "create table " + TABLE_NAME + " ( "
                + GOODS_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + GOODS_GID
                + " text, "
                + GOODS_TITLE + " text, "
                + GOODS_SKETCH + " text, "
                + GOODS_PRICE + " text, "
                + GOODS_PIECE
                + " text, "
                + GOODS_REMARK + " text, "
                + GOODS_NUMBER + " text, "
                + GOODS_FIRST + " text, "
                + GOODS_SECOND + " text"
                + ")";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
