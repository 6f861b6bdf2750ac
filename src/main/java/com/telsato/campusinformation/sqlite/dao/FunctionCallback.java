/*
 * Callback that receives an SQLiteDatabase, so BaseDao.rawQueryCallback callers can run their own
 * queries.
 */
package com.telsato.campusinformation.sqlite.dao;

import android.database.sqlite.SQLiteDatabase;

public interface FunctionCallback {
    public void queryAndExcute(SQLiteDatabase database);
}
