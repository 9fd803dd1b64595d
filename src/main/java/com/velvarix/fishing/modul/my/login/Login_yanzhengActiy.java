/*
 * Drives a phone-number-and-code login screen: it requests a one-time code by SMS or voice, posts
 * the phone number, code and device token to the login endpoint, and on success saves the returned
 * user profile and moves on. Requests go through the base class post helper, and each reply comes
 * back to requestOnSuccess or requestOnFailure tagged with a request id: 0 for the code request, 1
 * for login, 2 for the banner ad. A successful code request starts TimeCount, which locks the send
 * button for 60 seconds and then relabels it so the next request asks for a voice code. The
 * caller's intents extra picks the screen opened after login, and event-bus posts tell other
 * screens that the login happened.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.ImgAds;
import com.velvarix.fishing.bean.LoginToHome;
import com.velvarix.fishing.bean.LoginToMyMain;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.NoticeActivity;
import com.velvarix.fishing.modul.management.MatchManageActiy;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.my.setting.SettingActivity;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Login_yanzhengActiy extends BaseActivity  implements View.OnClickListener {
	
	private TextView iv_send_verificationCode;
	private EditText et_userpassword;
	private RelativeLayout rl_login;
	private EditText et_username;
	private TextView mima;
	private RelativeLayout goback;
	private TextView btn_loginback;
	private ImageView guanggao;
	/**
	 * Destination key read from the launching intent; when null, a successful login only notifies
	 * listeners and closes this screen.
	 */
	private String intents;
	
	
	private String tel;
	/**
	 * Forwarded only when intents is "MatchFirstTo".
	 */
	private String matchId;
	/**
	 * Reused for every ad reply; it is cleared before each refill, so only the latest response is
	 * kept.
	 */
	private List<ImgAds> image=new ArrayList<>();
	/**
	 * Stays null until a code request succeeds; onDestroy cancels it so the countdown stops
	 * touching the views after the screen is gone.
	 */
	private TimeCount time;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.loginyanzhengactivity;
	}

	@Override
	protected void onLogicCreate(View view) {
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		tel = getIntent().getStringExtra("tel");
		intents = getIntent().getStringExtra("intents");
		matchId = getIntent().getStringExtra("matchId");
		btn_loginback = (TextView) findViewById(R.id.btn_loginback);
		mima=(TextView) findViewById(R.id.mima);
		guanggao=(ImageView) findViewById(R.id.guanggaos);
		// The banner keeps a 13:3 shape after 72 px of horizontal margin is removed; on a 1080 px
		// wide screen, (1080-72)*3/13 = 3024/13 = 232 with integer division.
		guanggao.getLayoutParams().height=(width-72)*3/13;
		iv_send_verificationCode = (TextView) findViewById(R.id.iv_send_verificationCode);
		et_userpassword = (EditText) findViewById(R.id.et_userpassword);
		et_username = (EditText) findViewById(R.id.et_username);
		goback=(RelativeLayout) findViewById(R.id.goback);
		rl_login = (RelativeLayout) findViewById(R.id.rl_login);
		mima.setOnClickListener(this);
		goback.setOnClickListener(this);
		rl_login.setOnClickListener(this);
		iv_send_verificationCode.setOnClickListener(this);
		// Prefills the phone field when the caller passed a number, for example from the password
		// login screen.
		if (tel != null) {
			et_username.setText(tel);
		}
		// The banner request goes out at once; its reply arrives as request id 2.
		ads();
	}
	/**
	 * 加载登录页广告图
	 */
	private void ads() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode","LOGINPAGECENTERAD");
		post("/ad/img.htm", map, 2);
	}
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
			if (what == 0) {
				// A 60000 ms countdown ticking every 1000 ms, started only after the server
				// accepts the code request, so a failed request leaves the button usable.
				time=new TimeCount(60000, 1000);
				time.start();
			}else if (what==2) {
				image.clear();
				image.addAll(JSONUtil.getList(response, "imgAds", ImgAds.class));
				// The first ad is shown only if the reply holds at least one entry with an image
				// URL; otherwise the banner keeps the visibility set by the layout.
				if (image!=null&&!image.isEmpty()) {
					String img_url=image.get(0).getImg_url();
					if (img_url!=null) {
						guanggao.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(img_url, guanggao,IApp.getInstance().defOptions);
					}
				
				}
			}else if (what == 1) {
					Gson gson = new Gson();
					LoginInfoBean  loginInfoBean= gson.fromJson(response.toString(), LoginInfoBean.class);
					// Any rspcode other than this exact string counts as a failed login, and the
					// server's rspmsg is shown, or a generic failure text when it is null.
					if (!"00000000".equals(loginInfoBean.getRspcode())) {
						showToast(loginInfoBean.getRspmsg() != null ? loginInfoBean.getRspmsg() : "登陆失败");
					} else {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), 0).show();
						SharedPreferences sp = getSharedPreferences("userConfigFile", 0);
						// Wipes the whole profile file first, so fields missing from this response
						// cannot survive from an earlier user; each non-null field is then written
						// with its own commit.
						sp.edit().clear().commit();
						if(loginInfoBean.getSessionId() != null){
							sp.edit().putString("SessionId", loginInfoBean.getSessionId()).commit();
						}
						if(loginInfoBean.getNick_name() != null){
							sp.edit().putString("nick_name", loginInfoBean.getNick_name()).commit();
						}
						if(loginInfoBean.getLogo_path() != null){
							sp.edit().putString("logo_path", loginInfoBean.getLogo_path()).commit();
						}
						if(loginInfoBean.getUser_status() != null){
							sp.edit().putString("user_status", loginInfoBean.getUser_status()).commit();
						}
						if(loginInfoBean.getIs_vip() != null){
							sp.edit().putString("is_vip", loginInfoBean.getIs_vip()).commit();
						}
						if(loginInfoBean.getSelf_signature() != null){
							sp.edit().putString("Self_signature", loginInfoBean.getSelf_signature()).commit();
						}
						if(loginInfoBean.getIs_fish_vip() != null){
							sp.edit().putString("Is_fish_vip", loginInfoBean.getIs_fish_vip()).commit();
						}
						if(loginInfoBean.getTel() != null){
							sp.edit().putString("Tel", loginInfoBean.getTel()).commit();
						}
						if(loginInfoBean.getIc_name() != null){
							sp.edit().putString("Ic_name", loginInfoBean.getIc_name()).commit();
						}
						if(loginInfoBean.getUser_id() != null){
							sp.edit().putString("User_id", loginInfoBean.getUser_id()).commit();
						}
						if (intents != null) {
							LoginToMyMain addPracToFirstFrag = new LoginToMyMain();
							addPracToFirstFrag.setCallBack(true);
							ParkAppBus.main.post(addPracToFirstFrag);
							// Only the listed keys open a screen; an unknown key opens nothing,
							// but the events below are still posted and the screen still finishes.
							if (intents.equals("MyMatch")) {
								Intent  intent = new Intent(this, MyMatchActivity.class);
								startActivity(intent);
							}else if (intents.equals("Notice")) {
								Intent  intent = new Intent(this, NoticeActivity.class);
								startActivity(intent);
							}else if(intents.equals("Setting")){
								Intent  intent = new Intent(this, SettingActivity.class);
								startActivity(intent);
							}else if(intents.equals("MatchFirst")){
								Intent intent = new Intent();
								// Hands result code 12 back to the caller that started this screen
								// for a result, and opens no new screen.
								setResult(12);
								finish();
							}
							else if(intents.equals("AdWeb")){
								Intent Webintent=new Intent(this,AdWebActiy.class);
								Webintent.putExtra("name", "我的荣誉");
								// The honours page URL is built from the web base URL and the user
								// id returned by this login.
								Webintent.putExtra("webview", HttpManager.getWebUrl()+"appScoreDetail.tran?"+"USERID="+loginInfoBean.getUser_id());
								startActivity(Webintent);
							}else if (intents.equals("MatchManage")) {
								startActivity(new Intent(this, MatchManageActiy.class));
							}else if(intents.equals("MatchFirstTo")){
								Intent  intent = new Intent(this, MatchFirstToNextActiy.class);
								intent.putExtra("matchId", matchId);
								startActivity(intent);
								
							}
				
						}
						// Posted on every successful login, after any navigation above, so home
						// and profile screens can refresh whatever the destination.
						LoginToHome addPracToFirstFrag = new LoginToHome();
						addPracToFirstFrag.setCallBack(true);
						ParkAppBus.main.post(addPracToFirstFrag);
						//去主界面
						LoginToMyMain  mymain=new LoginToMyMain();
						mymain.setCallBack(true);
						ParkAppBus.main.post(mymain);
						finish();
					}
			}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void requestOnFailure(Throwable error, String content,int what) {
				// Only login failures are reported; failed code or ad requests are silent.
				if (what == 1) {
									showToast("登陆失败");
						}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_send_verificationCode:
			
			//获取验证码
			String number1 = et_username.getText().toString();
			if (number1.length() <= 0) {
				Toast.makeText(getBaseContext(), "请输入手机号码", 0).show();
				
			
			} else if (number1.length() < 11) {
				// Only numbers shorter than 11 characters are rejected here; longer input passes
				// and is left to the server.
				Toast.makeText(this, "请输入正确的手机号码", 0).show();
				
			}else {
				// The label picks the channel: the initial SMS label asks for an SMS code, and any
				// other label, such as the one TimeCount sets when it ends, asks for a voice code.
				if (iv_send_verificationCode.getText().toString().equals("短信验证码")) {
					Map<String, Object> map=new HashMap<>();
					map.put("mobileNo", number1);
					map.put("type", "sms");
					post("login/captcha/msg.htm", map, 0);
				}else {
					Map<String, Object> map=new HashMap<>();
					map.put("mobileNo", number1);
					map.put("type", "voice");
					post("login/captcha/msg.htm", map, 0);
					
				}
				
			}
			break;
		case R.id.goback:
			finish();
			break;

		case R.id.rl_login:

			String number = et_username.getText().toString();
			String verificationcode = et_userpassword.getText().toString();
			
			if (number.length() <= 0) {
				Toast.makeText(getBaseContext(), "请输入手机号码", 0).show();

			} else if (verificationcode.length() <= 0) {

				Toast.makeText(getBaseContext(), "请输入验证码", 0).show();

			} else {
				// The push device token saved under device_token goes with the login so the server
				// can link this device to the account.
				String umengId = IApp.getInstance().getStrValue("device_token");
				Map<String, Object>  map = new HashMap<String, Object>();
				map.put("tel", number);
				map.put("captcha", verificationcode);
				map.put("umengId", umengId);
				post("/login/login.htm", map, 1);
			}
			break;
		case R.id.mima:
			// Switches to password login and carries over whatever is in the phone field;
			// finishing here stops the two login screens from stacking.
			Intent intent=new Intent(this,LoginActivity.class);
			intent.putExtra("tel", et_username.getText().toString());
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Drives the resend lock: while counting, the button is unclickable and shows the seconds
	 * left; when done it becomes clickable again as a voice-code button.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			iv_send_verificationCode.setText("语音验证码");
			iv_send_verificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			iv_send_verificationCode.setClickable(false);
			// For example, 59400 ms left shows "59s", since integer division drops the fraction.
			iv_send_verificationCode.setText(millisUntilFinished / 1000 + "s");
			iv_send_verificationCode.setTextColor(getResources().getColor(R.color.newpassword));
		}
	}
	
}
