/*
 * Shows the detail of one score record, loaded by scoreId on each resume, and lets the user open
 * an edit screen or delete the record. Request code 1 loads the detail into scoreInfo and fills
 * the views; request code 2 deletes the record and closes the screen on success. The edit button
 * is disabled when no scoreId arrived and does nothing until a detail response has been stored.
 * Failed deletes show a toast chosen by the server's rspcode.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreInputUpdate extends BaseActivity {

	private TextView tv_associatorId, tv_name, tv_tel, tv_no, tv_teamName, tv_weight, tv_score, tv_time, tv_num, tv_card, tv_scoreName;
	private String title, matchSessionId, pondId, areaId, teamtype, pondType ;
	/**
	 * 0 when the intent has no "scoreId", which also disables the update button.
	 */
	private long scoreId;
	/**
	 * Stays null until the first detail response arrives; the update click returns early until
	 * then.
	 */
	private ScoreInfo scoreInfo;
	private LinearLayout ll_delete, ll_update, ll_team, ll_tip;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		title = getIntent().getStringExtra("title");
		ImageView iv = manager.getLeftView(ImageView.class);
		manager.setHeadName(title);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input_update;
	}

	@Override
	protected void onLogicCreate(View view) {
		scoreId = getIntent().getLongExtra("scoreId", 0);
		teamtype = getIntent().getStringExtra("teamtype");
		pondId = getIntent().getStringExtra("pondId");
		areaId = getIntent().getStringExtra("areaId");
		// Starts from the intent's "type" and is replaced by the server's pond_type on each detail
		// load, and that value is what the edit screen receives.
		pondType = getIntent().getStringExtra("type");
		matchSessionId = getIntent().getStringExtra("matchSessionId");

		ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
		ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
		ll_team = (LinearLayout) view.findViewById(R.id.ll_team);
		tv_associatorId = (TextView) view.findViewById(R.id.update_associatorId);
		tv_name = (TextView) view.findViewById(R.id.update_name);
		tv_card = (TextView) view.findViewById(R.id.update_card);
		tv_tel = (TextView) view.findViewById(R.id.update_tel);
		tv_no = (TextView) view.findViewById(R.id.update_no);
		tv_teamName = (TextView) view.findViewById(R.id.update_teamName);
		tv_weight = (TextView) view.findViewById(R.id.update_weight);
		tv_num = (TextView) view.findViewById(R.id.update_num);
		tv_score = (TextView) view.findViewById(R.id.update_score);
		tv_time = (TextView) view.findViewById(R.id.update_time);
		ll_update = (LinearLayout) view.findViewById(R.id.ll_update);
		tv_scoreName = (TextView) view.findViewById(R.id.update_scoreName);

		// The team row is hidden only for "individual"; any other team type keeps it.
		if (teamtype.equals("individual")) {
			ll_team.setVisibility(View.GONE);
		}
		
		if(scoreId==0){
			ll_update.setEnabled(false);
		}

		initClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume shows changes made on the edit screen after returning.
		sendPost();
	}

	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("scoreId", scoreId);

		post("/manage/match/session/score/member/detail.htm", map,
				1);
	}

	private void initClick() {
		ll_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (scoreInfo == null) {
					return;
				}
				Intent i = new Intent(getApplicationContext(),
						ScoreInputUpdateDetail.class);
				i.putExtra("title", getIntent().getStringExtra("title"));
				if (CommUtils.isBlank(scoreInfo.getSign_no())) {
					i.putExtra("sign_no", scoreInfo.getAssociator_id());
				} else {
					i.putExtra("sign_no", scoreInfo.getSign_no());
				}
				Float weight = scoreInfo.getWeight();
				Short number = scoreInfo.getNumber();
				if (weight != null) {
					// Converted to kilograms before sending, so 1500 becomes 1.5f; when weight is
					// null the extra is left out altogether.
					i.putExtra("weight", scoreInfo.getWeight() / 1000.0f);
				}
				if (number != null) {
					i.putExtra("number", scoreInfo.getNumber());
				}
				// Put without a null check, unlike weight and number.
				i.putExtra("score", scoreInfo.getScore());
				i.putExtra("match_id", scoreInfo.getMatch_id());
				i.putExtra("match_item_id", scoreInfo.getMatch_item_id());
				i.putExtra("matchSessionId", matchSessionId);
				i.putExtra("scoreId", scoreId);
				i.putExtra("areaId", areaId);
				i.putExtra("pondId", pondId);
				i.putExtra("type", pondType);
				i.putExtra("koufen", scoreInfo.getDeduct_score());
				startActivity(i);
			}
		});
		ll_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Request code 2: success closes the screen and failure shows a toast in
				// requestOnFailure.
				map.put("scoreId", scoreId);

				post("/manage/match/session/score/exception/delete.htm", map,
						2);
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcode = response.optString("rspcode");

		if (isOK(rspcode)) {
			if (what == 1) {
				scoreInfo = JSONUtil.getObject(response, "detail",
						ScoreInfo.class);
				pondType = scoreInfo.getPond_type();
				tv_name.setText(scoreInfo.getName());
				if (scoreInfo.getId_card_no() != null) {
					// Shows only the last six characters of the id card number behind a fixed run
					// of asterisks.
					String str2 = scoreInfo.getId_card_no().substring(scoreInfo.getId_card_no().length()-6, scoreInfo.getId_card_no().length());
					tv_card.setText("**************" + str2);
				}
				tv_tel.setText(scoreInfo.getMobile_no());

				if (!CommUtils.isBlank(scoreInfo.getSign_no())) {
					tv_no.setText(scoreInfo.getSign_no() + "");// 实际为sign_no
				}
				if (!CommUtils.isBlank(scoreInfo.getAssociator_id())) {
					tv_associatorId.setText(scoreInfo.getAssociator_id());// 显示associatorId
				}

				if(scoreInfo.getTeam_name()!=null){
					tv_teamName.setText(scoreInfo.getTeam_name());
				}
				// The pond type sets both the score unit and its label; other types leave both
				// views unchanged.
				if ("N".equals(scoreInfo.getPond_type())) {
					tv_score.setText(scoreInfo.getNumber() + "尾");
					tv_scoreName.setText("尾数");
				} else if ("W".equals(scoreInfo.getPond_type())) {
					tv_score.setText(CommUtils.convertDecimal(scoreInfo.getWeight() / 1000.0f + "")
							+ "kg");
					tv_scoreName.setText("重量");
				} else if ("S".equals(scoreInfo.getPond_type())) {
					tv_score.setText(CommUtils.convertDecimal(scoreInfo.getScore() + "") + "分");
					tv_scoreName.setText("分数");
				}
				if (scoreInfo.getInput_time() != null) {
					// Shows the second space-separated part of input_time, so "A B" displays "B".
					tv_time.setText(scoreInfo.getInput_time().split(" ")[1]);
				}
				// The delete button and tip appear only for exception records and are never hidden
				// again by this code.
				if (scoreInfo.isIs_exception()) {
					ll_delete.setVisibility(View.VISIBLE);
					ll_tip.setVisibility(View.VISIBLE);
				}
			}
			if (what == 2) {
				finish();
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	
	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// If the body is not JSON, obj stays null and a failed delete gets the generic message.
		JSONObject obj = null;
		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only delete failures are reported; a failed detail load shows nothing.
		if (what == 2) {
			String rspcode = obj != null ? obj.optString("rspcode") : null;
			if ("04010001".equals(rspcode)) {
				showToast("你没有权限删除此成绩");
			} else {
				showToast("删除失败");
			}
		}
		
	}

}
