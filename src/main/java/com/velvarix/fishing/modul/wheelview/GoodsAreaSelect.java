/*
 * Builds region lookup tables for the wheel pickers from two JSON asset files. initArea reads
 * area_select.text into three static collections (provinces, cities keyed by province id,
 * districts keyed by city id), which every instance shares; initFreightArea reads
 * area_freight_set.text into two per-instance maps. Both parsers walk a flat PROCITYAREA array
 * whose rows must be grouped by their upper-level id. Each closes a group when that id changes and
 * again at the last row. The freight getters load on demand, so callers need no separate init
 * call.
 */
package com.velvarix.fishing.modul.wheelview;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAreaSelect {
	/**
	 * Provinces in file order, one entry per run of rows sharing a PROVINCEID; the cities map is
	 * keyed by province id and the regions map by city id.
	 */
	public static List<Area> provinces = new ArrayList<Area>();
	public static Map<String, List<Area>> cities = new HashMap<String, List<Area>>();
	public static Map<String, List<Area>> regions = new HashMap<String, List<Area>>();

	/**
	 * Holds both AREAID entries and PROVINCEID entries under their own ids, in insertion order, so
	 * iterating lists each region followed by its provinces.
	 */
	private LinkedHashMap<String, Area> freight_area = new LinkedHashMap<String, Area>();
	/**
	 * Maps each AREAID to its provinces, keyed by PROVINCEID.
	 */
	private  LinkedHashMap<String, HashMap<String, Area>> freight_province = new LinkedHashMap<String, HashMap<String, Area>>();



	/**
	 * Parses on first use; if parsing failed or the array was empty, the map stays empty and the
	 * next call tries again.
	 */
	public LinkedHashMap<String, Area> getFreightArea( Context context){
		if(freight_area == null || freight_area.size() <= 0){
			initFreightArea(context);
		}
		return freight_area;
	}

	public LinkedHashMap<String, HashMap<String, Area>> getFreightMapProvince(Context context){
		if(freight_province == null || freight_province.size() <= 0){
			initFreightArea(context);
		}
		return freight_province;
	}

	/**
	 * Runs only while any static table is empty, and expects rows sorted so that all rows of a
	 * province, and within it of a city, are adjacent. Example: rows (P1,C1,A1), (P1,C1,A2),
	 * (P1,C2,A3), (P2,C3,A4) give provinces [P1,P2], cities {P1:[C1,C2], P2:[C3]} and regions
	 * {C1:[A1,A2], C2:[A3], C3:[A4]}.
	 */
	public void initArea(Context act) {
		if (provinces.size() <= 0 || cities.size() <= 0 || regions.size() <= 0) {
			AssetManager asset = act.getAssets();
			InputStream input = null;
			ByteArrayOutputStream output = null;
			try {
				input = asset.open("area_select.text", AssetManager.ACCESS_STREAMING);
				output = new ByteArrayOutputStream();
				String area_content = "";
				int len = 0;
				// Copies the asset one byte at a time; toString then decodes it with the platform
				// default charset.
				while ((len = input.read()) != -1) {
					output.write(len);
				}
				area_content = output.toString();
				JSONObject area_obj = new JSONObject(area_content);
				JSONArray areaArray = area_obj.optJSONArray("PROCITYAREA");
				String str_pro = "";
				String str_city = "";
				String str_area = "";
				List<Area> citylist = new ArrayList<Area>();
				List<Area> arealist = new ArrayList<Area>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject obj = areaArray.getJSONObject(i);
					String provinceId = obj.optString("PROVINCEID");
					// A new province id stores the previous province's city list and the previous
					// city's district list, then opens fresh lists seeded from this row.
					if (!str_pro.equals(provinceId)) {
						// 第一个不保存
						if (i != 0) {
							cities.put(str_pro, citylist);
							regions.put(str_city, arealist);
						}
						str_pro = provinceId;
						Area proArea = new Area();
						proArea.setId(provinceId);
						proArea.setName(obj.optString("PROVINCE"));
						provinces.add(proArea);

						String cityId = obj.optString("CITYID");
						str_city = cityId;
						citylist = new ArrayList<Area>();
						Area ct_area = new Area();
						ct_area.setId(cityId);
						ct_area.setName(obj.optString("CITY"));
						citylist.add(ct_area);
						String areaId = obj.optString("AREAID");
						str_area = areaId;
						arealist = new ArrayList<Area>();
						Area areaArea = new Area();
						areaArea.setId(areaId);
						areaArea.setName(obj.optString("AREA"));
						arealist.add(areaArea);
					} else {
						String cityId = obj.optString("CITYID");
						// Same province but a new city: stores the finished district list and
						// starts a new one for this city.
						if (!str_city.equals(cityId)) {
							regions.put(str_city, arealist);
							str_city = cityId;
							Area ct_area = new Area();
							ct_area.setId(cityId);
							ct_area.setName(obj.optString("CITY"));
							citylist.add(ct_area);

							String areaId = obj.optString("AREAID");
							str_area = areaId;
							arealist = new ArrayList<Area>();
							Area areaArea = new Area();
							areaArea.setId(areaId);
							areaArea.setName(obj.optString("AREA"));
							arealist.add(areaArea);
						} else {
							String areaId = obj.optString("AREAID");
							// Only a change of AREAID adds a district, so consecutive duplicate
							// rows are skipped.
							if (!str_area.equals(areaId)) {
								str_area = areaId;
								Area areaArea = new Area();
								areaArea.setId(areaId);
								areaArea.setName(obj.optString("AREA"));
								arealist.add(areaArea);
							}
						}
					}
					// No later id change will store the open lists, so the last row saves them
					// here; with an empty array nothing is stored.
					if (i == areaArray.length() - 1) {
						cities.put(str_pro, citylist);
						regions.put(str_city, arealist);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException je) {
				je.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Each new AREAID stores the previous group, records the region and starts a new map; every
	 * row adds its province with pid set to the current region id. Example: rows (R1,P1), (R1,P2),
	 * (R2,P3) give freight_province {R1:{P1,P2}, R2:{P3}} and freight_area order R1, P1, P2, R2,
	 * P3.
	 */
	public void initFreightArea(Context act) {
		if (freight_area.size() <= 0 || freight_province.size() <= 0) {
			AssetManager asset = act.getAssets();
			InputStream input = null;
			ByteArrayOutputStream output = null;

			try {
				input = asset.open("area_freight_set.text", AssetManager.ACCESS_STREAMING);
				output = new ByteArrayOutputStream();
				String area_content = "";
				int len = 0;
				while ((len = input.read()) != -1) {
					output.write(len);
				}

				area_content = output.toString();
				JSONObject area_obj = new JSONObject(area_content);
				JSONArray areaArray = area_obj.getJSONArray("PROCITYAREA");
				String str_pro = "";
				HashMap<String, Area> provinceMap = new HashMap<String, Area>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject obj = areaArray.getJSONObject(i);
					String areaId = obj.optString("AREAID");
					if (!str_pro.equals(areaId)) {// 匹配上级地区的id是否存在
						if (i != 0) {
							freight_province.put(str_pro, provinceMap);
						}

						str_pro = areaId;
						Area ct_area = new Area();
						ct_area.setId(areaId);
						ct_area.setName(obj.optString("AREA"));

						freight_area.put(areaId, ct_area);

						String cityId = obj.optString("PROVINCEID");
						provinceMap = new HashMap<String, Area>();

						Area provinceArea = new Area();
						provinceArea.setId(cityId);
						provinceArea.setPid(str_pro);
						provinceArea.setName(obj.optString("PROVINCE"));
						provinceMap.put(cityId,provinceArea);

						freight_area.put(cityId, provinceArea);
					}else{
						String cityId = obj.optString("PROVINCEID");
						Area provinceArea = new Area();
						provinceArea.setId(cityId);
						provinceArea.setPid(str_pro);
						provinceArea.setName(obj.optString("PROVINCE"));
						provinceMap.put(cityId, provinceArea);

						freight_area.put(cityId, provinceArea);
					}
					// Stores the final group, which no later id change would store.
					if (i == areaArray.length() - 1) {
						freight_province.put(str_pro, provinceMap);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException je) {
				je.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}
}
