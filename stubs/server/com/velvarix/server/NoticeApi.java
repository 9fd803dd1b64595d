// Stand-in for the app's own backend: notices and push.
package com.velvarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class NoticeApi {

	static void register(final BackendServer s) {
		s.route("message/system/message/list.htm", req -> list(s, null, req));
		s.route("user/message/mine/list.htm", req -> req.user == null ? noLogin() : list(s, sync(s, req.user), req));
		s.route("message/persional/count.htm", req -> {
			if (req.user == null)
				return noLogin();
			sync(s, req.user);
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

	/** Adds a personal notice once per key. */
	private static void once(BackendServer s, String userId, String key, String redirectUrl, String title, String content, JSONObject params) {
		JSONArray t = s.table("notices");
		if (s.find("notices", "key", key) != null)
			return;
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
		n.put("params", params.clone());
		n.put("key", key);
		t.add(n);
	}

	/** The user's sign-ups become their notices, each once: signed up, sign in while the match is on, payment due or done. */
	private static String sync(BackendServer s, JSONObject u) {
		String uid = u.getString("user_id");
		for (Object o : s.table("signs")) {
			JSONObject sg = (JSONObject) o, m = s.find("matches", "match_id", sg.getString("match_id"));
			if (m == null || !uid.equals(sg.getString("user_id")))
				continue;
			String id = sg.getString("sign_id"), t = m.getString("title");
			JSONObject p = new JSONObject();
			p.put("match_id", m.getString("match_id"));
			once(s, uid, "m" + id, "match", "报名成功", "您已报名" + t, p);
			if ("living".equals(m.getString("status")))
				once(s, uid, "q" + id, "sign", "赛事签到", t + "已开赛，请出示参赛证签到", p);
			boolean due = "wait_pay".equals(sg.getString("pay_status"));
			if (sg.getString("order_id") == null || !due && !"paid".equals(sg.getString("pay_status")))
				continue;
			p.put("pay_fee", due ? new java.math.BigDecimal(sg.getString("pay_money")).stripTrailingZeros().toPlainString() : "0");
			p.put("team_type", sg.get("team_id") == null ? "0" : "1");
			p.put("order_id", sg.getString("order_id"));
			p.put("order_name", t);
			p.put("waitTime", "30");
			once(s, uid, (due ? "p" : "s") + id, "pay", due ? "待支付" : "支付成功", t + (due ? "报名费待支付" : "报名费已支付"), p);
		}
		return uid;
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
