/*
 * Keeps a search-history list of names in the SQLite table defined by SqliteHelper. insert first
 * reads the current list through query and deletes any row with the same name, so entering a name
 * again moves it to a fresh row instead of duplicating it. query returns every row while the table
 * holds fewer than 10, and otherwise only the 10 with the highest id, newest first. dataCount,
 * delete and clearSearchContext each run one statement on that same table.
 */
package com.ixbevan.teacher.util.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixbevan.teacher.entity.Name;

import java.util.ArrayList;
import java.util.List;

public class DbHelp {
    private SqliteHelper db;
    private Context context;
    /**
     * Holds the list last read by insert and is used only inside that method.
     */
    private List<Name> mHistory;

    public DbHelp(Context context) {
        this.context = context;
        db = new SqliteHelper(context);
    }

    public void insert(String name) {
        SQLiteDatabase dataBase = db.getWritableDatabase();
        ContentValues searchValue = new ContentValues();
        // Duplicates are looked for only among the rows query returns.
        mHistory = query();
        if (mHistory.size() > 0) {
            for (int i = 0; i < mHistory.size(); i++) {
                // Example: with history a, b, c, insert("b") deletes b, and the insert below adds
                // b with a new id, so b becomes the newest entry.
                if (mHistory.get(i).getName().equals(name)) {
                    delete(mHistory.get(i).getName());
                }
            }
            searchValue.put(SqliteHelper.NAME, name);
            dataBase.insert(SqliteHelper.TABLENAME, null, searchValue);
        } else {
            searchValue.put(SqliteHelper.NAME, name);
            dataBase.insert(SqliteHelper.TABLENAME, null, searchValue);
        }
    }

    public List<Name> query() {
        SQLiteDatabase data = db.getReadableDatabase();
        List<Name> list = new ArrayList<Name>();
        // Below 10 rows there is no ORDER BY, so rows come in whatever order SQLite returns them;
        // from 10 rows on, the 10 with the highest id come first.
        if (dataCount() < 10) {
            String sql = "select * from " + SqliteHelper.TABLENAME;
            Cursor c = data.rawQuery(sql, null);
            while (c.moveToNext()) {
                Name user = new Name();
                String userId = c.getString(c.getColumnIndex(SqliteHelper.USERID));
                String name = c.getString(c.getColumnIndex(SqliteHelper.NAME));
                user.setUserId(userId);
                user.setName(name);

                list.add(user);
            }
            c.close();
        } else {
            String sql = "select * from " + SqliteHelper.TABLENAME + " order by id desc limit 10";
            Cursor c = data.rawQuery(sql, null);
            while (c.moveToNext()) {
                Name user = new Name();
                String userId = c.getString(c.getColumnIndex(SqliteHelper.USERID));
                String name = c.getString(c.getColumnIndex(SqliteHelper.NAME));
                user.setUserId(userId);
                user.setName(name);

                list.add(user);
            }
            c.close();
        }
        return list;
    }

    public void clearSearchContext() {
        SQLiteDatabase data = db.getWritableDatabase();
        String sql = "DELETE FROM " + SqliteHelper.TABLENAME;
        data.execSQL(sql);
        // Closes the helper's connection after clearing; the next getWritableDatabase or
        // getReadableDatabase call opens it again.
        db.close();
    }

    public int dataCount() {
        int count = 0;
        SQLiteDatabase data = db.getReadableDatabase();
        String sql = "select count(*) from " + SqliteHelper.TABLENAME;
        Cursor c = data.rawQuery(sql, null);
        if (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    public void delete(String name) {
        SQLiteDatabase data = db.getWritableDatabase();
        // Removes every row whose name equals the argument, which is passed as a bound parameter.
        data.delete(SqliteHelper.TABLENAME, SqliteHelper.NAME + "=?", new String[]{name});
        Log.d("删除", "删除成功");
    }
}
