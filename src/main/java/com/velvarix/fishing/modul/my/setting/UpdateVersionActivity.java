/*
 * Supplies BaseActivity's required hooks with fixed results. addTitle gives null and getContentId
 * gives 0. onLogicCreate and the four request callbacks do nothing, returning false where a
 * boolean is expected.
 */
package com.velvarix.fishing.modul.my.setting;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class UpdateVersionActivity extends BaseActivity {

	private RelativeLayout rl_updateversion;
	private ImageButton btn_updateversion;
	
	private ProgressBar mProgress;
	/**
	 * Public constants with the distinct values 1 and 2, available to other classes without an
	 * instance.
	 */
	public static final int m_aTC_DOWNLOAD = 1;
	public static final int m_aTC_DOWNLOADFINSH = 2;
	private TextView tv_agreementupdate;
	private int progress;
	private Handler handler;
	int versionCode;
	String versionName = "";
	String packageNames = "";
	private Dialog loadingDialog = null;
	private boolean cancelUpdate = false;
	private String mSavePath;
	private String downLoadURL;

	private PhotoDialog photoDialog = null;

	private Dialog myDialog = null;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return 0;
	}

	@Override
	protected void onLogicCreate(View mContentView) {
	}

	@Override
	protected boolean requestOnStart(int requestType) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestType) {
	}

	@Override
	protected boolean requestOnFinish(int requestType) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String response, int requestType) {
	}
}
