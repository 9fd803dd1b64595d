/*
 * Shared helpers for the score tests. login starts the server, points HttpManager at it and stores
 * a session for user 1002. hub and area walk the manager's screens from the match list down to one
 * area, waiting for each list to load before tapping it. The other helpers build row views through
 * the adapter to read or click them, type into text views, read toasts and dialogs, switch the
 * simulated network, and find scores stored on the server.
 */
package com.velvarix.score;

import static com.velvarix.AppHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvarix.R;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.modul.management.MatchManageActiy;
import com.velvarix.fishing.modul.management.MatchManageToNextActiy;
import com.velvarix.fishing.modul.management.ResultSearchToNext;
import com.velvarix.fishing.modul.management.ScoreInput;
import com.velvarix.fishing.modul.management.ScoreSearch;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login of manager 1002 and list helpers of the score tests. */
class Sc {

	static void login() throws Exception {
		startServer();
		// urlDebug is static, so every later request goes to this server until something else sets
		// it.
		HttpManager.urlDebug = server.baseUrl();
		RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).edit()
				.putString("SessionId", server.newSession(server.find("users", "user_id", "1002"))).commit();
	}

	/** The hub of the manager's match in row r (0: 904 individual, 1: 905 team). */
	static Activity hub(int r) throws Exception {
		MatchManageActiy list = launch(MatchManageActiy.class, null);
		AdapterView<?> cur = list.findViewById(R.id.cl_keguanli);
		// Clicking before row r exists would act on an empty or short adapter.
		waitFor(() -> cur.getCount() > r);
		click(cur, r);
		Activity hub = next(MatchManageToNextActiy.class);
		settle();
		return hub;
	}

	/** From the hub row id (score entry or search): session s, then pond p's first area; returns the area screen. */
	static Activity area(Activity hub, int row, int s, int p, Class<? extends Activity> cls) throws Exception {
		hub.findViewById(row).performClick();
		// One hub leads to two screens: the chengji row opens score entry and any other row opens
		// score search, and the list id is chosen the same way.
		Activity ses = next(row == R.id.chengji ? ScoreInput.class : ScoreSearch.class);
		AdapterView<?> lv = ses.findViewById(row == R.id.chengji ? R.id.manager_score_lv : R.id.score_search_lv);
		waitFor(() -> lv.getCount() > s);
		click(lv, s);
		Activity ponds = next(ResultSearchToNext.class);
		AdapterView<?> chi = ponds.findViewById(R.id.cl_chi);
		waitFor(() -> chi.getCount() > p);
		// The area list sits inside the pond row, so it is read from a freshly built row of pond
		// p, and that list's row 0 is clicked.
		row(row(chi, p).findViewById(R.id.cl_qu), 0).performClick();
		Activity a = next(cls);
		settle();
		return a;
	}

	static View row(AdapterView<?> lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	static void click(AdapterView<?> lv, int pos) {
		// Passes the adapter's own item id, so listeners that read the id get what a real tap
		// would give.
		lv.performItemClick(row(lv, pos), pos, lv.getAdapter().getItemId(pos));
	}

	static List<String> rows(AdapterView<?> lv) {
		List<String> out = new ArrayList<String>();
		Adapter a = lv.getAdapter();
		// A list with no adapter yet yields an empty result instead of throwing.
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.addAll(texts(row(lv, i)));
		return out;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() throws Exception {
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a view of the latest dialog. */
	static void dialog(int id) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
		settle();
	}

	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection; otherwise a connected wifi
		// network is set.
		shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
	}

	/** The stored score of a sign-up in a session. */
	static JSONObject score(String ses, int sign) {
		// Linear scan that returns the first row matching both session and sign_id; null means the
		// score never reached the server.
		for (Object o : server.table("scores"))
			if (ses.equals(((JSONObject) o).getString("match_session_id")) && ((JSONObject) o).getIntValue("sign_id") == sign)
				return (JSONObject) o;
		return null;
	}
}
