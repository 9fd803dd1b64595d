/*
 * Phone verification screen: the user enters a mobile number, asks for a one-time code through
 * login/captcha/msg.htm, then sends the number and code to /login/login.htm to sign in. Both
 * requests go through the inherited post call with a request id (0 for the code, 1 for the login),
 * and the requestOn callbacks branch on that id. A successful code request starts a 60-second
 * TimeCount that locks the send button and relabels it, so a later send asks for a voice code. A
 * successful login replaces the stored user preferences, posts events to the home and profile
 * screens over ParkAppBus, and passes matchId on to MatchFirstToNextActiy before closing this
 * screen.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.LoginToHome;
import com.velvarix.fishing.bean.LoginToMyMain;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信发送页面
 * 
 */
public class YanZhengActiy extends BaseActivity {

	private RelativeLayout rl_next;
	private TextView iv_send_verificationCode;
	private EditText et_username;
	private EditText et_verificationcode;
	/**
	 * Match id taken from the launching Intent; it is only passed on to MatchFirstToNextActiy
	 * after login and stays null if the extra was absent.
	 */
	private String matchId;
	/**
	 * Countdown created after each successful code request; kept so onDestroy can cancel it.
	 */
	private TimeCount time;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("验证手机");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.yanzheng;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		et_username = (EditText) view.findViewById(R.id.et_username);
		et_verificationcode = (EditText) view
				.findViewById(R.id.et_verificationcode);
		iv_send_verificationCode = (TextView) view
				.findViewById(R.id.iv_send_verificationCode);
		rl_next = (RelativeLayout) findViewById(R.id.rl_next);

		// 发送验证码
		iv_send_verificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = et_username.getText().toString();
				// Only emptiness is checked here; the 11-character length check runs only on the
				// login button.
				if (number.length() <= 0) {
					Toast.makeText(YanZhengActiy.this.getBaseContext(),
							"请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					// The button label doubles as state: while it still shows the initial SMS
					// label the request type is sms, and once TimeCount.onFinish relabels it every
					// later send asks for type voice.
					if (iv_send_verificationCode.getText().toString().equals("短信验证码")) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("mobileNo", number);
						map.put("type", "sms");
						post("login/captcha/msg.htm", map, 0);
					}else{
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("mobileNo", number);
						map.put("type", "voice");
						post("login/captcha/msg.htm", map, 0);
					}
				}
			}
		});

		// 进入下一步 登录
		rl_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = et_username.getText().toString();
				String verificationcode = et_verificationcode.getText()
						.toString();
				// Checks run in order: empty number, number shorter than 11 characters, empty
				// code; e.g. a 10-digit number gets the second toast and no request is sent.
				if (0 >= number.length()) {
					Toast.makeText(YanZhengActiy.this.getBaseContext(),
							"请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (number.length() < 11) {
					Toast.makeText(YanZhengActiy.this, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else if (0 >= verificationcode.length()) {
					Toast.makeText(YanZhengActiy.this.getBaseContext(),
							"请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					// 获取友盟设备标识码
					String umengId = IApp.getInstance().getStrValue("device_token");
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("tel", number);
					map.put("captcha", verificationcode);
					// Sends whatever value the app stored under device_token.
					map.put("umengId", umengId);
					// Request id 1 routes the reply to the login branches of requestOnSuccess and
					// requestOnFailure.
					post("/login/login.htm", map, 1);
				}
			}
		});

	}

	/**
	 * Countdown for the send button: each tick shows the remaining whole seconds, and the finish
	 * restores the button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// From here on the label is the voice label, which the send handler reads to choose
			// type voice.
			iv_send_verificationCode.setText("语音验证码");
			rl_next.setClickable(true);
			iv_send_verificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			iv_send_verificationCode.setClickable(false);
			// Integer division floors the time: 59,400 ms left shows 59s.
			iv_send_verificationCode.setText(millisUntilFinished / 1000 + "s");
			iv_send_verificationCode.setTextColor(getResources().getColor(
					R.color.textColor_alert_title));
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		if (what == 0) {
			// 60,000 ms total with 1,000 ms ticks updates the label about once per second for a
			// minute.
			time = new TimeCount(60000, 1000);
			time.start();// 开始计时
		}
		if (what == 1) {
			Gson gson = new Gson();
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),
					LoginInfoBean.class);
			// Only rspcode 00000000 counts as success; any other code falls through with no
			// message.
			if ("00000000".equals(loginInfoBean.getRspcode())) {// 00000000成功
				Toast.makeText(getBaseContext(), "验证成功", Toast.LENGTH_SHORT)
						.show();

				// 把登录信息存到本地
				SharedPreferences sp = getSharedPreferences("userConfigFile",
						MODE_PRIVATE);
				// Clearing first stops keys from an earlier account surviving; fields that are
				// null in this reply are simply left absent.
				sp.edit().clear().commit();

				// Each field gets its own commit, and some stored keys differ in case from the
				// bean names (SessionId, Self_signature, Tel), so readers must use these exact
				// keys.
				if (loginInfoBean.getSessionId() != null) {
					sp.edit()
							.putString("SessionId", loginInfoBean.getSessionId())
							.commit();
				}
				if (loginInfoBean.getNick_name() != null) {
					sp.edit()
							.putString("nick_name", loginInfoBean.getNick_name())
							.commit();
				}
				if (loginInfoBean.getLogo_path() != null) {
					sp.edit()
							.putString("logo_path", loginInfoBean.getLogo_path())
							.commit();
				}
				if (loginInfoBean.getUser_status() != null) {
					sp.edit()
							.putString("user_status",
									loginInfoBean.getUser_status()).commit();
				}
				if (loginInfoBean.getIs_vip() != null) {
					sp.edit().putString("is_vip", loginInfoBean.getIs_vip())
							.commit();
				}
				if (loginInfoBean.getSelf_signature() != null) {
					sp.edit()
							.putString("Self_signature",
									loginInfoBean.getSelf_signature()).commit();
				}
				if (loginInfoBean.getIs_fish_vip() != null) {
					sp.edit().putString("Is_fish_vip",loginInfoBean.getIs_fish_vip()).commit();
				}
				if (loginInfoBean.getTel() != null) {
					sp.edit().putString("Tel", loginInfoBean.getTel()).commit();
				}
				if (loginInfoBean.getIc_name() != null) {
					sp.edit().putString("Ic_name", loginInfoBean.getIc_name())
							.commit();
				}
				if (loginInfoBean.getUser_id() != null) {
					sp.edit().putString("User_id", loginInfoBean.getUser_id())
							.commit();
				}
				// 发送命令给主页框架对主页资料进行相应修改
				LoginToHome addPracToFirstFrag = new LoginToHome();
				addPracToFirstFrag.setCallBack(true);
				// Both events are posted before the activity finishes, so subscribers on the home
				// and profile screens learn of the login.
				ParkAppBus.main.post(addPracToFirstFrag);
				
				// 发送命令给我的框架对我的资料进行相应的修改
				LoginToMyMain mymain = new LoginToMyMain();
				mymain.setCallBack(true);
				ParkAppBus.main.post(mymain);
				// 登录成功后跳到下一个界面
				Intent intent = new Intent(this,
						MatchFirstToNextActiy.class);
				intent.putExtra("matchId", matchId);
				startActivity(intent);
				// Finishing removes this screen, so Back from the next screen does not return
				// here.
				finish();
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Only login failures show a dialog; a failed code request starts no countdown and shows
		// nothing.
		if (what == 1) {// 验证码不正确
			DialogUtils.ShowDialog(this, "请输入正确的验证码", "确定");
		}
	}

	@Override
	protected void onDestroy() {
		// time is null if no code was ever sent; cancelling keeps onTick and onFinish from
		// touching views of a destroyed activity.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
