/*
 * Drives the launcher activity against a fresh backend server in each test and checks where it
 * routes. The first test walks a first launch: it waits for the splash to finish and expects the
 * guide and then the main activity to be requested, in that order. It checks that the guide's dots
 * follow the pager, then launches again in the same test and expects only the main activity. The
 * second test makes the version endpoint answer with an error code and checks that routing still
 * happens once the looper clock moves on.
 */
package com.velvarix;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.WelComeAcitivity;
import com.velvarix.fishing.modul.YinDaoActiy;
import com.velvarix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher checks the version, then routes once, also when the check is refused: to the main screen with the guide on top on the first launch, to the main screen alone after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * A new server per test also rewrites the IP and weather settings, so data stored in one test
	 * does not reach the next.
	 */
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	/**
	 * The same launch intent the system would use, so WelComeAcitivity is started as the launcher
	 * entry.
	 */
	private Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** The dots' colours as shown: the background, with no image over it. */
	private static List<Integer> dots(Activity a) {
		List<Integer> c = new java.util.ArrayList<>();
		for (int id : new int[] { R.id.iv_first, R.id.iv_second, R.id.iv_third }) {
			ImageView v = (ImageView) a.findViewById(id);
			// A dot counts only while it has no image drawable and a plain colour background; any
			// other dot yields 0, so an unexpected image makes the colour assertion fail instead
			// of throwing.
			c.add(v.getDrawable() == null && v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0);
		}
		return c;
	}

	@Test
	public void firstLaunchShowsGuideThenMainScreen() throws Exception {
		WelComeAcitivity splash = launch(WelComeAcitivity.class, launcher());
		waitFor(() -> splash.isFinishing());
		// next() consumes the requests in order, so the guide must have been requested before the
		// main activity.
		Activity yd = next(YinDaoActiy.class);
		next(MainActivity.class);
		settle();
		ViewPager guide = (ViewPager) yd.findViewById(R.id.match_home_viewpager);
		// Both requests were already taken, so nothing else is pending and startAll returns an
		// empty list.
		assertEquals(Arrays.asList(), startAll());
		// Page 0 is selected, so only the first dot carries the highlight colour and the other two
		// the grey one.
		assertEquals(Arrays.asList(0xff00ff00, 0xffebebeb, 0xffebebeb), dots(yd));
		guide.setCurrentItem(1);
		settle();
		assertEquals(Arrays.asList(0xffebebeb, 0xff00ff00, 0xffebebeb), dots(yd));
		// The casts throw if a page background is not a ColorDrawable; both pages must be
		// coloured, not white, and differ from each other.
		int page1 = ((ColorDrawable) guide.getChildAt(0).getBackground()).getColor(), page2 = ((ColorDrawable) guide.getChildAt(1).getBackground()).getColor();
		assertTrue(page1 != Color.WHITE && page2 != Color.WHITE && page1 != page2);

		// The second launch shares this test's stored settings, so the guide that was shown once
		// is not requested again.
		WelComeAcitivity again = launch(WelComeAcitivity.class, launcher());
		waitFor(() -> again.isFinishing());
		List<String> second = startAll();
		assertEquals(Arrays.asList("MainActivity"), second);
	}

	@Test
	public void refusedVersionCheckStillMovesOn() throws Exception {
		// Replacing the version route with an error-code reply makes the check refused while every
		// other route still answers.
		server.route("home/version.htm", req -> BackendServer.reply("99999999", "系统繁忙"));
		WelComeAcitivity splash = launch(WelComeAcitivity.class, launcher());
		settle();
		// settle only runs work that is already due; moving the looper clock one second on also
		// runs messages posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		next(YinDaoActiy.class);
		next(MainActivity.class);
	}
}
