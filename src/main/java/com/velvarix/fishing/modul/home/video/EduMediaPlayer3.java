/*
 * Plays the video at the playUrl extra in a VideoView that fills the activity, with the standard
 * media controller for pausing and seeking.
 */
package com.velvarix.fishing.modul.home.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放 playUrl 的视频
 */
public class EduMediaPlayer3 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("playUrl"));
		videoView.start();
	}
}
