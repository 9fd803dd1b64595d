/*
 * Shows the score entry list for one area of a pond in a match session, split into an uploaded tab
 * and a not-uploaded tab that swap two fragments in the same container. The ids from the intent
 * reach both fragments through one shared Bundle. On every resume, and whenever the not-uploaded
 * fragment calls numRefresh, the two tab counters are refreshed. The uploaded count arrives later
 * from the server and counts rows with a nonzero score id. The not-uploaded count is read at once
 * from the local SQLite "score" table, using rows that match the same four ids.
 */
package com.velvarix.fishing.modul.management;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.modul.management.fragment.NoUpLoadScoreFragment;
import com.velvarix.fishing.modul.management.fragment.UpLoadScoreFragment;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩录入(参赛选手信息表)
 */
public class ScoreInputInfo extends BaseActivity implements View.OnClickListener,
		NoUpLoadScoreFragment.NumBack {

	/**
	 * Kept in a field because onLogicCreate later adds it to the fragments' arguments.
	 */
	private List<ScoreInfo> mDatas = new ArrayList<ScoreInfo>();
	private NoUpLoadScoreFragment noUpLoadScoreFragment = new NoUpLoadScoreFragment();
	private UpLoadScoreFragment upLoadScoreFragment = new UpLoadScoreFragment();
	private TextView uploaded, uploaded_num, no_uploaded, no_uploaded_num;
	private ImageView uploaded_iv, no_uploaded_iv;
	private FragmentManager fragmentManager;
	private String matchId, match_item_id, matchSessionId, pondId, teamtype,
			areaId, pondType;
	private String title;
	private SQLiteDatabase db;
	private List<DrawList> mDatas2 = new ArrayList<DrawList>();
	private List<DrawList> hasUpLoad = new ArrayList<DrawList>();
	private LinearLayout ll_score_upLoad, ll_score_no_upLoad;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		title = getIntent().getStringExtra("title");

		ImageView iv = manager.getLeftView(ImageView.class);
		manager.setHeadName("成绩录入清单" + "(" + title + ")");

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input_info;
	}

	@Override
	protected void onLogicCreate(View view) {
		// The match id arrives under "match_id", but the fragments receive it under "matchId".
		matchId = getIntent().getStringExtra("match_id");
		match_item_id = getIntent().getStringExtra("match_item_id");
		matchSessionId = getIntent().getStringExtra("matchSessionId");
		teamtype = getIntent().getStringExtra("teamtype");
		areaId = getIntent().getStringExtra("areaId");
		pondType = getIntent().getStringExtra("type");
		pondId = getIntent().getStringExtra("pondId");

		fragmentManager = getSupportFragmentManager();
		uploaded = (TextView) view.findViewById(R.id.score_upLoad);
		uploaded_num = (TextView) view.findViewById(R.id.score_upLoad_num);
		no_uploaded = (TextView) view.findViewById(R.id.score_no_upLoad);
		no_uploaded_num = (TextView) view
				.findViewById(R.id.score_no_upLoad_num);
		uploaded_iv = (ImageView) view.findViewById(R.id.upLoad_iv);
		no_uploaded_iv = (ImageView) view.findViewById(R.id.no_upLoad_iv);
		ll_score_upLoad = (LinearLayout) view.findViewById(R.id.ll_score_upLoad);
		ll_score_no_upLoad = (LinearLayout) view.findViewById(R.id.ll_score_no_upLoad);

		// The uploaded tab is shown first. commit() only schedules the transaction, so the
		// arguments set below are in place before the fragment is attached.
		fragmentManager.beginTransaction()
				.replace(R.id.scoreInput_content, upLoadScoreFragment).commit();

		// The same Bundle instance is passed to both fragments.
		Bundle bundel = new Bundle();
		bundel.putString("matchId", matchId);
		bundel.putString("match_item_id", match_item_id);
		bundel.putString("matchSessionId", matchSessionId);
		bundel.putString("teamtype", teamtype);
		bundel.putString("title", title);
		bundel.putString("areaId", areaId);
		bundel.putString("pondId", pondId);

		upLoadScoreFragment.setArguments(bundel);
		noUpLoadScoreFragment.setArguments(bundel);

		ll_score_upLoad.setOnClickListener(this);
		ll_score_no_upLoad.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The uploaded count is filled in later by the reply, while the not-uploaded count below
		// is read right away from the local database.
		getSuccessCount();
		no_uploaded_num.setText("(" + getNum() + ")");
		no_uploaded_num.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取已上传成绩数目
	 */
	private void getSuccessCount() {
		// Request code 4. areaId is parsed as a long and pondId as an int, so a missing or
		// non-numeric extra throws NumberFormatException here.
		post("/match/session/score/area/member/list.htm", HttpManager.getDrawList(
				matchSessionId, matchId, Long.parseLong(areaId),
				Integer.parseInt(pondId)), 4);
	}

	/**
	 * 获取未上传成绩数目
	 */
	private int getNum() {
		// The database is opened on first use and reopened if it has been closed; it is kept in a
		// field between calls.
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB()
					.getWritableDatabase();
		}

		// The parameters bind in the order match_id, session_id, pondId, areaId. Only the number
		// of matching rows is used, and the cursor is closed right after counting.
		Cursor cursor = db
				.rawQuery(
						"select * from score where match_id=? and session_id=? and pondId=? and areaId=?",
						new String[] { matchId, matchSessionId, pondId, areaId });
		int num = cursor.getCount();
		cursor.close();
		return num;
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {

		// Only request 4 is handled, and unlike the other screens the reply's rspcode is not
		// checked.
		if (what == 4) {
			mDatas2.clear();
			hasUpLoad.clear();
			// mDatas2 is replaced by a new list, so the clear above only empties the old one.
			// hasUpLoad is reused, which is why it has to be cleared before counting again.
			mDatas2 = JSONUtil.getList(response, "score_list", DrawList.class);

			for (int i = 0; i < mDatas2.size(); i++) {
				Long score_id = mDatas2.get(i).getScore_id();
				// A null or zero score id counts as not uploaded; for example, score ids 12, 0,
				// null and 7 display "(2)".
				if (score_id != null && score_id != 0) {
					hasUpLoad.add(mDatas2.get(i));
				}
			}

			uploaded_num.setText("(" + hasUpLoad.size() + ")");
			uploaded_num.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	@Override
	public void onClick(View v) {
		// The selected tab gets color_00C4CB and a visible indicator, and the other tab gets
		// playerok with its indicator INVISIBLE, so the layout keeps its space.
		switch (v.getId()) {

		case R.id.ll_score_upLoad: {
			uploaded.setTextColor(getResources().getColor(R.color.color_00C4CB));
			uploaded_num.setTextColor(getResources().getColor(
					R.color.color_00C4CB));
			no_uploaded
					.setTextColor(getResources().getColor(R.color.playerok));
			no_uploaded_num.setTextColor(getResources().getColor(
					R.color.playerok));
			uploaded_iv.setVisibility(View.VISIBLE);
			no_uploaded_iv.setVisibility(View.INVISIBLE);

			fragmentManager.beginTransaction()
					.replace(R.id.scoreInput_content, upLoadScoreFragment)
					.commit();

			break;
		}
		case R.id.ll_score_no_upLoad: {
			uploaded
					.setTextColor(getResources().getColor(R.color.playerok));
			uploaded_num.setTextColor(getResources().getColor(
					R.color.playerok));
			no_uploaded.setTextColor(getResources().getColor(
					R.color.color_00C4CB));
			no_uploaded_num.setTextColor(getResources().getColor(
					R.color.color_00C4CB));
			uploaded_iv.setVisibility(View.INVISIBLE);
			no_uploaded_iv.setVisibility(View.VISIBLE);

			fragmentManager.beginTransaction()
					.replace(R.id.scoreInput_content, noUpLoadScoreFragment)
					.commit();
			break;
		}

		}
	}

	@Override
	public void numRefresh() {
		getSuccessCount();
		no_uploaded_num.setText("(" + getNum() + ")");
		no_uploaded_num.setVisibility(View.VISIBLE);
	}
}
