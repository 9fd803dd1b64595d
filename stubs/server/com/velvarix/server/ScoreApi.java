// Stand-in for the app's own backend: score entry and score search.
package com.velvarix.server;

import static com.velvarix.server.ManageApi.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class ScoreApi {

	/** A card number without its leading zeros (the edit screens send it as a number). */
	static String n(String x) {
		return x == null ? null : x.replaceFirst("^0+(?=.)", "");
	}

	/** The draw and the sign-up of the card or member id of a request in a session. */
	static JSONObject[] who(BackendServer s, BackendServer.Req req, String ses) {
		String no = n(req.str("sign_no")), aid = req.str("associator_id");
		for (Object o : rows(s, "signs", "match_id", req.str("match_id"))) {
			JSONObject g = (JSONObject) o;
			if (no != null ? no.equals(n(g.getString("contestant_no"))) : aid.equals(g.getString("associator_id"))) {
				if (!g.getBooleanValue("is_signed"))
					break;
				for (Object d : rows(s, "draws", "session_id", ses))
					if (g.getString("sign_id").equals(((JSONObject) d).getString("sign_id")))
						return new JSONObject[] { (JSONObject) d, g };
				throw fail("02050008", "用户未抽签");
			}
		}
		throw fail("02050002", "用户未签到");
	}

	static JSONObject score(BackendServer s, String ses, Object signId) {
		for (Object o : rows(s, "scores", "match_session_id", ses))
			if (String.valueOf(signId).equals(((JSONObject) o).getString("sign_id")))
				return (JSONObject) o;
		return null;
	}

	/** Stores the value of the pond's type; score holds its points: count, kg or points less the deduction. */
	static void put(BackendServer s, JSONObject r, JSONObject[] w, BackendServer.Req req, String ses) {
		JSONObject d = w[0], g = w[1], q = req.json;
		String t = pond(s, d.get("pondId")).getString("pondType");
		float v = "N".equals(t) ? q.getFloatValue("number") : "W".equals(t) ? q.getFloatValue("weight") / 1000 : q.getFloatValue("score");
		r.putAll(o("match_id", g.get("match_id"), "match_session_id", ses, "sign_id", g.get("sign_id"), "name", g.get("name"), "sign_no",
				g.get("contestant_no"), "associator_id", g.get("associator_id"), "pondId", d.get("pondId"), "areaId", d.get("areaId"), "seatSeq",
				d.get("seatSeq"), "pondType", t, "number", q.getIntValue("number"), "weight", q.getFloatValue("weight"), "deduct_score",
				q.getFloatValue("deduct_score"), "score", Math.round((v - q.getFloatValue("deduct_score")) * 100) / 100f, "input_time", now()));
	}

	/** Ranks by points, highest first; exceptions come last without a rank. */
	static JSONArray rank(JSONArray a, String key) {
		a.sort((x, y) -> {
			JSONObject p = (JSONObject) x, q = (JSONObject) y;
			int e = Boolean.compare(p.getBooleanValue("is_exception"), q.getBooleanValue("is_exception"));
			return e != 0 ? e : Float.compare(q.getFloatValue(key), p.getFloatValue(key));
		});
		for (Object x : a) {
			JSONObject p = (JSONObject) x;
			int r = 1;
			for (Object y : a)
				if (!((JSONObject) y).getBooleanValue("is_exception") && ((JSONObject) y).getFloatValue(key) > p.getFloatValue(key))
					r++;
			p.put("rank", p.getBooleanValue("is_exception") ? 0 : r);
		}
		return a;
	}

	/** A score as ScoreInfo, with its sign-up's person and its place. */
	static JSONObject view(BackendServer s, JSONObject r) {
		JSONObject e = (JSONObject) r.clone(), g = s.find("signs", "sign_id", r.get("sign_id")), t = s.find("teams", "team_id", g.get("team_id"));
		JSONObject ses = s.find("sessions", "session_id", r.get("match_session_id")), p = pond(s, r.get("pondId"));
		int a = 1;
		for (Object x : p.getJSONArray("areas"))
			if (!r.getString("areaId").equals(((JSONObject) x).getString("areaId")))
				a++;
			else
				break;
		e.putAll(o("id_card_no", g.get("id_card_no"), "mobile_no", g.get("mobile_number"), "user_id", g.get("user_id"), "team_name",
				t == null ? null : t.get("team_name"), "pond_type", r.get("pondType"), "match_item_id", r.get("match_session_id"), "pond_seq",
				ses.getJSONArray("pondIds").indexOf(r.get("pondId")) + 1, "area_seq", a, "seat_seq", r.get("seatSeq")));
		return e;
	}

	/** Scores of a session (and of one pond and area when given), ranked. */
	static JSONArray ranked(BackendServer s, String ses, String pondId, String areaId) {
		JSONArray out = new JSONArray();
		for (Object o : rows(s, "scores", "match_session_id", ses)) {
			JSONObject r = (JSONObject) o;
			if (pondId == null || pondId.equals(r.getString("pondId")) && areaId.equals(r.getString("areaId")))
				out.add(view(s, r));
		}
		return rank(out, "score");
	}

	/** Each entrant's (or, by team, each team's) points summed over a match or one session, ranked. */
	static JSONArray totals(BackendServer s, String match, String ses, boolean teams) {
		JSONObject by = new JSONObject(true);
		for (Object o : rows(s, "scores", "match_id", match)) {
			JSONObject r = (JSONObject) o, g = s.find("signs", "sign_id", r.get("sign_id"));
			if (ses != null && !ses.equals(r.getString("match_session_id")) || teams && g.get("team_id") == null)
				continue;
			String k = teams ? g.getString("team_id") : g.getString("sign_id");
			JSONObject t = s.find("teams", "team_id", g.get("team_id")), e = by.getJSONObject(k);
			if (e == null)
				by.put(k, e = teams ? o("matchId", match, "matchItemId", ses, "teamCode", t.get("team_sign_code"), "teamName", t.get("team_name"), "score", 0f)
						: o("name", g.get("name"), "sign_no", g.get("contestant_no"), "associator_id", g.get("associator_id"), "user_id",
								g.get("user_id"), "id_card_no", g.get("id_card_no"), "seat_seq", r.get("seatSeq"), "score", 0f, "number", 0, "weight", 0f));
			if (r.getBooleanValue("is_exception"))
				continue;
			for (String f : new String[] { "score", "number", "weight" })
				if (e.containsKey(f))
					e.put(f, e.getFloatValue(f) + r.getFloatValue(f));
		}
		return rank(new JSONArray(new java.util.ArrayList<Object>(by.values())), "score");
	}

	/** The rows whose name holds the name, or whose card, team code or ID number is the one asked for. */
	static JSONArray filter(JSONArray a, BackendServer.Req req) {
		String name = req.str("name"), no = n(req.str("sign_no")), id = req.str("idNo");
		JSONArray out = new JSONArray();
		for (Object x : a) {
			JSONObject e = (JSONObject) x;
			String nm = e.containsKey("teamName") ? e.getString("teamName") : e.getString("name");
			String c = n(e.containsKey("teamCode") ? e.getString("teamCode") : e.getString("sign_no"));
			if (name != null ? nm.contains(name) : no != null ? no.equals(c) : id == null || id.equalsIgnoreCase(e.getString("id_card_no")))
				out.add(e);
		}
		return out;
	}

	static void register(final BackendServer s) {
		s.route("manage/match/session/score/input.htm", req -> {
			String ses = req.str(req.json.containsKey("match_session_id") ? "match_session_id" : "match_item_id");
			JSONObject[] w = who(s, req, ses);
			JSONObject r = score(s, ses, w[1].get("sign_id"));
			JSONObject info = o("sign_no", req.str("sign_no"), "associator_id", req.str("associator_id"), "name", w[1].get("name"));
			if (r != null && !req.json.getBooleanValue("confirm_input"))
				return ok("input_result", "exists", "score_info", info);
			if (r == null) {
				int id = 1;
				for (Object o : s.table("scores"))
					id = Math.max(id, ((JSONObject) o).getIntValue("score_id") + 1);
				s.table("scores").add(r = o("score_id", id));
			} else
				r.put("is_exception", true);
			put(s, r, w, req, ses);
			return ok("input_result", "success", "score_info", info);
		});
		s.route("manage/match/session/score/edit.htm", req -> {
			JSONObject r = s.find("scores", "score_id", req.str("score_id"));
			String ses = r.getString("match_session_id");
			JSONObject[] w = who(s, req, ses);
			JSONObject other = score(s, ses, w[1].get("sign_id"));
			JSONObject info = o("sign_no", req.str("sign_no"), "associator_id", req.str("associator_id"), "name", w[1].get("name"));
			if (other != null && other != r) {
				if (!req.json.getBooleanValue("confirm_update"))
					return ok("update_result", "exists", "score_info", info);
				s.table("scores").remove(other);
				r.put("is_exception", true);
			}
			put(s, r, w, req, ses);
			return ok("update_result", "success", "score_info", info);
		});
		s.route("manage/match/session/score/exception/delete.htm", req -> {
			JSONObject r = s.find("scores", "score_id", req.str("scoreId"));
			boolean mine = false;
			for (Object o : rows(s, "match_managers", "match_id", r.get("match_id")))
				mine |= req.user != null && req.user.getString("user_id").equals(((JSONObject) o).getString("user_id"));
			if (!mine || !r.getBooleanValue("is_exception"))
				throw fail("04010001", "无权删除");
			s.table("scores").remove(r);
			return ok();
		});
		s.route("match/session/score/area/member/list.htm", req -> {
			String ses = req.str("matchSessionId");
			JSONArray out = new JSONArray();
			for (Object o : rows(s, "draws", "session_id", ses)) {
				JSONObject d = (JSONObject) o, g = s.find("signs", "sign_id", d.get("sign_id")), r = score(s, ses, d.get("sign_id"));
				if (!d.getString("pondId").equals(req.str("pondId")) || !d.getString("areaId").equals(req.str("areaId")))
					continue;
				JSONObject e = r == null ? new JSONObject() : (JSONObject) r.clone();
				e.putAll(o("seat_seq", d.get("seatSeq"), "name", g.get("name"), "sign_no", g.get("contestant_no"), "associator_id",
						g.get("associator_id"), "pond_type", pond(s, d.get("pondId")).get("pondType")));
				out.add(e);
			}
			int dir = Boolean.FALSE.equals(req.json.getBoolean("isPositive")) ? -1 : 1;
			out.sort((a, b) -> dir * (((JSONObject) a).getIntValue("seat_seq") - ((JSONObject) b).getIntValue("seat_seq")));
			return ok("score_list", out);
		});
		s.route("manage/match/session/score/member/detail.htm", req -> {
			JSONObject r = s.find("scores", "score_id", req.str("scoreId"));
			for (Object o : ranked(s, r.getString("match_session_id"), r.getString("pondId"), r.getString("areaId")))
				if (r.get("score_id").equals(((JSONObject) o).get("score_id")))
					return ok("detail", o);
			return null;
		});
		s.route("manage/match/session/score/member/list.htm", req -> ok("score_list", ranked(s, req.str("matchSessionId"), req.str("pondId"), req.str("areaId"))));
		s.route("manage/match/item/score/member/list.htm", req -> ok("score_list", filter(ranked(s, req.str("match_item_id"), null, null), req)));
		s.route("manage/match/item/score/member/count/list.htm", req -> ok("score_list", filter(totals(s, req.str("matchId"), null, false), req)));
		s.route("manage/match/item/score/team/list.htm", req -> ok("teamScores", filter(totals(s, req.str("match_id"), req.str("match_item_id"), true), req)));
		s.route("manage/match/item/score/team/count/list.htm", req -> ok("teamScores", filter(totals(s, req.str("matchId"), null, true), req)));
		s.route("manage/match/item/score/team/detail.htm", req -> {
			for (Object o : totals(s, req.str("matchId"), req.str("matchItemId"), true)) {
				JSONObject e = (JSONObject) o;
				if (!req.str("teamId").equals(e.getString("teamCode")))
					continue;
				JSONObject t = rows(s, "teams", "team_sign_code", req.str("teamId")).getJSONObject(0);
				JSONArray ms = new JSONArray();
				for (Object m : rows(s, "signs", "team_id", t.get("team_id"))) {
					JSONObject g = (JSONObject) m;
					ms.add(o("sign_no", g.get("contestant_no"), "name", g.get("name"), "id_card_no", g.get("id_card_no"), "mobile_no", g.get("mobile_number")));
				}
				return ok("detail", o("teamName", e.get("teamName"), "teamSignNo", e.get("teamCode"), "rank", e.get("rank"), "score", e.get("score"), "members", ms));
			}
			return null;
		});
	}
}
