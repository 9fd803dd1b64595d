package com.velvarix.fishing.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Texts for the weather forecast's wind codes, and the signed key of the weather request.
 */
public class WeatherUtils {

	private static final String[] WIND = { "无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风", "旋转风" };
	/** Upper bound of each wind force code: 0 is 微风 (below 3), 1 is 3-4, … 9 is 11-12. */
	private static final String[] DEGREE = { "3级", "4级", "5级", "6级", "7级", "8级", "9级", "10级", "11级", "12级" };
	/** Wind speed at that upper bound. */
	private static final String[] SPEED = { "5.4m/s", "7.9m/s", "10.7m/s", "13.8m/s", "17.1m/s", "20.7m/s", "24.4m/s", "28.4m/s", "32.6m/s", "36.9m/s" };

	/** Wind direction of code fe/ff, "" for an unknown code. */
	public static String getWind(String code) {
		return pick(WIND, code);
	}

	/** Wind force of code fg/fh. */
	public static String getWindDegress(String code) {
		return pick(DEGREE, code);
	}

	/** Wind speed of code fg/fh. */
	public static String getWindDemin(String code) {
		return pick(SPEED, code);
	}

	private static String pick(String[] texts, String code) {
		try {
			return texts[Integer.parseInt(code.trim())];
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The public request URL that the key signs: areaid, type, date and the full appid. */
	public static String getkey(String areaid, String type, String date, String appid) {
		return "http://open.weather.com.cn/data/?areaid=" + areaid + "&type=" + type + "&date=" + date + "&appid=" + appid;
	}

	/** HMAC-SHA1 of data with key, Base64 encoded, then URL encoded. */
	public static String standardURLEncoder(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return URLEncoder.encode(Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
