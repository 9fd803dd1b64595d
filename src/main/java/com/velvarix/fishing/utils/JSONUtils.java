package com.velvarix.fishing.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Flattens one level of a JSON object into strings.
 */
public class JSONUtils {

	/** Top-level keys of json with their values as text; nested objects and arrays come back as their JSON text, JSON null as null. */
	public static HashMap<String, String> convertToHashMap(String json) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> it = object.keys(); it.hasNext();) {
				String key = it.next();
				Object value = object.get(key);
				map.put(key, value == JSONObject.NULL ? null : value.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
