// Stand-in for the app's own backend: notices and push (J10-J12).
package com.velvarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class NoticeApi {

	static void register(final BackendServer s) {
		s.route("message/system/message/list.htm", req -> list(s, null, req));
		s.route("user/message/mine/list.htm", req -> req.user == null ? noLogin() : list(s, req.user.getString("user_id"), req));
		s.route("message/persional/count.htm", req -> {
			if (req.user == null)
				return noLogin();
			int n = 0;
			for (Object o : notices(s, req.user.getString("user_id"), 0))
				if ("unread".equals(((JSONObject) o).getString("read_status")))
					n++;
			JSONObject r = BackendServer.ok();
			r.put("count", n);
			return r;
		});
		s.route("user/message/update/readed.htm", req -> {
			if (req.user == null)
				return noLogin();
			JSONObject n = s.find("notices", "notify_id", req.str("msg_id"));
			if (n == null || !req.user.getString("user_id").equals(n.getString("user_id")))
				return BackendServer.reply("06030001", "通知不存在");
			n.put("read_status", "readed");
			return BackendServer.ok();
		});
	}

	/** Adds a personal notice (match, sign or pay) for a user; other requests call it. */
	static JSONObject add(BackendServer s, String userId, String redirectUrl, String title, String content, JSONObject params) {
		JSONArray t = s.table("notices");
		int id = 0;
		for (Object o : t)
			id = Math.max(id, ((JSONObject) o).getIntValue("notify_id"));
		JSONObject n = new JSONObject(true);
		n.put("notify_id", String.valueOf(id + 1));
		n.put("user_id", userId);
		n.put("title", title);
		n.put("content", content);
		n.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		n.put("read_status", "unread");
		n.put("is_personal", "true");
		n.put("redirect_type", "activity");
		n.put("redirect_url", redirectUrl);
		n.put("category", redirectUrl);
		n.put("params", params);
		t.add(n);
		return n;
	}

	private static JSONObject noLogin() {
		JSONObject r = BackendServer.reply(BackendServer.NO_LOGIN, "请先登录");
		r.put("notifies", new JSONArray());
		return r;
	}

	/** Notices of a user (null: the system's) newer than an id, newest first. */
	private static JSONArray notices(BackendServer s, String userId, int after) {
		JSONArray out = new JSONArray();
		for (Object o : s.table("notices")) {
			JSONObject n = (JSONObject) o;
			if ((userId == null ? n.get("user_id") == null : userId.equals(n.getString("user_id"))) && n.getIntValue("notify_id") > after)
				out.add(n);
		}
		out.sort((a, b) -> ((JSONObject) b).getIntValue("notify_id") - ((JSONObject) a).getIntValue("notify_id"));
		return out;
	}

	private static JSONObject list(BackendServer s, String userId, BackendServer.Req req) {
		int after = req.json.getIntValue("last_max_id");
		JSONArray n = notices(s, userId, after);
		JSONObject r = BackendServer.ok();
		r.put("last_max_id", String.valueOf(n.isEmpty() ? after : ((JSONObject) n.get(0)).getIntValue("notify_id")));
		r.put("count", n.size());
		r.put("notifies", n);
		return r;
	}
}
