/*
 * Wraps one MediaPlayer for a screen that extends it to handle completion and seek events. Callers
 * run init, setDisplay, prepare and then play; a failure in init or prepare releases the player
 * and sets it to null, which the null checks in setDisplay, play, seekTo and the getters then
 * treat as no player.
 */
package com.velvarix.fishing.modul.home.video.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

/**
 * 视频播放器：MediaPlayer 画在 SurfaceView 上，播放时每秒把进度写到 SeekBar
 */
public abstract class DisMediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
	private SeekBar seekBar;
	private MediaPlayer player;
	private boolean normal = true;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (isPlaying()) {
				// Progress is scaled to the bar's maximum: at 50000 ms of 200000 ms with max 100
				// it sets 25, and Math.max keeps a zero duration from dividing by zero.
				seekBar.setProgress(player.getCurrentPosition() * seekBar.getMax() / Math.max(1, player.getDuration()));
				// The runnable reposts itself only while playing, so pausing ends the updates and
				// play restarts them.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public DisMediaPlayer(Activity activity, SurfaceView surfaceView, SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public void init(String url) {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setOnSeekCompleteListener(this);
		try {
			player.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			player = null;
		}
	}

	public void setDisplay(SurfaceHolder holder) {
		if (player != null)
			player.setDisplay(holder);
	}

	public void prepare() {
		try {
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
		}
	}

	public void play() {
		if (player != null) {
			player.start();
			handler.post(progress);
		}
	}

	public void pause() {
		if (isPlaying())
			player.pause();
	}

	public void stop() {
		// Callbacks are removed first so the runnable cannot touch a released player.
		handler.removeCallbacks(progress);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void seekTo(int msec) {
		if (player != null)
			player.seekTo(msec);
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public boolean isNormalPlaying() {
		// normal only records which mode the caller chose; it does not change the display.
		return normal;
	}

	public void normalScreenPlay() {
		normal = true;
	}

	public void fullScreenPlay() {
		normal = false;
	}

	public long getCurrentDuration() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	public int getDuration() {
		return player == null ? 0 : player.getDuration();
	}
}
