package com.velvarix.match;

import static com.velvarix.AppHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvarix.R;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.SelectAreaActiy;
import com.velvarix.fishing.modul.match.MatchFirstFragmentActiy;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the match area's tests. */
class Steps {

	/** Adds a user of the given home region ("p,c,r" codes) and logs them in. */
	static void login(String id, String area, String city) {
		JSONObject u = new JSONObject();
		u.put("user_id", id);
		u.put("tel", "1380000" + id);
		u.put("ic_name", "用户" + id);
		u.put("ic_no", "44030519900101" + id);
		u.put("area", area);
		u.put("cityName", city);
		server.table("users").add(u);
		RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).edit()
				.putString("SessionId", server.newSession(u)).putString("Tel", "1380000" + id).commit();
	}

	/** The main screen, as the app starts it (it points the app at the stand-in). */
	static Activity start() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		settle();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		return main;
	}

	/** The schedule, opened from the main screen's match tab. */
	static Activity schedule() throws Exception {
		Activity main = start();
		main.findViewById(R.id.home_mall).performClick();
		Activity a = next(MatchFirstFragmentActiy.class);
		settle();
		return a;
	}

	/** The detail of a match, opened by tapping its row on the schedule. */
	static Activity detail(String title) throws Exception {
		Activity s = schedule();
		if (find(s.getWindow().getDecorView(), title) == null) {
			s.findViewById(R.id.match_home_radio_forth).performClick();
			settle();
		}
		clickRow(s, title);
		Activity a = next(MatchFirstToNextActiy.class);
		settle();
		return a;
	}

	static String shown(Activity a) {
		return texts(a.getWindow().getDecorView()).toString();
	}

	static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Clicks the list row that shows the text. */
	static void clickRow(Activity a, String text) throws Exception {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null)
			throw new AssertionError(text + " not in " + shown(a));
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		if (!v.performClick())
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		settle();
	}

	/** Types a text into a field and presses Enter as a keyboard does (down, then up). */
	static void enter(Activity a, String text) {
		EditText et = (EditText) a.findViewById(R.id.main_et);
		et.setText(text);
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** Picks province, city and district in the area picker the caller opened, and hands the result back. */
	static void pickArea(Activity caller, String... names) throws Exception {
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity picker = next(SelectAreaActiy.class);
		settle();
		for (String n : names)
			clickRow(picker, n);
		shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}
}
