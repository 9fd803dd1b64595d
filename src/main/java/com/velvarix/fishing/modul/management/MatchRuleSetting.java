/*
 * Match rule settings screen with two tiles. The points tile opens MatchJiFen for a result, and
 * the returned "type" text is written into the rule label. The draw tile forwards the match id and
 * team type to RulesIntoActiy without waiting for a result.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class MatchRuleSetting extends BaseActivity implements View.OnClickListener {
	private TextView tv_rule;
	private RelativeLayout rl_jifen;
	private RelativeLayout rl_chouqian;
	/**
	 * Taken from the launching intent; used only by the draw tile.
	 */
	private String matchId;
	private String teamtype;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("赛事规则设置");
		manager.getLeftView(ImageView.class);
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.rule_setting;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = this.getIntent().getStringExtra("matchId");
		teamtype = this.getIntent().getStringExtra("teamtype");
		tv_rule = (TextView) view.findViewById(R.id.tv_setting);
		rl_jifen = (RelativeLayout) view.findViewById(R.id.rl_jifen);
		rl_chouqian = (RelativeLayout) view.findViewById(R.id.rl_chouqian);
		rl_jifen.setOnClickListener(this);
		rl_chouqian.setOnClickListener(this);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode, not requestCode, so the label changes only when the child
		// finishes with result code 1 and a non-null "type" extra.
		if (resultCode == 1) {
			if (data.getStringExtra("type") != null) {
				tv_rule.setText(data.getStringExtra("type"));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jifen:
			Intent intent = new Intent(MatchRuleSetting.this, MatchJiFen.class);
			// Request code 1 is used for the points screen; onActivityResult handles the answer.
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_chouqian:
			Intent intent2 = new Intent(MatchRuleSetting.this,
					RulesIntoActiy.class);
			intent2.putExtra("matchId", matchId);
			intent2.putExtra("teamtype", teamtype);
			// Started without a result, so nothing here changes when RulesIntoActiy closes.
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

}
