/*
 * Manages HomeImageDB.db at version 1, with one HomeImage table keyed by img_id.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HomeImageDB extends SQLiteOpenHelper {

    public HomeImageDB(Context context) {
        super(context, "HomeImageDB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A plain insert repeating an img_id fails.
        db.execSQL("create table HomeImage(img_id text primary key,img_ad text,img_btn text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS HomeImage");
        onCreate(db);
    }
}
