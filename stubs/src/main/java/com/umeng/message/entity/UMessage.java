// Stand-in for the Umeng push SDK: one push message, read from the service's JSON form (msg_id, display_type, body{...}, extra{...}).
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
	public String msg_id, display_type, title, text, custom, after_open, url, activity;
	public Map<String, String> extra = new HashMap<String, String>();

	public UMessage(JSONObject json) {
		msg_id = json.optString("msg_id");
		display_type = json.optString("display_type");
		JSONObject body = json.optJSONObject("body");
		if (body == null) body = new JSONObject();
		title = body.optString("title");
		text = body.optString("text");
		custom = body.optString("custom");
		after_open = body.optString("after_open");
		url = body.optString("url");
		activity = body.optString("activity");
		JSONObject ex = json.optJSONObject("extra");
		for (Iterator<String> it = ex == null ? null : ex.keys(); it != null && it.hasNext();) {
			String key = it.next();
			extra.put(key, ex.optString(key));
		}
	}
}
