/*
 * Opens notic2.db at version 1, with one notic_person table storing text under a unique notify_id.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticDB2 extends SQLiteOpenHelper {

    public NoticDB2(Context context) {
        super(context, "notic2.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite stores json as text and does not check its format.
        db.execSQL("create table notic_person(notify_id text primary key,json text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS notic_person");
        onCreate(db);
    }
}
