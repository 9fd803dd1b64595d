/*
 * Supplies the backend base address, the weather base address and starting request parameters, and
 * builds the parameter maps that screens send with their requests. Every map builder passes
 * alternating key and value arguments to the private map helper, so each public method fixes only
 * the backend key names and their values. The base address lives in a mutable static field shared
 * by all callers, so a change made at start affects every later URL lookup. getBaseParams reads
 * the stored login session from preferences on each call rather than caching it.
 */
package com.velvarix.fishing.manager;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.modul.management.ruleInput.bean.PondInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Backend address, base parameters and the request maps of the screens. */
public class HttpManager {

	/** Backend base; the "IP" preference replaces it at start. */
	public static String urlDebug = "http://127.0.0.1:8888/VelvaRixApp/";

	/**
	 * Returns whatever urlDebug holds at the moment of the call, so callers should fetch it per
	 * request rather than keep a copy.
	 */
	public static String getUrl() {
		return urlDebug;
	}

	/** Base of the weather service; preference weather/url replaces it (apart from "IP", which the server dialog clears). */
	public static String getWeatherUrl(Context context) {
		// Falls back to the AppConfig constant when the weather preferences file has no url entry.
		return context.getSharedPreferences("weather", Context.MODE_PRIVATE).getString("url", AppConfig.m_aTC_WEATHER_UTL);
	}

	/** Base of the backend's web pages. */
	public static String getWebUrl() {
		// Shares urlDebug with getUrl, so web pages and API calls point at the same host.
		return urlDebug;
	}

	/** New parameters carrying the session of the stored login. */
	public static RequestParams getBaseParams(Context context) {
		RequestParams params = new RequestParams();
		// The empty-string default means a missing session and a stored empty one are treated
		// alike.
		String session = context.getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).getString("SessionId", "");
		// sessionId is added only when a session exists; otherwise the parameters start out empty.
		if (session.length() > 0)
			params.put("sessionId", session);
		return params;
	}

	/**
	 * Reads kv as key, value, key, value: keys must be Strings and the count even, or the cast or
	 * the kv[i + 1] read throws. A repeated key keeps its last value, and no arguments give an
	 * empty map, as getMatchLevel relies on. Example: map("a", 1, "b", 2) yields {a=1, b=2}.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	public static Map<String, Object> getMatchList(String status, int pageIndex, int size, String levelId, String keyword, String area) {
		// Primitive int arguments are boxed to Integer; null strings are stored as null values,
		// not dropped.
		return map("status", status, "pageIndex", pageIndex, "size", size, "levelId", levelId, "keyword", keyword, "area", area);
	}

	public static Map<String, Object> getMatchHot(int pageIndex, int size) {
		return map("pageIndex", pageIndex, "size", size);
	}

	public static Map<String, Object> getSearch(String keyword, int pageIndex, String type) {
		return map("keyword", keyword, "pageIndex", pageIndex, "type", type);
	}

	/**
	 * Unlike the keyword overload, this one looks up by match, identity number and name.
	 */
	public static Map<String, Object> getSearch(String matchId, String identityNo, String name) {
		return map("matchId", matchId, "identityNo", identityNo, "name", name);
	}

	public static Map<String, Object> getSearchNum(String keyword) {
		return map("keyword", keyword);
	}

	public static Map<String, Object> getAreas(String areaId) {
		return map("areaId", areaId);
	}

	public static Map<String, Object> getPondList(String matchSessionId) {
		return map("matchSessionId", matchSessionId);
	}

	public static Map<String, Object> getAreaList(String matchSessionId) {
		return map("matchSessionId", matchSessionId);
	}

	/**
	 * areaId and pondId go in as Long and Integer here, while getDrawsList sends the same keys as
	 * strings.
	 */
	public static Map<String, Object> getDrawList(String matchSessionId, String matchId, long areaId, int pondId) {
		return map("matchSessionId", matchSessionId, "matchId", matchId, "areaId", areaId, "pondId", pondId);
	}

	public static Map<String, Object> getDrawsList(String matchSessionId, String matchId, String pondId, String areaId) {
		return map("matchSessionId", matchSessionId, "matchId", matchId, "pondId", pondId, "areaId", areaId);
	}

	public static Map<String, Object> getRemind(String matchId) {
		return map("matchId", matchId);
	}

	public static Map<String, Object> getManageList(String matchId, String status) {
		return map("matchId", matchId, "status", status);
	}

	public static Map<String, Object> getManageList(String status) {
		return map("status", status);
	}

	public static Map<String, Object> getMatchSign(String matchId, String signNo, String userId, String teamId) {
		return map("matchId", matchId, "signNo", signNo, "userId", userId, "teamId", teamId);
	}

	public static Map<String, Object> getMatchSave(String matchItemId, String matchId, String itemSeq, String drawRule, String teamDrawRule,
			String startTime, String endTime, String drawStartTime, String drawEndTime, List<PondInfo> ponds) {
		// The ponds list itself is stored as the value, not flattened into separate keys.
		return map("matchItemId", matchItemId, "matchId", matchId, "itemSeq", itemSeq, "drawRule", drawRule, "teamDrawRule", teamDrawRule,
				"startTime", startTime, "endTime", endTime, "drawStartTime", drawStartTime, "drawEndTime", drawEndTime, "ponds", ponds);
	}

	public static Map<String, Object> getsignpersional(String matchId, String userId) {
		return map("matchId", matchId, "userId", userId);
	}

	/**
	 * A null signId is stored as a null value under signId.
	 */
	public static Map<String, Object> getEdit(Long signId, String matchId, String signNo) {
		return map("signId", signId, "matchId", matchId, "signNo", signNo);
	}

	public static Map<String, Object> getManageCount(String matchId) {
		return map("matchId", matchId);
	}

	public static Map<String, Object> getsignteam(String matchId, String teamId) {
		return map("matchId", matchId, "teamId", teamId);
	}

	public static Map<String, Object> getEditTeam(String signId, String matchId, String signNo) {
		return map("signId", signId, "matchId", matchId, "signNo", signNo);
	}

	/**
	 * The count argument is sent under the key size, as in getAdscount.
	 */
	public static Map<String, Object> getHomeFunctions(String count) {
		return map("size", count);
	}

	public static Map<String, Object> getJinri(String status) {
		return map("status", status);
	}

	public static Map<String, Object> getAdscount(String areaCode, String count) {
		return map("areaCode", areaCode, "size", count);
	}

	public static Map<String, Object> getMessageList(String classification, int pageIndex, int size) {
		return map("classification", classification, "pageIndex", pageIndex, "size", size);
	}

	public static Map<String, Object> getChangShang(String name, int pageIndex, int size) {
		return map("name", name, "pageIndex", pageIndex, "size", size);
	}

	public static Map<String, Object> getMatchTeamJoins(String code, String tel, String matchId, boolean confirm) {
		// confirm is boxed to Boolean.
		return map("code", code, "tel", tel, "matchId", matchId, "confirm", confirm);
	}

	public static Map<String, Object> getXianXia(String payType, String orderId) {
		return map("payType", payType, "orderId", orderId);
	}

	public static Map<String, Object> getOnlinPay(String orderId, String cardNo, String name, String phone) {
		return map("orderId", orderId, "cardNo", cardNo, "name", name, "phone", phone);
	}

	public static Map<String, Object> getMatchLevel() {
		return map();
	}

	public static Map<String, Object> getMatchEnroll(String matchId, String teamName, String area, String contact, boolean confirm) {
		return map("matchId", matchId, "teamName", teamName, "area", area, "contact", contact, "confirm", confirm);
	}

	public static Map<String, Object> getMatchCreat(String matchId) {
		return map("matchId", matchId);
	}

	public static Map<String, Object> getScoreList(String matchId, String name, String associatorId) {
		return map("matchId", matchId, "name", name, "associatorId", associatorId);
	}

	public static Map<String, Object> getScor(String matchId) {
		return map("matchId", matchId);
	}

	public static Map<String, Object> getAttendingcard(String matchId) {
		return map("matchId", matchId);
	}
}
