/*
 * Confirmation screen started by JoinFishClubActivity after a successful join; both of its buttons
 * only finish it. The join screen finishes itself right after starting this one, so closing here
 * returns to whatever screen opened the join form. No request is made, so the request callbacks
 * return false or stay empty.
 */
package com.velvarix.fishing.modul.my;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class JoinFishClubSuccessActivity extends BaseActivity {

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.join_fishclub_success_activity;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		contentView.findViewById(R.id.btn_verificationcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JoinFishClubSuccessActivity.this.finish();
			}
		});
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JoinFishClubSuccessActivity.this.finish();
			}
		});
	}

	@Override
	protected boolean requestOnStart(int requestTag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {

	}

	@Override
	protected boolean requestOnFinish(int statusCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int statusCode) {

	}
}
