package com.velvarix.home;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.Arrays;

import com.velvarix.R;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.home.video.FishVedioActivity;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: the home tab shows the stand-in's banners, matches and news, and its taps open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	static void tap(View root, int gridId, int pos) {
		AdapterView<?> g = (AdapterView<?>) root.findViewById(gridId);
		ListAdapter a = (ListAdapter) g.getAdapter();
		g.performItemClick(a.getView(pos, null, g), pos, a.getItemId(pos));
	}

	@Test
	public void homeTabShowsSeededContentAndOpensScreens() throws Exception {
		MainActivity main = launch(MainActivity.class, new Intent());
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("西湖杯第1轮战报") && texts(root).contains("晴"));
		assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("北京", "西湖杯路亚赛", "千岛湖钓鱼公开赛", "视频", "西湖杯即将开赛", "钓协年会召开")));
		ViewPager banner = (ViewPager) ((android.view.ViewGroup) root.findViewById(R.id.convenient_banner)).getChildAt(0);
		assertEquals(2, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(web.getStringExtra("webview"), web.getStringExtra("webview").contains("web/ad1.htm?meid="));
		tap(root, R.id.tl_buttons, 3);
		next(FishVedioActivity.class);
		tap(root, R.id.lv_apply, 0);
		assertEquals("102", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("matchId"));
	}
}
