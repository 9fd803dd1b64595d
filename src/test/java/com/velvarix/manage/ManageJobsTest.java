/*
 * Exercises the match manager's screens against the backend server: the list of managed matches,
 * the match hub, draw results and their search, session rules and pond choice, and contestant
 * sign-in. setUp runs before each test, and hub(row) opens the match list and then the hub for one
 * current match. From there the tests start each requested screen with next or nextC and read rows
 * back as text. Results passed between activities are handed over by hand, and some checks read
 * the server's tables to confirm what was saved.
 */
package com.velvarix.manage;

import static com.velvarix.AppHarness.*;
import static com.velvarix.manage.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.app.Dialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.modul.management.*;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.management.ruleInput.*;
import com.alibaba.fastjson.JSONObject;
import android.content.Intent;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manager's matches and hub, draw results, session rules, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

	@Before
	public void setUp() throws Exception {
		managerLoggedIn();
	}

	/** Opens the hub of the first current match of manager 900. */
	static MatchManageToNextActiy hub(int row) throws Exception {
		// The match list is launched with a null intent, straight rather than through the main
		// screen.
		MatchManageActiy list = launch(MatchManageActiy.class, null);
		AdapterView<?> cur = list.findViewById(R.id.cl_keguanli);
		// The current-match list fills from a reply on another thread, so the click waits for at
		// least one row.
		waitFor(() -> cur.getCount() > 0);
		click(cur, row);
		MatchManageToNextActiy hub = (MatchManageToNextActiy) next(MatchManageToNextActiy.class);
		// settle lets the hub's own requests answer before it is returned.
		settle();
		return hub;
	}

	@Test
	public void managedMatchesAndExceptions() throws Exception {
		// The user config is cleared and the isFirst flag set, so this test reaches the manager
		// entry through a login on the main screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", 0).edit().clear().commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putString("first", "1").commit();
		MainActivity main = launch(MainActivity.class, new Intent());
		settle();
		main.findViewById(R.id.home_mine).performClick();
		settle();
		main.findViewById(R.id.login).performClick();
		Activity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_username)).setText("13900000900");
		((EditText) login.findViewById(R.id.et_userpassword)).setText("123456");
		login.findViewById(R.id.rl_login).performClick();
		View manage = main.findViewById(R.id.rl_matcManage);
		// The wait needs both the login screen closing and the manage entry becoming visible.
		waitFor(() -> login.isFinishing() && manage.getVisibility() == View.VISIBLE);
		manage.performClick();
		// peekNextStartedActivity looks for the request without consuming it, so next() can still
		// take it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity list = next(MatchManageActiy.class);
		AdapterView<?> cur = list.findViewById(R.id.cl_keguanli), his = list.findViewById(R.id.cl_lishi);
		// Manager 900 has two current matches, and the history list's first row is checked by
		// name.
		waitFor(() -> cur.getCount() == 2);
		assertTrue(rows(cur).toString(), rows(cur).contains("2026冬季团体赛"));
		assertEquals("2025秋季赛", rows(his).get(0));
		click(cur, 0);
		Activity hub = next(MatchManageToNextActiy.class);
		waitFor(() -> ((AdapterView<?>) hub.findViewById(R.id.lv)).getCount() == 1);
		View session = row(hub.findViewById(R.id.lv), 0);
		// The session row itself shows only the session name.
		assertEquals("[第一场]", texts(session).toString());
		// Its nested list has one contestant row: the detail label, name, number in brackets and
		// weight.
		assertEquals("[详情, 张三, (0001), 2.50kg]", rows(session.findViewById(R.id.lv)).toString());
	}

	@Test
	public void drawListAndSearch() throws Exception {
		hub(0).findViewById(R.id.chouqian).performClick();
		Activity sessions = next(ResultSearch.class);
		// The draw results list one row per session; there are two.
		waitFor(() -> ((AdapterView<?>) sessions.findViewById(R.id.manager_result_lv)).getCount() == 2);
		click(sessions.findViewById(R.id.manager_result_lv), 0);
		Activity ponds = next(ResultSearchToNext.class);
		AdapterView<?> chi = ponds.findViewById(R.id.cl_chi);
		waitFor(() -> chi.getCount() == 2);
		AdapterView<?> qu = row(chi, 0).findViewById(R.id.cl_qu);
		// The first pond row's nested list shows two areas.
		assertEquals("[1号池A区, 1号池B区]", rows(qu).toString());
		row(qu, 0).performClick();
		Activity draw = next(ResultSearchToNextDetail.class);
		AdapterView<?> seats = ((PullToRefreshListView) draw.findViewById(R.id.result_name)).getRefreshableView();
		waitFor(() -> seats.getCount() == 2);
		// Each seat row's texts are flattened in order, two rows here.
		assertEquals("[1, 李四, 0002, 100000002, 3, 张三, 0001, 100000001]", rows(seats).toString());

		// The search button is on the ponds screen, which is still alive after the draw screen
		// opened.
		ponds.findViewById(R.id.main_search).performClick();
		Activity search = next(RSTNSouSuoActiy.class);
		AdapterView<?> found = ((PullToRefreshListView) search.findViewById(R.id.result_name)).getRefreshableView();
		((EditText) search.findViewById(R.id.et_search)).setText("王");
		search.findViewById(R.id.sousuo).performClick();
		waitFor(() -> found.getCount() == 1);
		// A name search finds one contestant; the row is checked for a slash-joined text.
		assertTrue(rows(found).toString(), rows(found).contains("2/A/2"));
		((EditText) search.findViewById(R.id.et_search)).setText("100000001");
		search.findViewById(R.id.sousuo).performClick();
		// A search by card number finds the other contestant, so both name and number search are
		// covered.
		waitFor(() -> rows(found).contains("1/A/3"));
		assertTrue(rows(found).contains("张三"));
	}

	static TextView tv(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	@Test
	public void sessionTimesRuleAndPondsSavedAndReadBack() throws Exception {
		hub(0).findViewById(R.id.guize).performClick();
		Activity setting = next(GuiZeSetting.class);
		AdapterView<?> sessions = setting.findViewById(R.id.manager_result_lv);
		waitFor(() -> sessions.getCount() == 2);
		assertEquals("[第一场, 第二场]", rows(sessions).toString());
		click(sessions, 1);
		// nextC keeps the activity's controller, so the rule screen can be paused and resumed
		// around the result below.
		ActivityController<GuiZeChoose> c = nextC(GuiZeChoose.class);
		GuiZeChoose rule = c.get();
		AdapterView<?> ponds = rule.findViewById(R.id.lv);
		waitFor(() -> ponds.getCount() == 1);
		rule.findViewById(R.id.ll_save).performClick();
		// Saving before any time is set is refused with a toast.
		assertEquals("时间不能为空", ShadowToast.getTextOfLatestToast());
		rule.findViewById(R.id.tv_jieshu).performClick();
		// The end time cannot be picked before the start time, and the refusal is another toast.
		assertEquals("请先填写抽签开始时间", ShadowToast.getTextOfLatestToast());
		// pick takes month, day and hour: the draw runs 8:00 to 9:00 and the match 10:00 to 14:00
		// on December 20.
		pick(tv(rule, R.id.tv_kaishi), 12, 20, 8);
		pick(tv(rule, R.id.tv_jieshu), 12, 20, 9);
		pick(tv(rule, R.id.tv_kaishi1), 12, 20, 10);
		pick(tv(rule, R.id.tv_jieshu1), 12, 20, 14);
		rule.findViewById(R.id.rl_chouqian).performClick();
		// Item 1 of the draw rule dialog is chosen, and its label shows in the rule field.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("不同池", tv(rule, R.id.tv_chouqian).getText().toString());

		rule.findViewById(R.id.addChi).performClick();
		// The request is peeked before next() consumes it, because receiveResult needs the
		// original intent.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity add = next(AddChi.class);
		AdapterView<?> all = add.findViewById(R.id.lv_chi);
		waitFor(() -> all.getCount() == 2);
		click(all, 1);
		c.pause();
		// The rule screen is paused before the result arrives and resumed after, the order the
		// system uses when a result comes back.
		shadowOf(rule).receiveResult(asked, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		c.resume();
		// The pond picked on the add screen joins the existing one.
		waitFor(() -> ponds.getCount() == 2);
		rule.findViewById(R.id.ll_save).performClick();
		waitFor(() -> rule.isFinishing());
		// The saved session is read from the server's sessions table by its session_id.
		JSONObject ses = server.find("sessions", "session_id", "9012");
		assertEquals("2", ses.getString("drawRule"));
		assertTrue(ses.getString("livingStartTime"), ses.getString("livingStartTime").endsWith("-12-20 10:00:00"));
		// Both pond ids are stored as a JSON array in the order they were listed.
		assertEquals("[\"91\",\"92\"]", ses.getString("pondIds"));

		click(sessions, 1);
		Activity again = next(GuiZeChoose.class);
		AdapterView<?> back = again.findViewById(R.id.lv);
		waitFor(() -> back.getCount() == 2);
		// Reopening the session reads the saved ponds back, each row as number and name.
		assertEquals("[1号池, 东塘, 2号池, 西塘]", rows(back).toString());
		assertEquals("12月20日 10:00", tv(again, R.id.tv_kaishi1).getText().toString());
		assertEquals("不同池", tv(again, R.id.tv_chouqian).getText().toString());
		pick(tv(again, R.id.tv_jieshu1), 12, 20, 9);
		assertEquals("比赛结束时间必须大于比赛开始时间", ShadowToast.getTextOfLatestToast());
		// Picking an end hour before the start gives a toast and clears the field instead of
		// keeping the bad value.
		assertEquals("", tv(again, R.id.tv_jieshu1).getText().toString());
	}

	@Test
	public void signInCountsListsEditSearchAndScanner() throws Exception {
		MatchManageToNextActiy hub = hub(0);
		hub.findViewById(R.id.daiqiandao).performClick();
		Activity scan = next(com.zbar.lib.CaptureActivity.class);
		// A code for a contestant who did not enter is refused, as is a card that belongs to
		// another match.
		scan(scan, "0009##901##中国钓鱼协会&&00", "该用户未报名");
		scan(scan, "0002##904##中国钓鱼协会&&100000999", "该参赛证不属于本赛事");
		hub.findViewById(R.id.qiandao).performClick();
		Activity sign = next(SignActiy.class);
		// The counts come from a reply; 2 of 3 contestants are not yet signed in.
		waitFor(() -> "2".equals(tv(sign, R.id.tv_no_person).getText().toString()));
		assertEquals("3", tv(sign, R.id.tv_all_person).getText().toString());
		sign.findViewById(R.id.rb_weiqiandao).performClick();
		AdapterView<?> unsigned = ((PullToRefreshListView) sign.findViewById(R.id.pl_weiqiandao)).getRefreshableView();
		waitFor(() -> unsigned.getCount() == 2);
		assertEquals("[李四, 13800000002, 王五, 13800000003]", rows(unsigned).toString());
		row(unsigned, 0).findViewById(R.id.iv_daiqiandao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_jiaru).performClick();
		// Confirming the sign-in dialog removes the row from the unsigned list, and the unsigned
		// count drops to 1.
		waitFor(() -> unsigned.getCount() == 1);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "1".equals(tv(sign, R.id.tv_no_person).getText().toString()));

		sign.findViewById(R.id.rb_yiqiandao).performClick();
		AdapterView<?> signed = ((PullToRefreshListView) sign.findViewById(R.id.pl_yiqiandao)).getRefreshableView();
		waitFor(() -> signed.getCount() == 2);
		// The first signed row shows name, sign-in time and contestant number.
		assertEquals("[张三, 2026-12-16 08:00:00, 0001]", texts(row(signed, 0)).toString());
		assertTrue(rows(signed).toString(), rows(signed).contains("李四"));
		// Row 1 is the contestant just signed in.
		click(signed, 1);
		Activity person = next(GeRenMessageActiy.class);
		waitFor(() -> "李四".equals(tv(person, R.id.name).getText().toString()));
		person.findViewById(R.id.bt_xiugais).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_number)).setText("0099");
		d.findViewById(R.id.queding).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		person.findViewById(R.id.goback).performClick();
		// Going back refreshes the signed list, which now shows the new number.
		waitFor(() -> rows(signed).contains("0099"));


		// The right-hand title button of the sign-in screen opens the search.
		titleRight(sign, "选手签到列表").performClick();
		Activity search = next(ManagementSouSuoActiy.class);
		((EditText) search.findViewById(R.id.et_search)).setText("王五");
		search.findViewById(R.id.search_go).performClick();
		AdapterView<?> found = search.findViewById(R.id.cl_management_sousuo);
		waitFor(() -> found.getCount() == 1);
		// The search row shows a masked card number, the phone and the sign-in state.
		assertEquals("[王五, ***031231, 13800000003, 未签到]", rows(found).toString());
		// The scanner screen stays alive from the start of the test, so it is reused; the server's
		// signs table then holds the contestant as signed in.
		scan(scan, "0003##901##中国钓鱼协会&&100000003", "签到成功");
		assertTrue(server.find("signs", "contestant_no", "0003").getBooleanValue("is_signed"));
	}

	/** Types an entry card's code into the scanner and waits for the server's answer on it. */
	static void scan(Activity scanner, String code, String answer) throws Exception {
		((EditText) scanner.findViewById(android.R.id.edit)).setText(code);
		scanner.findViewById(android.R.id.button1).performClick();
		// The code goes into the scanner's text field and button1 submits it; the wait ends when
		// the view with android.R.id.message shows the expected answer.
		waitFor(() -> answer.equals(tv(scanner, android.R.id.message).getText().toString()));
	}
}
