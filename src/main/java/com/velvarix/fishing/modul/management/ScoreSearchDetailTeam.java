/*
 * Shows one team's score detail. onLogicCreate reads the match, item and team ids and the
 * is_totalScore flag from the launching Intent, binds the header views and calls sendPost.
 * sendPost posts to one of two endpoints with request code 1. requestOnSuccess parses the "detail"
 * object into a TeamDetail, fills the header from it and hands its member list to MyAdapter for
 * the ListView. MyAdapter renders each member with a masked ID card number.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.TeamDetail;
import com.velvarix.fishing.bean.TeamMember;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * team score of detail
 * 
 */
public class ScoreSearchDetailTeam extends BaseActivity {

	/**
	 * Holds the parsed "detail" object of the latest successful response; its member list replaces
	 * mDatas.
	 */
	private TeamDetail teanInfo;
	private List<TeamMember> mDatas = new ArrayList<TeamMember>();
	private MyAdapter adapter;

	private TextView tv_teamName;
	private TextView tv_no;
	private TextView tv_rank;
	private TextView tv_score;
	private ListView lv;
	private String matchId;
	private String matchItemId;
	private String teamId;
	private String is_totalScore;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		ImageView iv = (ImageView) manager.getLeftView(ImageView.class);
		manager.setHeadName("成绩查询");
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
		return R.layout.match_manager_score_search_detail_team;
	}

	@Override
	protected void onLogicCreate(View view) {
		
		matchId = getIntent().getStringExtra("matchId");
		matchItemId = getIntent().getStringExtra("matchItemId");
		teamId = getIntent().getStringExtra("teamId");
		is_totalScore = getIntent().getStringExtra("is_totalScore");
		
		tv_teamName = (TextView) view.findViewById(R.id.manager_teamName);
		tv_no = (TextView) view.findViewById(R.id.manager_teamNo);
		tv_rank = (TextView) view.findViewById(R.id.manager_rank);
		tv_score = (TextView) view.findViewById(R.id.manager_score);
		lv = (ListView) view.findViewById(R.id.teamMember_lv);

		sendPost();

	}

	private void sendPost() {

		Map<String, Object> map = new HashMap<String, Object>();
		// Only the exact string "false" selects the per-item detail request. A null extra or any
		// other value falls to the else branch, which queries the team's totals across the match
		// and sends no matchItemId.
		if ("false".equals(is_totalScore)) {
			map.put("matchId", matchId);
			map.put("matchItemId", matchItemId);
			map.put("teamId", teamId);
			post("/manage/match/item/score/team/detail.htm", map, 1);	
		}else {
			map.put("matchId", matchId);
			map.put("teamId", teamId);
			post("/manage/match/item/score/team/count/list.htm", map, 1);
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		if (what == 1) {
			teanInfo = (TeamDetail) JSONUtil.getObject(response, "detail",
					TeamDetail.class);
			// mDatas is replaced by the parsed list rather than filled, so the adapter built below
			// binds to this new list instance.
			mDatas = teanInfo.getMembers();
			tv_teamName.setText(teanInfo.getTeamName());
			tv_no.setText(teanInfo.getTeamSignNo());
			// Concatenating with an empty string turns the rank into text, so a numeric value is
			// not passed to TextView.setText(int), which treats an int as a string resource id.
			tv_rank.setText(teanInfo.getRank() + "");
			tv_score.setText(teanInfo.getScore() + "分");
		}
		// The adapter is rebuilt and set outside the what check, so it runs on every success and
		// binds whatever mDatas currently holds.
		adapter = new MyAdapter(getApplicationContext(), mDatas,
				R.layout.match_manager_score_search_detail_team_item);
		lv.setAdapter(adapter);

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

		JSONObject obj = null;

		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// the failure body is not always JSON
		if (obj == null) {
			return;
		}

		// optString yields an empty string when rspcode is absent, so only a body carrying exactly
		// this code shows the busy toast; every other failure stays silent.
		String rspcode = obj.optString("rspcode");
		if ("00000099".equals(rspcode)) {
			showToast("服务器忙，请稍后再试");
		}

	}

	class MyAdapter extends CommonAdapter<TeamMember> {

		public MyAdapter(Context context, List<TeamMember> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, TeamMember item) {

			TextView name = helper.getView(R.id.dt_name);
			TextView card = helper.getView(R.id.dt_card);
			TextView tel = helper.getView(R.id.dt_tel);
			TextView num = helper.getView(R.id.ka_hao);

			String card2 = item.getId_card_no();
			// Always shows twelve asterisks plus the last six characters, whatever the length:
			// "ABCD123456" becomes "************123456". The substring call needs at least six
			// characters.
			String cardString = "************"
					+ card2.substring(card2.length() - 6, card2.length());

			name.setText(item.getName());
			card.setText(cardString);
			tel.setText(item.getMobile_no());
			// When sign_no is null the number view is left unchanged rather than cleared.
			if (item.getSign_no() != null) {
				num.setText(item.getSign_no());
			}

		}

	}

}
