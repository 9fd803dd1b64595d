/*
 * Reads city records from a SQLite file opened at a caller-given path, copying each row of the
 * city table into a City with province, name, number and the allpy, allfirstpy and firstpy
 * columns. Lookups are exact matches on number, name or firstpy, or substring matches on name or
 * allpy. getCity first tries a name normalized by CommUtils.parseName and falls back to the raw
 * name. Each method copies its rows and closes its cursor before returning. The class only queries
 * and never creates the table, so the file at the path must already contain it.
 */
package com.velvarix.fishing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velvarix.fishing.bean.City;
import com.velvarix.fishing.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDB {
	public static final String CITY_DB_NAME = "city.db";
	private static final String CITY_TABLE_NAME = "city";
	private SQLiteDatabase db;

	public CityDB(Context context, String path) {
		// openOrCreateDatabase makes an empty file if none exists at the path; every query below
		// then throws because there is no city table.
		db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
	}

	/**
	 * Returns the first row whose number equals the argument, or null when none match.
	 */
	public City getCityById(String number) {
		City item = null;
		Cursor c = db.rawQuery("SELECT * from city where number=?", new String[] { number });
		if (c != null && c.moveToFirst()) {
			item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
		}
		if (c != null) c.close();
		return item;
	}

	public List<City> getAllCity() {
		List<City> list = new ArrayList<City>();
		Cursor c = db.rawQuery("SELECT * from city", null);
		// A new cursor sits before the first row, so this loop visits every row and leaves the
		// list empty for an empty table.
		while (c.moveToNext()) {
			City item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * Returns null for a null or empty name; otherwise the parsed form is tried first and the name
	 * as given is queried only when that finds nothing.
	 */
	public City getCity(String city) {
		City item;
		if (TextUtils.isEmpty(city)) {
			item = null;
		} else {
			item = getCityInfo(CommUtils.parseName(city));
			if (item == null) {
				item = getCityInfo(city);
			}
		}
		return item;
	}

	public List<City> getAllby(String number) {
		List<City> list = new ArrayList<City>();
		// The argument is wrapped in % on both sides, so it matches anywhere in the city name:
		// input ab becomes %ab%. Any % or _ inside the argument also acts as a wildcard.
		Cursor c = db.rawQuery("SELECT * from city where city like ?", new String[] { "%"+number + "%" });
		while (c.moveToNext()) {
			City item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
			list.add(item);
		}
		c.close();
		return list;
	}

	public List<City> getCityByPY(String number) {
		List<City> list = new ArrayList<City>();
		// Same substring match as getAllby, but against the allpy column.
		Cursor c = db.rawQuery("SELECT * from city where allpy like ?", new String[] { "%"+number + "%" });
		while (c.moveToNext()) {
			City item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
			list.add(item);
		}
		c.close();
		return list;
	}

	public List<City> getCityByFirstPY(String number) {
		List<City> list = new ArrayList<City>();
		// Exact equality, unlike the two like searches above, so the argument must equal the whole
		// firstpy value.
		Cursor c = db.rawQuery("SELECT * from city where firstpy=?", new String[] { number });
		while (c.moveToNext()) {
			City item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
			list.add(item);
		}
		c.close();
		return list;
	}

	private City getCityInfo(String city) {
		City item;
		Cursor c = db.rawQuery("SELECT * from city where city=?", new String[] { city });
		// When several rows share a name, only the first one returned is used.
		if (c.moveToFirst()) {
			item = new City();
			item.setProvinceName(c.getString(c.getColumnIndex("province")));
			item.setCityName(c.getString(c.getColumnIndex("city")));
			item.setCityNumber(c.getString(c.getColumnIndex("number")));
			item.setAllPY(c.getString(c.getColumnIndex("allpy")));
			item.setAllFristPY(c.getString(c.getColumnIndex("allfirstpy")));
			item.setFirstPY(c.getString(c.getColumnIndex("firstpy")));
		} else {
			item = null;
		}
		c.close();
		return item;
	}
}
