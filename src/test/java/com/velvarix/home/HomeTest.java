/*
 * Walks the home tab of the main screen and the screens it opens, each test against a fresh
 * backend server seeded with content. Tests begin with home(), which fixes the location and waits
 * for the seeded news and weather texts. They then tap rows through tap(), catch each requested
 * activity with started() or next(), and start it through Robolectric. Lists are read through
 * items(), which strips the header and footer wrapper, and paged with pullUp. HomeRulesTest reuses
 * these static helpers.
 */
package com.velvarix.home;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.velvarix.R;
import com.velvarix.fishing.bean.Message;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.CitysActivity;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.SearchActivity;
import com.velvarix.fishing.modul.SearchDetailActivity;
import com.velvarix.fishing.modul.WeatherActivity;
import com.velvarix.fishing.modul.home.message.FishMessageActivity;
import com.velvarix.fishing.modul.home.video.FishVedioActivity;
import com.velvarix.fishing.modul.home.video.FishVedioPlayerActivity;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.wheelview.UmPop;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The home tab and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	static View home() throws Exception {
		// The location is set before launch so that the home and weather requests use this city.
		LocationClient.setLocation("北京", "北京市", 39.9, 116.4);
		View root = launch(MainActivity.class, new Intent()).getWindow().getDecorView();
		// Both the news and the weather replies arrive on other threads, so the wait needs texts
		// from both before the view is returned.
		waitFor(() -> texts(root).contains("西湖杯第1轮战报") && texts(root).contains("晴"));
		return root;
	}

	static void tap(View root, int listId, int pos) {
		AdapterView<?> g = (AdapterView<?>) root.findViewById(listId);
		ListAdapter a = (ListAdapter) g.getAdapter();
		// The row view is built from the adapter itself and clicked with its item id, so the row
		// need not be laid out or on screen; pos is an adapter position, so a list with headers
		// counts them too.
		g.performItemClick(a.getView(pos, null, g), pos, a.getItemId(pos));
	}

	static Intent started() {
		// Each call consumes one pending request, in start order; it returns null when none is
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Drags the list's end upwards, as a user asks for the next page. */
	static void pullUp(PullToRefreshBase<?> p) throws Exception {
		ListView lv = (ListView) p.getRefreshableView();
		// Selecting the last row and then scrolling far past the end puts the list at its bottom,
		// where a pull from the end can begin.
		lv.setSelection(lv.getCount() - 1);
		settle();
		lv.scrollListBy(10000);
		settle();
		long t = SystemClock.uptimeMillis();
		// The drag moves 300 pixels up, from y 400 to 100 at x 100, with one timestamp for all
		// four events; settle then lets the page request and its reply finish.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 380 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		settle();
	}

	static ListAdapter items(PullToRefreshBase<?> p) {
		ListAdapter a = ((ListView) p.getRefreshableView()).getAdapter();
		// A list with headers or footers wraps its adapter in HeaderViewListAdapter; unwrapping it
		// counts only data rows, so a page of 10 items plus a footer gives 10.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void homeTabShowsSeededContentAndOpensScreens() throws Exception {
		View root = home();
		// The full text list is the failure message, so a failed check shows what the screen did
		// hold.
		assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("北京市", "西湖杯路亚赛", "千岛湖钓鱼公开赛", "2026.11.01-01.12", "视频", "西湖杯即将开赛", "钓协年会召开", "钓友晒鱼")));
		// The banner's pager is the first child of the banner view, and the seed has two ads.
		ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.convenient_banner)).getChildAt(0);
		assertEquals(2, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		String ad = started().getStringExtra("webview");
		// The ad URL carries a meid query, and its page is fetched from the server to check the
		// content.
		assertTrue(ad.contains("web/ad1.htm?meid=") && page(ad).contains("春季钓鱼大赛报名"));
		// Positions 3 and 5 of the button grid open the video list and the help page.
		tap(root, R.id.tl_buttons, 3);
		next(FishVedioActivity.class);
		tap(root, R.id.tl_buttons, 5);
		String help = started().getStringExtra("webview");
		// The help URL must sit under this server's html/help/ path, and the page must hold the
		// link that calls helpJump9.
		assertTrue(help, help.startsWith(server.baseUrl() + "html/help/") && page(help).contains("helpJump9()\">实名认证"));
		tap(root, R.id.lv_apply, 0);
		// The first apply row passes match id 102 in the started intent.
		assertEquals("102", started().getStringExtra("matchId"));
	}

	@Test
	public void weatherShowsForecastAndChangesCity() throws Exception {
		home().findViewById(R.id.linearLayout_top).performClick();
		Activity w = next(WeatherActivity.class);
		assertEquals("北京市", text(w, R.id.weather_city));
		assertEquals("晴", text(w, R.id.weather_statues));
		// The second forecast icon must have been built from this drawable resource.
		assertEquals(R.drawable.ww29_30_53, shadowOf(((ImageView) w.findViewById(R.id.second_pic)).getDrawable()).getCreatedFromResId());
		w.findViewById(R.id.weather_add).performClick();
		Intent pick = started();
		// The picker is built from the exact intent the weather screen sent, so its result can be
		// routed back to that request.
		Activity c = Robolectric.buildActivity(CitysActivity.class, pick).setup().get();
		((EditText) c.findViewById(R.id.citys_et)).setText("南昌");
		// Typing the city name filters the list to a single entry.
		assertEquals(1, ((ListView) c.findViewById(R.id.citys_lv)).getAdapter().getCount());
		tap(c.getWindow().getDecorView(), R.id.citys_lv, 0);
		// The picker's result code and intent are handed to the weather screen by hand, as the
		// activity that asked for them.
		shadowOf(w).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		// The new city's forecast comes from another request, so the wait ends when its weather
		// text arrives.
		waitFor(() -> "多云".equals(text(w, R.id.weather_statues)));
		assertEquals("南昌", text(w, R.id.weather_city));
		assertEquals("12", text(w, R.id.tv_tems));
	}

	@Test
	public void newsTabPages() throws Exception {
		home().findViewById(R.id.home_more).performClick();
		Activity news = next(FishMessageActivity.class);
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) news.findViewById(R.id.message_news_lv);
		// The first page holds 10 news items.
		waitFor(() -> items(list).getCount() == 10);
		pullUp(list);
		waitFor(() -> items(list).getCount() == 11);
		// Index 10 is the first row of the second page, so this checks the order of the appended
		// page.
		assertEquals("西湖杯第11轮战报", ((Message) items(list).getItem(10)).getTitle());
		news.findViewById(R.id.message_info).performClick();
		PullToRefreshBase<?> info = (PullToRefreshBase<?>) news.findViewById(R.id.message_info_lv);
		// Switching tabs loads the info list, whose seed has 3 items.
		waitFor(() -> items(info).getCount() == 3);
		assertEquals("冬钓心得", ((Message) items(info).getItem(1)).getTitle());
	}

	@Test
	public void videoListRowPlaysInPlayer() throws Exception {
		tap(home(), R.id.tl_buttons, 3);
		Activity list = next(FishVedioActivity.class);
		PullToRefreshBase<?> lv = (PullToRefreshBase<?>) list.findViewById(R.id.video_lv);
		waitFor(() -> items(lv).getCount() == 3);
		ListView rows = (ListView) lv.getRefreshableView();
		// The click passes no view, position 2 and id 1 straight to the list's item listener.
		rows.performItemClick(null, 2, 1);
		Activity player = next(FishVedioPlayerActivity.class);
		// The media info must be registered for the exact video URL before playback is set up; it
		// gives a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/v2.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> player.findViewById(R.id.tv_match_title) != null && text(player, R.id.tv_match_title).equals("西湖杯决赛"));
		waitFor(() -> ((ListView) player.findViewById(R.id.listview)).getAdapter().getCount() == 3);
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.mediaplayer_s);
		// The test's SurfaceView never creates a surface by itself, so each registered callback is
		// told by hand that it was created.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(surface.getHolder());
		// Three seconds of looper time let the timed progress updates run, so the seek bar has
		// moved past 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(((SeekBar) player.findViewById(R.id.playvedioseekbar)).getProgress() > 0);
	}

	@Test
	public void webPageLinksOpenScreensAndShareReachesUmPop() throws Exception {
		tap(home(), R.id.lv_list, 0);
		AdWebActiy web = (AdWebActiy) next(AdWebActiy.class);
		WebView wv = (WebView) web.findViewById(R.id.web_view);
		// The first list row loads info page 1 in the web view.
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("web/info.htm?id=1"));
		// Page 1 holds a velvarix match link and page 12 holds none; both pages are fetched
		// straight from the server.
		assertTrue(page(shadowOf(wv).getLastLoadedUrl()).contains("velvarix://match?matchId=101") && !page(server.baseUrl() + "web/info.htm?id=12").contains("velvarix:"));
		// Handing the custom link to the WebViewClient opens the match screen with the id taken
		// from the link.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "velvarix://match?matchId=101");
		assertEquals("101", started().getStringExtra("matchId"));
		Object bridge = shadowOf(wv).getJavascriptInterface("JavaScriptInterface");
		// The bridge is fetched by the name it was registered under and called by reflection, as
		// page script would call it; setAccessible lets the call through even if the bridge class
		// is not public.
		java.lang.reflect.Method jump = bridge.getClass().getMethod("helpJump1");
		jump.setAccessible(true);
		jump.invoke(bridge);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		// Two page links in a row are handed to the client, and the web view ends on the last one.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.baseUrl() + "web/info.htm?id=11");
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, server.baseUrl() + "web/info.htm?id=12");
		assertTrue(shadowOf(wv).getLastLoadedUrl().endsWith("web/info.htm?id=12"));
		clickShare(web);
		UmPop pop = (UmPop) next(UmPop.class);
		// The share service is read back through the same descriptor string, so the content, title
		// and target URL set from info 1 can be checked.
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		assertEquals("摘要1", share.getShareContent());
		assertEquals("西湖杯第1轮战报", share.getShareMedia().getTitle());
		assertTrue(share.getShareMedia().getTargetUrl().endsWith("INFO_ID=1"));
		pop.findViewById(R.id.weixin).performClick();
		// Choosing a share channel closes the pop-up.
		assertTrue(pop.isFinishing());
	}

	static void clickShare(Activity a) {
		for (View v : a.getWindow().getDecorView().getTouchables())
			if (v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.fenxiang) {
				v.performClick();
				return;
			}
		// Reached only when no touchable view has that background.
		fail("no share button");
	}

	@Test
	public void searchShowsCountsAndResults() throws Exception {
		// Clicking the home search field opens the search screen.
		home().findViewById(R.id.main_et).performClick();
		Activity s = next(SearchActivity.class);
		((EditText) s.findViewById(R.id.et_search)).setText("西湖杯");
		s.findViewById(R.id.home_search_cat).performClick();
		Activity d = next(SearchDetailActivity.class);
		// The counts come from one request; the wait on the news count ensures it has answered
		// before the match and video counts are read.
		waitFor(() -> text(d, R.id.search_news).equals("新闻11"));
		assertEquals("赛事1", text(d, R.id.search_match));
		assertEquals("视频2", text(d, R.id.search_video));
		d.findViewById(R.id.search_match).performClick();
		// Tapping the match count shows the match results; the wait ends when a seeded match date
		// appears.
		waitFor(() -> texts(d.getWindow().getDecorView()).contains("2026.12.16-2026.12.17"));
		PullToRefreshBase<?> news = (PullToRefreshBase<?>) d.findViewById(R.id.search_news_lv);
		waitFor(() -> items(news).getCount() == 10);
		pullUp(news);
		// Search results page like the news list: 10 rows first, then one more after a pull-up.
		waitFor(() -> items(news).getCount() == 11);
	}
}
