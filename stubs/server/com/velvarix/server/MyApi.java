// Stand-in for the app's own backend: account and the Mine tab.
// Users are rows of table "users" (LoginInfoBean's names, "pwd" the MD5 the app sends); the codes it
// "sends" by SMS are rows {tel, code} of table "sms", which tests read as a person reads their phone.
package com.velvarix.server;

import static com.velvarix.server.BackendServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class MyApi {

	static final String[] INFO = { "resid_detail", "email", "qq", "micro", "education", "fish_age", "com_position", "the_club" };

	static HttpError fail(String code, String msg) {
		return new HttpError(400, reply(code, msg));
	}

	static JSONObject me(Req req) {
		if (req.user == null)
			throw fail(NO_LOGIN, "登录过期，重新登录");
		return req.user;
	}

	static JSONObject send(BackendServer s, String tel) {
		s.table("sms").removeIf(o -> tel.equals(((JSONObject) o).getString("tel")));
		JSONObject m = new JSONObject();
		m.put("tel", tel);
		m.put("code", String.format("%06d", new Random().nextInt(1000000)));
		s.table("sms").add(m);
		return reply(OK, "验证码已发送");
	}

	static void check(BackendServer s, String tel, String code) {
		JSONObject m = s.find("sms", "tel", tel);
		if (m == null || !m.getString("code").equals(code))
			throw fail("06010003", "验证码错误");
		s.table("sms").remove(m);
	}

	static JSONObject profile(BackendServer s, JSONObject u) {
		JSONObject r = ok();
		r.putAll(u);
		r.remove("pwd");
		r.remove("fails");
		String id = u.getString("user_id");
		r.put("logo_path", s.baseUrl() + "img/head" + id + ".png");
		r.put("qrCodeContent", "velvarix:user:" + id);
		// Names of the stored area code "p,c,r" (tobevip stores it), for every user.
		String[] area = String.valueOf(u.getString("area")).split(","), names = { "provinceName", "cityName", "areaName" };
		for (int i = 0; i < area.length && i < names.length; i++) {
			JSONObject reg = s.find("regions", "code", area[i]);
			if (reg != null)
				r.put(names[i], reg.getString("nameCn"));
		}
		return r;
	}

	static JSONObject newUser(BackendServer s, String tel, String pwd, String nick) {
		JSONObject u = new JSONObject();
		u.put("user_id", String.valueOf(2001 + s.table("users").size()));
		u.put("tel", tel);
		u.put("pwd", pwd);
		u.put("nick_name", nick);
		u.put("user_status", "0");
		u.put("is_vip", "3");
		u.put("is_fish_vip", "0");
		u.put("isManager", "0");
		s.table("users").add(u);
		return u;
	}

	static void copy(JSONObject from, JSONObject to, String... keys) {
		for (String k : keys)
			if (from.containsKey(k))
				to.put(k, from.get(k));
	}

	/** A photo sent as encoded image text is kept as a URL of the stand-in. */
	static String img(BackendServer s, String v, String name) {
		return v == null || v.startsWith("http") ? v : s.baseUrl() + "img/" + name + ".png";
	}

	static void register(final BackendServer s) {
		s.route("register/captcha.htm", req -> {
			if (s.find("users", "tel", req.str("tel")) != null)
				throw fail("06010005", "该手机号已注册");
			return send(s, req.str("tel"));
		});
		s.route("register/register.htm", req -> {
			if (s.find("users", "tel", req.str("tel")) != null)
				throw fail("06010005", "该手机号已注册");
			check(s, req.str("tel"), req.str("captcha"));
			newUser(s, req.str("tel"), req.str("pwd"), req.str("nickName"));
			return reply(OK, "注册成功");
		});
		s.route("login/captcha/msg.htm", req -> send(s, req.str("mobileNo")));
		s.route("login/login.htm", req -> {
			String tel = req.str("tel");
			JSONObject u = s.find("users", "tel", tel);
			if (req.json.containsKey("pwd")) {
				if (u == null)
					throw fail("06010001", "该手机号未注册");
				int fails = u.getIntValue("fails");
				if (fails >= 3 && !req.json.containsKey("captcha"))
					throw fail("06010004", "请输入图片验证码");
				if (!u.getString("pwd").equals(req.str("pwd"))) {
					u.put("fails", ++fails);
					throw fails >= 3 ? fail("06010004", "密码错误次数过多，请输入验证码") : fail("06010002", "密码错误");
				}
				u.remove("fails");
			} else {
				check(s, tel, req.str("captcha"));
				if (u == null)
					u = newUser(s, tel, null, "钓友" + tel.substring(tel.length() - 4));
			}
			JSONObject r = profile(s, u);
			r.put("rspmsg", "登录成功");
			r.put("sessionId", s.newSession(u));
			return r;
		});
		s.route("password/captcha.htm", req -> {
			if (s.find("users", "tel", req.str("tel")) == null)
				throw fail("06010001", "该手机号未注册");
			return send(s, req.str("tel"));
		});
		s.route("password/password.htm", req -> {
			JSONObject u = s.find("users", "tel", req.str("tel"));
			if (u == null)
				throw fail("06010001", "该手机号未注册");
			check(s, req.str("tel"), req.str("captcha"));
			u.put("pwd", req.str("pwd"));
			return reply(OK, "密码重置成功");
		});
		s.route("user/password/modifycaptcha.htm", req -> send(s, me(req).getString("tel")));
		s.route("user/password/modifypassword.htm", req -> {
			check(s, me(req).getString("tel"), req.str("captcha"));
			req.user.put("pwd", req.str("pwd"));
			return reply(OK, "修改密码成功");
		});
		s.route("user/logout.htm", req -> {
			s.sessions.remove(req.form.get("sessionId"));
			return reply(OK, "已退出登录");
		});
		s.route("user/changecaptcha.htm", req -> {
			me(req);
			if (s.find("users", "tel", req.str("newPhone")) != null)
				throw fail("06010005", "该手机号已被绑定");
			return send(s, req.str("newPhone"));
		});
		s.route("user/changephone.htm", req -> {
			check(s, req.str("newPhone"), req.str("captcha"));
			me(req).put("tel", req.str("newPhone"));
			return reply(OK, "修改成功");
		});
		Handler info = req -> req.user == null ? reply(NO_LOGIN, "登录过期，重新登录") : profile(s, req.user);
		s.route("user/getmyinfo.htm", info);
		s.route("user/getpersonalinfo.htm", info);
		s.route("user/match/mine.htm", req -> {
			if (req.user == null)
				return reply(NO_LOGIN, "登录过期，重新登录");
			JSONArray all = new JSONArray();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			for (Object o : s.table("signs"))
				if (req.user.getString("user_id").equals(((JSONObject) o).getString("user_id"))) {
					JSONObject m = (JSONObject) s.find("matches", "match_id", ((JSONObject) o).getString("match_id")).clone();
					if (m.getString("score_url") == null || m.getString("score_url").isEmpty())
						m.put("score_url", "web/score.htm");
					if (m.getString("status") == null)
						m.put("status", now.compareTo(m.getString("living_end_time")) > 0 ? "over" : now.compareTo(m.getString("living_start_time")) < 0 ? "enroll" : "living");
					all.add(m);
				}
			JSONObject r = ok();
			r.put("count", all.size());
			r.put("matchs", page(all, req.json.getIntValue("pageIndex"), req.json.getIntValue("size")));
			return HomeApi.abs(s, r);
		});
		s.route("user/auth/icauth.htm", req -> {
			JSONObject u = me(req), other = s.find("users", "ic_no", req.str("ic_no"));
			if (other != null && other != u)
				throw fail("06030001", "该身份证号已被认证");
			copy(req.json, u, "ic_no", "ic_name");
			u.put("user_status", "2");
			JSONObject r = reply(OK, "认证成功");
			r.put("user_status", "2");
			return r;
		});
		s.route("user/auth/passport.htm", req -> {
			JSONObject u = me(req), p = new JSONObject();
			if ("2".equals(u.getString("user_status"))) {
				p.put("verify_result", "verifed");
			} else {
				u.put("passportName", req.str("name"));
				u.put("passportNo", req.str("passportNo"));
				u.put("passportImgUrl", img(s, req.str("strPassportImg"), "passport" + u.getString("user_id")));
				u.put("user_status", "1");
				p.put("verify_result", "verifing");
			}
			copy(u, p, "passportName", "passportNo");
			p.put("imgUrl", u.getString("passportImgUrl"));
			JSONObject r = ok();
			r.put("passport", p);
			return r;
		});
		s.route("user/auth/tobevip.htm", req -> {
			JSONObject u = me(req);
			copy(req.json, u, "ic_no", "ic_name", "passportName", "passportNo", "area", "area_cn");
			if (req.json.containsKey("passportImgUrl"))
				u.put("passportImgUrl", img(s, req.str("passportImgUrl"), "passport" + u.getString("user_id")));
			u.put("is_vip", "0");
			JSONObject r = reply(OK, "申请已提交，请等待审核");
			r.put("is_vip", "0");
			return r;
		});
		s.route("user/auth/tobetopdiaoyu.htm", req -> {
			JSONObject u = me(req);
			copy(req.json, u, "ic_no", "ic_name", "area", "area_cn");
			u.put("is_fish_vip", "1");
			return reply(OK, "加入成功");
		});
		s.route("user/auth/authinfoquery.htm", req -> {
			JSONObject r = ok();
			copy(me(req), r, INFO);
			return r;
		});
		s.route("user/auth/authinfoupdate.htm", req -> {
			copy(req.json, me(req), INFO);
			return reply(OK, "保存成功");
		});
	}
}
