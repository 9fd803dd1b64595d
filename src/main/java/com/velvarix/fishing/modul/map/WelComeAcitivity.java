/*
 * Runs the start-up screen: it restores the saved server address, reads the installed version code
 * and posts a version check, then starts push registration and loads area data on a background
 * thread. The version reply and any request failure are turned into numbered messages for the
 * shared handler, which decides where the user goes next. Message 3 or 5 opens the main screen
 * with an update flag. Message 6 opens the guide screen on first launch and the main screen
 * otherwise. The same handler also drives the download dialog, so myDialog and mProgress are
 * shared between the dialog methods and the message cases.
 */
package com.velvarix.fishing.modul.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AppVersionDetail;
import com.velvarix.fishing.bean.ImgAds;
import com.velvarix.fishing.bean.Recommended;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.manager.UmengPushActionManager;
import com.velvarix.fishing.manager.UmengPushMessageHandler;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.YinDaoActiy;
import com.velvarix.fishing.modul.wheelview.GoodsAreaSelect;
import com.velvarix.fishing.update.DownloadApkThread;
import com.velvarix.fishing.update.SmartUpdate;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.utils.PhoneUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WelComeAcitivity extends BaseActivity {
	/**
	 * Preferences file isFirst, opened in onLogicCreate before any message is sent and read by
	 * message 6 to detect a first launch.
	 */
	private SharedPreferences sp;
	private SQLiteDatabase db;
	private int versionCode;
	/**
	 * Replaced by the parsed version object when a version reply arrives.
	 */
	private AppVersionDetail detail = new AppVersionDetail();
	private ImageView iv_bg;
	private List<ImgAds> image = new ArrayList<ImgAds>();
	private List<String> images = new ArrayList<String>();
	private List<Recommended> recommended = new ArrayList<Recommended>();

	@Override
	protected int getContentId() {
		return R.layout.welcome;
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected void onLogicCreate(View view) {
		// A saved address under key ip replaces the debug base URL only when it is not blank; with
		// nothing saved, the current value is its own default, so nothing changes.
		SharedPreferences spIp = getSharedPreferences("IP", Context.MODE_PRIVATE);
		String spIpStr =spIp.getString("ip", HttpManager.urlDebug);
		if (!CommUtils.isBlank(spIpStr)) {
			HttpManager.urlDebug = spIpStr;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImageSync("");
		sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// Device details are kept on the application object.
		IApp.getInstance().phoneInfo = PhoneUtils.getPhoneInfo(this);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String versionName = info.versionName;
			// If the package lookup fails, versionCode stays 0 and 0 is sent as the version.
			versionCode = info.versionCode;
			String packageName = info.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("version", versionCode);
		// Tag 1 marks this request as the version check; requestOnSuccess acts only on tag 1.
		post("home/version.htm", map, 1);
		umengInit();
		initCacheData();
		// Without a network, message 6 is sent at once, so the user moves on without waiting for
		// the version reply.
		if (!NetUtil.hasNetwork(this)) {
			handler.sendEmptyMessage(6);
		}
	}

	private void functions() {
		post("home/functions.htm",
				HttpManager.getHomeFunctions("8"), 3);

	}

	private void ads() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("areaCode", "APPHOMEPAGETOPAD");
		post("/ad/img.htm", map, 88);
	}
	
	private void umengInit() {

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);
		mPushAgent.onAppStart();
		// 注册推送服务，注册成功后回调 mRegisterCallback
		mPushAgent.enable(mRegisterCallback);
		PushAgent.sendSoTimeout(this, 10 * 60);
		mPushAgent.setNotificationPlaySound(1);
		// 设置通知点击处理类
		UmengNotificationClickHandler notificationClickHandler = new UmengPushActionManager();
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		// 设置消息处理类
		UmengPushMessageHandler umengPushMessageHandler = new UmengPushMessageHandler();
		mPushAgent.setMessageHandler(umengPushMessageHandler);
	}
	/**
	 * Called once push registration succeeds; the ID is saved under device_token in the
	 * application's storage and logged.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(String registrationId) {
			// onRegistered方法的参数registrationId即是device_token
			IApp.getInstance().saveValue("device_token", registrationId);
			Log.i("umeng", "registrationId" + registrationId);
		}
	};

	@Override
	protected boolean requestOnStart(int tag) {
		return true;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {
		// The reply's rspcode is what isOK judges; only a version reply (tag 1) is acted on here.
		String rspcod = response.optString("rspcode");
		// A version reply that fails isOK moves on with message 6 after 1000 ms, as a failed
		// request does.
		if (isOK(rspcod)) {

			if (tag == 1) {
				String version = response.optString("version");
				if (version != null) {
					detail = JSONUtil.getObject(response, "version",
							AppVersionDetail.class);
					// There are three outcomes: no update_type sends 6, compeller sends 3 and
					// starts a forced update, and any other value sends 5.
					if (detail.getUpdate_type() != null) {

						// Message 3 moves on to the main screen while the forced update is
						// started; setUpdateOnlyWifi(false) lets the update run off wifi too.
						if (detail.getUpdate_type().equals("compeller")) {
							handler.sendEmptyMessage(3);
							UmengUpdateAgent.setUpdateOnlyWifi(false);
							UmengUpdateAgent.update(this);
							UmengUpdateAgent.forceUpdate(this);
							UmengUpdateAgent
									.setUpdateListener(new UmengUpdateListener() {

										@Override
										public void onUpdateReturned(
												int updateStatus,
												UpdateResponse updateInfo) {
											showToast("强制更新");
										}
									});
							UmengUpdateAgent
									.setDialogListener(new UmengDialogButtonListener() {
										@Override
										public void onClick(int status) {
											// Status 5 leaves the app running; any other status
											// from the update dialog ends the process.
											switch (status) {
											case 5:
												break;

											default:
												System.exit(0);
												break;
											}
										}
									});
						} else {
							handler.sendEmptyMessage(5);
							UmengUpdateAgent.forceUpdate(this);
						}
					} else {
						handler.sendEmptyMessage(6);
						UmengUpdateAgent.forceUpdate(this);
					}
				} else {
					handler.sendEmptyMessage(6);
					UmengUpdateAgent.forceUpdate(this);
				}

			}
		} else if (tag == 1) {
			handler.sendEmptyMessageDelayed(6, 1000);
		}
	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {
		// Any failed request, whatever its tag, moves on with message 6 after 1000 ms.
		handler.sendEmptyMessageDelayed(6, 1000);
	}

	/** 显示更新信息 */
	private void ShowDiloag(String IS_UPDATE) {
		View loadingDialog;
		if ("0".equals(IS_UPDATE)) {
			loadingDialog = LayoutInflater.from(this).inflate(
					R.layout.dialog_app_isupdate, null);

			loadingDialog.findViewById(R.id.login_dialog_update_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(4, 1000);
						}
					});
		} else {
			loadingDialog = LayoutInflater.from(this).inflate(
					R.layout.dialog_app_update, null);
			loadingDialog.findViewById(R.id.login_dialog_update_cancel)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(3, 3000);
						}
					});
			loadingDialog.findViewById(R.id.login_dialog_update_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(4, 1000);
						}
					});
		}
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.setView(loadingDialog);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
	}

	private Bitmap bitmap;
	private ProgressBar mProgress;
	private AlertDialog myDialog;
	private AlertDialog.Builder loadingd;
	private String downLoadNewURL;
	private String downLoadURL;

	/**
	 * Shows a progress dialog that starts at 0 and starts DownloadApkThread on downLoadURL, saving
	 * to AppConfig.PATCH_PATH, with the handler attached so its messages reach the cases below. It
	 * must run before any message 0 arrives, since that case uses the mProgress set here.
	 */
	private void showDownloadDialog() {
		View loadingDialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_app_updating, null);
		Button cancelBtn = (Button) loadingDialog.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				// Marks the running download cancelled, then ends the whole process.
				downloadApkThread.setCancelUpdate(true);
				System.exit(0);
			}
		});
		mProgress = (ProgressBar) loadingDialog
				.findViewById(R.id.update_progress);
		mProgress.setProgress(0);

		myDialog = new AlertDialog.Builder(this).create();
		myDialog.setView(loadingDialog);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		downloadApkThread = new DownloadApkThread(downLoadURL,
				AppConfig.PATCH_PATH);
		downloadApkThread.setMainHandler(handler);
		downloadApkThread.start();
	}

	/**
	 * Created with the activity, so it uses the main thread's looper and every case may touch
	 * views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The progress value comes in arg1.
				mProgress.setProgress(msg.arg1);
				break;
			case 1:
				// Applies the downloaded patch from downLoadNewURL, then closes the progress
				// dialog.
				SmartUpdate smartUpdate = new SmartUpdate(WelComeAcitivity.this,
						downLoadNewURL);
				smartUpdate.startPatch();
				myDialog.dismiss();
				break;
			case 2:
				Toast.makeText(WelComeAcitivity.this, "更新失败", Toast.LENGTH_SHORT)
						.show();
				finish();
				myDialog.dismiss();
				break;
			case 3:
				Intent i_sign_in = new Intent(WelComeAcitivity.this,
						MainActivity.class);
				// Case 3 passes gengxin=qiangzhi and case 5 passes putong; both then finish this
				// screen.
				i_sign_in.putExtra("gengxin", "qiangzhi");
				startActivity(i_sign_in);
				finish();
				break;
			case 4:
				showDownloadDialog();
				break;
			case 5:
				Intent i = new Intent(WelComeAcitivity.this, MainActivity.class);
				i.putExtra("gengxin", "putong");
				startActivity(i);
				finish();
				break;
			case 6:
				// A missing first value means a first launch: it is written as 1 with commit,
				// which saves before returning, and the guide screen opens; every later launch
				// goes to the main screen.
				String spStr = sp.getString("first", null);
				if (spStr == null) {
					sp.edit().putString("first", "1").commit();
					Intent it = new Intent(WelComeAcitivity.this,
							YinDaoActiy.class);
					WelComeAcitivity.this.startActivity(it);
					finish();
				} else {
					Intent it = new Intent(WelComeAcitivity.this,
							MainActivity.class);
					startActivity(it);
					finish();
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);

		}

	};
	private DownloadApkThread downloadApkThread;

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// Reads the installed version code for the given context's package, or returns 0 if the
		// lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void initCacheData() {
		// Area data is built on a new thread so start-up is not held up; the activity is passed as
		// the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				GoodsAreaSelect goodsAreaSelect = new GoodsAreaSelect();
				goodsAreaSelect.initArea(WelComeAcitivity.this);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
