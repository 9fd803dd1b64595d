/*
 * Full-screen popup asking how to join a match: sign in as a member, go to the non-member
 * verification screen, or cancel. Both join choices pass matchId on, and every choice finishes the
 * popup.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.my.login.YanZhengActiy;

import org.json.JSONObject;

/**
 * 选择会员登录或继续作为非会员的弹出框页面
 *
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {
	private TextView huiyuan, feihuiyuan,quxiao;
	private String matchId;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.popwindow;
	}

	@Override
	protected void onLogicCreate(View view) {
		// The window fills the screen, so touches outside the popup's buttons reach onTouchEvent,
		// which closes it.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		matchId = getIntent().getStringExtra("matchId");
		huiyuan = (TextView) findViewById(R.id.huiyuan);
		feihuiyuan=(TextView)findViewById(R.id.feihuiyuan);
		quxiao=(TextView)findViewById(R.id.quxiao);
        huiyuan.setOnClickListener(this);
        feihuiyuan.setOnClickListener(this);
        quxiao.setOnClickListener(this);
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
	protected void requestOnFailure(Throwable error, String content, int what) {

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not taken by a child view dismisses the popup.
		finish();
		return true;//返回true，consume掉它。
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.huiyuan:
				Intent intent1=new Intent(this, LoginActivity.class);
				// The member path gives the login screen an intents tag as well as matchId;
				// finishing keeps this popup out of the back stack.
				intent1.putExtra("intents", "MatchFirstTo");
				intent1.putExtra("matchId", matchId);
				startActivity(intent1);
				finish();
				break;
			case R.id.feihuiyuan:
				// The non-member path passes only matchId.
				Intent intent =new Intent(this, YanZhengActiy.class);
				intent.putExtra("matchId", matchId);
				startActivity(intent);
				finish();
				break;
			case R.id.quxiao:
				finish();
				break;
		}
	}
}
