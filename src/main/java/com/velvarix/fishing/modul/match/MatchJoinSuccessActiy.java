/*
 * Confirms that the user joined the team named in the "name" extra. Tapping the confirm row opens
 * the match detail for matchId and closes this screen. The "typess" extra makes that detail screen
 * go back to the main screen rather than into the join flow.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * Shown after joining a team by its code.
 */
public class MatchJoinSuccessActiy extends BaseActivity {

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("加入成功");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_join_success;
	}

	@Override
	protected void onLogicCreate(View view) {
		// final so the click listener can capture it.
		final String matchId = getIntent().getStringExtra("matchId");
		((TextView) findViewById(R.id.name)).setText("您已成功加入队伍：" + getIntent().getStringExtra("name"));
		findViewById(R.id.rl_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MatchJoinSuccessActiy.this, MatchFirstToNextActiy.class);
				intent.putExtra("matchId", matchId);
				intent.putExtra("typess", "fromMatchJoinSuccessActiy");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}
}
