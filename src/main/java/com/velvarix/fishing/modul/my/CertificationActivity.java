/*
 * Shows the real-name verification screen and sends the user's name and ID number to the server.
 * The layout is chosen from the "user_status" extra, which getContentId stores and onLogicCreate
 * then reads. The submit handler saves the trimmed inputs in the name and iDcard fields and posts
 * them with request code 1. On an accepted reply, requestOnSuccess writes those same fields to the
 * "userConfigFile" preferences. It then opens the match flow when "frommatchfirst" was 111, or the
 * account centre otherwise, and finishes.
 */
package com.velvarix.fishing.modul.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证
 *
 */
public class CertificationActivity extends BaseActivity{

	private EditText et_name;
	private EditText et_IDcard;
	private RelativeLayout rl_Certification_submit;
	/**
	 * Holds the trimmed ID number from the last submit click; requestOnSuccess saves it as
	 * "ic_no", so it must not be cleared between the post and the reply.
	 */
	private String iDcard;
	private String name;
	private Map<String, Object> params;
	 private RelativeLayout rl_waiDi;
	private String matchId;
	/**
	 * The extra defaults to 1 when absent; only the value 111 sends the user to the match flow
	 * after success.
	 */
	private int frommatchfirst;
	private String user_status;
	private RelativeLayout isCertification;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("实名认证");
		return manager;
	}

	@Override
	protected int getContentId() {
		user_status=getIntent().getStringExtra("user_status");
		return R.layout.certification_activity;
	}

	@Override
	protected void onLogicCreate(View view) {
		Intent intent=getIntent();
		frommatchfirst = intent.getIntExtra("frommatchfirst", 1);
		matchId = intent.getStringExtra("matchId");
		String Ic_no= intent.getStringExtra("Ic_no");
		String Ic_name= intent.getStringExtra("Ic_name");
		
		et_name=(EditText) view.findViewById(R.id.et_name);
		et_IDcard=(EditText) view.findViewById(R.id.et_IDcard);
		rl_Certification_submit=(RelativeLayout) view.findViewById(R.id.rl_Certification_submit);
		isCertification=(RelativeLayout) view.findViewById(R.id.isCertification);
		TextView tv_timeoneminute = (TextView)view.findViewById(R.id.tv_timeoneminute);
        rl_waiDi = (RelativeLayout) view.findViewById(R.id.rl_waiDi_submit);
		
		// Status "0" is a fresh form with the other-region entry visible. "1" is pending:
		// prefilled and submit disabled. "2" is verified: read-only with the badge shown. "3" is
		// failed: prefilled with resubmission allowed. Any other value keeps the layout's
		// defaults.
		if(user_status.equals("0")){
			tv_timeoneminute.setText("提交");
			rl_Certification_submit.setEnabled(true);
            rl_waiDi.setVisibility(View.VISIBLE);
		}else if(user_status.equals("1")){
			tv_timeoneminute.setText("申请中");
			et_name.setText(Ic_name);
			et_IDcard.setText(Ic_no);
			rl_Certification_submit.setEnabled(false);
            rl_waiDi.setVisibility(View.GONE);
		}else if(user_status.equals("2")){
			rl_Certification_submit.setVisibility(View.GONE);
			isCertification.setVisibility(View.VISIBLE);
			et_name.setText(Ic_name);
			et_IDcard.setText(Ic_no);
			et_name.setEnabled(false);
			et_IDcard.setEnabled(false);
            rl_waiDi.setVisibility(View.GONE);
		}else if(user_status.equals("3")){
			tv_timeoneminute.setText("审核失败,重新审核");
			rl_Certification_submit.setEnabled(true);
			et_name.setText(Ic_name);
			et_IDcard.setText(Ic_no);
            rl_waiDi.setVisibility(View.GONE);
		}

        // This entry is visible only in status "0", so only unverified users can reach the
        // other-region verification screen.
        rl_waiDi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationActivity.this,WaiDiCertification.class);
                startActivity(intent);
            }
        });
		
		rl_Certification_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				name = et_name.getText().toString().trim();
				iDcard = et_IDcard.getText().toString().trim();
				
				//添加一些限制
				 if(name.length() <= 0){
					Toast.makeText(getBaseContext(), "请输入真实姓名", 1).show();
				}else if(! CommUtils.isIDCard(iDcard)){
					Toast.makeText(getBaseContext(), "请输入正确的身份证号", 1).show();
				}else{
					params = new HashMap<String, Object>();
					params.put("ic_no", iDcard);
					params.put("ic_name", name);
					// Request code 1 is the only request here, so requestOnSuccess does not check
					// what.
					post("/user/auth/icauth.htm", params, 1);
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
		LoginInfoBean loginInfoBean =gson.fromJson(response.toString(), LoginInfoBean.class);
		// Only rspcode "00000000" counts as accepted; any other code shows nothing. A returned
		// user_status of "3" shows a failure toast and keeps the screen open.
		if(loginInfoBean.getRspcode().equals("00000000")){
			if ("3".equals(loginInfoBean.getUser_status())) {
				showToast("审核失败");
			}else {
			Toast.makeText(getBaseContext(),loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
			SharedPreferences sp = this.getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);
			// Status "2" is stored locally without reading it from the reply. Each key is
			// committed in its own editor.
			sp.edit().putString("user_status", "2").commit();
			sp.edit().putString("ic_no", iDcard).commit();
			sp.edit().putString("Ic_name", name).commit();
		
			if(frommatchfirst == 111){
				//实名认证后跳到下一个页面
				Intent i = new Intent(this, MatchFirstToNextActiy.class);
				i.putExtra("matchId", matchId);
				startActivity(i);
			}else{
				Intent i = new Intent(this, AccountCenterActivity2.class);
				startActivity(i);
			}		
			// Finishing after either navigation drops this screen from the back stack.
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
		Gson gson = new Gson();
		// Reads the failure body as JSON with the same shape as the success response, if it has one.
		LoginInfoBean loginInfoBean = null;
		try {
			loginInfoBean =gson.fromJson(content, LoginInfoBean.class);
		} catch (JsonParseException e) {
			loginInfoBean = null;
		}
		// When the failure body yields no bean, for example because it is not JSON, a generic
		// failure toast is shown instead of the server message.
		if (loginInfoBean != null) {
			Toast.makeText(getBaseContext(),loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getBaseContext(), "请求失败", Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
