/*
 * Confirmation screen for a team sign-up. It takes the match id from the launching intent, posts
 * it to the team info endpoint, and fills in the team code, team name and required member count
 * from the reply. The confirm area opens MatchFirstToNextActiy for the same match and closes this
 * screen, and the back image only closes it.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.TeamInfos;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import org.json.JSONObject;

public class PayTeamSuccessActiy extends BaseActivity {
	private RelativeLayout rl_confirm;
	private ImageView btn_joinsuccessback;
	private TextView code;
	private TextView limt;
	private TextView name;
	private String matchId;
	/**
	 * Replaced by the parsed "team_info" object when a good reply arrives.
	 */
	TeamInfos infos = new TeamInfos();

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadOnlyName("报名成功");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_apply_success_activity;
	}

	@Override
	protected void onLogicCreate(View view) {
		// Read before the post below, which sends it as the request parameter, and kept for the
		// confirm click.
		matchId = this.getIntent().getStringExtra("matchId");
		name = (TextView) findViewById(R.id.name);
		code = (TextView) findViewById(R.id.code);
		limt = (TextView) findViewById(R.id.limt);

		rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayTeamSuccessActiy.this,
						MatchFirstToNextActiy.class);
				intent.putExtra("matchId", matchId);
				intent.putExtra("typess", "fromPayTeamSuccessActiy");
				startActivity(intent);
				finish();
			}
		});

		btn_joinsuccessback = (ImageView) findViewById(R.id.btn_joinsuccessback);
		btn_joinsuccessback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Request code 1. The reply is handled in requestOnSuccess.
		post("/user/match/team/info.htm", HttpManager.getMatchCreat(matchId), 1);

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			infos = JSONUtil.getObject(response, "team_info", TeamInfos.class);
			// Each field is shown only when it is not null, so a missing field leaves that
			// TextView as the layout set it.
			if (infos.getTeam_code() != null) {
				code.setText(infos.getTeam_code());
			}
			if (infos.getName() != null) {
				name.setText("队伍名称： " + infos.getName());
			}
			if (infos.getMemberNumber() != null) {
				// A member number of 5 yields "本次比赛需要5人组队参加…", telling how many members the team
				// needs.
				limt.setText("本次比赛需要" + infos.getMemberNumber().toString()
						+ "人组队参加，如报名结束参赛人数不足，将取消本队报名资格。");
			}

		}

	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

}
