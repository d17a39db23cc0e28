/*
 * Opens the database "sxw_db" at version 1 and, on first creation, builds the single
 * search-history table whose column names the constants below expose to DbHelp.
 */
package com.zenmevan.util.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {
	//表名
	public static final String TABLENAME = "historyNotes";
    //ID
	public static final String ID = "id";
	//名称
	public static final String NAME = "name";
    //用户ID
	public static final String USERID = "userId";
	
	
	//构造方法1
    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name, factory and version arguments are ignored, so both constructors open the same
		// file at version 1.
		super(context, "sxw_db", null, 1);
	}
    
    //构造方法2
	public SqliteHelper (Context context) {
        super(context, "sxw_db", null, 1);
    }

	//数据库首次创建时调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite matches identifiers without regard to case, so historynotes and Id here line up
		// with TABLENAME and ID; an integer primary key makes Id the rowid.
		String sql = "CREATE TABLE [historynotes] ([Id] integer PRIMARY KEY, [name] varchar, [userId] varchar)";
		db.execSQL(sql);
	}
     
	//版本变化的时候会被自动调用用来升级结构
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql="drop table"+"sxw_db";
		db.execSQL(sql);
		onCreate(db);
	}
    
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
