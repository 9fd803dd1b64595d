/*
 * Stores and reads app users in the user table of the SQLite database that UserHelper opens. One
 * shared instance comes from getInstance. Each data method asks the helper for a fresh database
 * handle, runs one insert, query, update or delete, and closes the handle in a finally block, so
 * no connection stays open between calls. Most methods report success as a boolean and print
 * failures instead of throwing.
 */
package com.velvarix.fishing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvarix.fishing.bean.User;
import com.velvarix.fishing.utils.CommUtils;

import java.util.ArrayList;

public class UserDB {
	/**
	 * The single shared instance; getInstance creates it on first use.
	 */
	private static UserDB userDB = null;
	/**
	 * Each data method replaces this with a new handle from the helper and closes it when done, so
	 * after the first call it refers to a closed database.
	 */
	private SQLiteDatabase db;
	private UserHelper userHelper;

	/**
	 * Table and column names used by every query here; they must match the schema in
	 * UserHelper.onCreate.
	 */
	public static final String TABLE_NAME = "user";
	public static final String TABLE_ID = "USER_ID";
	public static final String TABLE_LAST_TIME = "LAST_LOGIN_TIME";
	public static final String TABLE_USER_NAME = "USER_NAME";
	public static final String TABLE_TEL = "TEL";
	public static final String TABLLE_IDENT_PHONE = "IDENT_PHONE";
	public static final String TABLE_IDENT_PHONE_STA = "IDENT_PHONE_STA";
	public static final String TABLE_USER_ACCOUNT = "USER_ACCOUNT";
	public static final String TABLE_PWD = "PWD";
	public static final String TABLE_REG_DATE = "REG_DATE";
	public static final String TABLE_REG_TIME = "REG_TIME";
	public static final String TABLE_IDENT_EMAIL_STA = "IDENT_EMAIL_STA";
	public static final String TABLE_SESSION_ID = "SESSION_ID";
	public static final String TABLE_IS_SMRZ = "IS_SMRZ";
	public static final String TABLE_IS_ZDX = "IS_ZDX";
	public static final String TABLE_IS_YDY = "IS_YDY";


	private int version = 1;
	private Context mContext = null;
	private String databaseName;

	/**
	 * Opening a writable database here makes the helper run onCreate the first time the app uses
	 * it.
	 */
	private UserDB(Context context) {
		mContext = context;
		userHelper = new UserHelper(mContext);
		db = userHelper.getWritableDatabase();
	}

	/**
	 * Only the first call's context is used; later calls return the same instance and only
	 * overwrite databaseName.
	 */
	public static UserDB getInstance(Context context, String dbName) {
		if (userDB == null) {
			userDB = new UserDB(context);
		}
		userDB.databaseName = dbName;
		return userDB;
	}


	/**
	 * Closes whichever of the two arguments is non-null.
	 */
	public void closeDatabase(SQLiteDatabase db, Cursor cursor) {
		if (db != null) {
			db.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}


	/**
	 * A null user returns false without opening the database; otherwise every mapped field becomes
	 * one column of a new row.
	 */
	public synchronized boolean insert(User user) {
		boolean insertTable = false;
		if (user == null) {
			return false;
		} else {
			db = userHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// IDENT_EMAIL_STA is not set here, so it stays null in the new row.
			cv.put(TABLE_ID, user.getUSER_ID());
			cv.put(TABLE_LAST_TIME, user.getREG_TIME());
			cv.put(TABLE_IDENT_PHONE_STA, user.getIDENT_PHONE_STA());
			cv.put(TABLE_USER_ACCOUNT, user.getUSER_ACCOUNT());
			cv.put(TABLE_PWD, user.getPWD());
			cv.put(TABLE_REG_DATE, user.getREG_DATE());
			cv.put(TABLE_TEL, user.getTEL());
			cv.put(TABLE_IS_SMRZ, user.getIS_SMRZ());
			cv.put(TABLE_IS_ZDX, user.getIS_ZDX());
			cv.put(TABLE_IS_YDY, user.getIS_YDY());
			cv.put(TABLLE_IDENT_PHONE, user.getIDENT_PHONE());
			cv.put(TABLE_USER_NAME, user.getUSER_NAME());
			cv.put(TABLE_REG_TIME, user.getREG_TIME());
			cv.put(TABLE_SESSION_ID, user.getSESSION_ID());
			try {
				// SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected,
				// for example a USER_ID that already exists or a null in a NOT NULL column.
				insertTable = db.insert(TABLE_NAME, null, cv) != -1;
			} catch (Exception e) {
				insertTable = false;
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return insertTable;
	}

	/**
	 * Returns true when a row with this USER_ID exists; the id is bound as a parameter, not pasted
	 * into the SQL.
	 */
	public synchronized boolean select(String id) {
		boolean isexist = false;
		try {
			db = userHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
				"select * from " + TABLE_NAME + " where " + TABLE_ID
				+ " = ?",
				new String[]{id});
			// USER_ID is the primary key, so the count here is 0 or 1.
			if (cursor.getCount() > 0) {
				isexist = true;
			} else {
				isexist = false;
			}
			cursor.close();
		} catch (Exception e) {
			isexist = false;
			e.printStackTrace();
		} finally {
			db.close();
		}

		return isexist;
	}


	/**
	 * Builds one User per row and returns an empty list when the table is empty; an exception
	 * while reading ends the loop and returns the users already added.
	 */
	public synchronized ArrayList<User> queryAll() {
		db = userHelper.getWritableDatabase();
		ArrayList<User> list = new ArrayList<User>();
		// No filter and no ordering, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query(
			TABLE_NAME, null, null, null, null, null, null);
		try {
			int length = cursor.getCount();
			if (length > 0) {
				while (cursor.moveToNext()) {
					User user = new User();
					// Columns are looked up by name, so the order of columns in the schema does
					// not matter here.
					user.setUSER_ID(cursor.getString(cursor
						.getColumnIndex(TABLE_ID)));
					user.setIDENT_PHONE_STA(cursor.getString(cursor
						.getColumnIndex(TABLE_IDENT_PHONE_STA)));
					user.setLAST_LOGIN_TIME(cursor.getString(cursor
						.getColumnIndex(TABLE_LAST_TIME)));
					user.setPWD(cursor.getString(cursor
						.getColumnIndex(TABLE_PWD)));
					user.setUSER_ACCOUNT(cursor.getString(cursor
						.getColumnIndex(TABLE_USER_ACCOUNT)));
					user.setREG_DATE(cursor.getString(cursor
						.getColumnIndex(TABLE_REG_DATE)));
					user.setTEL(cursor.getString(cursor
						.getColumnIndex(TABLE_TEL)));
					System.out.println("shuzhu="+user.getTEL());
					user.setIDENT_PHONE(cursor.getString(cursor
						.getColumnIndex(TABLLE_IDENT_PHONE)));
					user.setUSER_NAME(cursor.getString(cursor
						.getColumnIndex(TABLE_USER_NAME)));
					user.setREG_TIME(cursor.getString(cursor
						.getColumnIndex(TABLE_REG_TIME)));
					user.setSESSION_ID(cursor.getString(cursor
						.getColumnIndex(TABLE_SESSION_ID)));
					user.setIS_SMRZ(cursor.getString(cursor
						.getColumnIndex(TABLE_IS_SMRZ)));
					user.setIS_ZDX(cursor.getString(cursor
						.getColumnIndex(TABLE_IS_ZDX)));
					user.setIS_YDY(cursor.getString(cursor
						.getColumnIndex(TABLE_IS_YDY)));
					list.add(user);
				}
				System.out.println("list=" + list.size());
			}

		} catch (Exception e) {
		} finally {

			// The cursor is closed before its database.
			cursor.close();
			db.close();
		}
		return list;
	}

	/**
	 * Sets IDENT_PHONE for the user with this ID; a blank ID, as judged by CommUtils.isBlank,
	 * returns false without opening the database.
	 */
	public synchronized boolean update(String ID, String phone) {
		boolean isSuccess = false;
		if (!CommUtils.isBlank(ID)) {
			db = userHelper.getWritableDatabase();
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(TABLLE_IDENT_PHONE, phone);
				// update returns the number of changed rows; because USER_ID is unique, 0 means no
				// such user and 1 means success.
				if (1 == db.update(
					TABLE_NAME, contentValues, TABLE_ID + " = ? ",
					new String[]{ID})) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return isSuccess;
	}


	/**
	 * Overwrites every mapped column of an existing row; a user whose id is null returns false,
	 * and a missing row is not inserted, so it also returns false.
	 */
	public synchronized boolean update(User user) {
		boolean isSuccess = false;
		if (!(user.getUSER_ID() == null)) {
			db = userHelper.getWritableDatabase();
			try {
				ContentValues contentValues = new ContentValues();
				// The id is written back unchanged, so the row keeps its key.
				contentValues.put(TABLE_ID, user.getUSER_ID());
				contentValues.put(TABLE_LAST_TIME, user.getLAST_LOGIN_TIME());
				contentValues.put(
					TABLE_IDENT_PHONE_STA, user.getIDENT_PHONE_STA());
				contentValues.put(TABLE_USER_ACCOUNT, user.getUSER_ACCOUNT());
				contentValues.put(TABLE_PWD, user.getPWD());
				contentValues.put(TABLE_REG_DATE, user.getREG_DATE());
				contentValues.put(TABLE_TEL, user.getTEL());
				contentValues.put(TABLLE_IDENT_PHONE, user.getIDENT_PHONE());
				contentValues.put(TABLE_USER_NAME, user.getUSER_NAME());
				contentValues.put(TABLE_REG_TIME, user.getREG_TIME());
				contentValues.put(TABLE_IS_SMRZ, user.getIS_SMRZ());
				contentValues.put(TABLE_IS_ZDX, user.getIS_ZDX());
				contentValues.put(TABLE_IS_YDY, user.getIS_YDY());
				contentValues.put(
					TABLE_IDENT_EMAIL_STA, user.getIDENT_PHONE_STA());
				contentValues.put(TABLE_SESSION_ID, user.getSESSION_ID());
				if (1 == db.update(
					TABLE_NAME, contentValues, TABLE_ID + " = ? ",
					new String[]{user.getUSER_ID()})) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return isSuccess;
	}


	/**
	 * Removes every row with one raw statement; returns false only if execSQL throws.
	 */
	public boolean deleteAll() {
		String sql = "DELETE FROM user;";
		db = userHelper.getWritableDatabase();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * Does nothing and always returns false.
	 */
	public boolean clearTable() {
		return false;
	}

	/**
	 * Deletes by IDENT_PHONE, not by id. It is true only when exactly one row goes: if two users
	 * share the phone, both rows are removed and the result is false. Exceptions are not caught
	 * here and reach the caller once the database is closed.
	 */
	public boolean delete(String phone) {

		boolean isSuccess = false;
		if (phone != null) {
			db = userHelper.getWritableDatabase();
			try {
				if (1 == db.delete(
					TABLE_NAME, TABLLE_IDENT_PHONE + "= ?",
					new String[]{phone})) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
			} finally {
				db.close();
			}
		}
		return isSuccess;
	}
}
