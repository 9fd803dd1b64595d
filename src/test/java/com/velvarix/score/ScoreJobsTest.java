/*
 * Follows score entry and score search from the manager's hub under Robolectric, logged in as user
 * 1002 and online at the start of each test. Entries are typed into the entry pages, and the
 * results are checked in the server's scores table, in on-screen counters and in the lists of the
 * info and search screens. Going offline makes entries stay local until a reupload, or one run of
 * ScoreInputService, sends them.
 */
package com.velvarix.score;

import static com.velvarix.AppHarness.*;
import static com.velvarix.score.Sc.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.modul.management.*;
import com.velvarix.fishing.service.ScoreInputService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Score entry and score search, from the manager's hub. */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {

	@Before
	public void setUp() throws Exception {
		login();
		online(true);
	}

	static Activity inputList() throws Exception {
		// Session 0, first area of pond 0 in match 904; the wait for four entrants makes sure the
		// list has loaded before it is used.
		Activity list = area(hub(0), R.id.chengji, 0, 0, ScoreInputList.class);
		waitFor(() -> ((AdapterView<?>) list.findViewById(R.id.lv)).getCount() == 4);
		return list;
	}

	@Test
	public void onlineDuplicateAndEdit() throws Exception {
		Activity list = inputList();
		assertEquals("未录入3人/已上传1人", text(list, R.id.tv_tongji));
		list.findViewById(R.id.ll_input).performClick();
		Activity page = next(ScoreInputPage.class);
		// Empty card and a weight with three decimals are both rejected with a toast before any
		// request is made.
		page.findViewById(R.id.grade_submit).performClick();
		assertEquals("卡号(会员ID)不能为空", toast());
		type(page, R.id.scoreInput_number, "0041");
		type(page, R.id.scoreInput_weight, "2.555");
		page.findViewById(R.id.grade_submit).performClick();
		assertEquals("重量请输入最多小数点后两位且不能大于999kg", toast());
		type(page, R.id.scoreInput_weight, "2.5");
		page.findViewById(R.id.grade_submit).performClick();
		assertEquals("提交成功", toast());
		// Weight typed in kilograms is stored in grams, so 2.5 becomes 2500.
		assertEquals(2500f, score("9041", 41).getFloatValue("weight"), 0);

		type(page, R.id.scoreInput_number, "0042");
		type(page, R.id.scoreInput_weight, "3");
		type(page, R.id.et_koufen, "0.5");
		// A deduction brings up a confirm dialog; after it, 3 kg less 0.5 gives score 2.5 and
		// is_exception true.
		page.findViewById(R.id.grade_submit).performClick();
		settle();
		dialog(R.id.dialog_submit);
		JSONObject r = score("9041", 42);
		assertEquals("3000.0 0.5 2.5 true", r.get("weight") + " " + r.get("deduct_score") + " " + r.get("score") + " " + r.get("is_exception"));
		assertEquals("2", text(page, R.id.submit_yes));

		page.findViewById(R.id.rl_grade_detail).performClick();
		Activity info = next(ScoreInputInfo.class);
		settle();
		AdapterView<?> up = ((PullToRefreshListView) info.findViewById(R.id.upLoad_lv)).getRefreshableView();
		assertTrue(rows(up).toString(), rows(up).containsAll(java.util.Arrays.asList("王一", "2.50kg", "王二", "3.00kg")));

		// A new list screen built from the same intent loads the entrants again, so the first row
		// carries the score just saved, shown as "2.50" for editing.
		Activity list2 = Robolectric.buildActivity(ScoreInputList.class, list.getIntent()).setup().get();
		AdapterView<?> lv = list2.findViewById(R.id.lv);
		waitFor(() -> lv.getCount() == 4);
		row(lv, 0).findViewById(R.id.tv_grade).performClick();
		Activity edit = next(ScoreXiuGai.class);
		assertEquals("2.50", text(edit, R.id.input_weight));
		type(edit, R.id.input_weight, "2.8");
		type(edit, R.id.input_koufen, "0.3");
		edit.findViewById(R.id.grade_submit).performClick();
		assertEquals("修改成功", toast());
		// After the edit the stored weight is 2800 grams while the asserted score stays 2.5.
		assertEquals(2.5f, score("9041", 41).getFloatValue("score"), 0.001);
		assertEquals(2800f, score("9041", 41).getFloatValue("weight"), 0);
	}

	@Test
	public void offlineKeptAndReuploaded() throws Exception {
		row(inputList().findViewById(R.id.lv), 2).findViewById(R.id.ll_inputGrade).performClick();
		Activity page = next(ScoreInputPage2.class);
		settle();
		assertEquals("王三 0043", text(page, R.id.input_name) + " " + text(page, R.id.input_kahao));
		// Offline is switched on only after the page has loaded entrant 0043.
		online(false);
		type(page, R.id.input_weight, "1.2");
		type(page, R.id.input_koufen, "0.2");
		page.findViewById(R.id.grade_submit).performClick();
		assertEquals("网络异常，数据已存至本地", toast());
		// An offline submit keeps the entry locally, moves the page to the next entrant and raises
		// the not-uploaded counter to 1.
		assertEquals("孙八 100000045 1", text(page, R.id.input_name) + " " + text(page, R.id.input_kahao) + " " + text(page, R.id.submit_no));
		assertNull(score("9041", 43));

		online(true);
		page.findViewById(R.id.rl_grade_detail).performClick();
		Activity info = next(ScoreInputInfo.class);
		info.findViewById(R.id.ll_score_no_upLoad).performClick();
		settle();
		AdapterView<?> local = ((PullToRefreshListView) info.findViewById(R.id.no_upload_lv)).getRefreshableView();
		assertTrue(rows(local).toString(), rows(local).contains("0043"));
		// The reupload sends 1.2 less 0.2, so score 1.0, and the local counter drops back to (0).
		info.findViewById(R.id.ReUpLoad).performClick();
		waitFor(() -> score("9041", 43) != null);
		settle();
		assertEquals(1.0f, score("9041", 43).getFloatValue("score"), 0.001);
		assertEquals("(0)", text(info, R.id.score_no_upLoad_num));
	}

	@Test
	public void exceptionScoreDeleted() throws Exception {
		AdapterView<?> ex = hub(0).findViewById(R.id.lv);
		waitFor(() -> ex.getCount() == 1);
		// The hub's exception list holds one group whose inner list holds the flagged score of
		// sign-up 44.
		row(row(ex, 0).findViewById(R.id.lv), 0).findViewById(R.id.ll_content).performClick();
		Activity upd = next(ScoreInputUpdate.class);
		settle();
		assertEquals("王四 8.00分", text(upd, R.id.update_name) + " " + text(upd, R.id.update_score));
		upd.findViewById(R.id.ll_delete).performClick();
		settle();
		// Deleting finishes the update screen and removes that score from the server.
		assertTrue(upd.isFinishing());
		assertNull(score("9041", 44));
	}

	@Test
	public void sessionRankingSearchAndDetail() throws Exception {
		Activity det = area(hub(0), R.id.cjchaxun, 1, 0, ScoreSearchDetail.class);
		AdapterView<?> lv = det.findViewById(R.id.score_input_lv);
		waitFor(() -> lv.getCount() == 2);
		// The first four texts of a row are name, fish count, weight and rank, and the rows are in
		// rank order.
		assertEquals("[王二, 7尾, 7.00, 2][王一, 5尾, 5.00, 1]", texts(row(lv, 0)).subList(0, 4) + "" + texts(row(lv, 1)).subList(0, 4));
		String shown = texts(det.getWindow().getDecorView()).toString();
		assertFalse(shown, shown.contains("异常") || shown.contains("暂无数据"));
		type(det, R.id.score_search_et, "王一");
		det.findViewById(R.id.iv_score_search).performClick();
		waitFor(() -> lv.getCount() == 1);
		click(lv, 0);
		Activity person = next(ScoreSearchDetailPerson.class);
		settle();
		assertEquals("王一 2 5尾 1号池 1区 1号", text(person, R.id.score_person_name) + " " + text(person, R.id.person_rank) + " "
				+ text(person, R.id.person_weight) + " " + text(person, R.id.person_position));
	}

	@Test
	public void totalAndTeamRankings() throws Exception {
		hub(0).findViewById(R.id.cjchaxun).performClick();
		Activity ss = next(ScoreSearch.class);
		// The total-score button becomes visible only once loading is done, so waiting avoids
		// clicking a hidden view.
		waitFor(() -> ss.findViewById(R.id.score_totalScore).getVisibility() == View.VISIBLE);
		ss.findViewById(R.id.score_totalScore).performClick();
		AdapterView<?> tot = next(ScoreSearchDetail.class).findViewById(R.id.score_input_lv);
		waitFor(() -> tot.getCount() == 3);
		// The replace strips the "--" placeholder column, leaving name and total.
		assertEquals("[王二, 9.20]", texts(row(tot, 0)).subList(0, 2).toString().replace(", --", ""));

		Activity team = area(hub(1), R.id.cjchaxun, 0, 0, ScoreSearchTeam.class);
		AdapterView<?> teams = team.findViewById(R.id.team_lv);
		waitFor(() -> teams.getCount() == 2);
		assertEquals("[蓝鲸队, 51, 4.0, 海豚队, 52, 2.5]", rows(teams).toString());
		click(teams, 0);
		Activity td = next(ScoreSearchDetailTeam.class);
		settle();
		assertEquals("蓝鲸队 1 4.0分", text(td, R.id.manager_teamName) + " " + text(td, R.id.manager_rank) + " " + text(td, R.id.manager_score));
		assertEquals(2, ((AdapterView<?>) td.findViewById(R.id.teamMember_lv)).getCount());
		team.findViewById(R.id.btn_personScore).performClick();
		// The person list is looked up on every poll because it may not exist until the person tab
		// is shown.
		waitFor(() -> team.findViewById(R.id.team_person_lv) != null && ((AdapterView<?>) team.findViewById(R.id.team_person_lv)).getCount() > 0);
		click(team.findViewById(R.id.team_person_lv), 0);
		Activity pd = next(ScoreSearchDetailPerson.class);
		settle();
		assertEquals("重量 3.00kg", text(pd, R.id.person_weightName) + " " + text(pd, R.id.person_weight));
		// Number and grade stay empty on the person detail of a team match.
		assertEquals("", text(pd, R.id.person_num) + text(pd, R.id.person_grade));
	}

	@Test
	public void serviceTickUploadsScoresStoredOffline() throws Exception {
		// Score pages that earlier tests left resumed still listen on the app-wide bus; leaving them would have unregistered them.
		java.lang.reflect.Field subscribers = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
		subscribers.setAccessible(true);
		((java.util.Map<?, ?>) subscribers.get(ParkAppBus.main)).clear();
		inputList().findViewById(R.id.ll_input).performClick();
		Activity page = next(ScoreInputPage.class);
		// Opening the entry page starts ScoreInputService, and its intent is taken from the queue
		// so the service can be built with it below.
		Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ScoreInputService.class.getName(), svc.getComponent().getClassName());
		online(false);
		type(page, R.id.scoreInput_number, "0043");
		type(page, R.id.scoreInput_weight, "3.3");
		type(page, R.id.et_koufen, "0.3");
		page.findViewById(R.id.grade_submit).performClick();
		assertEquals("网络异常，数据已存至本地", toast());
		assertEquals("1", text(page, R.id.submit_no));
		online(true);
		String yes = text(page, R.id.submit_yes);
		// Building the service by hand and sending one start command runs its upload of the
		// locally stored entry.
		Robolectric.buildService(ScoreInputService.class, svc).create().startCommand(0, 1);
		// The wait ends only when the score is on the server and the page shows 0 pending and one
		// more uploaded, so both the upload and the page update are checked.
		waitFor(() -> score("9041", 43) != null && "0".equals(text(page, R.id.submit_no)) && String.valueOf(Integer.parseInt(yes) + 1).equals(text(page, R.id.submit_yes)));
		// 3.3 less 0.3 gives the stored score 3.0.
		assertEquals(3.0f, score("9041", 43).getFloatValue("score"), 0.001);
	}
}
