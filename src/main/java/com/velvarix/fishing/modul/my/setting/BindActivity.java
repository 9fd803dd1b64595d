/*
 * Changes the user's bound phone number in two requests, told apart by the request code "what".
 * The code row validates the number and posts it to "/user/changecaptcha.htm" as request 0. Its
 * success starts a 60-second TimeCount that locks the row and shows a countdown. The confirm
 * button posts the number and captcha to "/user/changephone.htm" as request 1. Its success saves
 * the number in two SharedPreferences files, returns it with result code 11 and closes the screen.
 * Failures parse the body into LoginInfoBean to toast its message, and a failed request 1 also
 * closes the screen.
 */
package com.velvarix.fishing.modul.my.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定手机界面
 */
public class BindActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageButton btn_bindback;
    private TextView tv_bind_ok;
    private TextView tv_currentbind;
    private EditText et_bindphone;
    private EditText et_bindcode;
    private RelativeLayout rl_verificationcode_bind;
    private TextView tv_bindwait;

    /**
     * Overwritten by every response. The success path parses it but reads nothing from it.
     */
    private LoginInfoBean loginInfoBean;
    /**
     * Holds only the captcha request body; the confirm branch builds its own local map under the
     * same name.
     */
    private Map<String, Object> params;
    
    private int flag = 0;
    private String MER_ID;
    private String SESSION_ID;
	private String bindphone;
	/**
	 * Null until the first captcha request succeeds, hence the null check in onDestroy.
	 */
	private TimeCount time;
	
	@Override
	protected int getContentId() {
		return R.layout.bindactivity;
	}

	@Override
	protected void onLogicCreate(View savedInstanceState) {
		btn_bindback = (ImageButton) savedInstanceState.findViewById(R.id.btn_bindback);
		tv_bind_ok = (TextView) savedInstanceState.findViewById(R.id.tv_bind_ok);
		tv_currentbind = (TextView) savedInstanceState.findViewById(R.id.tv_currentbind);
		et_bindphone = (EditText) savedInstanceState.findViewById(R.id.et_bindphone);
		et_bindcode = (EditText) savedInstanceState.findViewById(R.id.et_bindcode);
		rl_verificationcode_bind = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_verificationcode_bind);
		tv_bindwait = (TextView) savedInstanceState.findViewById(R.id.tv_bindwait);
		// The caller passes the current number under the extra "BINDPHONE".
		tv_currentbind.setText(getIntent().getStringExtra("BINDPHONE"));
		
		btn_bindback.setOnClickListener(this);
		tv_bind_ok.setOnClickListener(this);
		rl_verificationcode_bind.setOnClickListener(this);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		Gson gson = new Gson();
		loginInfoBean = gson.fromJson(response.toString(), LoginInfoBean.class);
		if(what == 1){
			Intent intent = new Intent();
			intent.putExtra("tel", et_bindphone.getText().toString());
			// The same number goes to "userConfigFile" under "Tel" and to "TelNum" under "tel".
			// commit writes synchronously, so both are stored before finish runs.
			getSharedPreferences("userConfigFile", MODE_PRIVATE).edit().putString("Tel", et_bindphone.getText().toString()).commit();
			getSharedPreferences("TelNum", MODE_PRIVATE).edit().putString("tel", et_bindphone.getText().toString()).commit();
			// Result code 11 plus the "tel" extra let the starting activity read the new number in
			// onActivityResult.
			setResult(11, intent);
			Toast.makeText(getBaseContext(), "修改绑定手机成功,请从新登录", Toast.LENGTH_SHORT).show();
			finish();
		}
		
		if(what == 0){
			// 60000 ms total with 1000 ms ticks. A new timer is created on each successful code
			// request.
			time = new TimeCount(60000, 1000);
            time.start();
            Toast.makeText(getBaseContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		Gson gson = new Gson();
		try {
			// A body that is not valid JSON leaves loginInfoBean null, so the message toast is
			// skipped instead of throwing.
			loginInfoBean = gson.fromJson(content, LoginInfoBean.class);
		} catch (JsonSyntaxException e) {
			loginInfoBean = null;
		}
		
		if(what == 1){
			if(loginInfoBean != null && loginInfoBean.getRspmsg() != null){
				Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
			}
			// A failed number change closes the screen whether or not a message was shown.
			finish();
		}
		
		if(what == 0){
			if(loginInfoBean != null && loginInfoBean.getRspmsg() != null){
				Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected TitleManager addTitle(TitleManager title) {
		return null;
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_bindback:
				finish();
				
				break;
				
			case R.id.tv_bind_ok:
				// 修改绑定手机信息接口
				if(!CommUtils.isBlank(et_bindcode.getText().toString())){
					if(!CommUtils.isBlank(et_bindphone.getText().toString())){
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("newPhone", et_bindphone.getText().toString());
						params.put("captcha", et_bindcode.getText().toString());
						post("/user/changephone.htm",params, 1);
					}else{
						Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.rl_verificationcode_bind:
				// A blank field and a malformed number get different toasts, and only a number
				// passing both checks is posted.
				if(!CommUtils.isBlank(et_bindphone.getText().toString())){
					if(CommUtils.isPhoneNumber(et_bindphone.getText().toString())){
						this.params = new HashMap<String, Object>();
						this.params.put("newPhone",et_bindphone.getText().toString());
			            post("/user/changecaptcha.htm",this.params, 0);
					}else{
						Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}
					
				break;

		default:
			break;
		}
		
		
	}
	
	//设置监听，点击返回键返回设置页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press this opens SettingActivity explicitly, then closes. No result is
        // set on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent setIntent = new Intent(this, SettingActivity.class);
            startActivity(setIntent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	//计时器时间
	 class TimeCount extends CountDownTimer {
	        public TimeCount(long millisInFuture, long countDownInterval) {
	            super(millisInFuture, countDownInterval);
	        }

	        @Override
	        public void onFinish() {
	        	tv_bindwait.setText("获取验证码");
	        	tv_bindwait.setTextColor(getResources().getColor(R.color.white));
	        	rl_verificationcode_bind.setBackgroundResource(R.drawable.can_click);
	        	et_bindcode.setClickable(true);
	        	rl_verificationcode_bind.setClickable(true);
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	        	rl_verificationcode_bind.setClickable(false);
	        	rl_verificationcode_bind.setBackgroundResource(R.drawable.nocan_click);
	        	tv_bindwait.setTextColor(getResources().getColor(R.color.text_nocan_click));
	        	// Integer division drops the fraction, e.g. 42500 ms left displays 42.
	        	tv_bindwait.setText(millisUntilFinished / 1000 + "秒后获取");
	        }
	    }
}
