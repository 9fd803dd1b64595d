/*
 * Opens cache.db at version 1 and creates its single cache table, keyed by interface text with an
 * md5 and a json column beside it.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Response cache of the base classes: one row per interface. */
public class CacheDB extends SQLiteOpenHelper {

    public CacheDB(Context context) {
        super(context, "cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cache(interface text primary key,md5 text,json text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every cached row before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }
}
