// Stand-in for the app's own backend: home, weather, news, videos, web pages (news, ads, help, scores) and search.
// Seeded paths "img/", "web/" and "video/" are answered as addresses on this server.
package com.velvarix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class HomeApi {
	/** The weather service's public address, which the request's key signs. */
	static final String WEATHER_URL = "http://open.weather.com.cn/data/";
	static final List<String> INFO = Arrays.asList("tendency", "bytalk", "culture");

	static void register(final BackendServer s) {
		s.route("ad/img.htm", req -> out(s, "imgAds", size(req, where(s, "ads", r -> r.getString("areaCode").equals(req.str("areaCode"))))));
		s.route("ad/txt.htm", req -> out(s, "txtAds", size(req, where(s, "txt_ads", r -> r.getString("areaCode").equals(req.str("areaCode"))))));
		s.route("home/functions.htm", req -> out(s, "functions", size(req, s.table("functions"))));
		s.route("home/match/list.htm", req -> {
			String st = "enrolling".equals(req.str("status")) ? "enroll" : req.str("status");
			return out(s, "list", where(s, "matches", r -> String.valueOf(r.getString("status")).equals(st)));
		});
		s.route("home/wonderful/news.htm", req -> {
			JSONObject r = BackendServer.ok();
			r.put("videos", BackendServer.page(videos(s, x -> true), 1, 1));
			r.put("imgs", BackendServer.page(infos(s, x -> INFO.contains(x.getString("classification"))), 1, 3));
			r.put("news", BackendServer.page(infos(s, x -> "match".equals(x.getString("classification"))), 1, 3));
			return abs(s, r);
		});
		s.route("home/wonderful/share.htm", req -> out(s, "shares", s.table("shares")));
		s.route("info/news.htm", req -> {
			String c = req.str("classification");
			return abs(s, paged(req, "infos", infos(s, x -> c.equals(x.getString("classification")) || "info".equals(c) && INFO.contains(x.getString("classification")))));
		});
		s.route("video/match/list.htm", req -> {
			JSONArray all = videos(s, x -> true);
			JSONObject r = paged(req, "videos", all);
			r.put("first_video", all.isEmpty() ? null : all.get(0));
			return abs(s, r);
		});
		s.route("video/match/playcount.htm", req -> {
			JSONObject v = s.find("videos", "video_id", req.str("videoId"));
			if (v != null)
				v.put("view_count", String.valueOf(v.getIntValue("view_count") + 1));
			return BackendServer.ok();
		});
		s.route("match/video/detail.htm", req -> {
			JSONArray v = videos(s, x -> x.getString("video_id").equals(req.str("videoId")));
			JSONObject r = v.isEmpty() ? BackendServer.reply("01000001", "视频不存在") : BackendServer.ok();
			r.put("detail", v.isEmpty() ? null : v.get(0));
			return abs(s, r);
		});
		s.route("video/match/relation/list.htm", req -> {
			JSONObject v = s.find("videos", "video_id", req.str("videoId"));
			return out(s, "videos", videos(s, x -> v != null && x.getString("type").equals(v.getString("type"))));
		});
		s.route("home/search/all.htm", req -> {
			String k = key(req);
			if (k.isEmpty())
				return BackendServer.reply("01000002", "请输入关键字");
			JSONObject d = new JSONObject(true), r = BackendServer.ok();
			d.put("news_count", search(s, "news", k).size());
			d.put("match_count", search(s, "match", k).size());
			d.put("video_count", search(s, "video", k).size());
			r.put("data", d);
			return r;
		});
		s.route("home/search/list.htm", req -> {
			String k = key(req);
			if (k.isEmpty()) {
				JSONObject r = BackendServer.reply("01000002", "请输入关键字");
				r.put("count", 0);
				return r;
			}
			return abs(s, paged(req, "data", search(s, req.str("type"), k)));
		});
		s.route("web/info.htm", req -> {
			JSONObject i = s.find("infos", "info_id", req.form.get("id"));
			String m = i == null ? null : i.getString("match_id");
			return html(i == null ? "" : i.getString("title"), "<p>" + (i == null ? "" : i.getString("summary")) + "</p>"
					+ (m == null ? "" : "<a href=\"velvarix://match?matchId=" + m + "\">赛事</a>"));
		});
		for (Object o : s.table("ads")) {
			JSONObject ad = (JSONObject) o;
			if (ad.getString("redirect_url").startsWith("web/ad"))
				s.route(ad.getString("redirect_url"), req -> html(ad.getString("title"), "<img src=\"" + s.baseUrl() + ad.getString("img_url") + "\">"));
		}
		s.route("html/help/app_help_index.jsp", req -> {
			StringBuilder b = new StringBuilder();
			for (Object o : s.table("help"))
				b.append("<p><a href=\"javascript:JavaScriptInterface.helpJump").append(((JSONObject) o).getString("jump")).append("()\">")
						.append(((JSONObject) o).getString("title")).append("</a></p>");
			return html("帮助", b.toString());
		});
		s.route("web/score.htm", req -> scores(s, "赛事成绩", x -> x.getString("match_id").equals(req.form.get("matchid"))));
		s.route("appScoreDetail.tran", req -> scores(s, "我的荣誉", x -> {
			JSONObject g = MatchApi.sign(s, x.getString("match_id"), new JSONObject().fluentPut("user_id", req.form.get("USERID")));
			return g != null && String.valueOf(g.getString("contestant_no")).equals(x.getString("sign_no"));
		}));
		s.route("weather/", req -> {
			String appid = String.valueOf(req.form.get("appid"));
			JSONObject app = null;
			for (Object o : s.table("weather_apps"))
				if (((JSONObject) o).getString("appid").startsWith(appid))
					app = (JSONObject) o;
			String signed = WEATHER_URL + "?areaid=" + req.form.get("areaid") + "&type=" + req.form.get("type") + "&date="
					+ req.form.get("date") + "&appid=" + (app == null ? "" : app.getString("appid"));
			if (app == null || !hmac(signed, app.getString("key")).equals(req.form.get("key")))
				throw new BackendServer.HttpError(403, BackendServer.reply("403", "key error"));
			JSONObject w = s.find("weather", "areaid", req.form.get("areaid"));
			if (w == null)
				throw new BackendServer.HttpError(404, BackendServer.reply("404", "no such area"));
			JSONObject r = new JSONObject(true), c = new JSONObject(true), f = new JSONObject(true);
			c.put("c1", w.getString("areaid"));
			c.put("c4", w.getString("c4"));
			f.put("f0", req.form.get("date"));
			f.put("f1", w.getJSONArray("f1"));
			r.put("c", c);
			r.put("f", f);
			return r;
		});
	}

	static String hmac(String data, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	static byte[] html(String title, String body) {
		return ("<html><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** A page of the scores that pass: match, name, card number, weight in grams, count and points. */
	static byte[] scores(BackendServer s, String title, Predicate<JSONObject> p) {
		StringBuilder b = new StringBuilder("<table><tr><th>赛事</th><th>姓名</th><th>编号</th><th>重量(g)</th><th>尾数</th><th>分数</th></tr>");
		JSONArray a = where(s, "scores", p);
		for (Object o : a) {
			JSONObject x = (JSONObject) o, m = s.find("matches", "match_id", x.getString("match_id"));
			b.append("<tr><td>").append(m == null ? "" : m.getString("title"));
			for (String k : new String[] { "name", "sign_no", "weight", "number", "score" })
				b.append("</td><td>").append(x.get(k) == null ? "" : x.get(k));
			b.append("</td></tr>");
		}
		return html(title, a.isEmpty() ? "<p>暂无成绩</p>" : b + "</table>");
	}

	static String key(BackendServer.Req req) {
		String k = req.str("keyword");
		return k == null ? "" : k.trim();
	}

	static JSONArray search(BackendServer s, String type, String k) {
		Predicate<JSONObject> p = x -> x.getString("title").contains(k);
		return "news".equals(type) ? infos(s, p) : "video".equals(type) ? videos(s, p) : where(s, "matches", p);
	}

	static JSONArray where(BackendServer s, String table, Predicate<JSONObject> p) {
		JSONArray a = new JSONArray();
		for (Object o : s.table(table))
			if (p.test((JSONObject) o))
				a.add(o);
		return a;
	}

	/** News rows with their picture and page on this server. */
	static JSONArray infos(BackendServer s, Predicate<JSONObject> p) {
		JSONArray a = new JSONArray();
		for (Object o : where(s, "infos", p)) {
			JSONObject i = (JSONObject) ((JSONObject) o).clone();
			String id = i.getString("info_id");
			i.put("thum_img_url", "img/i" + id + ".png");
			i.put("img_url", "img/i" + id + ".png");
			i.put("redirect_uri", "web/info.htm?id=" + id);
			i.put("redirect_url", "web/info.htm?id=" + id);
			a.add(i);
		}
		return a;
	}

	/** Video rows with their picture and file on this server; a match video carries its match's place and times. */
	static JSONArray videos(BackendServer s, Predicate<JSONObject> p) {
		JSONArray a = new JSONArray();
		for (Object o : where(s, "videos", p)) {
			JSONObject v = (JSONObject) ((JSONObject) o).clone(), m = s.find("matches", "match_id", v.getString("match_id"));
			String id = v.getString("video_id");
			v.put("thum_img_url", "img/" + id + ".png");
			v.put("img_url", "img/" + id + ".png");
			v.put("play_url", "video/" + id + ".mp4");
			if (m != null)
				for (String k : new String[] { "address", "living_start_time", "living_end_time" })
					v.put(k, m.getString(k));
			a.add(v);
		}
		return a;
	}

	static JSONArray size(BackendServer.Req req, JSONArray a) {
		int n = req.json.getIntValue("size");
		return n > 0 ? BackendServer.page(a, 1, n) : a;
	}

	static JSONObject paged(BackendServer.Req req, String key, JSONArray all) {
		int size = req.json.getIntValue("size");
		JSONArray p = BackendServer.page(all, req.json.getIntValue("pageIndex"), size > 0 ? size : 10);
		JSONObject r = BackendServer.ok();
		r.put("count", p.size());
		r.put(key, p);
		return r;
	}

	static Object out(BackendServer s, String key, JSONArray a) {
		JSONObject r = BackendServer.ok();
		r.put(key, a);
		return abs(s, r);
	}

	static Object abs(BackendServer s, JSONObject r) {
		return JSON.parse(JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect).replaceAll("\"((img|web|video|html)/)", "\"" + s.baseUrl() + "$1"));
	}
}
