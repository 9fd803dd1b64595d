/*
 * Registers a new account by phone number: the user requests a verification code, then submits
 * phone, code, nickname and password, with the password sent as an MD5 hash. The click handlers
 * check the input and call the base class post helper with request id 0 for the code and 1 for
 * registration, and replies return through requestOnSuccess and requestOnFailure. A successful
 * code request starts TimeCount, which disables the code button for 60 seconds, shows a masked
 * phone prompt, and afterwards relabels the button so the next request is for a voice code. After
 * registration the phone number is saved under TelNum and the password login screen opens with it
 * prefilled.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity{

	private EditText et_phone,et_verification_code,et_nickname,et_Password,et_affirmPassword;
	private TextView tv_countDown,btn_loginback,tv_Prompt;
	private SharedPreferences sp_tel;
	private String phone;
	private RelativeLayout rl_affirm_register;
	/**
	 * Copy of the phone number taken when a code is requested; the prompt masks this copy, not
	 * whatever is in the field later.
	 */
	private String codePhone;
	private TimeCount time;
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.verificationcodeactivity;
	}

	@Override
	protected void onLogicCreate(View view) {
		sp_tel = getSharedPreferences("TelNum", 0);
		
		et_phone = (EditText) view.findViewById(R.id.et_verificationcode_phonenumber);
		et_verification_code = (EditText) view.findViewById(R.id.et_verification_code);
		tv_countDown = (TextView) view.findViewById(R.id.tv_countDown);
		btn_loginback = (TextView) findViewById(R.id.btn_loginback);
		et_Password =(EditText) view.findViewById(R.id.et_Password);
		et_affirmPassword =(EditText) view.findViewById(R.id.et_affirmPassword);
		et_nickname =(EditText) view.findViewById(R.id.et_nickname);
		rl_affirm_register =(RelativeLayout) view.findViewById(R.id.rl_affirm_register);
		tv_Prompt =(TextView) view.findViewById(R.id.tv_Prompt);
		// Only warns while typing and never cuts the text; the length limit is enforced again on
		// submit.
		et_nickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()>8) {
					showToast("昵称长度不能超过8位");
				}
				
			}
		});
		
		
		btn_loginback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		tv_countDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					//获取验证码
					phone = et_phone.getText().toString().trim();
					if (phone.length()<=0) {
						Toast.makeText(VerificationCodeActivity.this, "请输入手机号码", 0).show();
					} else if (phone.length() < 11) {
						Toast.makeText(VerificationCodeActivity.this, "请输入正确的手机号码", 0).show();
					} else {
						codePhone = phone;
						// Sends type=voice only after the countdown has set this label; any other
						// label sends the request with no type.
						if (tv_countDown.getText().toString().equals("语音验证码")) {
							Map<String, Object> map=new HashMap<>();
							map.put("tel", phone);
							map.put("type", "voice");
							post("/register/captcha.htm", map, 0);
						}else {
							Map<String, Object> map=new HashMap<>();
							map.put("tel", phone);
							post("/register/captcha.htm", map, 0);
						}
						
						
				}
						
			}
		});
		rl_affirm_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//注册
				phone = et_phone.getText().toString().trim();
				// The checks run in order and the first one that fails shows its message and
				// stops; for example, a 9-character nickname is refused before the
				// special-character and password-length checks run.
				if (phone.length()<=0) {
					Toast.makeText(VerificationCodeActivity.this, "请输入手机号码", 0).show();
				} else if (phone.length() < 11) {
					Toast.makeText(VerificationCodeActivity.this, "请输入正确的手机号码", 0).show();
				}else if (et_verification_code.getText().toString().length()<=0) {
					Toast.makeText(VerificationCodeActivity.this, "验证码不能为空", 0).show();
				}else if (et_Password.getText().toString().length()<=0) {
					Toast.makeText(VerificationCodeActivity.this, "请输入密码", 0).show();
				}else if (et_nickname.getText().toString().length()<=0) {
					Toast.makeText(VerificationCodeActivity.this, "请输入昵称", 0).show();
				} else if(et_nickname.getText().toString().length() > 8){
					showToast("昵称长度不能超过8位");
				} else if(!CommUtils.myCheck(et_nickname.getText().toString())){
					Toast.makeText(getBaseContext(), "不可输入特殊字符", 0).show();
				}
				else if (et_Password.getText().length()<6) {
					Toast.makeText(VerificationCodeActivity.this, "密码的长度不能小于6位", 0).show();
				}else {
					// Only the 32-character MD5 hash of the password goes to the server, never the
					// plain text.
					String  pwden= Md5Util.encoderByMd5With32Bit(et_Password.getText().toString());
					Map<String,Object> map=new HashMap<>();
					map.put("tel", phone);
					map.put("pwd", pwden);
					map.put("captcha", et_verification_code.getText().toString());
					map.put("nickName", et_nickname.getText().toString());
					post("/register/register.htm", map, 1);
					
				}
				
			}
		});
	}
	

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		Gson gson = new Gson();
		if(what == 0){
			//验证码
			time=new TimeCount(60000, 1000);
			time.start();
		}else if(what == 1){
			//注册
			LoginInfoBean  bean=gson.fromJson(response.toString(), LoginInfoBean.class);
			Toast.makeText(this, "注册成功", 0).show();
			Intent intent=new Intent(getBaseContext(),LoginActivity.class);
			intent.putExtra("tel", et_phone.getText().toString().trim());
			// Saved under key tel in TelNum, and also passed as an extra, so the login screen can
			// prefill it.
			sp_tel.edit().putString("tel", et_phone.getText().toString().trim()).commit();
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Handles failures of both the code and the registration request: it tries to read the
		// server message from the raw body, and falls back to a network hint when parsing throws
		// or yields no rspmsg.
		Gson gson = new Gson();
		LoginInfoBean loginInfoBean=null;
		try {
			loginInfoBean=gson.fromJson(content, LoginInfoBean.class);
		} catch (JsonParseException e) {
			loginInfoBean=null;
		}
		if (loginInfoBean != null && loginInfoBean.getRspmsg() != null) {
			Toast.makeText(this, loginInfoBean.getRspmsg().toString(), 0).show();
		}else {
			showToast("请检查网络");
		}
		// Result code 2 is set on every failure, whichever request failed.
		setResult(2);
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_countDown.setText("语音验证码");
			tv_countDown.setTextColor(getResources().getColor(R.color.white));
			rl_affirm_register.setClickable(true);
			tv_countDown.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_countDown.setClickable(false);
			// Safe to slice because codePhone passed the 11-character minimum; for example
			// 13812345678 shows as 138****5678.
			tv_Prompt.setText( "已向" + codePhone.substring(0, 3)+"****" + codePhone.substring(7) + "发送短信，请在输入框中填写短信验证码");
			tv_countDown.setTextColor(getResources().getColor(R.color.white));
			// For example, 42000 ms left shows "42可获取语音验证", 42 whole seconds before the voice
			// option.
			tv_countDown.setText(millisUntilFinished / 1000+"可获取语音验证");
		}
	}
	
}
