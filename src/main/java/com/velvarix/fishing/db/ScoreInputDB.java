/*
 * Opens ScoreInput.db at version 1 and creates one score table whose rows hold match, session,
 * pond and area references with the entered result.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Scores entered offline, kept until they are uploaded. */
public class ScoreInputDB extends SQLiteOpenHelper {

    public ScoreInputDB(Context context) {
        super(context, "ScoreInput.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from the autoincrement id every column is text, including weight and score, so
        // numbers are stored as entered.
        db.execSQL("create table score(id integer primary key autoincrement,match_id text,match_item_id text,session_id text,"
                + "pondId text,areaId text,pondType text,sign_no text,weight text,score text,number text,koufen text,yichang text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, losing any rows not yet uploaded.
        db.execSQL("DROP TABLE IF EXISTS score");
        onCreate(db);
    }
}
