/*
 * Lets the user pick one of two scoring modes for a match. Tapping a row shows that row's mark,
 * hides the other one, returns result code 1 with a "type" extra to the calling screen and
 * finishes. The request callbacks do nothing, because no network call is made here.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * @ClassName: MatchJiFen
 * @Description: 赛事积分设置
 * 
 */
public class MatchJiFen extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rl_zheng;
	private RelativeLayout rl_fu;
	private ImageView iv_zheng;
	private ImageView iv_fu;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("赛事积分制");
		manager.getLeftView(ImageView.class);
		
		return manager;
	}

	@Override
	protected int getContentId() {
		
		return R.layout.match_ji_fen;
	}

	@Override
	protected void onLogicCreate(View view) {
		// Looks the views up inside the content view passed in, not through the activity.
		iv_zheng = (ImageView) view.findViewById(R.id.iv_zheng);
		iv_fu = (ImageView) view.findViewById(R.id.iv_fu);
		rl_zheng = (RelativeLayout)view.findViewById(R.id.rl_zheng);
		rl_fu = (RelativeLayout)view.findViewById(R.id.rl_fu);
		rl_zheng.setOnClickListener(this);
		rl_fu.setOnClickListener(this);
		
		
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_zheng:
			iv_zheng.setVisibility(View.VISIBLE);
			iv_fu.setVisibility(View.GONE);
			// setResult only returns this Intent's extras to the caller; it doesn't start
			// MatchRuleSetting.
			Intent zheng=new Intent(this,MatchRuleSetting.class);
			zheng.putExtra("type", "正积分制");
			// The caller has to test for result code 1, not RESULT_OK, which is -1.
			setResult(1, zheng);
			finish();
			break;
		case R.id.rl_fu:
			iv_fu.setVisibility(View.VISIBLE);
			iv_zheng.setVisibility(View.GONE);
			Intent fu=new Intent(this,MatchRuleSetting.class);
			fu.putExtra("type", "负积分制");
			setResult(1, fu);
			finish();
			break;
		}
		
	}

}
