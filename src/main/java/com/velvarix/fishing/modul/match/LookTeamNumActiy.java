/*
 * Fetches the user's team in the match given by the matchId extra and shows its code, its name and
 * how many members the match requires. One request is sent on creation, and the views are filled
 * only when rspcode is OK; a failure leaves the screen blank.
 */
package com.velvarix.fishing.modul.match;

import android.view.View;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.TeamInfos;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import org.json.JSONObject;

/**
 * The code of the user's team in a match, for the team mates to join with.
 */
public class LookTeamNumActiy extends BaseActivity {

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("队伍编码");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.look_team_num;
	}

	@Override
	protected void onLogicCreate(View view) {
		post("/user/match/team/info.htm", HttpManager.getMatchCreat(getIntent().getStringExtra("matchId")), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if (isOK(response.optString("rspcode"))) {
			// team_info is mapped onto TeamInfos; getMemberNumber supplies the required team size
			// in the last line.
			TeamInfos infos = JSONUtil.getObject(response, "team_info", TeamInfos.class);
			((TextView) findViewById(R.id.code)).setText(infos.getTeam_code());
			((TextView) findViewById(R.id.name)).setText("队伍名称： " + infos.getName());
			((TextView) findViewById(R.id.limt)).setText("本次比赛需要" + infos.getMemberNumber() + "人组队参加");
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}
}
