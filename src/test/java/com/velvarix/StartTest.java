package com.velvarix;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;

import android.content.Intent;

import java.util.List;

import com.velvarix.fishing.modul.WelComeAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher checks the version, then routes to the guide on the first launch and to the main screen after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	private Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void firstLaunchShowsGuideThenMainScreen() throws Exception {
		WelComeAcitivity splash = launch(WelComeAcitivity.class, launcher());
		waitFor(() -> splash.isFinishing());
		List<String> first = startAll();
		assertTrue(first.toString(), first.contains("YinDaoActiy") && first.contains("MainActivity"));

		WelComeAcitivity again = launch(WelComeAcitivity.class, launcher());
		waitFor(() -> again.isFinishing());
		List<String> second = startAll();
		assertTrue(second.toString(), second.contains("MainActivity") && !second.contains("YinDaoActiy"));
	}
}
