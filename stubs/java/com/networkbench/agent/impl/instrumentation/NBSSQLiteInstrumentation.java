// Stand-in for the NetworkBench agent's com.networkbench.agent.impl.instrumentation
// NBSSQLiteInstrumentation (served by no registry): runs the statement on the database given.
package com.networkbench.agent.impl.instrumentation;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) throws SQLException {
        database.execSQL(sql);
    }
}
