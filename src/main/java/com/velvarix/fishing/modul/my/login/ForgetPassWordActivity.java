/*
 * Resets a forgotten password. The user enters a phone number, optionally prefilled from the "num"
 * extra, requests an SMS or voice captcha, and submits the captcha with a hashed new password.
 * Captcha requests are posted with flag 0 and the reset with flag 1. requestOnSuccess starts a
 * fresh 60-second TimeCount for flag 0 and closes the screen on the success code for flag 1. The
 * registration link opens VerificationCodeActivity.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.view.CircleImageView;
import com.velvarix.fishing.utils.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPassWordActivity extends BaseActivity {
	private TextView tv_registered;
	private CircleImageView img_headicon;
	private EditText et_username;
	private EditText et_verificationcode;
	private TextView iv_send_verificationCode;
	private EditText et_newPassword;
	private RelativeLayout rl_next;
	private String num;
	private TimeCount timeCount;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.forgetpasswordactivity;
	}

	@Override
	protected void onLogicCreate(View view) {
		num = getIntent().getStringExtra("num");
		tv_registered = (TextView) view.findViewById(R.id.tv_registered);
		img_headicon = (CircleImageView) findViewById(R.id.img_headicon);
		et_username = (EditText) view.findViewById(R.id.et_username);
		// Without the "num" extra the phone field starts empty and must be typed.
		if (num != null) {
			et_username.setText(num);
		}
		et_verificationcode = (EditText) view.findViewById(R.id.et_verificationcode);
		iv_send_verificationCode = (TextView) view.findViewById(R.id.iv_send_verificationCode);
		et_newPassword = (EditText) view.findViewById(R.id.et_newPassword);
		rl_next = (RelativeLayout) findViewById(R.id.rl_next);
		view.findViewById(R.id.btn_loginback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_registered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent verificationCodeIntent = new Intent(ForgetPassWordActivity.this, VerificationCodeActivity.class);
				startActivity(verificationCodeIntent);
			}
		});
		iv_send_verificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = et_username.getText().toString();
				// An empty phone number blocks the request. Otherwise the label text picks the
				// channel: the initial SMS label sends an SMS request, and the voice label left by
				// TimeCount.onFinish adds type=voice.
				if (string.length() <= 0) {
					Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					if (iv_send_verificationCode.getText().toString().equals("获取短信验证码")) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tel", string);
						post("/password/captcha.htm", map, 0);
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tel", string);
						map.put("type", "voice");
						post("/password/captcha.htm", map, 0);
					}
				}
			}
		});
		rl_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation stops at the first failing check: phone, captcha, empty password,
				// then a six-character minimum, so "abc12" is rejected. The password is then sent
				// as its Md5Util hash.
				String tel = et_username.getText().toString();
				String verificationcode = et_verificationcode.getText().toString();
				String newPassword = et_newPassword.getText().toString();
				if (tel.length() <= 0) {
					Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (verificationcode.length() <= 0) {
					Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (newPassword.length() <= 0) {
					Toast.makeText(getBaseContext(), "请输入 新密码", Toast.LENGTH_SHORT).show();
				} else if (newPassword.length() < 6) {
					Toast.makeText(getBaseContext(), "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
				} else {
					String pwden = Md5Util.encoderByMd5With32Bit(newPassword);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("tel", tel);
					map.put("pwd", pwden);
					map.put("captcha", verificationcode);
					post("/password/password.htm", map, 1);
				}
			}
		});
	}

	@Override
	protected boolean requestOnStart(int flag) {

		return false;
	}

	@Override
	protected void requestOnSuccess(int arg0, JSONObject object, int flag) {
		if (flag == 0) {
			// Any running countdown is cancelled before it is replaced, so only one timer drives
			// the label. A second successful request mid-count restarts the display from 60.
			if (timeCount != null) {
				timeCount.cancel();
			}
			timeCount = new TimeCount(60000, 1000);
			timeCount.start();
		}
		if (flag == 1) {
			Gson gson = new Gson();
			LoginInfoBean loginInfoBean = gson.fromJson(object.toString(), LoginInfoBean.class);
			// On rspcode 00000000 the server's own rspmsg is shown and the screen closes. Other
			// codes do nothing.
			if ("00000000".equals(loginInfoBean.getRspcode())) {
				Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int flag) {

		return false;
	}

	@Override
	protected void requestOnFailure(Throwable arg0, String arg1, int flag) {
		// Only a failed reset (flag 1) shows a message. Failed captcha requests stay silent, and
		// an unparseable body is caught and treated as null, so no toast appears.
		if (flag == 1) {
			Gson gson = new Gson();
			LoginInfoBean loginBean;
			try {
				loginBean = gson.fromJson(arg1, LoginInfoBean.class);
			} catch (JsonSyntaxException e) {
				loginBean = null;
			}
			if (loginBean != null) {
				Toast.makeText(getBaseContext(), loginBean.getRspmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This cancel comes after super.onDestroy. It is skipped when no captcha was ever
		// requested.
		if (timeCount != null) {
			timeCount.cancel();
		}
	}

	/**
	 * Simpler than the countdown in ChangePasswordActivity: it only changes the label's text and
	 * clickability. Its finish text switches the next request to voice.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			iv_send_verificationCode.setText("获取语音验证码");
			rl_next.setClickable(true);
			iv_send_verificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is reset on every tick, which blocks repeat requests until onFinish
			// enables the label again.
			iv_send_verificationCode.setClickable(false);// 防止重复点击
			iv_send_verificationCode.setText(millisUntilFinished / 1000 + "可获取语音验证码");
		}
	}
}
