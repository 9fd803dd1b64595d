/*
 * Exercises the app's notice screens under Robolectric against the HTTP server that startServer
 * runs before each test. The tests seed that server's users, signs and notices tables, log in by
 * storing a session id in the userConfigFile preferences, and then open screens. After each step
 * they wait with settle or waitFor and check list rows, started intents, server rows or the local
 * notic_sys table. Push tests feed messages through the PushAgent singleton. Deep-link tests
 * resolve a VIEW intent through the package manager before launching it.
 */
package com.velvarix.notice;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.NoticPersonActivity;
import com.velvarix.fishing.modul.NoticSysDetail;
import com.velvarix.fishing.modul.NoticeActivity;
import com.velvarix.fishing.modul.NoticeActivity2;
import com.velvarix.fishing.modul.WelComeAcitivity;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.match.PayActivity;
import com.velvarix.fishing.modul.match.PaySuccessActiy;
import com.velvarix.fishing.modul.match.QianDaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notices, push messages and deep links. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	/**
	 * The Robolectric application is rebuilt for each test, so preferences written through it only
	 * reach activities launched later in the same test.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept as a field so a test can pause and resume the home screen after openSummary returns and
	 * then read its refreshed badge.
	 */
	ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		startServer();
	}

	/** Logs a user in on the stand-in, signed up (as its sign-up requests store it) for a running free match and an unpaid team match. */
	private void login() {
		JSONObject u = JSON.parseObject("{'user_id':'u1','tel':'13800000009'}");
		server.table("users").add(u);
		// The id from server.newSession is what the app reads as SessionId, so it must be
		// committed before any activity is built or that activity starts without a session.
		app.getSharedPreferences("userConfigFile", 0).edit().putString("SessionId", server.newSession(u)).commit();
		// Sign-up 9101 carries only a match, while 9102 adds a team, an order, 120.0 to pay and a
		// wait_pay status; the summary tests expect these two to surface as the match group and
		// the pay group.
		sign("{'sign_id':9101,'match_id':'101'}");
		sign("{'sign_id':9102,'match_id':'102','team_id':'T9','order_id':'O9102','pay_money':120.0,'pay_status':'wait_pay'}");
	}

	private void sign(String row) {
		// fluentPut overwrites any user_id in the row text, so every sign-up added here belongs to
		// u1.
		server.table("signs").add(JSON.parseObject(row).fluentPut("user_id", "u1"));
	}

	/** Opens the notices summary from the home tab's bell. */
	private NoticeActivity2 openSummary() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// Drops the intents MainActivity fired during setup, so the next lookup finds the summary
		// that the bell click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.get().findViewById(R.id.head_right_search_btn).performClick();
		NoticeActivity2 n = (NoticeActivity2) next(NoticeActivity2.class);
		settle();
		return n;
	}

	/** The next started activity of a class, skipping others. */
	private Intent started(Class<?> cls) {
		Intent i;
		// Each loop pass consumes one queued intent, so intents of other classes seen before the
		// match are lost to later calls; an empty queue ends in the AssertionError.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (i.getComponent().getClassName().equals(cls.getName()))
				return i;
		throw new AssertionError("not started: " + cls.getSimpleName());
	}

	private Intent push(String custom) throws Exception {
		// Clearing first means the value returned below comes from this tap alone, or is null when
		// the tap opened no screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		PushAgent p = PushAgent.getInstance(app);
		// The custom JSON is spliced into a notification whose after_open is go_custom; click
		// takes what deliver returns, so both calls use the same agent instance.
		p.click(p.deliver("{'msg_id':'m1','display_type':'notification','body':{'title':'t','text':'x','after_open':'go_custom','custom':" + custom + "}}"));
		// Only the first intent the tap started is returned.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of every row of a list, shown or scrolled away, without their times. */
	private String rows(ListView lv) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			// A null convertView makes the adapter build every row afresh, so rows off screen are
			// read as well.
			java.util.List<String> t = texts(lv.getAdapter().getView(i, null, lv));
			// Drops the first text of each row; a row with no texts would make subList(1, 0)
			// throw.
			out.addAll(t.subList(1, t.size()));
		}
		return out.toString();
	}

	private String stored(String id) {
		// Goes straight to the app's notice database helper; only the first matching row's json is
		// read, and null means nothing was stored for that notify_id.
		Cursor c = IApp.getInstance().getNoticDB().getReadableDatabase().rawQuery("select json from notic_sys where notify_id=?", new String[] { id });
		String json = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return json;
	}

	@Test
	public void summaryOpensListsMarksReadAndHidesRows() throws Exception {
		login();
		NoticeActivity2 n = openSummary();
		ListView lv = n.findViewById(R.id.home_notic);
		// Rows come in pairs of group title and latest text, so these six strings are three
		// groups: system at 0, pay at 1 and match at 2.
		assertEquals("[系统通知, 2026全国海钓锦标赛开始报名, 支付通知, 千岛湖钓鱼公开赛报名费待支付, 赛事通知, 您已报名西湖杯路亚赛]", rows(lv));

		// Opening the pay group marks notice p9102 readed on the server.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		NoticPersonActivity pay = (NoticPersonActivity) next(NoticPersonActivity.class);
		settle();
		assertEquals("readed", server.find("notices", "key", "p9102").getString("read_status"));
		assertEquals("[待支付, 千岛湖钓鱼公开赛报名费待支付, 查看详情]", rows((ListView) pay.findViewById(R.id.notic_person_lv)));
		// Pausing and resuming the home screen makes it reload the unread count, which then reads
		// 3.
		main.pause().resume();
		settle();
		assertEquals("3", ((TextView) main.get().findViewById(R.id.head_count)).getText().toString());

		lv.performItemClick(lv.getChildAt(0), 0, 0);
		NoticSysDetail sys = (NoticSysDetail) next(NoticSysDetail.class);
		settle();
		assertEquals(3, ((ListView) sys.findViewById(R.id.notic_sys_lv)).getCount());

		// A long press asks for confirmation; pressing the positive button removes the system
		// group, leaving two rows.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, lv.getCount());
		assertFalse(rows(lv).contains("系统通知"));
	}

	@Test
	public void pushShownAndTapRoutesAndStores() throws Exception {
		login();
		MainActivity home = launch(MainActivity.class, new Intent());
		TextView badge = home.findViewById(R.id.head_count);
		// Polls until the badge shows the seeded 7 unread notices, because the count arrives
		// asynchronously.
		waitFor(() -> "7".equals(badge.getText().toString()));
		// A new sign-up followed by a go_app notification raises the badge to 8, so delivering a
		// push refreshes the count from the server.
		sign("{'sign_id':9103,'match_id':'103'}");
		PushAgent.getInstance(app).deliver("{'msg_id':'m2','display_type':'notification','body':{'title':'报名成功','after_open':'go_app'}}");
		waitFor(() -> "8".equals(badge.getText().toString()));
		// A custom display_type message is shown as a toast of its custom text, not as a
		// notification.
		PushAgent.getInstance(app).deliver("{'msg_id':'m0','display_type':'custom','body':{'custom':'赛事即将开始'}}");
		assertEquals("赛事即将开始", ShadowToast.getTextOfLatestToast());

		// A non-personal activity/match push opens the match screen with params.match_id as the
		// matchId extra and is saved in notic_sys with read_status read.
		Intent i = push("{'notify_id':'21','is_personal':false,'title':'新赛事','content':'c','redirect_type':'activity','redirect_url':'match','category':'match','params':{'match_id':'5'}}");
		assertEquals(MatchFirstToNextActiy.class.getName(), i.getComponent().getClassName());
		assertEquals("5", i.getStringExtra("matchId"));
		assertEquals("read", JSON.parseObject(stored("21")).getString("read_status"));

		// A personal pay push opens the payment screen, and team_type 2 becomes teamtype "team".
		i = push("{'notify_id':'22','is_personal':true,'redirect_type':'activity','redirect_url':'pay','params':{'match_id':'5','pay_fee':'80','order_id':'o9','order_name':'公开赛','waitTime':'30','team_type':'2'}}");
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("80|o9|team", i.getStringExtra("money") + "|" + i.getStringExtra("Order_id") + "|" + i.getStringExtra("teamtype"));
		// Personal pushes are not written to notic_sys.
		assertNull(stored("22"));
	}

	/** Opens a link as the system would: in the screen whose filter takes it (the main screen); returns the last screen started. */
	@SuppressWarnings("unchecked")
	private Intent link(String uri) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// The package manager picks the activity whose intent filter accepts the VIEW intent, and
		// the assert pins that activity before it is loaded by name.
		String taker = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
		assertEquals(MainActivity.class.getName(), taker);
		launch((Class<Activity>) Class.forName(taker), view);
		settle();
		Intent i, top = null;
		// Drains the whole queue and keeps only the last intent, so screens started along the way
		// are skipped; the result is null if nothing started.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			top = i;
		return top;
	}

	@Test
	public void deepLinksOpenMatchAndPage() throws Exception {
		app.getSharedPreferences("isFirst", 0).edit().putString("first", "1").commit();
		// The intent the link produced is replayed into a fresh match screen, which must show
		// match 101 with its 0/50 sign-up count.
		Activity d = Robolectric.buildActivity(MatchFirstToNextActiy.class, link("velvarix://open?type=match&matchId=101")).setup().get();
		settle();
		String shown = texts(d.getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("西湖杯路亚赛") && shown.contains("已报名：0/50"));

		// The query values are percent-encoded, and the asserts show they arrive decoded in the
		// webview and imgUrl extras.
		Intent i = link("velvarix://open?type=message&url=http%3A%2F%2Fnews.example%2F3.html&info_id=3&img_url=http%3A%2F%2Fimg.example%2F3.png&title=T");
		assertEquals(AdWebActiy.class.getName(), i.getComponent().getClassName());
		assertEquals("http://news.example/3.html", i.getStringExtra("webview"));
		assertEquals("http://img.example/3.png", i.getStringExtra("imgUrl"));
	}

	private Intent tapDetail(Activity a, int list, int row) {
		ListView lv = a.findViewById(list);
		// The detail button is clicked on a freshly built row, and shadowOf(a) reads the intent
		// that this activity started.
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.notic_sys_detail).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void personalLinksOpenTheirScreens() throws Exception {
		login();
		sign("{'sign_id':9104,'match_id':'103','order_id':'O9104','pay_money':50.0,'pay_status':'paid'}");
		NoticeActivity2 n = openSummary();
		ListView lv = n.findViewById(R.id.home_notic);
		// Position 2 is the match group; its first row leads to the match screen and its second
		// row to the sign-in screen, both for match 101.
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		Activity match = next(NoticPersonActivity.class);
		Intent i = tapDetail(match, R.id.notic_person_lv, 0);
		assertEquals(MatchFirstToNextActiy.class.getName() + "101", i.getComponent().getClassName() + i.getStringExtra("matchId"));
		i = tapDetail(match, R.id.notic_person_lv, 1);
		assertEquals(QianDaoActivity.class.getName() + "101", i.getComponent().getClassName() + i.getStringExtra("matchId"));

		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity pay = next(NoticPersonActivity.class);
		i = tapDetail(pay, R.id.notic_person_lv, 0);
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		// pay_money 120.0 shows as "120", and the team_id of sign-up 9102 makes teamtype "team".
		assertEquals("120|O9102|team|千岛湖钓鱼公开赛", i.getStringExtra("money") + "|" + i.getStringExtra("Order_id") + "|" + i.getStringExtra("teamtype") + "|" + i.getStringExtra("sname"));
		i = tapDetail(pay, R.id.notic_person_lv, 1);
		// Sign-up 9104 is already paid, so its row opens the payment success screen for match 103
		// instead of payment.
		assertEquals(PaySuccessActiy.class.getName() + "103", i.getComponent().getClassName() + i.getStringExtra("matchId"));
	}

	@Test
	public void systemLinksOpenTheirScreens() throws Exception {
		// Runs without login, so the system group is listed even when no session is stored.
		ListView n = openSummary().findViewById(R.id.home_notic);
		n.performItemClick(n.getChildAt(0), 0, 0);
		Activity sys = next(NoticSysDetail.class);
		settle();
		Intent i = tapDetail(sys, R.id.notic_sys_lv, 0);
		assertEquals(MatchFirstToNextActiy.class.getName() + "1", i.getComponent().getClassName() + i.getStringExtra("matchId"));
		i = tapDetail(sys, R.id.notic_sys_lv, 1);
		assertEquals("http://www.velvarix.example/rules.html?id=7", i.getStringExtra("webview"));
		ListView lv = sys.findViewById(R.id.notic_sys_lv);
		// The third system notice has no link, so its detail button exists but is set to GONE.
		assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).findViewById(R.id.notic_sys_detail).getVisibility());
	}

	@Test
	public void noNoticesAndNoLoginShowEmptyView() throws Exception {
		// With the notices table emptied and no session, the list has no rows and the no-message
		// view is shown instead.
		server.table("notices").clear();
		NoticeActivity2 n = openSummary();
		assertEquals(0, ((ListView) n.findViewById(R.id.home_notic)).getCount());
		assertEquals(View.VISIBLE, n.findViewById(R.id.notic_noMessag).getVisibility());
	}

	@Test
	public void unknownRedirectOrVersionPushOpensNothingButIsStoredOnce() throws Exception {
		launch(WelComeAcitivity.class, new Intent());
		settle();
		String custom = "{'notify_id':'31','is_personal':false,'redirect_type':'activity','redirect_url':'lottery','category':'system','params':{}}";
		// The lottery redirect matches no screen, so nothing opens; sending the same notify_id
		// twice still stores one row.
		assertNull(push(custom));
		assertNull(push(custom));
		// A version text push opens nothing but is stored, which brings notic_sys to two rows.
		assertNull(push("{'notify_id':'32','is_personal':false,'redirect_type':'text','category':'version'}"));
		Cursor c = IApp.getInstance().getNoticDB().getReadableDatabase().rawQuery("select * from notic_sys", null);
		assertEquals(2, c.getCount());
		c.close();
	}

	@Test
	public void olderSummaryKeepsMatchAndPayAndHidesAGroup() throws Exception {
		login();
		launch(MainActivity.class, new Intent());
		NoticeActivity old = launch(NoticeActivity.class, new Intent());
		settle();
		ListView lv = old.findViewById(R.id.home_notic);
		// The older summary uses other group titles (待支付, 报名成功) for the pay and match groups.
		assertEquals("[系统通知, 2026全国海钓锦标赛开始报名, 待支付, 千岛湖钓鱼公开赛报名费待支付, 报名成功, 您已报名西湖杯路亚赛]", rows(lv));
		// Confirming the hide on the pay group writes hidePay "true" to the MaxId preferences;
		// server rows are left as they are.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("true", app.getSharedPreferences("MaxId", 0).getString("hidePay", ""));
		assertFalse(rows(lv).contains("待支付"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A new NoticeActivity still leaves out the system group, so the hide persists across
		// launches.
		NoticeActivity again = launch(NoticeActivity.class, new Intent());
		settle();
		assertFalse(rows(again.findViewById(R.id.home_notic)).contains("系统通知"));
	}
}
