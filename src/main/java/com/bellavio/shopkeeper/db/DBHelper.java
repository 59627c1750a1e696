/*
 * Opens the "shopkeeper" database, version 1, whose only table is waiter. onCreate creates the
 * table, and onUpgrade drops and recreates it, so every stored row is lost on a version change.
 * Because db is declared as SQLiteDatabase, the instanceof test is true for any non-null db and
 * the SQL goes through NBSSQLiteInstrumentation.
 */
package com.bellavio.shopkeeper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper {
    private static String createTableSql = "CREATE TABLE IF NOT EXISTS waiter (id integer primary key autoincrement," +
            "gaiNumber varchar," +
            "realName varchar," +
            "username varchar," +
            "status varchar," +
            "mobile varchar)";
    public DBHelper(Context context) {
        super(context, "shopkeeper", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(createTableSql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, createTableSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("DROP TABLE IF EXISTS waiter");
        } else {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS waiter");
        }
        onCreate(db);
    }

}
