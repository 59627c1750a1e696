/*
 * Deletes rows from the waiter table through DBHelper. deleteWaiter binds the id as a parameter
 * and then closes the database, so each call reopens it; close() releases the helper.
 */
package com.bellavio.shopkeeper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class WaiterDatebase {
    private DBHelper dbHelper;

    public WaiterDatebase(Context context) {
        dbHelper = new DBHelper(context);
    }

    public void deleteWaiter(String id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // id integer primary key autoincrement,gaiNumber varchar,realName varchar,username varchar,status varchar,mobile varchar
        database.execSQL("delete from waiter where id=?",
                new String[]{id});
        database.close();
    }

    public void close() {
        dbHelper.close();
    }
}
