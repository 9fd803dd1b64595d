/*
 * Runs the launch screen: it posts a version check, starts push registration and a background
 * area-data load, then routes to the main screen once the reply, a failure or the lack of a
 * network decides the path. All routing goes through one handler whose message codes pick the next
 * step: 3 and 5 open MainActivity tagged for a forced or a plain update, and 6 opens MainActivity,
 * with the guide pages on top at first launch. The same handler takes download progress (0),
 * completion (1) and failure (2), and opens the download dialog on 4. The request code given to
 * post comes back as what.
 */
package com.velvarix.fishing.modul;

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

/**
 * @function 欢迎界面
 */
public class WelComeAcitivity extends BaseActivity {
	private List<Recommended> recommended = new ArrayList<Recommended>();
	private List<ImgAds> image = new ArrayList<ImgAds>();
	private List<String> images = new ArrayList<String>();

	/**
	 * Source address that showDownloadDialog hands to DownloadApkThread.
	 */
	private String downLoadURL;
	/**
	 * Handed to SmartUpdate when the handler receives message 1.
	 */
	private String downLoadNewURL;
	/**
	 * The "isFirst" preferences; handler case 6 reads and writes its "first" entry to detect the
	 * first launch.
	 */
	private SharedPreferences sp;
	private ImageView iv_bg;
	private Bitmap bitmap;
	private SQLiteDatabase db;
	private int versionCode;
	private AlertDialog.Builder loadingd;
	/**
	 * Filled from the "version" object of the version reply; its update_type chooses between the
	 * forced, plain and no-update routes.
	 */
	private AppVersionDetail detail = new AppVersionDetail();

	@Override
	protected TitleManager addTitle(TitleManager mTitleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.welcome;
	}


	@Override
	protected void onLogicCreate(View view) {
		// The saved "ip" entry defaults to the current urlDebug, so with nothing saved the field
		// is given its own value, and a blank saved value leaves it unchanged. This runs before
		// the version request is posted.
		String ip = getSharedPreferences("IP", MODE_PRIVATE).getString("ip",HttpManager.urlDebug);
		if (!CommUtils.isBlank(ip)) {
			HttpManager.urlDebug = ip;
		}
		sp = getSharedPreferences("isFirst", MODE_PRIVATE);
		IApp.getInstance().phoneInfo = PhoneUtils
				.getPhoneInfo(WelComeAcitivity.this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The installed versionCode goes out as "version" under request code 1, the only code
		// requestOnSuccess acts on.
		versionCode = getVersionCode(WelComeAcitivity.this);
		params.put("version", versionCode);
		post("home/version.htm", params, 1);
		umengInit();
		// 读取缓存数据
		initCacheData();
		// 无网络时进入首页
		if (!NetUtil.hasNetwork(WelComeAcitivity.this)) {
			// With no network, routing through message 6 starts at once instead of waiting for the
			// version reply.
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * @Method getHomeFunction 获取首页功能区
	 */
	private void functions() {
		// Posted under code 3; requestOnSuccess acts only on code 1, so a reply to this changes
		// nothing here.
		post("home/functions.htm", HttpManager.getHomeFunctions("8"), 3);

	}

	private void ads() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("areaCode", "APPHOMEPAGETOPAD");
		// Posted under code 88, which requestOnSuccess does not handle either.
		post("/ad/img.htm", m, 88);
	}

	private void umengInit() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);

		// 应用程序启动统计
		mPushAgent.onAppStart();

		// The callback stores the registration id under "device_token" once the device registers.
		mPushAgent.enable(mRegisterCallback);
		PushAgent.sendSoTimeout(this, 600);
		mPushAgent.setNotificationPlaySound(1);

		// Taps on notifications and incoming push messages are handed to the app's own push
		// manager and message handler.
		UmengNotificationClickHandler notificationClickHandler = new UmengPushActionManager();
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		UmengPushMessageHandler cm = new UmengPushMessageHandler();
		mPushAgent.setMessageHandler(cm);

	}

	@Override
	protected boolean requestOnStart(int what) {
		return true;
	}

	@Override
	protected void requestOnSuccess(int rescode, JSONObject response, int what) {
		// Only a reply with what 1 is acted on. An OK reply whose version object has an
		// update_type "compeller" sends message 3, any other update_type sends 5, and no
		// update_type sends 6. A version reply that is not OK sends 6 after one second.
		String code = response.optString("rspcode");

		// ①检查版本是否为最新版本
		if (isOK(code) && what == 1) {
			String version = response.optString("version");
			if (version != null) {
				detail = JSONUtil.getObject(response, "version",
						AppVersionDetail.class);
				// 是否强制更新
				if (detail.getUpdate_type() != null) {
					if (detail.getUpdate_type().equals("compeller")) {
						handler.sendEmptyMessage(3);
						// The update agent may check over any network, not only Wi-Fi, on the
						// forced path.
						UmengUpdateAgent.setUpdateOnlyWifi(false);
						UmengUpdateAgent.update(WelComeAcitivity.this); // 检查有没有新版本
						UmengUpdateAgent.forceUpdate(WelComeAcitivity.this); // 自动强制更新
						UmengUpdateAgent
								.setUpdateListener(new UmengUpdateListener() {
									@Override
									public void onUpdateReturned(
											int updateStatus,
											UpdateResponse updateInfo) {
										showToast("强制更新");

									}
								});

						// 除状态 5 外退出应用
						UmengUpdateAgent
								.setDialogListener(new UmengDialogButtonListener() {
									@Override
									public void onClick(int status) {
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
						// 普通更新
						handler.sendEmptyMessage(5);
						UmengUpdateAgent.forceUpdate(WelComeAcitivity.this);
					}
				} else {
					handler.sendEmptyMessage(6);
					UmengUpdateAgent.forceUpdate(WelComeAcitivity.this);
				}
			} else {
				handler.sendEmptyMessage(6);
				UmengUpdateAgent.forceUpdate(WelComeAcitivity.this);
			}
		} else if (what == 1) {
			// A version reply that is not OK moves on as a failed request does.
			handler.sendEmptyMessageDelayed(6, 1000);
		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Any failed request, whatever its code, falls back to first-launch routing after one
		// second.
		handler.sendEmptyMessageDelayed(6, 1000);
	}

	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

		@Override
		public void onRegistered(final String registrationId) {
			// The id is kept in app storage so later code can read it as "device_token".
			IApp.getInstance().saveValue("device_token", registrationId);
			Log.i("umeng", "registrationId" + registrationId);
		}
	};
	/**
	 * Built with no Looper argument while the activity is being constructed, so it runs on the
	 * main thread and can update views for messages sent from the download thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 下载apk，更新中
			case 0:
				// arg1 carries the progress value; mProgress exists only after showDownloadDialog
				// has run.
				mProgress.setProgress(msg.arg1);
				break;
			// 文件下载完成
			case 1:
				// The finished download is applied through SmartUpdate, then the progress dialog
				// closes.
				new SmartUpdate(WelComeAcitivity.this, downLoadNewURL)
						.startPatch();
				myDialog.dismiss();
				break;
			case 2:
				// A failed update shows a toast and closes this screen instead of moving on.
				Toast.makeText(WelComeAcitivity.this, "更新失败", Toast.LENGTH_SHORT)
						.show();
				finish();
				myDialog.dismiss();
				break;
			case 3:
				Intent intent = new Intent(WelComeAcitivity.this,
						MainActivity.class);
				// MainActivity gets "gengxin" set to "qiangzhi" here and to "putong" on message 5,
				// so it can tell the two update routes apart.
				intent.putExtra("gengxin", "qiangzhi");
				WelComeAcitivity.this.startActivity(intent);
				WelComeAcitivity.this.finish();
				break;
			// 显示更新框
			case 4:
				showDownloadDialog();
				break;
			case 5:
				Intent mIntent = new Intent(WelComeAcitivity.this,
						MainActivity.class);
				mIntent.putExtra("gengxin", "putong");
				WelComeAcitivity.this.startActivity(mIntent);
				WelComeAcitivity.this.finish();
				break;
			case 6:
				// A missing "first" entry marks the first launch. The entry is written before
				// YinDaoActiy opens on top of MainActivity, so the guide shows once and later
				// launches go to MainActivity alone.
				String flag = sp.getString("first", null);
				if (flag == null) {
					sp.edit().putString("first", "1").commit();
					Intent i = new Intent(WelComeAcitivity.this,
							YinDaoActiy.class);
					WelComeAcitivity.this.startActivities(new Intent[] {
							new Intent(WelComeAcitivity.this, MainActivity.class), i });
					WelComeAcitivity.this.finish();
				} else {
					Intent mIntent1 = new Intent(WelComeAcitivity.this,
							MainActivity.class);
					WelComeAcitivity.this.startActivity(mIntent1);
					WelComeAcitivity.this.finish();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Any IS_UPDATE other than "0", null included, gives a layout with cancel (message 3 after
	 * three seconds) and confirm (message 4 after one second); "0" gives a confirm-only layout.
	 * The new dialog replaces myDialog, which the buttons dismiss.
	 */
	private void ShowDiloag(String IS_UPDATE) {
		View loadingDialog = null;
		if (!"0".equals(IS_UPDATE)) {
			loadingDialog = LayoutInflater.from(WelComeAcitivity.this).inflate(
					R.layout.dialog_app_update, null);
			loadingDialog.findViewById(R.id.login_dialog_update_cancel)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(3, 3000);
						}
					});

			loadingDialog.findViewById(R.id.login_dialog_update_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(4, 1000);
						}
					});
		} else {
			loadingDialog = LayoutInflater.from(WelComeAcitivity.this).inflate(
					R.layout.dialog_app_isupdate, null);
			loadingDialog.findViewById(R.id.login_dialog_update_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							handler.sendEmptyMessageDelayed(4, 1000);
						}
					});
		}
		myDialog = new AlertDialog.Builder(WelComeAcitivity.this).create();
		myDialog.setView(loadingDialog);
		// Touching outside does not close the prompt, so a button must be pressed.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
	}

	private DownloadApkThread downloadApkThread;
	/**
	 * Shared by both dialogs; handler cases 1 and 2 dismiss whichever was created last.
	 */
	private AlertDialog myDialog;
	private ProgressBar mProgress;

	/**
	 * 
	 * @Method showDownloadDialog 显示软件下载对话框
	 */

	private void showDownloadDialog() {
		// 构造软件下载对话框
		// 给下载对话框设置布局
		View loadingDialog = LayoutInflater.from(WelComeAcitivity.this)
				.inflate(R.layout.dialog_app_updating, null);
		// Cancel flags the running download to stop and then ends the whole process.
		Button cancelBtn = (Button) loadingDialog.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				downloadApkThread.setCancelUpdate(true);
				System.exit(0);
			}
		});
		mProgress = (ProgressBar) loadingDialog
				.findViewById(R.id.update_progress);
		mProgress.setProgress(0);

		myDialog = new AlertDialog.Builder(WelComeAcitivity.this).create();
		myDialog.setView(loadingDialog);
		myDialog.setCanceledOnTouchOutside(false);

		myDialog.show();

		// The download of downLoadURL is written to AppConfig.PATCH_PATH.
		downloadApkThread = new DownloadApkThread(downLoadURL,
				AppConfig.PATCH_PATH);
		// 下载进度通过 handler 回传
		downloadApkThread.setMainHandler(handler);
		// The handler is attached before start, so it is in place for the first progress report.
		downloadApkThread.start();

	}

	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();// context为当前Activity上下文
		PackageInfo pi;

		// Stays 0 when the package lookup throws NameNotFoundException.
		int versioncode = 0;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versioncode = pi.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versioncode;
	}

	private void initCacheData() {
		// The area data loads on a separate thread so the launch screen is not held up; nothing
		// here waits for it to finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				GoodsAreaSelect goodsarea = new GoodsAreaSelect();
				goodsarea.initArea(WelComeAcitivity.this);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
