/*
 * Walks the player side of matches from the main screen's schedule: tabs and filter, the match
 * detail, individual and team sign-up with join codes, fee payment, the entry card and results.
 * The Steps helpers do the navigation. Each test checks visible text through shown() and the
 * server's records through server.find. The h4000dp qualifier gives a 4000dp-tall screen, so lists
 * lay out far more rows than a phone would.
 */
package com.velvarix.match;

import static com.velvarix.AppHarness.*;
import static com.velvarix.match.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.modul.match.*;
import com.velvarix.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** From the main screen's match tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MatchJobsTest {

	@Before
	public void setUp() throws Exception {
		// No one is logged in, so tests that need a user call login themselves.
		startServer();
	}

	@Test
	public void tabsListByStatusAndFilterNarrows() throws Exception {
		Activity a = schedule();
		// The default tab lists two matches but not the third, and shows no network error.
		assertTrue(shown(a), shown(a).contains("京津冀钓鱼邀请赛") && shown(a).contains("北京冬季个人赛") && !shown(a).contains("深圳春季公开赛")
				&& !shown(a).contains("网络不可用"));
		// lv_fragment, the filter result list, is not shown on the schedule.
		assertFalse(a.findViewById(R.id.lv_fragment).isShown());
		// The fourth tab lists the matches the first tab left out.
		a.findViewById(R.id.match_home_radio_forth).performClick();
		settle();
		assertTrue(shown(a).contains("深圳春季公开赛") && shown(a).contains("2026秋季海钓赛"));

		Activity f = filter(a);
		((ViewGroup) find(f.getWindow().getDecorView(), "国家级").getParent()).findViewById(R.id.ch_chance).performClick();
		((EditText) f.findViewById(R.id.main_et)).setText("锦标");
		f.findViewById(R.id.bt_queding).performClick();
		// Filter results open in their own activity.
		Activity list = next(MatchFirstFragmentActiy.class);
		settle();
		String rows = texts(list.findViewById(R.id.lv_fragment)).toString();
		assertTrue(rows, rows.contains("2026全国海钓锦标赛") && !rows.contains("京津冀钓鱼邀请赛") && !rows.contains("北京冬季个人赛"));
		ViewGroup frame = (ViewGroup) list.findViewById(R.id.match_home_viewpager).getParent();
		// The menus view sits after the pager in the same frame, so it is drawn over the pager,
		// and it fills the frame's height.
		assertTrue(frame.indexOfChild(list.findViewById(R.id.menus)) > frame.indexOfChild(list.findViewById(R.id.match_home_viewpager))
				&& list.findViewById(R.id.menus).getHeight() == frame.getHeight());

		f = filter(list);
		// Reset clears the earlier choices before the city keyword is entered.
		f.findViewById(R.id.bt_chongzhi).performClick();
		enter(f, "北京");
		list = next(MatchFirstFragmentActiy.class);
		settle();
		rows = texts(list.findViewById(R.id.lv_fragment)).toString();
		assertTrue(rows, rows.contains("北京冬季个人赛") && !rows.contains("2026全国海钓锦标赛"));
	}

	/** The filter, opened from the schedule's title bar. */
	private Activity filter(Activity schedule) throws Exception {
		// Finds the filter button by position: the content's first child is the title bar, and the
		// button is the third child of its first child.
		ViewGroup title = (ViewGroup) ((ViewGroup) schedule.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) title.getChildAt(0)).getChildAt(2).performClick();
		Activity f = next(MatchSousuoActiy.class);
		settle();
		return f;
	}

	@Test
	public void detailShowsAndLeadsToSignUp() throws Exception {
		// The video is added before the detail opens so the video list loads it.
		server.table("videos").add(new JSONObject().fluentPut("video_id", "v1").fluentPut("match_id", "1").fluentPut("title", "锦标赛集锦"));
		Activity d = detail("2026全国海钓锦标赛");
		assertTrue(shown(d), shown(d).contains("锦标赛集锦") && shown(d).contains("报名费：￥100.0") && shown(d).contains("北京市朝阳区潮白河钓场") && shown(d).contains("已报名：0/100"));
		assertEquals(2, ((android.widget.GridView) d.findViewById(R.id.gv_zanzhu)).getAdapter().getCount());
		// Without a login, the sign-up tap opens SelectPicPopupWindow instead of the form.
		d.findViewById(R.id.bt_signup).performClick();
		next(SelectPicPopupWindow.class);
		login("701", "11,1101,110105", "北京市");
		d.findViewById(R.id.bt_signup).performClick();
		Activity s = next(MatchSignupActiy.class);
		assertTrue(shown(s), shown(s).contains("2026全国海钓锦标赛") && shown(s).contains("[每个城市]限报[1]人"));
	}

	@Test
	public void individualAndTeamSignUpThenJoinByCode() throws Exception {
		login("701", "44,4401,440106", "广州市");
		detail("北京冬季个人赛").findViewById(R.id.bt_signup).performClick();
		// This match goes straight to PaySuccessActiy with no pay screen, and the sign is marked
		// paid.
		next(MatchSignupActiy.class).findViewById(R.id.match_signup_btn).performClick();
		settle();
		next(PaySuccessActiy.class);
		assertEquals("paid", server.find("signs", "user_id", "701").getString("pay_status"));

		Activity s = signUp("广东团体对抗赛", "金枪鱼队");
		Activity ok = next(PayTeamSuccessActiy.class);
		settle();
		// The team code is read from the server's teams record, then looked for on the success
		// screen.
		String code = server.find("teams", "team_name", "金枪鱼队").getString("team_sign_code");
		assertTrue(shown(ok), shown(ok).contains(code) && shown(ok).contains("本次比赛需要3人组队参加，如报名结束参赛人数不足，将取消本队报名资格。"));

		login("702", "44,4401,440106", "广州市");
		// A second user giving the same team name gets a dialog whose rl_jiaru leads to the join
		// screen.
		signUp("广东团体对抗赛", "金枪鱼队");
		shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.rl_jiaru);
		Activity j = next(MatchJoinActiy.class);
		((EditText) j.findViewById(R.id.et_bianma)).setText("999");
		j.findViewById(R.id.rl_button).performClick();
		settle();
		assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("您输入的团队编码无效，请输入本次比赛正确的团队编码"));
		((EditText) j.findViewById(R.id.et_bianma)).setText(code);
		j.findViewById(R.id.rl_button).performClick();
		settle();
		assertTrue(shown(next(MatchJoinSuccessActiy.class)).contains("您已成功加入队伍：金枪鱼队"));
		// The joiner's sign now points at the team's id.
		assertEquals(server.find("teams", "team_name", "金枪鱼队").getString("team_id"), server.find("signs", "user_id", "702").getString("team_id"));
	}

	/** Fills the sign-up form of a team match (home city Guangzhou) and submits it. */
	private Activity signUp(String match, String team) throws Exception {
		detail(match).findViewById(R.id.bt_signup).performClick();
		Activity s = next(MatchSignupActiy.class);
		((EditText) s.findViewById(R.id.match_signup_name)).setText(team);
		s.findViewById(R.id.match_signup_city).performClick();
		pickArea(s, "广东省", "广州市", "天河区");
		s.findViewById(R.id.match_signup_btn).performClick();
		settle();
		return s;
	}

	@Test
	public void feeSignUpPaysOfflineWeChatStaysUnpaid() throws Exception {
		login("701", "11,1101,110105", "北京市");
		detail("2026全国海钓锦标赛").findViewById(R.id.bt_signup).performClick();
		Activity s = next(MatchSignupActiy.class);
		s.findViewById(R.id.match_signup_city).performClick();
		pickArea(s, "北京市", "北京市", "朝阳区");
		s.findViewById(R.id.match_signup_btn).performClick();
		settle();
		// A match with a fee opens the pay screen instead.
		Activity pay = next(PayActivity.class);
		assertTrue(shown(pay), shown(pay).contains("￥100.0") && shown(pay).contains("请在30分钟内完成支付"));
		pay.findViewById(R.id.bt_weixin).performClick();
		settle();
		// The WeChat button starts no activity and leaves the sign at wait_pay.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The record is fetched once, and the later asserts read this same object. They see the
		// offline submit only if the server updates the record in place.
		JSONObject sign = server.find("signs", "user_id", "701");
		assertEquals("wait_pay", sign.getString("pay_status"));

		pay.findViewById(R.id.bt_xianxia).performClick();
		Activity x = next(XianXiaPayActiy.class);
		settle();
		// The offline screen shows the account to pay into.
		assertTrue(shown(x), shown(x).contains("6222020000000001"));
		((EditText) x.findViewById(R.id.et_name)).setText("张三");
		((EditText) x.findViewById(R.id.et_kahao)).setText("1234");
		x.findViewById(R.id.button).performClick();
		// Submitting the form opens a check screen that echoes the name, the card digits and the
		// payee.
		Activity h = next(HeDuiPayActiy.class);
		assertTrue(shown(h), shown(h).contains("张三") && shown(h).contains("1234") && shown(h).contains("中国钓鱼协会"));
		h.findViewById(R.id.bt_tijiao).performClick();
		settle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// After submit, the screen shows the waiting-for-review state and the sign becomes
		// offline_wait with the payer's name.
		assertTrue(shown(h).contains("已提交，等待审核"));
		assertEquals("offline_wait", sign.getString("pay_status"));
		assertEquals("张三", sign.getString("pay_name"));

		// A WeChat pay response with error code 0, sent to WXPayEntryActivity, leads to
		// PaySuccessActiy.
		Intent paid = new Intent().putExtra(WXAPIFactory.EXTRA_RESP_TYPE, 5).putExtra(WXAPIFactory.EXTRA_RESP_ERRCODE, 0);
		launch(WXPayEntryActivity.class, paid);
		next(PaySuccessActiy.class);
	}

	@Test
	public void entryCardShowsCardAndQr() throws Exception {
		login("601", "44,4403,440305", "深圳市");
		detail("2026秋季海钓赛").findViewById(R.id.bt_qiandao).performClick();
		Activity q = next(QianDaoActivity.class);
		settle();
		// The ID number is masked, keeping its first four and last four digits.
		assertTrue(shown(q), shown(q).contains("陈钓") && shown(q).contains("4403******1234"));
		// The QR code is drawn into iv.
		assertNotNull(((ImageView) q.findViewById(R.id.iv)).getDrawable());
	}

	@Test
	public void resultsSessionsSearchAndAreaRanking() throws Exception {
		login("601", "44,4403,440305", "深圳市");
		detail("2026秋季海钓赛").findViewById(R.id.bt_jieguo).performClick();
		Activity r = next(BSJieGuoActiy.class);
		settle();
		// Both sessions are listed with the player's score and rank.
		assertTrue(shown(r), shown(r).contains("第一场") && shown(r).contains("第二场") && shown(r).contains("得分：19.0") && shown(r).contains("排名：1"));

		r.findViewById(R.id.main_search).performClick();
		Activity ss = next(SSJieGuoActiy.class);
		// Searching by name finds one player, and searching by member id finds the other.
		enter(ss, "林渔");
		settle();
		assertTrue(shown(ss), shown(ss).contains("林渔") && shown(ss).contains("得分：10.0") && !shown(ss).contains("陈钓"));
		enter(ss, "100000601");
		settle();
		assertTrue(shown(ss), shown(ss).contains("陈钓") && !shown(ss).contains("林渔"));
		// Changing the phone on the server and then pulling down shows the new number, so a pull
		// reloads from the server.
		server.find("signs", "associator_id", "100000601").put("mobile_number", "13700009999");
		pullDown((PullToRefreshListView) ss.findViewById(R.id.lv_list));
		assertTrue(shown(ss), shown(ss).contains("13700009999"));

		clickRow(r, "第一场");
		Activity chi = next(ChiQuActiy.class);
		settle();
		clickRow(chi, "1号池A区");
		Activity rank = next(ChiQuToNextActiy.class);
		settle();
		String s = shown(rank);
		// In area A of pond 1, the first player ranks above the second, the weight shows in grams,
		// and a third player is absent.
		assertTrue(s, s.indexOf("陈钓") < s.indexOf("林渔") && s.contains("3200g") && !s.contains("周鱼"));
	}
}
