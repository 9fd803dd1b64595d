/*
 * Plays one match video full screen. It reads the video id from the launching intent, asks the
 * user to confirm when Wi-Fi is not connected, then requests the video details and records a play
 * count. The detail reply (request code 0) builds a MediaPalyerImpl, starts playback and requests
 * related videos. That second reply (code 1) hands its list to the same player, so it only arrives
 * after the player exists. flag and mediaPalyerImpl guard the lifecycle callbacks.
 */
package com.velvarix.fishing.modul.home.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.video.bean.FishVedioDetailBean;
import com.velvarix.fishing.modul.home.video.player.MediaPalyerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频播放全屏
 */
public class FishVedioPlayerActivity extends BaseActivity {

	private String videoID;

	private MediaPalyerImpl mediaPalyerImpl;
	private String zhuban;

	/**
	 * Cleared when the user declines to play on mobile data, so onPause and onDestroy leave the
	 * player alone.
	 */
	private boolean flag = true;

	private String videoType;
	private String url;

	@Override
	protected int getContentId() {
		return R.layout.aa;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		videoID = getIntent().getStringExtra("videoID");
		videoType = getIntent().getStringExtra("videoType");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", videoID);
		// 判断是否连接wifi
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Only the Wi-Fi interface is checked, so any other connection counts as non-Wi-Fi and
		// brings up the prompt.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 如果wifi未 连接
		if (!info.isConnected()) {
			new AlertDialog.Builder(this).setMessage("当前为非wifi状态，是否继续播放？")
					.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends the same two requests as the Wi-Fi branch, but only after the
							// user agrees.
							post("match/video/detail.htm", params, 0);
							initCount(videoID);
							dialog.dismiss();

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							flag = false;
							FishVedioPlayerActivity.this.finish();
						}
					}).create().show();
		} else {
			post("match/video/detail.htm", params, 0);
			initCount(videoID);
		}
	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected boolean requestOnStart(int reqCode) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int code, JSONObject json, int reqCode) {
		// Both reply codes are parsed into FishVedioDetailBean: code 0 reads its detail and code 1
		// its videos.
		String string = json.toString();
		Gson gson = new Gson();
		FishVedioDetailBean fishVedioDetailBean = gson.fromJson(string.toString(), FishVedioDetailBean.class);

		if (reqCode == 0) {
			String VIDEO_ID = "";

			FishVedioDetailBean.Detail detail = fishVedioDetailBean.getDetail();

			if (detail.getVideo_id() != null) {
				VIDEO_ID = detail.getVideo_id();
			}

			String title = detail.getTitle();

			String time = detail.getPublish_time();
			String count = detail.getView_count();
			String adress = detail.getAddress();
			String diaofa = detail.getSkill_name();
			String living_start_time = detail.getLiving_start_time();
			String living_end_time = detail.getLiving_end_time();
			// Joins the sponsors with commas and no trailing comma, so [A, B] gives "A,B". With no
			// sponsors, zhuban keeps its previous value, which starts as null.
			if (detail.getSponsor_names() != null) {
				String[] zhubanfang = detail.getSponsor_names();
				StringBuffer zhubanfangs = new StringBuffer();
				for (int i = 0; i < zhubanfang.length; i++) {
					if (i == zhubanfang.length - 1) {
						zhubanfangs.append(zhubanfang[i]);
					} else {
						zhubanfangs.append(zhubanfang[i] + ",");
					}
				}
				zhuban = zhubanfangs.toString();
			}
			
			String type = detail.getType();
			url = detail.getPlay_url();
			mediaPalyerImpl = new MediaPalyerImpl(this, VIDEO_ID, title, time, count, adress, diaofa, zhuban, type, living_start_time, living_end_time);
			LinearLayout layout = new LinearLayout(this);
			View loadView = mediaPalyerImpl.loadView();
			// The player view fills a new LinearLayout, which replaces the content view once
			// playback is set up.
			layout.addView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mediaPalyerImpl.initMeiaPlayer();
			mediaPalyerImpl.setTitle(title);
			// The full-screen flag is set before setContentView swaps in the player layout.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mediaPalyerImpl.play(url);// 播放
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("videoId", videoID);
			// Sent only after the player exists, so the code 1 branch can pass the related list to
			// it.
			post("/video/match/relation/list.htm", params, 1);

			setContentView(layout);

		}
		if (reqCode == 1) {
			List<FishVedioDetailBean.video> videos = fishVedioDetailBean.getVideos();
			mediaPalyerImpl.setVideos(videos);
		}
	}

	private void initCount(String vedioId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", vedioId);

		// Code 2 has no branch in requestOnSuccess, so this reply is ignored.
		post("video/match/playcount.htm", params, 2);
	}

	@Override
	protected boolean requestOnFinish(int reqCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int reqCode) {

	}

	@Override
	protected void onPause() {
		// mediaPalyerImpl stays null until the detail reply arrives, so pausing before then does
		// nothing.
		if (flag && mediaPalyerImpl != null) {
			mediaPalyerImpl.pauseView();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (flag && mediaPalyerImpl != null) {
			mediaPalyerImpl.destroy();
		}
		super.onDestroy();
	}

}
