/*
 * Updates the app in one of two ways: it applies a downloaded patch to the installed package's
 * source APK, or it downloads a complete APK. Either result is installed only after its signing
 * signature matches the installed package's. startPatch picks the route. A missing installed
 * package or a missing patch file leads to the full download, and otherwise PatchApkTask runs the
 * native patch off the main thread. Every patch failure falls back to downloadNewApk, whose
 * DownloadApkThread reports to the Handler field with message codes 0, 1 and 2. That Handler binds
 * to the Looper of the thread that creates this object.
 */
package com.velvarix.fishing.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.jni.PatchClient;
import com.velvarix.fishing.utils.ApkUtils;
import com.velvarix.fishing.utils.SignUtils;

import java.io.File;

public class SmartUpdate {
	
	/**
	 * These result codes belong only to PatchApkTask and are separate from the Handler's message
	 * codes.
	 */
	private static final int WHAT_FAIL_SING = -1;   //合成成功，签名不一致
	private static final int WHAT_FAIL_ERROR = -2;  //合成失败，不可抗拒
	private static final int WHAT_SUCCESS = 1;  //合成成功
	private static final int WHAT_FAIL_GET_SOURCE = -3; //获取旧apk失败
	
	private DownloadApkThread apkThread;
	private AlertDialog myDialog;
	private ProgressBar mProgress;
	
	private Context mContext;
	private String downLoadNewURL;
	
	public SmartUpdate(Context context,String downLoadNewURL){
		mContext = context;
		this.downLoadNewURL = downLoadNewURL;
	}
	
	public SmartUpdate(Context context){
		mContext = context;
	}
	
	/**
	 * 开始合成
	 * 1.先判断apk是否存在，存在在判断patch文件是否存在
	 * 2.两个都存在就开启patch合成并验证签名
	 * 3.否则下载完整包
	 */
	public void startPatch(){
		File patchFile = new File(AppConfig.PATCH_PATH);
		//apk 存在
		boolean apkInstalled = ApkUtils.isInstalled(mContext, "com.velvarix");
		if(!apkInstalled){
			Toast.makeText(mContext,"消失了", Toast.LENGTH_SHORT).show();
			downloadNewApk();
		}else{
			//patch
			if(patchFile.exists()){
				// 异步任务合成
				new PatchApkTask().execute();
			}else{
				Toast.makeText(mContext, "差异包被外星人抢走了，正在下载完整包！", Toast.LENGTH_SHORT).show();
				downloadNewApk();
			}
		}
	}
	
	/**
	 * 下载完整apk（直接安装）
	 */
	private void downloadNewApk(){
		// Without a full-package URL, as with the one-argument constructor, the fallback does
		// nothing and no dialog appears.
		if(downLoadNewURL != null){
			View loadingDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_updating, null);
			myDialog = new AlertDialog.Builder(mContext).create();
			myDialog.setView(loadingDialog);
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.show();
			
			mProgress = (ProgressBar) loadingDialog.findViewById(R.id.update_progress);
			mProgress.setProgress(0);
			Button cancelBtn = (Button) loadingDialog.findViewById(R.id.cancelBtn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancel sets the thread's stop flag and then ends the whole process with
					// System.exit.
					apkThread.setCancelUpdate(true);
					System.exit(0);
				}
			});
			// The download writes to NEW_APK_PATH, the same file the patch route produces, so both
			// routes install from one location.
			apkThread = new DownloadApkThread(downLoadNewURL, AppConfig.NEW_APK_PATH);
			apkThread.setMainHandler(handler);
			apkThread.start();
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0 ://设置进度
				mProgress.setProgress(msg.arg1);
				break;
			// If the downloaded file's signature is missing or differs from the installed one, it
			// is reported as a failure instead of being installed.
			case 1 ://下载完成
				//验证签名后安装apk文件
				if (isSignatureMatched(AppConfig.NEW_APK_PATH)) {
					ApkUtils.installApk(mContext, AppConfig.NEW_APK_PATH);
				} else {
					Toast.makeText(mContext, "下载失败了", Toast.LENGTH_SHORT).show();
				}
				myDialog.dismiss();
				break;
			case 2 ://下载失败
				Toast.makeText(mContext, "下载失败了", Toast.LENGTH_SHORT).show();
				myDialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		};
	};

	private boolean isSignatureMatched(String apkPath) {
		String unInstallSingature = SignUtils.getUnInstalledApkSignature(apkPath);
		String installedSingature = SignUtils.getInstalledApkSignature(mContext, "com.velvarix");
		// Both signatures must be non-empty, so an unreadable signature never counts as a match,
		// even when the other one is also empty.
		return !TextUtils.isEmpty(unInstallSingature)
				&& !TextUtils.isEmpty(installedSingature)
				&& unInstallSingature.equals(installedSingature);
	}

	
	private class PatchApkTask extends AsyncTask<String,Void,Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(mContext, "正在合成...", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			int result = WHAT_SUCCESS;
			String oldApkSource = ApkUtils.getSourceApkPath(mContext, "com.velvarix");
			if(!TextUtils.isEmpty(oldApkSource)){
				// PatchClient.patch builds the new APK at NEW_APK_PATH from the old source plus
				// PATCH_PATH, and only a return value of 0 counts as success.
				int patchResult = PatchClient.patch(oldApkSource,AppConfig.NEW_APK_PATH,AppConfig.PATCH_PATH);
				if(patchResult == 0){//成功，验证签名
					String unInstallSingature = SignUtils.getUnInstalledApkSignature(AppConfig.NEW_APK_PATH);
					String installedSingature = SignUtils.getInstalledApkSignature(mContext, "com.velvarix");
					if(!TextUtils.isEmpty(unInstallSingature)
							&& !TextUtils.isEmpty(installedSingature)
							&& unInstallSingature.equals(installedSingature)){//相等
						result = WHAT_SUCCESS;
					}else{//签名不一致
						result = WHAT_FAIL_SING;
					}
				}else{
					result = WHAT_FAIL_ERROR;
				}
			}else{
				result = WHAT_FAIL_GET_SOURCE;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// This runs on the main thread, which lets each failure case open the download dialog
			// directly.
			switch (result) {
			case WHAT_FAIL_SING://签名不一致
				Toast.makeText(mContext, "新apk合成失败，签名不一致，只能整包更新了", Toast.LENGTH_SHORT).show();
				downloadNewApk();
				break;
			case WHAT_FAIL_ERROR://不可抗拒异常
				Toast.makeText(mContext, "新apk合成失败因为不可抗拒因素，只能整包更新了", Toast.LENGTH_SHORT).show();
				downloadNewApk();
				break;
			case WHAT_FAIL_GET_SOURCE://获取老的apk失败
				Toast.makeText(mContext, "无法获取旧的apk文件，只能整包更新了！", Toast.LENGTH_SHORT).show();
				downloadNewApk();
				break;
			case WHAT_SUCCESS://成功
				Toast.makeText(mContext, "新apk已合成成功！", Toast.LENGTH_SHORT).show();
				//安装apk文件
				ApkUtils.installApk(mContext, AppConfig.NEW_APK_PATH);
				break;
			}
		}
	}
	
}
