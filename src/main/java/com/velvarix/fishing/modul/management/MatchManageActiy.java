/*
 * Loads current and past matches in one request and shows them in two lists, each bound to its own
 * ManageAdapter. Tapping a current match opens MatchManageToNextActiy with its title, match id and
 * individual-or-team type. Taps on a past match do nothing.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.FinishMatch;
import com.velvarix.fishing.bean.Match;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.adapter.ManageAdapter;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: MatchManageActiy
 * @Description: 赛事管理
 * 
 */
public class MatchManageActiy extends BaseActivity {

	private List<Match> matchs = new ArrayList<Match>();
	private List<Match> matchsinfo = new ArrayList<Match>();

	/**
	 * manages feeds the current-match list and manage feeds the history list; both adapters hold
	 * these references, so the lists are refilled in place.
	 */
	private List<FinishMatch> manages = new ArrayList<FinishMatch>();
	private List<FinishMatch> manage = new ArrayList<FinishMatch>();

	private CustomListview cl_keguanli, cl_lishi;
	private ManageAdapter guanliadapter;
	private ManageAdapter lishiadapter;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("赛事管理");
		return manager;
	}

	@Override
	protected int getContentId() {

		return R.layout.matchmanage;
	}

	@Override
	protected void onLogicCreate(View view) {

		cl_keguanli = (CustomListview) findViewById(R.id.cl_keguanli);
		cl_lishi = (CustomListview) findViewById(R.id.cl_lishi);

		lishiadapter = new ManageAdapter(this, manage, R.layout.matchmanage_item);
		cl_lishi.setAdapter(lishiadapter);

		guanliadapter = new ManageAdapter(this, manages,
				R.layout.matchmanage_item);
		cl_keguanli.setAdapter(guanliadapter);

		cl_keguanli.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(MatchManageActiy.this,
						MatchManageToNextActiy.class);
				// Indexes manages by the row id arg3, which matches the tapped position only if
				// ManageAdapter's getItemId returns the position.
				intent.putExtra("title", manages.get((int) arg3).getTitle());
				intent.putExtra("matchId", manages.get((int) arg3).getMatch_id());
				intent.putExtra("teamtype", manages.get((int) arg3).getIndividual_or_team());
				
				startActivity(intent);
			}
		});

		cl_lishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			
				
				
			}
		});

		// 查询列表
		post("/manage/match/list.htm",
				HttpManager.getManageList(""), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {

		String rspcod = response.optString("rspcode");
		// optJSONArray returns null when the key is missing or isn't an array; that null is used
		// to decide whether each list gets refilled.
		JSONArray currentMatchesArray = response.optJSONArray("currentMatches");

		JSONArray historyMatchesArray = response.optJSONArray("historyMatches");
		if (isOK(rspcod)) {
			// Each list is cleared before its array is checked, so a missing array leaves that
			// list's data empty.
			manages.clear();
			if (currentMatchesArray != null) {
				manages.addAll(JSONUtil.getList(response, "currentMatches",
						FinishMatch.class));
				// Refreshes only the current-match list.
				guanliadapter.notifyDataSetChanged();
			}
			manage.clear();
			if (historyMatchesArray != null) {

				manage.addAll(JSONUtil.getList(response, "historyMatches",
						FinishMatch.class));
				// Refreshes only the history list.
				lishiadapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

}
