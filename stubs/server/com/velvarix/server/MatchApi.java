// Stand-in for the app's own backend: matches, sign-up, payment, entry card and results.
package com.velvarix.server;

import static com.velvarix.server.BackendServer.ok;
import static com.velvarix.server.BackendServer.reply;
import static com.velvarix.server.ManageApi.rows;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Objects;

class MatchApi {

	static BackendServer.HttpError fail(String code, String msg) {
		return new BackendServer.HttpError(400, reply(code, msg));
	}

	static JSONObject with(JSONObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static boolean blank(String v) {
		return v == null || v.isEmpty();
	}

	static JSONObject user(BackendServer.Req req) {
		if (req.user == null)
			throw new BackendServer.HttpError(401, reply(BackendServer.NO_LOGIN, "请先登录"));
		return req.user;
	}

	/** A copy of a match row; a row without status gets one from its end date. */
	static JSONObject match(Object row) {
		JSONObject m = (JSONObject) ((JSONObject) row).clone();
		if (m.getString("status") == null)
			m.put("status", LocalDate.now().toString().compareTo(String.valueOf(m.getString("living_end_time"))) > 0 ? "over" : "living");
		return m;
	}

	/** One page of rows under key; count tells how many rows follow this page. */
	static JSONObject page(BackendServer.Req req, JSONArray all, String key) {
		int p = Math.max(req.json.getIntValue("pageIndex"), 1), n = req.json.getIntValue("size");
		return with(ok(), "count", Math.max(all.size() - p * n, 0), key, BackendServer.page(all, p, n));
	}

	/** The user's sign-up in a match, or null. */
	static JSONObject sign(BackendServer s, String matchId, JSONObject user) {
		for (Object o : rows(s, "signs", "match_id", matchId))
			if (user.getString("user_id").equals(((JSONObject) o).getString("user_id")))
				return (JSONObject) o;
		return null;
	}

	static int nextSign(BackendServer s) {
		int n = 0;
		for (Object o : s.table("signs"))
			n = Math.max(n, ((JSONObject) o).getIntValue("sign_id"));
		return n + 1;
	}

	/** City code of a region code (a district's parent, a city itself; a vendor id stays); user areas are "p,c,r". */
	static String city(BackendServer s, String code) {
		JSONObject r = s.find("regions", "code", code);
		return r == null || r.getString("parent") == null || s.find("regions", "parent", code) != null ? code : r.getString("parent");
	}

	static String userCity(JSONObject user) {
		String[] a = String.valueOf(user.getString("area")).split(",");
		return a.length > 1 ? a[1] : a[0];
	}

	/** Rank of a score among rows: 1 + how many score more. */
	static int rank(JSONArray rows, double score) {
		int r = 1;
		for (Object o : rows)
			if (((JSONObject) o).getDoubleValue("score") > score)
				r++;
		return r;
	}

	/** A player's results: userBase and scores item_N (session N) plus item_total. */
	static JSONObject player(BackendServer s, JSONObject sign) {
		String mid = sign.getString("match_id");
		JSONObject user = s.find("users", "user_id", sign.getString("user_id"));
		JSONObject scores = new JSONObject(true), totals = new JSONObject();
		double total = 0;
		for (Object o : s.table("scores")) {
			JSONObject sc = (JSONObject) o;
			if (!mid.equals(sc.getString("match_id")))
				continue;
			totals.put(sc.getString("sign_no"), totals.getDoubleValue(sc.getString("sign_no")) + sc.getDoubleValue("score"));
			if (!String.valueOf(sc.getString("sign_no")).equals(sign.getString("contestant_no")))
				continue;
			JSONObject session = s.find("sessions", "session_id", sc.getString("match_session_id"));
			JSONObject item = (JSONObject) sc.clone();
			item.put("rank", rank(rows(s, "scores", "match_session_id", sc.getString("match_session_id")), sc.getDoubleValue("score")));
			scores.put("item_" + session.getString("sequence"), item);
			total += sc.getDoubleValue("score");
		}
		JSONObject r = with(new JSONObject(), "userBase", with(new JSONObject(), "name", sign.getString("name"), "mobileNo",
				sign.getString("mobile_number"), "headIcon", user == null ? null : user.getString("logo_path")));
		if (!scores.isEmpty()) {
			int rk = 1;
			for (Object t : totals.values())
				if (((Number) t).doubleValue() > total)
					rk++;
			scores.put("item_total", with(new JSONObject(), "score", total, "rank", rk));
			r.put("scores", scores);
		}
		return r;
	}

	static void register(final BackendServer s) {
		s.route("match/list.htm", req -> {
			String st = req.str("status"), lv = req.str("levelId"), kw = req.str("keyword"), area = req.str("area");
			JSONArray all = new JSONArray();
			for (Object o : s.table("matches")) {
				JSONObject m = match(o);
				if ((blank(st) || "all".equals(st) || st.equals(m.getString("status")))
						&& (blank(lv) || Arrays.asList(lv.split(",")).contains(m.getString("level_id")))
						&& (blank(kw) || m.getString("title").contains(kw)) && (blank(area) || String.valueOf(m.getString("address")).contains(area)))
					all.add(m);
			}
			return page(req, all, "matchs");
		});
		s.route("match/hot.htm", req -> {
			JSONArray all = new JSONArray();
			for (Object o : s.table("matches"))
				if (((JSONObject) o).getBooleanValue("hot"))
					all.add(match(o));
			return page(req, all, "matchs");
		});
		s.route("match/level/all.htm", req -> with(ok(), "levels", s.table("levels")));
		s.route("match/detail.htm", req -> {
			String id = req.str("matchId");
			JSONObject row = s.find("matches", "match_id", id);
			if (row == null)
				throw fail("02010001", "赛事不存在");
			JSONObject m = match(row);
			m.put("enroll_count", "" + rows(s, "team".equals(m.getString("individual_or_team")) ? "teams" : "signs", "match_id", id).size());
			return with(ok(), "detail", m, "videos", rows(s, "videos", "match_id", id));
		});
		s.route("china/areas.htm", req -> {
			JSONArray out = new JSONArray();
			for (Object o : s.table("regions"))
				if (Objects.equals(req.str("areaId"), ((JSONObject) o).getString("parent")))
					out.add(o);
			return with(ok(), "areas", out);
		});
		s.route("match/business/list.htm", req -> {
			JSONArray all = new JSONArray();
			for (Object o : s.table("businesses"))
				if (((JSONObject) o).getString("name").contains(req.str("name")))
					all.add(o);
			return all.isEmpty() ? new JSONObject() : page(req, all, "result");
		});
		s.route("user/match/enroll.htm", req -> {
			JSONObject u = user(req), m = s.find("matches", "match_id", req.str("matchId"));
			if (m == null || !"enroll".equals(m.getString("status")))
				throw fail("02040002", "当前不在报名时间");
			if (sign(s, m.getString("match_id"), u) != null)
				throw fail("02040001", "您已报名该赛事");
			String teamName = req.str("teamName"), area = req.str("area"), limit = m.getString("otherLimitType");
			boolean team = teamName != null, confirm = req.json.getBooleanValue("confirm");
			JSONArray signs = rows(s, "signs", "match_id", m.getString("match_id")), teams = rows(s, "teams", "match_id", m.getString("match_id"));
			for (Object o : teams)
				if (teamName != null && teamName.equals(((JSONObject) o).getString("team_name")))
					throw fail("02040004", "队伍名称已存在");
			if (area != null && u.getString("area") != null && !confirm && !"business".equals(limit) && !city(s, area).equals(userCity(u)))
				throw fail("02040012", String.valueOf(u.getString("cityName")));
			int taken = 0;
			for (Object o : team ? teams : signs)
				if (!"all_city".equals(limit) && !"business".equals(limit) || area != null && city(s, area).equals(city(s, ((JSONObject) o).getString("area"))))
					taken++;
			Integer quota = limit == null ? m.getInteger("participants_num") : m.getInteger("limitTotalNumber");
			if (quota != null && taken >= quota && !(confirm && "signle_city".equals(limit)))
				throw fail("02030007", "名额已满");
			int id = nextSign(s);
			boolean fee = m.getDoubleValue("entry_fee") > 0;
			JSONObject sg = with(new JSONObject(), "sign_id", id, "match_id", m.getString("match_id"), "user_id", u.getString("user_id"),
					"name", u.getString("ic_name") != null ? u.getString("ic_name") : u.getString("nick_name"), "id_card_no", u.getString("ic_no"),
					"mobile_number", req.str("contact"), "contestant_no", String.format("%04d", id), "associator_id", u.getString("associatorId"),
					"is_signed", false, "area", area, "order_id", fee ? "O" + id : null, "pay_money", m.getDouble("entry_fee"),
					"pay_status", fee ? "wait_pay" : "paid");
			if (team) {
				String tid = "T" + id;
				JSONObject reg = area == null ? null : s.find("regions", "code", city(s, area));
				s.table("teams").add(with(new JSONObject(), "team_id", tid, "sign_id", id, "match_id", m.getString("match_id"), "team_name", teamName,
						"team_sign_code", "" + (100000 + id * 37), "area", area, "area_name", reg == null ? null : reg.getString("nameCn")));
				sg.put("team_id", tid);
			}
			s.table("signs").add(sg);
			return with(ok(), "result", with(new JSONObject(), "enroll_status", fee ? "wait_pay" : "success", "order_id", sg.get("order_id"), "pay_wait_time", "30"));
		});
		s.route("user/match/team/join2.htm", req -> {
			JSONObject u = user(req), t = null;
			for (Object o : rows(s, "teams", "team_sign_code", req.str("code")))
				if (req.str("matchId") == null || req.str("matchId").equals(((JSONObject) o).getString("match_id")))
					t = (JSONObject) o;
			if (t == null)
				throw fail("02040005", "团队编码无效");
			if (sign(s, t.getString("match_id"), u) != null)
				throw fail("02040001", "您已报名该赛事");
			if (t.getString("area") != null && u.getString("area") != null && !req.json.getBooleanValue("confirm") && !city(s, t.getString("area")).equals(userCity(u)))
				throw fail("02040012", t.getString("area_name"));
			int id = nextSign(s);
			s.table("signs").add(with(new JSONObject(), "sign_id", id, "match_id", t.getString("match_id"), "user_id", u.getString("user_id"),
					"name", u.getString("ic_name"), "id_card_no", u.getString("ic_no"), "mobile_number", req.str("tel"), "contestant_no",
					String.format("%04d", id), "associator_id", u.getString("associatorId"), "is_signed", false, "team_id", t.getString("team_id"),
					"pay_status", "paid"));
			return with(ok(), "join_result", true, "team_name", t.getString("team_name"));
		});
		s.route("user/match/team/info.htm", req -> {
			JSONObject sg = sign(s, req.str("matchId"), user(req));
			JSONObject t = sg == null ? null : s.find("teams", "team_id", sg.getString("team_id"));
			if (t == null)
				throw fail("02040005", "您未加入队伍");
			JSONObject m = s.find("matches", "match_id", t.getString("match_id"));
			return with(ok(), "team_info", with(new JSONObject(), "team_code", t.getString("team_sign_code"), "name", t.getString("team_name"),
					"memberNumber", m.getInteger("team_members_num")));
		});
		s.route("user/match/getPayInfo.htm", req -> {
			String order = req.str("orderId");
			if (s.find("signs", "order_id", order) == null)
				throw fail("02060001", "订单不存在");
			if ("offline".equals(req.str("payType")))
				return with(ok()).fluentPutAll(s.data.getJSONObject("payee"));
			return with(ok(), "appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + order, "noncestr", order,
					"timestamp", "" + System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "sign", Integer.toHexString(order.hashCode()));
		});
		s.route("user/match/offline/pay/save.htm", req -> {
			JSONObject sg = s.find("signs", "order_id", req.str("orderId"));
			if (sg == null)
				throw fail("02060001", "订单不存在");
			with(sg, "pay_status", "offline_wait", "pay_name", req.str("name"), "pay_bank_no", req.str("cardNo"), "pay_mobile_no", req.str("phone"));
			return ok();
		});
		s.route("user/match/attendingcard.htm", req -> {
			JSONObject u = user(req), sg = sign(s, req.str("matchId"), u);
			if (sg == null)
				throw fail("02050001", "您未报名该赛事");
			JSONObject t = s.find("teams", "team_id", sg.getString("team_id")), m = s.find("matches", "match_id", sg.getString("match_id"));
			return with(ok(), "cardInfo", with(new JSONObject(), "qrCodeContent", u.getString("qrCodeContent") != null ? u.getString("qrCodeContent")
					: sg.getString("contestant_no"), "name", sg.getString("name"), "associatorId", sg.getString("associator_id"), "identityNo",
					sg.getString("id_card_no"), "teamCode", t == null ? null : t.getString("team_sign_code"), "teamName", t == null ? null : t.getString("team_name"),
					"areaName", u.getString("areaName"), "provinceName", u.getString("provinceName"), "cityName", u.getString("cityName"),
					"signedResult", sg.getBooleanValue("is_signed") ? "signed" : "unsigned", "matchName", m.getString("title"), "userId", u.getString("user_id")));
		});
		s.route("user/match/mine/score.htm", req -> {
			JSONObject sg = sign(s, req.str("matchId"), user(req));
			if (sg == null)
				throw fail("02050001", "您未报名该赛事");
			return with(ok()).fluentPutAll(player(s, sg));
		});
		s.route("match/session/list.htm", req -> {
			JSONArray out = rows(s, "sessions", "match_id", req.str("matchId"));
			out.sort((a, b) -> ((JSONObject) a).getIntValue("sequence") - ((JSONObject) b).getIntValue("sequence"));
			return with(ok(), "list", out);
		});
		s.route("match/session/score/search.htm", req -> {
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "signs", "match_id", req.str("matchId"))) {
				JSONObject sg = (JSONObject) o;
				if (req.str("name") != null && String.valueOf(sg.getString("name")).contains(req.str("name"))
						|| req.str("associatorId") != null && req.str("associatorId").equals(sg.getString("associator_id")))
					out.add(player(s, sg));
			}
			return with(ok(), "list", out);
		});
		s.route("match/session/area/list.htm", req -> {
			JSONObject session = s.find("sessions", "session_id", req.str("matchSessionId"));
			JSONArray out = new JSONArray();
			for (Object id : session.getJSONArray("pondIds")) {
				JSONObject p = s.find("ponds", "pondId", id);
				out.add(with(new JSONObject(), "pondId", id, "pondType", p.getString("pondType"), "matchId", session.getString("match_id"),
						"matchSessionId", session.getString("session_id"), "matchItemId", 0, "areas", p.getJSONArray("areas")));
			}
			return with(ok(), "ponds", out);
		});
		s.route("match/session/score/member/list.htm", req -> {
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "scores", "match_session_id", req.str("matchSessionId"))) {
				JSONObject sc = (JSONObject) o;
				if (req.str("pondId").equals(sc.getString("pondId")) && req.str("areaId").equals(sc.getString("areaId")))
					out.add(sc.clone());
			}
			for (Object o : out)
				((JSONObject) o).put("rank", rank(out, ((JSONObject) o).getDoubleValue("score")));
			out.sort((a, b) -> ((JSONObject) a).getIntValue("rank") - ((JSONObject) b).getIntValue("rank"));
			return with(ok(), "score_list", out);
		});
	}
}
