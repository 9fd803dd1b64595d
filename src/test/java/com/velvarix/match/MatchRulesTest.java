/*
 * Checks the rules behind the player's match jobs: region clashes, district quotas and repeat
 * sign-ups, a city without districts, and vendor choice with joining a team from another region.
 * It also covers pay failure, editing an offline voucher, paging of past matches and the schedule
 * offline. Most tests sign up through signUpIn, read the latest dialog as text with dialog(), then
 * check the server's records.
 */
package com.velvarix.match;

import static com.velvarix.AppHarness.*;
import static com.velvarix.match.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvarix.R;
import com.velvarix.fishing.modul.match.*;
import com.velvarix.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the match jobs rest on: sign-up limits, vendor pick, team join across regions, pay results, offline lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MatchRulesTest {

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	private static String dialog() {
		// Joins all texts of the latest dialog's views into one string, for contains checks and
		// failure messages.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	/**
	 * Opens sign-up from the championship match's detail, picks an area two or three levels deep,
	 * and submits.
	 */
	private Activity signUpIn(String city, String... area) throws Exception {
		detail("2026全国海钓锦标赛").findViewById(R.id.bt_signup).performClick();
		Activity s = next(MatchSignupActiy.class);
		s.findViewById(R.id.match_signup_city).performClick();
		pickArea(s, area);
		s.findViewById(R.id.match_signup_btn).performClick();
		settle();
		return s;
	}

	@Test
	public void signUpRegionClashQuotaAndSecondSignUp() throws Exception {
		login("701", "11,1101,110105", "北京市");
		signUpIn("北京市", "广东省", "广州市", "天河区");
		// A Beijing home region with a Guangzhou pick brings up the clash dialog naming the home
		// city.
		assertTrue(dialog(), dialog().contains("您户籍所在地:[北京市]"));
		// tianxie carries on anyway, and the sign keeps district code 440106 as its area.
		ShadowDialog.getLatestDialog().findViewById(R.id.tianxie).performClick();
		settle();
		next(PayActivity.class);
		assertEquals("440106", server.find("signs", "user_id", "701").getString("area"));

		login("702", "44,4401,440106", "广州市");
		signUpIn("广州市", "广东省", "广州市", "天河区");
		// The district's quota is taken, so the second user gets the quota dialog and no sign is
		// stored.
		assertTrue(dialog(), dialog().contains("[天河区]名额已满"));
		assertNull(server.find("signs", "user_id", "702"));

		login("701", "11,1101,110105", "北京市");
		signUpIn("北京市", "北京市", "北京市", "朝阳区");
		// A user who has already signed up is refused with a toast, whatever area is picked.
		assertEquals("您已报名该赛事", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cityWithoutDistrictsHandsOnItsOwnCode() throws Exception {
		// City 4420 sits under province 44 with no districts below it.
		server.table("regions").add(JSONObject.parseObject("{'code':'4420','nameCn':'中山市','parent':'44'}"));
		login("703", null, "中山市");
		Activity s = signUpIn("中山市", "广东省", "中山市");
		assertEquals("广东省 中山市", ((android.widget.TextView) s.findViewById(R.id.match_signup_certified_city)).getText().toString().trim());
		// With no district to pick, the label shows province and city, and the sign stores the
		// city's own code, 4420.
		assertEquals("4420", server.find("signs", "user_id", "703").getString("area"));
	}

	@Test
	public void vendorPickAndTeamJoinFromAnotherRegion() throws Exception {
		login("701", "11,1101,110105", "北京市");
		detail("天元杯厂商联赛").findViewById(R.id.bt_signup).performClick();
		Activity s = next(MatchSignupActiy.class);
		s.findViewById(R.id.match_signup_city).performClick();
		// For this vendor match, the area field opens ChangeCSActiy. Its intent is kept so the
		// pick can be handed back.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity cs = next(ChangeCSActiy.class);
		((EditText) cs.findViewById(R.id.score_search_et)).setText("达瓦");
		cs.findViewById(R.id.iv_score_search).performClick();
		settle();
		// A name with no matching vendor gives the not-found toast.
		assertEquals("该厂商不存在", ShadowToast.getTextOfLatestToast());
		((EditText) cs.findViewById(R.id.score_search_et)).setText("天元");
		cs.findViewById(R.id.iv_score_search).performClick();
		settle();
		// The search keeps only vendors whose name matches.
		assertTrue(shown(cs).contains("天元钓具") && !shown(cs).contains("光威渔具"));
		clickRow(cs, "天元饵料");
		shadowOf(s).receiveResult(asked, shadowOf(cs).getResultCode(), shadowOf(cs).getResultIntent());
		s.findViewById(R.id.match_signup_btn).performClick();
		settle();
		next(PaySuccessActiy.class);
		// The sign's area holds 3, the picked vendor's value, instead of a region code.
		assertEquals("3", server.find("signs", "user_id", "701").getString("area"));

		JSONObject t = new JSONObject();
		t.put("team_id", "T9");
		t.put("match_id", "3");
		t.put("team_name", "海豚队");
		t.put("team_sign_code", "555555");
		t.put("area", "440106");
		t.put("area_name", "广州市");
		// Team T9 of match 3 sits in Guangzhou, a different region from the Beijing user.
		server.table("teams").add(t);
		Activity j = launch(MatchJoinActiy.class, new Intent().putExtra("matchId", "3"));
		((EditText) j.findViewById(R.id.et_bianma)).setText("555555");
		j.findViewById(R.id.rl_button).performClick();
		settle();
		// Joining by code from another region first shows a dialog naming the team's city, and
		// tianxie goes on.
		assertTrue(dialog(), dialog().contains("广州市"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tianxie).performClick();
		settle();
		assertTrue(shown(next(MatchJoinSuccessActiy.class)).contains("您已成功加入队伍：海豚队"));
	}

	@Test
	public void weChatFailureStaysUnpaidAndOfflineVoucherCanBeEdited() throws Exception {
		start();
		login("701", "11,1101,110105", "北京市");
		// A pending sign with order O77 is seeded so the pay screen can be opened directly with
		// that order.
		JSONObject sign = new JSONObject();
		sign.put("match_id", "1");
		sign.put("user_id", "701");
		sign.put("order_id", "O77");
		sign.put("pay_status", "wait_pay");
		server.table("signs").add(sign);
		Activity pay = launch(PayActivity.class, new Intent().putExtra("money", "100").putExtra("Order_id", "O77").putExtra("matchId", "1")
				.putExtra("teamtype", "geren"));
		// Error code -1 shows the failure toast and starts nothing, leaving the sign unpaid.
		launch(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_RESP_TYPE, 5).putExtra(WXAPIFactory.EXTRA_RESP_ERRCODE, -1));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		pay.findViewById(R.id.bt_xianxia).performClick();
		Activity x = next(XianXiaPayActiy.class);
		settle();
		((EditText) x.findViewById(R.id.et_name)).setText("张三");
		((EditText) x.findViewById(R.id.et_shouji)).setText("123");
		x.findViewById(R.id.button).performClick();
		// A three-digit phone number is refused within the click.
		assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) x.findViewById(R.id.et_shouji)).setText("13912345678");
		x.findViewById(R.id.button).performClick();
		// From the check screen, editing reopens the form filled with the phone entered before.
		next(HeDuiPayActiy.class).findViewById(R.id.bt_xiugai).performClick();
		Activity edit = next(XianXiaPayActiy.class);
		assertEquals("13912345678", ((EditText) edit.findViewById(R.id.et_shouji)).getText().toString());
		((EditText) edit.findViewById(R.id.et_name)).setText("李四");
		edit.findViewById(R.id.button).performClick();
		Activity h = next(HeDuiPayActiy.class);
		settle();
		assertTrue(shown(h), shown(h).contains("李四") && shown(h).contains("已提交，等待审核"));
		// The second submit overwrites the payer's name on the same sign object.
		assertEquals("李四", sign.getString("pay_name"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("offline_wait", sign.getString("pay_status"));
	}

	@Test
	public void overTabPagesByTen() throws Exception {
		// Adds eleven past matches, one more than a page of ten.
		for (int i = 1; i <= 11; i++)
			server.table("matches").add(new JSONObject().fluentPut("match_id", "p" + i).fluentPut("title", "往届赛" + i).fluentPut("status", "over")
					.fluentPut("living_start_time", "2025-05-01").fluentPut("living_end_time", "2025-05-02"));
		Activity a = schedule();
		a.findViewById(R.id.match_home_radio_forth).performClick();
		settle();
		View row = find(a.getWindow().getDecorView(), "往届赛1");
		while (!(row instanceof PullToRefreshListView))
			row = (View) row.getParent();
		PullToRefreshListView p = (PullToRefreshListView) row;
		ListView lv = p.getRefreshableView();
		ListAdapter rows = lv.getAdapter();
		assertEquals(10, rows.getCount());
		// Scrolling to row 9, the last one loaded, puts the list at its end before the drag.
		lv.setSelection(9);
		settle();
		long t = SystemClock.uptimeMillis();
		int h = p.getHeight();
		// A drag runs from 5px above the bottom up to 5px from the top (down, move, move, up),
		// pulling up to load the next page.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, h - 5 }, { MotionEvent.ACTION_MOVE, h / 2 }, { MotionEvent.ACTION_MOVE, 5 }, { MotionEvent.ACTION_UP, 5 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		settle();
		// Rows were appended past the first ten.
		assertTrue(rows.getCount() > 10);
	}

	@Test
	public void offlineScheduleShowsCachedLists() throws Exception {
		// The first launch is online and fills the lists that the second launch shows.
		schedule();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// There is no active network for the second launch, which still lists both matches and
		// shows the network toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity a = schedule();
		assertTrue(shown(a), shown(a).contains("京津冀钓鱼邀请赛") && shown(a).contains("北京冬季个人赛"));
		assertEquals("请检查网络是否正常", ShadowToast.getTextOfLatestToast());
	}
}
