/*
 * Opens the app database "sxw_db" at version 1 and creates the history table that DbHelp reads and
 * writes, exposing that table's name and column names as constants. The four-argument constructor
 * ignores its name, factory and version arguments and uses the same fixed values as the
 * one-argument constructor.
 */
package com.ixbevan.teacher.util.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DATABASENAME = "sxw_db";
    private static final int DATABASEVERSION = 1;
    public static final String TABLENAME = "historyNotes";
    public static final String ID = "id";
    public static final String USERID = "userId";
    public static final String NAME = "name";

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    public SqliteHelper(Context context) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        // SQLite matches table and column names without regard to case, so "historynotes" and "Id"
        // here are the same objects as TABLENAME and ID.
        buffer.append("CREATE TABLE [" + "historynotes" + "] (");
        // An integer primary key gets a value automatically when a row is inserted without one,
        // which is how DbHelp's rows get the ids that query orders by.
        buffer.append("[Id] integer PRIMARY KEY, ");
        buffer.append("[name] varchar, ");
        buffer.append("[userId] varchar");
        buffer.append(")");
        String sql = buffer.toString();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "drop table" + DATABASENAME;
        db.execSQL(sql);
        onCreate(db);

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}
