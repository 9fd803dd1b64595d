/*
 * Helpers shared by the manage tests: a login setup that starts the server and stores manager
 * 900's session, and list helpers that build adapter rows and click them. There is also a driver
 * for the date-wheel dialog and a title-bar lookup by text.
 */
package com.velvarix.manage;

import static com.velvarix.AppHarness.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;

import com.velvarix.R;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.modul.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The manager's login and list helpers of the manage tests. */
class Ui {

	/** A fresh stand-in with manager 900 logged in. */
	static void managerLoggedIn() throws Exception {
		// The server is started first, since the base URL and the session come from it. App
		// requests then go to that URL.
		startServer();
		HttpManager.urlDebug = server.baseUrl();
		RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).edit()
				.putString("SessionId", server.newSession(server.find("users", "user_id", "900"))).commit();
	}

	static View row(AdapterView<?> lv, int pos) {
		// A null convertView makes the adapter build a fresh row on each call, not the row shown
		// on screen.
		return lv.getAdapter().getView(pos, null, lv);
	}

	static void click(AdapterView<?> lv, int pos) {
		// Passes the adapter's item id, as a real tap would.
		lv.performItemClick(row(lv, pos), pos, lv.getAdapter().getItemId(pos));
	}

	/** The texts of all rows of a list. */
	static List<String> rows(AdapterView<?> lv) {
		List<String> out = new ArrayList<String>();
		Adapter a = lv.getAdapter();
		// A list with no adapter yet gives an empty result.
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.addAll(texts(row(lv, i)));
		return out;
	}

	/** Like next(), keeping the controller. */
	static <T extends Activity> ActivityController<T> nextC(Class<T> cls) {
		return Robolectric.buildActivity(cls, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
	}

	/** Taps a time field and picks month, day and hour (minute 0) on the date wheels. */
	static void pick(TextView field, int month, int day, int hour) {
		field.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.area_month, R.id.area_day, R.id.area_time, R.id.area_mintes };
		// The month and day wheels are zero-based, so pick(f, 3, 15, 9) sets items 2, 14, 9 and 0.
		int[] idx = { month - 1, day - 1, hour, 0 };
		for (int i = 0; i < 4; i++)
			((WheelView) d.findViewById(ids[i])).setCurrentItem(idx[i]);
		// The OK view gets a lone ACTION_UP at (0,0) rather than a click.
		d.findViewById(R.id.tv_chooseok).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The right view of the title bar whose name is head. */
	static View titleRight(Activity a, String head) {
		// The parent of the view showing head is taken as the bar, and its last child is the right
		// view. A missing head throws NullPointerException.
		android.view.ViewGroup bar = (android.view.ViewGroup) byText(a.getWindow().getDecorView(), head).getParent();
		return bar.getChildAt(bar.getChildCount() - 1);
	}

	/**
	 * Searches depth-first, checking a parent before its children. The first match wins, and null
	 * means no match.
	 */
	static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = byText(((android.view.ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}
}
