// Stand-in for the app's own backend: match management: managed matches, draws, session rules, sign-in.
package com.velvarix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ManageApi {

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static BackendServer.HttpError fail(String code, String msg) {
		return new BackendServer.HttpError(400, BackendServer.reply(code, msg));
	}

	static JSONObject o(Object... kv) {
		JSONObject r = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static JSONObject ok(Object... kv) {
		JSONObject r = BackendServer.ok();
		r.putAll(o(kv));
		return r;
	}

	/** Rows of a table whose key equals the value (as text). */
	static JSONArray rows(BackendServer s, String table, String key, Object value) {
		JSONArray out = new JSONArray();
		for (Object o : s.table(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(key)))
				out.add(o);
		return out;
	}

	static JSONObject pond(BackendServer s, Object id) {
		return s.find("ponds", "pondId", id);
	}

	static boolean team(BackendServer s, String matchId) {
		JSONObject m = s.find("matches", "match_id", matchId);
		return m != null && "team".equals(m.getString("individual_or_team"));
	}

	/** A sign-up as MatchSignList. */
	static JSONObject member(JSONObject g) {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "sign_id", "user_id", "name", "id_card_no", "mobile_number", "contestant_no", "sign_time", "is_signed" })
			o.put(k, g.get(k));
		return o;
	}

	static void register(final BackendServer s) {
		s.route("manage/match/list.htm", req -> {
			if (req.user == null)
				return BackendServer.reply(BackendServer.NO_LOGIN, "请登录");
			JSONArray cur = new JSONArray(), his = new JSONArray();
			for (Object o : rows(s, "match_managers", "user_id", req.user.getString("user_id"))) {
				JSONObject m = s.find("matches", "match_id", ((JSONObject) o).getString("match_id"));
				(m.getString("living_end_time").compareTo(now()) < 0 ? his : cur).add(m);
			}
			return ok("currentMatches", cur, "historyMatches", his);
		});
		s.route("manage/match/session/score/exception.htm", req -> {
			JSONArray list = new JSONArray();
			for (Object o : rows(s, "sessions", "match_id", req.str("matchId"))) {
				JSONObject ses = (JSONObject) o;
				JSONArray sc = new JSONArray();
				for (Object x : rows(s, "scores", "match_session_id", ses.getString("session_id")))
					if (((JSONObject) x).getBooleanValue("is_exception"))
						sc.add(x);
				if (!sc.isEmpty())
					list.add(o("item_seq", ses.getString("sequence"), "scores", sc));
			}
			return ok("exceptionList", list);
		});
		s.route("match/session/list.htm", req -> ok("list", rows(s, "sessions", "match_id", req.str("matchId"))));
		s.route("match/session/area/list.htm", req -> {
			JSONObject ses = s.find("sessions", "session_id", req.str("matchSessionId"));
			JSONArray ponds = new JSONArray();
			for (Object id : ses.getJSONArray("pondIds")) {
				JSONObject p = pond(s, id);
				ponds.add(o("pondId", id, "pondType", p.getString("pondType"), "matchId", ses.getString("match_id"),
						"matchItemId", ses.getLongValue("session_id"), "matchSessionId", ses.getString("session_id"), "areas", p.get("areas")));
			}
			return ok("ponds", ponds);
		});
		s.route("match/session/draw/area/member/list.htm", req -> {
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "draws", "session_id", req.str("matchSessionId"))) {
				JSONObject d = (JSONObject) o, g = s.find("signs", "sign_id", d.get("sign_id"));
				if (d.getString("pondId").equals(req.str("pondId")) && d.getString("areaId").equals(req.str("areaId")))
					out.add(o("seatSeq", d.get("seatSeq"), "name", g.get("name"), "sign_no", g.get("contestant_no"), "associator_id", g.get("associator_id")));
			}
			out.sort((a, b) -> ((JSONObject) a).getIntValue("seatSeq") - ((JSONObject) b).getIntValue("seatSeq"));
			return ok("draws", out);
		});
		s.route("manage/matchItem/draw/search.htm", req -> {
			JSONObject ses = s.find("sessions", "session_id", req.str("matchItemId"));
			String aid = req.str("associatorId"), name = req.str("name");
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "draws", "session_id", req.str("matchItemId"))) {
				JSONObject d = (JSONObject) o, g = s.find("signs", "sign_id", d.get("sign_id"));
				if (aid != null ? aid.equals(g.getString("associator_id")) : g.getString("name").contains(name)) {
					JSONObject a = null;
					for (Object x : pond(s, d.get("pondId")).getJSONArray("areas"))
						if (d.getString("areaId").equals(((JSONObject) x).getString("areaId")))
							a = (JSONObject) x;
					out.add(o("name", g.get("name"), "associatorId", g.get("associator_id"), "signNo", g.get("contestant_no"), "drawId", d.get("draw_id"),
							"pondSeq", ses.getJSONArray("pondIds").indexOf(d.get("pondId")) + 1, "areaSeq", a.get("areaName"), "seatSeq", d.get("seatSeq")));
				}
			}
			return ok("list", out);
		});
		s.route("manage/match/session/detail.htm", req -> {
			JSONObject ses = s.find("sessions", "session_id", req.str("matchSessionId"));
			String mid = ses.getString("match_id");
			JSONArray all = rows(s, "ponds", "match_id", mid), ponds = new JSONArray();
			for (Object id : ses.getJSONArray("pondIds")) {
				JSONObject p = pond(s, id);
				ponds.add(o("pondId", p.getLongValue("pondId"), "pondSeq", all.indexOf(p) + 1, "name", p.get("pondName"), "pondType", p.get("pondType"),
						"type", p.get("pondType"), "matchId", mid, "matchItemId", ses.getLongValue("session_id")));
			}
			JSONObject d = o("revisability", rows(s, "draws", "session_id", ses.getString("session_id")).isEmpty(), "match_id", mid,
					"is_team", team(s, mid), "item_id", ses.get("session_id"), "draw_start_time", ses.get("drawStartTime"),
					"draw_end_time", ses.get("drawEndTime"), "start_time", ses.get("livingStartTime"), "end_time", ses.get("livingEndTime"),
					"globalRuleCode", ses.get("teamDrawRule"), "itemRuleCode", ses.get("drawRule"), "ponds", ponds);
			return ok("detail", d);
		});
		s.route("manage/match/session/save.htm", req -> {
			JSONObject ses = s.find("sessions", "session_id", req.str("matchItemId"));
			JSONArray ids = new JSONArray();
			for (Object o : req.json.getJSONArray("ponds")) {
				JSONObject p = pond(s, ((JSONObject) o).get("pondId"));
				if (p == null || !p.getString("match_id").equals(ses.getString("match_id")))
					throw fail("02020014", "池不存在");
				ids.add(p.get("pondId"));
			}
			ses.put("pondIds", ids);
			for (String[] k : new String[][] { { "drawStartTime", "drawStartTime" }, { "drawEndTime", "drawEndTime" }, { "livingStartTime", "startTime" },
					{ "livingEndTime", "endTime" }, { "drawRule", "drawRule" }, { "teamDrawRule", "teamDrawRule" } })
				ses.put(k[0], req.str(k[1]));
			return ok("result", true);
		});
		s.route("manage/match/pond/detail.htm", req -> {
			JSONObject ponds = new JSONObject(true);
			for (Object o : rows(s, "ponds", "match_id", req.str("matchId"))) {
				JSONObject p = (JSONObject) o, areas = new JSONObject(true);
				for (Object a : p.getJSONArray("areas"))
					areas.put("area_" + (areas.size() + 1), a);
				ponds.put("pond_" + (ponds.size() + 1), o("pondId", p.get("pondId"), "pondName", p.get("pondName"), "pondType", p.get("pondType"), "areas", areas));
			}
			return ok("ponds", ponds);
		});
		s.route("manage/match/pond/save.htm", req -> {
			String mid = req.str("matchId");
			JSONObject in = req.json.getJSONObject("ponds");
			JSONArray out = new JSONArray();
			int next = 1;
			for (Object o : s.table("ponds"))
				next = Math.max(next, ((JSONObject) o).getIntValue("pondId") + 1);
			for (int i = 1; i <= in.size(); i++) {
				JSONObject q = in.getJSONObject("pond_" + i), old = pond(s, q.get("pondId"));
				JSONObject p = old != null ? old : o("pondId", String.valueOf(next++), "match_id", mid, "pondName", i + "号池", "pondType", "W");
				JSONObject qa = q.getJSONObject("areas");
				JSONArray areas = new JSONArray();
				for (int j = 1; j <= qa.size(); j++) {
					JSONObject a = qa.getJSONObject("area_" + j);
					if (a.getIntValue("seat_number") <= 0)
						throw fail("02020008", "," + i);
					if (a.getString("areaId") == null)
						a.put("areaId", p.getString("pondId") + j);
					a.putIfAbsent("areaName", String.valueOf((char) ('A' + j - 1)));
					areas.add(a);
				}
				p.put("areas", areas);
				out.add(p);
			}
			s.table("ponds").removeAll(rows(s, "ponds", "match_id", mid));
			s.table("ponds").addAll(out);
			return ok();
		});
		s.route("manage/match/pond/detail3.htm", req -> {
			String mid = req.str("matchId");
			JSONArray ponds = rows(s, "ponds", "match_id", mid);
			JSONArray areas = ponds.isEmpty() ? new JSONArray() : ((JSONObject) ponds.get(0)).getJSONArray("areas");
			boolean free = true;
			for (Object o : rows(s, "sessions", "match_id", mid))
				free &= rows(s, "draws", "session_id", ((JSONObject) o).getString("session_id")).isEmpty();
			return ok("detail", o("pondTotal", ponds.size(), "everyPondAreaTotal", areas.size(),
					"everyAreaSeatTotal", areas.isEmpty() ? 0 : areas.getJSONObject(0).getIntValue("seat_number"), "revisability", free));
		});
		s.route("manage/match/pond/save3.htm", req -> {
			String mid = req.str("matchId");
			JSONArray old = rows(s, "ponds", "match_id", mid);
			s.table("ponds").removeAll(old);
			int next = 1;
			for (Object o : s.table("ponds"))
				next = Math.max(next, ((JSONObject) o).getIntValue("pondId") + 1);
			for (int i = 0; i < req.json.getIntValue("pondTotal"); i++) {
				JSONObject p = i < old.size() ? (JSONObject) old.get(i) : o("pondId", String.valueOf(next++), "match_id", mid, "pondName", i + 1 + "号池", "pondType", "W");
				JSONArray areas = new JSONArray();
				for (int j = 0; j < req.json.getIntValue("everyPondAreaTotal"); j++)
					areas.add(o("areaId", p.getString("pondId") + (j + 1), "areaName", String.valueOf((char) ('A' + j)), "seat_number", req.json.getIntValue("everyAreaSeatTotal")));
				p.put("areas", areas);
				s.table("ponds").add(p);
			}
			return ok("result", true);
		});
		s.route("manage/match/sign/count.htm", req -> {
			JSONArray all = rows(s, "signs", "match_id", req.str("matchId"));
			int n = 0;
			for (Object o : all)
				if (((JSONObject) o).getBooleanValue("is_signed"))
					n++;
			return ok("total", all.size(), "signed_count", n);
		});
		s.route("manage/match/sign/list.htm", req -> {
			String mid = req.str("matchId");
			boolean signed = "signed".equals(req.str("status"));
			JSONArray out = new JSONArray();
			if (team(s, mid)) {
				for (Object o : rows(s, "teams", "match_id", mid)) {
					JSONObject t = (JSONObject) o;
					JSONArray ms = rows(s, "signs", "team_id", t.getString("team_id"));
					int n = 0;
					for (Object m : ms)
						if (((JSONObject) m).getBooleanValue("is_signed"))
							n++;
					if (signed ? n > 0 : n < ms.size())
						out.add(o("sign_id", t.get("sign_id"), "user_id", ((JSONObject) ms.get(0)).get("user_id"), "name", ((JSONObject) ms.get(0)).get("name"),
								"mobile_number", ((JSONObject) ms.get(0)).get("mobile_number"),
								"team_sign_info", o("team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_signed_count", n, "team_member_count", ms.size())));
				}
			} else {
				for (Object o : rows(s, "signs", "match_id", mid))
					if (((JSONObject) o).getBooleanValue("is_signed") == signed)
						out.add(member((JSONObject) o));
			}
			return ok("sign_list", out);
		});
		s.route("manage/match/sign/remind.htm", req -> {
			JSONObject r = s.find("reminds", "match_id", req.str("matchId"));
			long t = System.currentTimeMillis();
			if (r != null && t < r.getLongValue("next"))
				return ok("result", "wait", "sendTime", (r.getLongValue("next") - t) / 60000 + 1 + "分钟");
			if (r == null)
				s.table("reminds").add(r = o("match_id", req.str("matchId")));
			r.put("next", t + 600000);
			return ok("result", "success");
		});
		s.route("manage/match/sign/pp.htm", req -> {
			JSONObject g = null;
			for (Object o : rows(s, "signs", "match_id", req.str("matchId")))
				if (req.str("userId") != null ? req.str("userId").equals(((JSONObject) o).getString("user_id"))
						: String.valueOf(req.str("signNo")).equals(((JSONObject) o).getString("contestant_no")))
					g = (JSONObject) o;
			if (g == null)
				throw fail("02050002", "该用户未报名");
			for (Object o : g.get("team_id") == null ? java.util.Collections.singletonList(g) : rows(s, "signs", "team_id", g.get("team_id"))) {
				((JSONObject) o).put("is_signed", true);
				((JSONObject) o).put("sign_time", now());
			}
			return BackendServer.reply(BackendServer.OK, "签到成功");
		});
		s.route("manage/match/sign/persional.htm", req -> {
			for (Object o : rows(s, "signs", "match_id", req.str("matchId"))) {
				JSONObject g = (JSONObject) o;
				if (req.str("userId").equals(g.getString("user_id")))
					return ok("detail", o("name", g.get("name"), "sign_code", g.get("contestant_no"), "id_card_no", g.get("id_card_no"), "mobile_no", g.get("mobile_number")));
			}
			throw fail("02050002", "该用户未报名");
		});
		s.route("manage/match/sign/team.htm", req -> {
			JSONObject t = s.find("teams", "team_id", req.str("teamId"));
			JSONArray ms = new JSONArray();
			for (Object o : rows(s, "signs", "team_id", t.getString("team_id")))
				ms.add(member((JSONObject) o));
			return ok("detail", o("sign_id", t.get("sign_id"), "team_id", t.get("team_id"), "team_name", t.get("team_name"), "team_sign_code", t.get("team_sign_code"), "team_members", ms));
		});
		s.route("manage/match/sign/edit.htm", req -> edit(s, "signs", "contestant_no", req));
		s.route("manage/match/sign/editTeam.htm", req -> edit(s, "teams", "team_sign_code", req));
		s.route("manage/match/sign/search.htm", req -> {
			String no = req.str("identityNo"), name = req.str("name");
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "signs", "match_id", req.str("matchId"))) {
				JSONObject g = (JSONObject) o;
				if (no != null ? no.equalsIgnoreCase(g.getString("id_card_no")) : g.getString("name").contains(name))
					out.add(member(g));
			}
			return ok("sign_list", out);
		});
	}

	/** Sets the entry number of a sign-up or team, refusing one that another of the match holds. */
	static JSONObject edit(BackendServer s, String table, String key, BackendServer.Req req) {
		JSONObject row = s.find(table, "sign_id", req.str("signId"));
		for (Object o : rows(s, table, "match_id", req.str("matchId")))
			if (o != row && req.str("signNo").equals(((JSONObject) o).getString(key)))
				throw fail("02050011", "编号已被使用");
		row.put(key, req.str("signNo"));
		return ok();
	}
}
