/*
 * Creates and opens the version 1 diaoyu.db database that holds the user table. onCreate builds
 * the table with USER_ID as the primary key and two NOT NULL columns. onUpgrade drops the table
 * and builds it again.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserHelper extends SQLiteOpenHelper {
    public UserHelper(Context context) {
        // Raising the version number makes Android call onUpgrade on existing installs.
        super(context, "diaoyu.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must stay in step with the constants in UserDB.
        db.execSQL("create table user(" +
                "USER_ID text primary key ," +
                "LAST_LOGIN_TIME text not null, " +
                "IDENT_PHONE_STA text not null," +
                "USER_ACCOUNT text," +
                "REG_DATE text," +
                "TEL text," +
                "IDENT_PHONE text," +
                "USER_NAME text," +
                "REG_TIME text," +
                "IDENT_EMAIL_STA text," +
                "SESSION_ID text," +
                "IS_SMRZ text," +
                "IS_ZDX text," +
                "IS_YDY text," +
                "PWD text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored user before the schema is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + "user");
        onCreate(db);

    }
}
