/*
 * Screen shown after a sign-up payment succeeds. It takes the match id from the launching intent
 * and offers two choices. The confirm area opens MatchFirstToNextActiy for that match and leaves
 * this screen open, while the other opens MyMatchActivity and closes it. It posts no requests, so
 * its request callbacks do nothing.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.MyMatchActivity;

import org.json.JSONObject;

public class PaySuccessActiy extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_confirm;
	private RelativeLayout rl_goto_match;
	private String matchId;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// Taken from the launching intent and sent only on the confirm click.
		matchId=getIntent().getStringExtra("matchId");
		manager.setHeadOnlyName("报名成功");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.pay_success_activity;
	}

	@Override
	protected void onLogicCreate(View view) {

		rl_confirm=(RelativeLayout)findViewById(R.id.rl_confirm);
		rl_goto_match=(RelativeLayout)findViewById(R.id.rl_goto_match);
		rl_confirm.setOnClickListener(this);
		rl_goto_match.setOnClickListener(this);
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

	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {


	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_confirm:
			Intent incon=new Intent(this,MatchFirstToNextActiy.class);
			// Sends the same "typess" value that PayTeamSuccessActiy uses, so both success screens
			// open the next screen the same way.
			incon.putExtra("typess", "fromPayTeamSuccessActiy");
			incon.putExtra("matchId", matchId);
			startActivity(incon);
			break;
		case R.id.rl_goto_match:
			 intent=new Intent(this,MyMatchActivity.class);
			// A String "type" extra marks where MyMatchActivity was opened from.
			intent.putExtra("type","fromPaySuccessActiy");
			startActivity(intent);
			finish();
			break;
		
		}
		
	}
	
}
