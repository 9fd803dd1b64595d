/*
 * Two static helpers: a connectivity check on the active network and a query-string builder.
 */
package com.velvarix.fishing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/**
 * Network state and URL building.
 */
public class NetUtil {

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no connectivity manager or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** base?k1=v1&k2=v2 in the map's iteration order; values are used as given. */
	public static String http_makeURL(String base, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder(base);
		// Uses & when base already has a query; "a?x=1" with {y=2} gives "a?x=1&y=2", and an empty
		// map returns base unchanged.
		char sep = base.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, Object> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = '&';
		}
		return sb.toString();
	}
}
