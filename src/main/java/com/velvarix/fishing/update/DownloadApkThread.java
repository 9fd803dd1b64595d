/*
 * Downloads a URL into a local file on a background thread and reports through the Handler given
 * to setMainHandler, which must be set before start. Message what 0 carries percent progress in
 * arg1, what 1 carries the file path in obj once the stream ends, and what 2 reports any
 * exception. setCancelUpdate may be called from another thread, and the volatile flag is checked
 * after each chunk is written.
 */
package com.velvarix.fishing.update;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.velvarix.fishing.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkThread extends Thread{
	
	private String downLoadURL;
	private String address;
	
	public DownloadApkThread(String downLoadURL, String address){
		this.downLoadURL = downLoadURL;
		this.address = address;
	}
	
	/**
	 * 未使用，用系统handler代替
	 */
	interface DownloadListener {
		void onLoading(int progress);

		void onFinish(String address);

		void onFailed();
	}
	
	Handler mainHandler;
	public void setMainHandler(Handler mainHandler){
		this.mainHandler = mainHandler;
	}
	
	public void setCancelUpdate(boolean cancelUpdate) {
		this.cancelUpdate = cancelUpdate;
	}

	private volatile boolean cancelUpdate = false;
	
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try{
			// Resetting the flag here discards a cancel that was requested before run began.
			cancelUpdate = false;
			// 判断SD卡是否存在
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// When external storage is not mounted, run returns without sending any message.
				URL url = new URL(downLoadURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File file = new File(address);
				fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];
				
				while (true) {
					int numread = is.read(buf);
					count = count + numread;
					//进度
					Message msg = Message.obtain();
					msg.what = 0;
					// The float cast keeps the division from truncating to 0 before it is scaled:
					// for example, 51200 of 102400 bytes gives 50.
					msg.arg1 = (int) (((float) count / length) * 100);
					mainHandler.sendMessage(msg);
					if (numread <= 0) {
						//下载完毕，通知安装
						Message msg1 = Message.obtain();
						msg1.what = 1;
						msg1.obj = address;
						mainHandler.sendMessage(msg1);
						break;
					}
					fos.write(buf, 0, numread);
					// A cancel stops the writing but sends neither a what 1 nor a what 2 message.
					if (cancelUpdate) {
						break;
					}
				}
				fos.close();
				is.close();
			}
		}catch (Exception e) {
			mainHandler.sendEmptyMessage(2);
		} finally {
			FileUtil.closeQuietly(fos);
			FileUtil.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
}
