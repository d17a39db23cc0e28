/*
 * Keeps a search history of names in the SQLite table historyNotes through SqliteHelper. Inserting
 * first deletes rows with the same name, so a repeated name is stored again as a new row rather
 * than duplicated. Reading returns at most ten rows, chosen by count.
 */
package com.telrolor.common.querygrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmevan.entity.wrongbook.Name;
import com.zenmevan.util.DB.SqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHelp {

    private Context context;
    private SqliteHelper db;
    /**
     * Last result of query, refreshed on each insert.
     */
    private List<Name> mHistory;
    public DbHelp(Context context){
        this.context=context;
        db=new SqliteHelper(context);
    }

    /**
     * 插入一条数据
     */
    public void insert(String name){

        SQLiteDatabase dataBase = db.getWritableDatabase();
        ContentValues searchValue = new ContentValues();
        // Earlier rows with the same name are deleted before it is added again; for example,
        // history a, b followed by inserting a leaves b and a new a.
        mHistory = query();
        if(mHistory.size()>0){
            for(int i=0;i<mHistory.size();i++) {
                if (mHistory.get(i).getName().equals(name)) {
                    delete(mHistory.get(i).getName());
                }
            }
            searchValue.put("name", name);
            dataBase.insert("historyNotes", null, searchValue);
        }else{
            //数据库为空时直接插入
            searchValue.put("name",name);
            dataBase.insert("historyNotes", null, searchValue);

        }
    }


    /**
     *  查询最近10条记录
     * @return
     */
    public List<Name> query() {

        SQLiteDatabase data = db.getReadableDatabase();
        List<Name> list = new ArrayList<Name>();
        String userId=null;
        String name=null;

        // Below ten rows the whole table is read without ORDER BY; from ten rows on, the ten
        // highest ids are read, newest first.
        if(dataCount()<10){

            Cursor c = data.rawQuery("select * from historyNotes", null);
            while (c.moveToNext()) {
                Name user = new Name();
                userId = c.getString(c.getColumnIndex("userId"));
                name = c.getString(c.getColumnIndex("name"));
                user.setUserId(userId);
                user.setName(name);

                list.add(user);
            }
            c.close();

        }else{

            Cursor c = data.rawQuery("select * from historyNotes order by id desc limit 10", null);
            while (c.moveToNext()) {
                Name user = new Name();
                userId = c.getString(c.getColumnIndex("userId"));
                name = c.getString(c.getColumnIndex("name"));
                user.setUserId(userId);
                user.setName(name);
                list.add(user);
            }
            c.close();

        }
       
        return list;

    }
    /**
     * 清空数据库
     */
    public void clearSearchContext() {
        SQLiteDatabase data = db.getWritableDatabase();

        String sql = "DELETE FROM historyNotes";
        data.execSQL(sql);
        db.close();
    }

    /**
     * 获取数据库中的记录条数
     * @return
     */
    public int dataCount(){
        int count = 0;
        SQLiteDatabase data =db.getReadableDatabase();
        String sql = "select count(*) from historyNotes";
      
        Cursor c = data.rawQuery(sql,null);
        while (c.moveToNext()){
            // count(*) yields exactly one row, so the loop reads it once; an empty table gives 0.
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * 删除重复的数据
     * @param name
     */
    public void delete(String name){
        SQLiteDatabase data = db.getWritableDatabase();
        // Removes every row with exactly this name, bound as a parameter rather than concatenated
        // into the SQL.
        data.delete("historyNotes", "name=?", new String[] {name});
    }
}
