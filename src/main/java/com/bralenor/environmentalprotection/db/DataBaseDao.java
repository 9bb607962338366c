/*
 * Keeps goods rows in the local SQLite table that DataBaseHelper creates, using one writable
 * database opened in the constructor and shared by every method. add inserts one row per call, and
 * both selectAll variants read rows newest first; one of them moves a chosen gid to the front. gid
 * is not unique, so upData and delete act on every matching row while selectNumber reads one.
 */
package com.bralenor.environmentalprotection.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;

import java.util.ArrayList;

public class DataBaseDao {
    public DataBaseHelper helper;
    public SQLiteDatabase db;

    public DataBaseDao(Context context) {

        helper = new DataBaseHelper(context);
        // The first call runs DataBaseHelper.onCreate when the file is new, so the goods table
        // exists before any query.
        db = helper.getWritableDatabase();

    }

    //添加数据
    public void add(SecondaryPageEntities.SecondSortsBean info, String number, String firstId, String status) {
        // Columns are named explicitly, so the bound values below must follow this list, not the
        // table's creation order.
        String sql = "insert into " + DataBaseHelper.TABLE_NAME + " ( "
                + DataBaseHelper.GOODS_GID
                + " , " + DataBaseHelper.GOODS_TITLE + " , "
                + DataBaseHelper.GOODS_SKETCH + " , " + DataBaseHelper.GOODS_PRICE
                + " , " + DataBaseHelper.GOODS_PIECE + " , " + DataBaseHelper.GOODS_NUMBER
                + " , " + DataBaseHelper.GOODS_REMARK
                + " , " + DataBaseHelper.GOODS_FIRST
                + " ) values (?,?,?,?,?,?,?,?)";

        // When the remark is null this clears the bean's number, yet the number column is filled
        // from number, so the row written is unchanged.
        if (info.getRemark() == null) {
            info.setNumber("");
        }

        // Values bind in the column order listed above; firstId fills the first column and
        // status is never stored.
        db.execSQL(sql, new String[]{info.getId(), info.getTitle(), info.getSketch(), info.getPrice()
                , info.getPiece(), number, info.getRemark(), firstId});
    }

    /**
     * 查询所有，gid与参数相同的记录排在最前
     */
    public ArrayList<SecondaryPageEntities.SecondSortsBean> selectAll(String id) {
        ArrayList<SecondaryPageEntities.SecondSortsBean> goodsList = new ArrayList<SecondaryPageEntities.SecondSortsBean>();
        String sql = "select * from " + DataBaseHelper.TABLE_NAME + " order by _id desc";
        // Rows come back newest first because of the descending _id order.
        Cursor cursor = db.rawQuery(sql, null);
        // A new cursor sits before the first row and moveToPrevious keeps it there, so the first
        // moveToNext lands on row one; an empty table skips the loop.
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {

            SecondaryPageEntities.SecondSortsBean goods = new SecondaryPageEntities.SecondSortsBean();
            goods.setId(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_GID)));
            goods.setTitle(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_TITLE)));
            goods.setSketch(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_SKETCH)));
            goods.setPrice(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_PRICE)));
            goods.setPiece(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_PIECE)));
            goods.setNumber(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_NUMBER)));
            goods.setRemark(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_REMARK)));
            goods.setFirst(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_FIRST)));
            // id must not be null, since equals is called on it. Each match goes in at index 0.
            // Suppose rows are read as _id 3 (gid a), 2 (b), 1 (a) and id is a: the list becomes
            // 3, then 3 2, then 1 3 2, so the oldest match ends up first.
            if (id.equals(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_GID)))) {
                goodsList.add(0, goods);
            } else {
                goodsList.add(goods);
            }

        }
        cursor.close();
        return goodsList;
    }

    /**
     * 查询所有
     */
    public ArrayList<SecondaryPageEntities.SecondSortsBean> selectAll() {
        ArrayList<SecondaryPageEntities.SecondSortsBean> goodsList = new ArrayList<SecondaryPageEntities.SecondSortsBean>();
        // Same query and mapping as the other selectAll, but keeps the newest-first order
        // unchanged.
        String sql = "select * from " + DataBaseHelper.TABLE_NAME + " order by _id desc";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {

            SecondaryPageEntities.SecondSortsBean goods = new SecondaryPageEntities.SecondSortsBean();
            goods.setId(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_GID)));
            goods.setTitle(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_TITLE)));
            goods.setSketch(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_SKETCH)));
            goods.setPrice(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_PRICE)));
            goods.setPiece(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_PIECE)));
            goods.setNumber(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_NUMBER)));
            goods.setFirst(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_FIRST)));
            goods.setRemark(cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_REMARK)));
            goodsList.add(goods);
        }
        cursor.close();
        return goodsList;
    }

    public void upData(String number, String gid) {
        // Changes the number of every row with this gid; if none match, nothing changes and no
        // error is raised.
        String sql = "update " + DataBaseHelper.TABLE_NAME + " set "
                + DataBaseHelper.GOODS_NUMBER + " = ?"
                + " where " + DataBaseHelper.GOODS_GID + " = ?";
        db.execSQL(sql, new String[]{number, gid});

    }

    public void delete(String gid) {
        // Removes every row with this gid, not just one.
        String sql = "delete from " + DataBaseHelper.TABLE_NAME + " where "
                + DataBaseHelper.GOODS_GID + " = ?";
        db.execSQL(sql, new String[]{gid});
    }

    public String selectNumber(String gid) {
        String sql = "select * from " + DataBaseHelper.TABLE_NAME + " where "
                + DataBaseHelper.GOODS_GID
                + " = ?";
        // There is no order by, so when several rows share this gid the number comes from
        // whichever row the query returns first.
        Cursor cursor = db.rawQuery(sql, new String[]{gid});
        cursor.moveToPrevious();
        if (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(DataBaseHelper.GOODS_NUMBER));
            cursor.close();
            return number;
        } else {
            cursor.close();
            // "-1" means no row has this gid, so callers must check for it before using the value.
            return "-1";
        }
    }

    public void delAll() {
        // Empties the table; AUTOINCREMENT keeps _id counting upward instead of restarting, so
        // newest-first ordering still holds.
        String sql = "delete from " + DataBaseHelper.TABLE_NAME;
        db.execSQL(sql);
    }

}
