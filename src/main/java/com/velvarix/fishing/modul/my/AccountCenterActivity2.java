/*
 * Shows the logged-in user's profile and routes to personal data or certification. Without a
 * "userInfo" extra, the profile is fetched from /user/getmyinfo.htm and the whole response is
 * parsed with Gson into LoginInfoBean before show() fills the views. A certification tap opens
 * WaiDiCertification for a passport-only user and CertificationActivity otherwise, then finishes
 * this screen. onDestroy posts AccountCentertoMyMain on ParkAppBus.main.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.management.bean.AccountCentertoMyMain;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 账户中心: the profile of the logged-in user (Bundle "userInfo", or fetched when absent) with its
 * certification and membership state. Closing it tells the Mine tab to reload the profile.
 */
public class AccountCenterActivity2 extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until it is read from the intent or fetched; the certification rows stay inactive while
	 * it is null.
	 */
	private LoginInfoBean info;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("账户中心");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.account_center;
	}

	@Override
	protected void onLogicCreate(View view) {
		findViewById(R.id.rl_ac_cert).setOnClickListener(this);
		findViewById(R.id.rl_ac_data).setOnClickListener(this);
		info = (LoginInfoBean) getIntent().getSerializableExtra("userInfo");
		if (info == null) {
			post("/user/getmyinfo.htm", new HashMap<String, Object>(), 0);
		} else {
			show();
		}
	}

	private void show() {
		ImageLoader.getInstance().displayImage(info.getLogo_path(), (ImageView) findViewById(R.id.ac_head), IApp.getInstance().touxiang);
		((TextView) findViewById(R.id.ac_name)).setText(info.getNick_name());
		((TextView) findViewById(R.id.ac_tel)).setText(info.getTel());
		// The ID-card name takes precedence; the passport name is used only when ic_name is null
		// or empty.
		String name = TextUtils.isEmpty(info.getIc_name()) ? info.getPassportName() : info.getIc_name();
		((TextView) findViewById(R.id.ac_cert)).setText(label(R.array.ac_cert, info.getUser_status()) + " " + (name == null ? "" : name));
		((TextView) findViewById(R.id.ac_vip)).setText(label(R.array.ac_vip, info.getIs_vip()));
	}

	private String label(int array, String code) {
		// code is an index into the string array: user_status "2" picks the third entry of
		// ac_cert. A null code gives an empty label, and a non-numeric code makes parseInt throw.
		return code == null ? "" : getResources().getStringArray(array)[Integer.parseInt(code)];
	}

	@Override
	public void onClick(View v) {
		// Personal data opens whether or not the profile has loaded.
		if (v.getId() == R.id.rl_ac_data) {
			startActivity(new Intent(this, PersonalDataActivity.class));
			return;
		}
		if (info == null) {
			return;
		}
		Intent i;
		// The passport path is taken only when there is no ID card number and a passport number
		// exists. When both are empty, CertificationActivity opens.
		if (TextUtils.isEmpty(info.getIc_no()) && !TextUtils.isEmpty(info.getPassportNo())) {
			i = new Intent(this, WaiDiCertification.class);
			i.putExtra("passportName", info.getPassportName());
			i.putExtra("passportNo", info.getPassportNo());
			i.putExtra("passportImgUrl", info.getPassportImgUrl());
		} else {
			i = new Intent(this, CertificationActivity.class);
			i.putExtra("Ic_no", info.getIc_no());
			i.putExtra("Ic_name", info.getIc_name());
		}
		i.putExtra("user_status", info.getUser_status());
		startActivity(i);
		// The certification screens open a fresh account centre when they succeed.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Posted on every destroy, including the finish after a certification tap.
		AccountCentertoMyMain back = new AccountCentertoMyMain();
		back.setCallBack(true);
		ParkAppBus.main.post(back);
		super.onDestroy();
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
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		// The whole response object is mapped onto LoginInfoBean, not a nested field.
		info = new Gson().fromJson(response.toString(), LoginInfoBean.class);
		show();
	}
}
