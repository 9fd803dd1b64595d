/*
 * Creates and versions a SQLite database named ChiDB at schema version 4, holding one table, chi.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChiDB extends SQLiteOpenHelper {

    public ChiDB(Context context) {
        super(context, "ChiDB", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key rejects a plain insert repeating pondId, matchId and item_id.
        db.execSQL("create table chi"
                + "(pondId text,pondSeq text,pondType text,matchId text,item_id text,name text,matchItemId Long,primary key(pondId,matchId,item_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing all rows.
        db.execSQL("DROP TABLE IF EXISTS chi");
        onCreate(db);
    }
}
