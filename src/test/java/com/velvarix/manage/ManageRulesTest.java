/*
 * Drives the event-manager screens under Robolectric: each test launches an activity with the
 * extras it reads, taps views by resource id, waits for the server reply, then checks the screen
 * and the server's records. setUp logs manager 900 in before every test. Screens the app opens are
 * taken with next(), and results of screens started for a result are handed back through the
 * shadow.
 */
package com.velvarix.manage;

import static com.velvarix.AppHarness.*;
import static com.velvarix.manage.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.modul.management.*;
import com.velvarix.fishing.modul.management.ruleInput.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the manage jobs rest on: entry numbers, reminders, searches, session rules, pond layout. */
@RunWith(RobolectricTestRunner.class)
public class ManageRulesTest {

	@Before
	public void setUp() throws Exception {
		managerLoggedIn();
	}

	/**
	 * Adds the varargs as key/value string pairs, so of(X, "matchId", "901") puts matchId=901. An
	 * odd count throws ArrayIndexOutOfBoundsException, and non-string extras go on the returned
	 * intent.
	 */
	static Intent of(Class<?> cls, String... kv) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
		for (int k = 0; k < kv.length; k += 2)
			i.putExtra(kv[k], kv[k + 1]);
		return i;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void teamSignsInWholeAndItsEntryNumberIsStoredOnTheTeamSignUp() throws Exception {
		SignActiy sign = launch(SignActiy.class, of(SignActiy.class, "matchId", "902", "teamtype", "team"));
		sign.findViewById(R.id.rb_weiqiandao).performClick();
		AdapterView<?> unsigned = ((PullToRefreshListView) sign.findViewById(R.id.pl_weiqiandao)).getRefreshableView();
		// Lists fill asynchronously, so counts are polled. Match 902 starts with one team not
		// checked in.
		waitFor(() -> unsigned.getCount() == 1);
		row(unsigned, 0).findViewById(R.id.iv_daiqiandao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_jiaru).performClick();
		// The test waits for both the emptied list and a count of 2, the team's two members. This
		// shows that one tap checks in the whole team.
		waitFor(() -> unsigned.getCount() == 0 && "2".equals(text(sign, R.id.tv_yes_person)));
		sign.findViewById(R.id.rb_yiqiandao).performClick();
		AdapterView<?> signed = ((PullToRefreshListView) sign.findViewById(R.id.pl_yiqiandao)).getRefreshableView();
		waitFor(() -> signed.getCount() == 1);
		assertEquals("飞鱼队", texts(row(signed, 0)).get(0));
		click(signed, 0);
		Activity team = next(TuanduiMessageActiy.class);
		AdapterView<?> members = ((PullToRefreshListView) team.findViewById(R.id.pl_tuandui)).getRefreshableView();
		waitFor(() -> members.getCount() == 2);
		assertEquals("12", text(team, R.id.number));
		team.findViewById(R.id.bt_xiugai).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_number)).setText("0077");
		d.findViewById(R.id.queding).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The number is read from the teams record with its leading zeros, so it is kept on the
		// team's sign-up.
		assertEquals("0077", server.find("teams", "team_id", "T1").getString("team_sign_code"));
	}

	@Test
	public void entryNumberMustHaveFourCharsAndBeFree() throws Exception {
		Intent i = of(GeRenMessageActiy.class, "matchId", "901", "userId", "501");
		// signId goes in as a long, unlike the string extras that of() adds.
		GeRenMessageActiy p = launch(GeRenMessageActiy.class, i.putExtra("signId", 1L));
		waitFor(() -> "0001".equals(text(p, R.id.kahao)));
		p.findViewById(R.id.bt_xiugais).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_number)).setText("12");
		d.findViewById(R.id.queding).performClick();
		// This is asserted with no wait, because a two-character number is refused within the
		// click.
		assertEquals("请输入正确的参赛号", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.bt_xiugais).performClick();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_number)).setText("0002");
		d.findViewById(R.id.queding).performClick();
		// Refusing a taken number needs a server reply, hence the wait. The stored number stays
		// 0001.
		waitFor(() -> "编号已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0001", server.find("signs", "sign_id", 1).getString("contestant_no"));
	}

	@Test
	public void reminderWaitsBetweenSends() throws Exception {
		SignActiy sign = launch(SignActiy.class, of(SignActiy.class, "matchId", "901", "teamtype", "individual"));
		// Order matters here. The first send starts the cooldown, so the second, sent at once,
		// gets the wait toast.
		for (String want : new String[] { "发送成功", "请10分钟后再发送" }) {
			sign.findViewById(R.id.rl_fasong).performClick();
			// The view with id dialog_cancel is the one that sends here, as the toasts show.
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
			waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void searchesByIdCardNameAndMemberId() throws Exception {
		Activity s = launch(ManagementSouSuoActiy.class, of(ManagementSouSuoActiy.class, "matchId", "901"));
		AdapterView<?> found = s.findViewById(R.id.cl_management_sousuo);
		EditText et = s.findViewById(R.id.et_search);
		et.setText("110101199001011234");
		s.findViewById(R.id.search_go).performClick();
		// This number is refused within the click. The next one differs only in its last character
		// and is accepted.
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		et.setText("110101199001011237");
		s.findViewById(R.id.search_go).performClick();
		waitFor(() -> found.getCount() == 1);
		// The row texts serve as the failure message.
		assertTrue(rows(found).toString(), rows(found).contains("已签到"));

		Activity draw = launch(RSTNSouSuoActiy.class, of(RSTNSouSuoActiy.class, "itemId", "9011"));
		((EditText) draw.findViewById(R.id.et_search)).setText("孙");
		draw.findViewById(R.id.sousuo).performClick();
		// No entrant of session 9011 matches this name, so only the not-found toast comes back.
		waitFor(() -> "您搜索的姓名或会员Id不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void teamRuleComesBackAndDrawnSessionIsLocked() throws Exception {
		Intent i = of(GuiZeChoose.class, "title", "第一场", "matchId", "902", "matchItemId", "9021", "itemSeq", "1", "teamtype", "team");
		GuiZeChoose rule = launch(GuiZeChoose.class, i);
		waitFor(() -> ((AdapterView<?>) rule.findViewById(R.id.lv)).getCount() == 1);
		rule.findViewById(R.id.rl_tuandui).performClick();
		// This picks item index 1 of the team-rule dialog, and teamDrawRule is saved below as "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		rule.findViewById(R.id.ll_save).performClick();
		// Saving closes the screen, so isFinishing marks the reply.
		waitFor(() -> rule.isFinishing());
		assertEquals("1", server.find("sessions", "session_id", "9021").getString("teamDrawRule"));
		GuiZeChoose again = launch(GuiZeChoose.class, i);
		waitFor(() -> "全队不同池".equals(text(again, R.id.tv_tuandui)));
		// Blanks drawRule on the record directly, before the second session's screen loads it.
		server.find("sessions", "session_id", "9021").put("drawRule", "");
		GuiZeChoose second = launch(GuiZeChoose.class, of(GuiZeChoose.class, "title", "第二场", "matchId", "902", "matchItemId", "9021", "itemSeq", "2", "teamtype", "team"));
		// Session 2 of the same item shows the team rule saved for session 1, so the rule carries
		// over.
		waitFor(() -> "全队不同池".equals(text(second, R.id.tv_tuandui)));
		second.findViewById(R.id.ll_save).performClick();
		waitFor(() -> second.isFinishing());

		GuiZeChoose drawn = launch(GuiZeChoose.class, of(GuiZeChoose.class, "title", "第一场", "matchItemId", "9011", "teamtype", "individual"));
		waitFor(() -> ((AdapterView<?>) drawn.findViewById(R.id.lv)).getCount() == 2);
		// Session 9011 has been drawn, so its two rules load but saving is disabled.
		assertFalse(drawn.findViewById(R.id.ll_save).isEnabled());
	}

	@Test
	public void pondLayoutNeedsSeatsInEveryArea() throws Exception {
		AddChi add = launch(AddChi.class, of(AddChi.class, "matchId", "901", "matchItemId", "9012", "title", "第二场"));
		AdapterView<?> ponds = add.findViewById(R.id.lv_chi);
		waitFor(() -> ponds.getCount() == 2);
		titleRight(add, "添加池").performClick();
		// The intent is kept so the editor's result can be handed back to AddChi at the end.
		Intent asked = shadowOf(add).peekNextStartedActivityForResult().intent;
		Activity edit = next(RulesIntoNextActiy2.class);
		AdapterView<?> chi = edit.findViewById(R.id.pl_chishu);
		// The list and its adapter appear after loading, so both are null-checked inside the poll.
		waitFor(() -> chi != null && chi.getAdapter() != null && chi.getCount() == 2);
		edit.findViewById(R.id.new_chi).performClick();
		titleRight(edit, "抽签规则录入").performClick();
		// The new pond has no seats yet, so the submit is refused.
		waitFor(() -> "3号池位数不够".equals(ShadowToast.getTextOfLatestToast()));
		// row() inflates row 2 anew, and each of its two areas gets five seats.
		AdapterView<?> qu = row(chi, 2).findViewById(R.id.pl_qushu);
		for (int j = 0; j < 2; j++)
			((EditText) row(qu, j).findViewById(R.id.et_weishu2)).setText("5");
		titleRight(edit, "抽签规则录入").performClick();
		waitFor(() -> edit.isFinishing());
		shadowOf(add).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> ponds.getCount() == 3);
		assertEquals("[3号池, 3号池]", texts(row(ponds, 2)).toString());
	}

	@Test
	public void matchPondCountsAreSavedUnlessADrawWasMade() throws Exception {
		Activity setting = launch(GuiZeSetting.class, of(GuiZeSetting.class, "matchId", "902"));
		titleRight(setting, "规则设置").performClick();
		Activity counts = next(RulesIntoNextActiy3.class);
		waitFor(() -> "6".equals(text(counts, R.id.et_weishu)));
		assertEquals("1", text(counts, R.id.tv_chiNum));
		counts.findViewById(R.id.rl_chiNum).performClick();
		// This is the third pond-count entry, which yields the three ponds counted below.
		click(counts.findViewById(R.id.listView), 2);
		counts.findViewById(R.id.rl_quNum).performClick();
		// This is the first area-count entry. Pond 93 below ends up with areas A and B.
		click(counts.findViewById(R.id.listView), 0);
		((EditText) counts.findViewById(R.id.et_weishu)).setText("0");
		counts.findViewById(R.id.ll_save).performClick();
		// Zero seats is refused within the click.
		assertEquals("位数必须大于0", ShadowToast.getTextOfLatestToast());
		((EditText) counts.findViewById(R.id.et_weishu)).setText("8");
		counts.findViewById(R.id.ll_save).performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, server.table("ponds").stream().filter(p -> "902".equals(((com.alibaba.fastjson.JSONObject) p).getString("match_id"))).count());
		assertEquals("[{\"areaId\":\"931\",\"areaName\":\"A\",\"seat_number\":8},{\"areaId\":\"932\",\"areaName\":\"B\",\"seat_number\":8}]",
				server.find("ponds", "pondId", "93").getString("areas"));

		// Match 901 has had a draw, so its counts load but cannot be saved.
		Activity drawn = launch(RulesIntoNextActiy3.class, of(RulesIntoNextActiy3.class, "matchId", "901"));
		waitFor(() -> "2".equals(text(drawn, R.id.tv_chiNum)));
		assertFalse(drawn.findViewById(R.id.ll_save).isEnabled());
	}

	@Test
	public void manageRowShowsOnlyForAManager() throws Exception {
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putString("first", "1").commit();
		// Each pair is a user id and the expected visibility of the manage row: 900 gives 0
		// (View.VISIBLE) and 1001 gives 8 (View.GONE).
		for (String[] u : new String[][] { { "900", "0" }, { "1001", "8" } }) {
			// Each pass stores that user's session before MainActivity starts.
			org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", 0).edit()
					.putString("SessionId", server.newSession(server.find("users", "user_id", u[0]))).commit();
			Activity main = launch(com.velvarix.fishing.modul.MainActivity.class, new Intent());
			settle();
			main.findViewById(R.id.home_mine).performClick();
			waitFor(() -> main.findViewById(R.id.account_center).getVisibility() == 0);
			assertEquals(Integer.parseInt(u[1]), main.findViewById(R.id.rl_matcManage).getVisibility());
		}
	}
}
