/*
 * Shows the app's about screen. onLogicCreate reads the installed version from the package manager
 * and displays its name. The rating row opens the store listing for this package. The update row
 * posts the installed version code to "home/version.htm" as request 1. requestOnSuccess then
 * compares the server's inner version number with that same versionCode field and either starts a
 * forced update through UmengUpdateAgent or toasts that the app is already current.
 */
package com.velvarix.fishing.modul.my.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AppVersionDetail;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton btn_aboutback;
    private RelativeLayout rl_currentversion;
    private RelativeLayout rl_toscore;
    private RelativeLayout rl_aboutus;
    private RelativeLayout rl_systeminforms;
    private RelativeLayout rl_versionupdate;
    private RelativeLayout rl_feedback;
    private TextView tv_currentversion;
    
    /**
     * Filled from PackageInfo in onLogicCreate. It stays 0 if the lookup fails, and that 0 is then
     * both posted and compared.
     */
    int versionCode;
	String versionName = "";
	String packageNames  ="";
	/**
	 * Replaced by the parsed "version" object on each successful check.
	 */
	private AppVersionDetail detail = new AppVersionDetail();
	
    @Override
	protected int getContentId() {
		return R.layout.aboutactivity;
	}

	@Override
	protected void onLogicCreate(View savedInstanceState) {
		// Despite its name, this parameter is the inflated content View, so every lookup runs
		// against that layout.
		btn_aboutback = (ImageButton) savedInstanceState.findViewById(R.id.btn_aboutback);
        rl_currentversion = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_currentversion);
        rl_toscore = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_toscore);
        rl_aboutus = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_aboutus);
        rl_systeminforms = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_systeminforms);
        rl_versionupdate = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_versionupdate);
        rl_feedback = (RelativeLayout) savedInstanceState.findViewById(R.id.rl_feedback);
        
        tv_currentversion = (TextView) savedInstanceState.findViewById(R.id.tv_currentversion);
        
        btn_aboutback.setOnClickListener(this);
        rl_toscore.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        rl_systeminforms.setOnClickListener(this);
        rl_versionupdate.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        
        try {
			// Flag 0 asks for no extra package details. On NameNotFoundException the fields keep
			// their defaults: "" for the name and 0 for the code.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);

			versionName = info.versionName;
			versionCode = info.versionCode;
			packageNames = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("****************************"+versionCode+"&&&&&&&&&&&"+versionName);
		
		// String concatenation turns a null versionName into the text "null" instead of passing
		// null to setText.
		tv_currentversion.setText(""+versionName);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,int what) {
		// Any response code that isOK rejects ends here with no toast.
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			String version = response.optString("version");
			if(version != null){
				detail = JSONUtil.getObject(response, "version", AppVersionDetail.class);
				if(detail.getInner_version_no() != null){
					// The boxed inner version is unboxed here, which is why null is checked first.
					// Example: installed code 12 and server 13 forces an update; server 12 or 11
					// shows the up-to-date toast.
					if(versionCode < detail.getInner_version_no()){
						UmengUpdateAgent.forceUpdate(AboutActivity.this); 
					}else{
						showToast("已是最新版本");
					}
				}else{
					showToast("已是最新版本");
				}
			}else{
				showToast("已是最新版本");
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content,int what) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_aboutback:
				finish();
				break;
			case R.id.rl_toscore:
				Uri uri = Uri.parse("market://details?id="+getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_versionupdate:
				// Only the installed version code is sent. The reply arrives in requestOnSuccess,
				// which does not branch on the request code.
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("version",versionCode);
				post("home/version.htm",map, 1);
				break;
		default:
			break;
		}
	}
	
	//设置监听，点击返回键返回上一页面而不退出程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring repeat count 0 means only the first down event of a held back key closes the
		// screen; auto-repeats go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected TitleManager addTitle(TitleManager title) {
		return null;
	}
}
