package com.velvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velvarix.fishing.IApp;
import com.velvarix.server.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Joins the app to the backend stand-in the way a user's device would: the "IP" setting points at it. */
public class AppHarness {

	public static BackendServer server;

	/** A fresh stand-in per test, so that what one test stores does not reach another. */
	public static void startServer() throws Exception {
		if (server != null)
			server.stop();
		server = new BackendServer();
		String base = server.start(0);
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("IP", Context.MODE_PRIVATE).edit().putString("ip", base).commit();
		app.getSharedPreferences("weather", Context.MODE_PRIVATE).edit().putString("url", base + "weather/").commit();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Lets pending requests finish and their replies reach the screens. */
	public static void settle() throws Exception {
		ThreadPoolExecutor http = (ThreadPoolExecutor) IApp.getInstance().client.getThreadPool();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) IApp.getInstance().threadPool;
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = http.getActiveCount() == 0 && http.getQueue().isEmpty() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			quiet = idle ? quiet + 1 : 0;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list's top downwards, as a user asks for a reload. */
	public static void pullDown(PullToRefreshBase<?> p) throws Exception {
		((ListView) p.getRefreshableView()).setSelection(0);
		settle();
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 120 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		settle();
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** Starts the next activity that was asked for, as the system would. */
	public static Activity next(Class<? extends Activity> expected) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + i);
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	/** Starts every activity that was asked for, and those they ask for in turn; returns their names. */
	@SuppressWarnings("unchecked")
	public static List<String> startAll() throws Exception {
		List<String> names = new ArrayList<String>();
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			String name = i.getComponent().getClassName();
			names.add(name.substring(name.lastIndexOf('.') + 1));
			Robolectric.buildActivity((Class<Activity>) Class.forName(name), i).setup();
			settle();
		}
		return names;
	}

	/** A web page's body, fetched as the WebView would load it (a missing page throws). */
	public static String page(String url) throws Exception {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** The texts of the shown views below a root. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
