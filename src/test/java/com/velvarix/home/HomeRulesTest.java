/*
 * Covers the edge branches of the home screens, each against a fresh backend server with the HTTP
 * manager's debug URL pointed at it. A test drives one screen directly (search, search detail,
 * news, video, weather) or the home view from HomeTest, then checks toasts, view visibility, and
 * list and footer counts. The helpers tap, started, text, items, pullUp and home come from
 * HomeTest; pullDown, waitFor and settle come from AppHarness.
 */
package com.velvarix.home;

import static com.velvarix.AppHarness.*;
import static com.velvarix.home.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velvarix.R;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.modul.SearchActivity;
import com.velvarix.fishing.modul.SearchDetailActivity;
import com.velvarix.fishing.modul.WeatherActivity;
import com.velvarix.fishing.modul.home.message.FishMessageActivity;
import com.velvarix.fishing.modul.home.video.FishVedioActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The branches the home jobs rest on: an empty or fruitless search, the last page, a failed request, defaults. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	@Before
	public void setUp() throws Exception {
		startServer();
		// urlDebug is set as well as the IP setting, so requests built from it also reach this
		// test's server.
		HttpManager.urlDebug = server.baseUrl();
	}

	@Test
	public void emptyKeywordIsRefused() throws Exception {
		Activity s = launch(SearchActivity.class, new Intent());
		// The keyword field is left empty before the click.
		s.findViewById(R.id.home_search_cat).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		// started() pops the next activity request and is null when there is none, so this proves
		// no search screen was opened.
		assertNull(started());
	}

	@Test
	public void keywordWithoutResultsShowsNoResultView() throws Exception {
		// The keyword goes straight into the Search_Key preference, and the detail screen is
		// launched on its own without the search screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("Search_Key", Context.MODE_PRIVATE).edit().putString("key", "鲨鱼").commit();
		Activity d = launch(SearchDetailActivity.class, new Intent());
		// Waiting for the news count label's expected text means the search reply has been applied
		// before visibility is checked.
		waitFor(() -> text(d, R.id.search_news).equals("新闻0"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.search_ll).getVisibility());
		// GONE rather than INVISIBLE: the pager takes no space, and the no-result layout is shown
		// in its place.
		assertEquals(View.GONE, d.findViewById(R.id.search_detail_vp).getVisibility());
	}

	@Test
	public void lastPageAddsFooterAndStopsPaging() throws Exception {
		Activity news = launch(FishMessageActivity.class, new Intent());
		news.findViewById(R.id.message_notice).performClick();
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) news.findViewById(R.id.message_notic_lv);
		// The notice tab holds one item on the server, so the first page has a single row.
		waitFor(() -> items(list).getCount() == 1);
		pullUp(list);
		// The next page comes back empty, and that is taken as the last page: one footer view is
		// added.
		waitFor(() -> ((ListView) list.getRefreshableView()).getFooterViewsCount() == 1);
		pullUp(list);
		// After the last page, another pull-up neither loads items nor adds a second footer.
		assertEquals(1, items(list).getCount());
		assertEquals(1, ((ListView) list.getRefreshableView()).getFooterViewsCount());
		// Every notice is removed from the server's infos table, so the next reload comes back
		// empty.
		server.table("infos").removeIf(x -> "notice".equals(((com.alibaba.fastjson.JSONObject) x).getString("classification")));
		// Moving the looper clock one second on lets delayed work from the last pull finish before
		// the pull-down gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pullDown(list);
		// A reload replaces the rows with the empty result, and the footer added earlier stays.
		assertEquals(0, items(list).getCount());
		assertEquals(1, ((ListView) list.getRefreshableView()).getFooterViewsCount());
	}

	@Test
	public void failedRequestLeavesListEmptyAndClosesProgress() throws Exception {
		// With the server stopped before launch, the video request fails.
		server.stop();
		Activity v = launch(FishVedioActivity.class, new Intent());
		// The latest dialog is taken as the progress dialog; the wait ends once it is no longer
		// showing, so the failure path closes it.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, items((PullToRefreshBase<?>) v.findViewById(R.id.video_lv)).getCount());
	}

	@Test
	public void weatherWithoutCityShowsBeijing() throws Exception {
		Activity w = launch(WeatherActivity.class, new Intent());
		// The weather text is awaited first, so the city check reads the screen after the reply
		// arrived; no city was stored, so the label shows the default.
		waitFor(() -> "晴".equals(text(w, R.id.weather_statues)));
		assertEquals("北京", text(w, R.id.weather_city));
	}

	@Test
	public void scrollingHomeSwapsSearchBoxes() throws Exception {
		View root = home();
		((PullToRefreshBase<?>) root.findViewById(R.id.sv_main)).getRefreshableView().scrollTo(0, 500);
		settle();
		assertEquals(View.VISIBLE, root.findViewById(R.id.main_search2).getVisibility());
		// The first search box becomes INVISIBLE, not GONE, so it keeps its space while the second
		// one shows.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.main_search).getVisibility());
	}
}
