package com.velvarix.manage;

import static com.velvarix.AppHarness.*;
import static com.velvarix.manage.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.modul.management.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25-J28: the manager's matches and hub, draw results, session rules, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

	@Before
	public void setUp() throws Exception {
		managerLoggedIn();
	}

	/** Opens the hub of the first current match of manager 900. */
	static MatchManageToNextActiy hub(int row) throws Exception {
		MatchManageActiy list = launch(MatchManageActiy.class, null);
		AdapterView<?> cur = list.findViewById(R.id.cl_keguanli);
		waitFor(() -> cur.getCount() > 0);
		click(cur, row);
		MatchManageToNextActiy hub = (MatchManageToNextActiy) next(MatchManageToNextActiy.class);
		settle();
		return hub;
	}

	@Test
	public void j25_managedMatchesAndExceptions() throws Exception {
		MatchManageActiy list = launch(MatchManageActiy.class, null);
		AdapterView<?> cur = list.findViewById(R.id.cl_keguanli), his = list.findViewById(R.id.cl_lishi);
		waitFor(() -> cur.getCount() == 2);
		assertTrue(rows(cur).toString(), rows(cur).contains("2026冬季团体赛"));
		assertEquals("2025秋季赛", rows(his).get(0));
		click(cur, 0);
		Activity hub = next(MatchManageToNextActiy.class);
		waitFor(() -> ((AdapterView<?>) hub.findViewById(R.id.lv)).getCount() == 1);
		View session = row(hub.findViewById(R.id.lv), 0);
		assertEquals("[第一场]", texts(session).toString());
		assertEquals("[详情, 张三, (0001), 2.50kg]", rows(session.findViewById(R.id.lv)).toString());
	}

	@Test
	public void j26_drawListAndSearch() throws Exception {
		hub(0).findViewById(R.id.chouqian).performClick();
		Activity sessions = next(ResultSearch.class);
		waitFor(() -> ((AdapterView<?>) sessions.findViewById(R.id.manager_result_lv)).getCount() == 2);
		click(sessions.findViewById(R.id.manager_result_lv), 0);
		Activity ponds = next(ResultSearchToNext.class);
		AdapterView<?> chi = ponds.findViewById(R.id.cl_chi);
		waitFor(() -> chi.getCount() == 2);
		AdapterView<?> qu = row(chi, 0).findViewById(R.id.cl_qu);
		assertEquals("[1号池A区, 1号池B区]", rows(qu).toString());
		row(qu, 0).performClick();
		Activity draw = next(ResultSearchToNextDetail.class);
		AdapterView<?> seats = ((PullToRefreshListView) draw.findViewById(R.id.result_name)).getRefreshableView();
		waitFor(() -> seats.getCount() == 2);
		assertEquals("[1, 李四, 0002, 100000002, 3, 张三, 0001, 100000001]", rows(seats).toString());

		ponds.findViewById(R.id.main_search).performClick();
		Activity search = next(RSTNSouSuoActiy.class);
		AdapterView<?> found = ((PullToRefreshListView) search.findViewById(R.id.result_name)).getRefreshableView();
		((EditText) search.findViewById(R.id.et_search)).setText("王");
		search.findViewById(R.id.sousuo).performClick();
		waitFor(() -> found.getCount() == 1);
		assertTrue(rows(found).toString(), rows(found).contains("2/A/2"));
		((EditText) search.findViewById(R.id.et_search)).setText("100000001");
		search.findViewById(R.id.sousuo).performClick();
		waitFor(() -> rows(found).contains("1/A/3"));
		assertTrue(rows(found).contains("张三"));
	}
}
