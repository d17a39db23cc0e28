/*
 * Keeps a short search history in the SQLite table defined by SqliteHelper. insert reads the
 * current history through query, deletes every row whose name matches the new text, then adds a
 * new row, so a repeated search gets a fresh id instead of piling up. query reads at most ten rows
 * and uses dataCount to decide between returning the whole table and returning the ten highest
 * ids. All methods share one SqliteHelper, and clearSearchContext empties the table and then
 * closes that helper.
 */
package com.zenmevan.util.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmevan.entity.wrongbook.Name;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库辅助类
 */
public class DbHelp {
    private Context context;
    /**
     * Snapshot of the history taken by the latest insert; only insert reads it, and each call
     * replaces it.
     */
    private List<Name> mHistory;
    private SqliteHelper db;
    public DbHelp(Context context) {
        this.context = context;
        db = new SqliteHelper(context);
    }

    /**
     * 搜索历史记录的插入
     * @param name 搜索内容
     */
    public void insert(String name) {
        //获取可写数据库
        SQLiteDatabase dataBase = db.getWritableDatabase();
        //设置搜索内容
        ContentValues searchValue = new ContentValues();
        // The duplicate check only sees the rows query returns, so once the table holds ten or
        // more rows, an equal name stored outside the ten highest ids is not found here.
        mHistory = query();
        //判断数据库的size
        if(mHistory.size() > 0) {
            // delete removes every row with that name, not just entry i, so a name that appears
            // twice in the snapshot is deleted on its first match and the later delete finds
            // nothing.
            for(int i = 0;i < mHistory.size();i++) {
                //判断如果有相同的则删除
                if(mHistory.get(i).getName().equals(name)) {
                    //执行删除
                    delete(mHistory.get(i).getName());
                }
            }
            //设置数据
            searchValue.put(SqliteHelper.NAME, name);
            //将数据保存到数据库中
            dataBase.insert(SqliteHelper.TABLENAME, null, searchValue);
        } else {
            // Same insert as the branch above, since an empty history has nothing to deduplicate;
            // no userId is put in either branch, so that column stays null.
            searchValue.put(SqliteHelper.NAME, name);
            dataBase.insert(SqliteHelper.TABLENAME, null, searchValue);
        }
    }

    /**
     * 搜索历史记录的查询
     */
    public List<Name> query() {
        SQLiteDatabase data = db.getReadableDatabase();
        List<Name> list = new ArrayList<Name>();
        //判断数据库中记录的条数是不是大于十条
         //如果小于十条则直接返回数据库内的所有数据
        if(dataCount() < 10) {
            String sql = "select * from " + SqliteHelper.TABLENAME;
            Cursor c = data.rawQuery(sql, null);
            while(c.moveToNext()) {
                Name user = new Name();
                String userId = c.getString(c.getColumnIndex(SqliteHelper.USERID));
                String name = c.getString(c.getColumnIndex(SqliteHelper.NAME));
                user.setUserId(userId);
                user.setName(name);
                list.add(user);

            }
            c.close();
        } else {
            //大于十条返回最后十条
            String sql = "select * from " + SqliteHelper.TABLENAME
                    + " order by " + SqliteHelper.ID + " desc limit " + 10;
            // Rows come back newest id first; with 12 rows of ids 1 to 12 this yields ids 12 down
            // to 3.
            Cursor c = data.rawQuery(sql, null);
            while(c.moveToNext()) {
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

    /**
     * 清空表
     */
    public void clearSearchContext() {
        SQLiteDatabase data = db.getWritableDatabase();
        String sql = "DELETE FROM " + SqliteHelper.TABLENAME;
        data.execSQL(sql);
        db.close();
    }

    /**
     * 得到当前行数
     */
    public int dataCount() {
        int count = 0;
        SQLiteDatabase data = db.getReadableDatabase();
        String sql = "select count(*) from " + SqliteHelper.TABLENAME;
        Cursor c = data.rawQuery(sql, null);
        // count(*) yields one row, so count is 0 only when the table is empty.
        if(c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * 删除指定名称的记录
     */
    public void delete(String name) {
        //打开数据库
        SQLiteDatabase data = db.getWritableDatabase();
        //执行删除操作
        data.delete(SqliteHelper.TABLENAME, SqliteHelper.NAME + "=?", new String[]{name});
    }
}
