/*
 * Builds and drives an embedded video player screen: a SurfaceView with a play/pause overlay, a
 * seek bar, a full-screen toggle and a list of related videos under a header that describes the
 * event. The expected order is constructor, then loadView() to inflate and look up the views, then
 * initMeiaPlayer() to create the DisMediaPlayer on that surface and seek bar, then play(url);
 * surfaceCreated() later prepares and starts playback. A shared Timer posts to a main-looper
 * Handler to hide the overlay a few seconds after each play or tap. pause() and resume() pair the
 * wake lock and save the playback position that the first mediaPlay() call seeks back to.
 */
package com.velvarix.fishing.modul.home.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.modul.home.video.FishVedioPlayerActivity;
import com.velvarix.fishing.modul.home.video.bean.FishVedioDetailBean.video;
import com.velvarix.fishing.widget.CustomListview;

import java.util.List;
import java.util.Timer;

/**
 * Serves as click, surface and seek bar listener for every control it wires, so one instance owns
 * all player state for the screen.
 */
public class MediaPalyerImpl implements OnClickListener, SurfaceHolder.Callback, OnSeekBarChangeListener {
	private RelativeLayout framelayout;
	private OnClickPalyListListener onClickPalyListListener;
	private Activity activity;
	private SurfaceView mediaplayer_s;
	private ProgressBar loadprogress;
	private ImageView playviewcontrol;
	private TextView  playveidotitle;
	private SeekBar playvedioseekbar;
	private ImageView playveidofullwindowornarmal;
	private RelativeLayout outerRelative;
	private SurfaceHolder holder;
	private WakeLock wakeLock;
	private PowerManager powerManager;
	private int screenWidth;
	private int screenHeight;
	private CustomListview listview;
	private LinearLayout linearLayout1;
	private int progress;
	private TextView tv_match_title,tv_match_time,adresss,zhubanfangs,diaofas;
	/**
	 * Header values passed to the constructor; a null value hides its row on match screens.
	 */
	private String title,time,type,matchid,count,adress,zhuban,diaofa,living_start_time,living_end_time,mATCH_ID;
	private RelativeLayout rl_title;
	private TextView tv_play_count;
	private ImageView head_back_btn;
	private View view1;
	private List<video> videos;
	/**
	 * Position saved by pause(), applied once by the first mediaPlay() call and reset to 0 by
	 * destroy().
	 */
	private  long PROGRESS_VIDEO_SEEK=0;
	/**
	 * 播放状态
	 */
	public final int MEDIA_PLAYER_PAUSE = 0;
	public final int MEDIA_PLAYER_PLAY = 1;
	/**
	 * Sent by TimerTask in arg1; the handler then hides the overlay if video is still playing.
	 */
	public final int MEDIA_PLAYER_ICON_DISMISS = 2;
	/**
	 * VIdeoID
	 */
	private String vIDEO_ID;
	/**
	 * Only stores the header values and the inflater; no view exists until loadView() runs.
	 */
	public MediaPalyerImpl(Activity activity,String VIDEO_ID,String title,String time,String count,String adress,String diaofa,String zhuban,String type,String living_start_time,String living_end_time) {
		this.activity = activity;
		this.vIDEO_ID = VIDEO_ID;
		this.title=title;
		this.time=time;
		this.count=count;
		this.adress=adress;
		this.zhuban=zhuban;
		this.type=type;
		this.diaofa=diaofa;
		this.living_start_time=living_start_time;
		this.living_end_time=living_end_time;
		
		inflater=LayoutInflater.from(activity);
		 
		
	}
	private DisMediaPlayer mediaPlayer;
	private LayoutInflater inflater;

	/**
	 * Stores the listener for later use; nothing else is set up here.
	 */
	public void getPalyData(OnClickPalyListListener onClickPalyListListener) {
		this.onClickPalyListListener = onClickPalyListListener;
	}

	public interface OnClickPalyListListener {
		public void playData(Object object, DisMediaPlayer mediaPlayer);
	}

	/**
	 * Shows the overlay so the play control stays visible while paused; needs initMeiaPlayer() to
	 * have run.
	 */
	public void pauseView() {
		outerRelative.setVisibility(View.VISIBLE);
		mediaPlayer.pause();
	}

	/**
	 * Needs loadView() first, because listview is assigned there; the adapter reads this same list
	 * on every call.
	 */
	public void setVideos(List<video> videos) {
		this.videos = videos;
		listview.setAdapter(new VideoRelationAdapter());
	}

	class VideoRelationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and does not reuse convertView.
			View view = View.inflate(activity,R.layout.videorelation_item, null);
			ImageView video_pic = (ImageView) view.findViewById(R.id.video_pic);
			TextView video_time = (TextView) view.findViewById(R.id.video_time);
			TextView tv_videoTitle = (TextView) view.findViewById(R.id.tv_videoTitle);
			TextView tv_payCount = (TextView) view.findViewById(R.id.tv_payCount);
			video  video=videos.get(position);
			ImageLoader.getInstance().displayImage(video.getThum_img_url(), video_pic);
			tv_videoTitle.setText(video.getTitle());
			tv_payCount.setText(video.getView_count()+"次播放");
			// Marks the row of the video currently being played with the highlight color.
			if (video.getVideo_id().equals(vIDEO_ID)) {
				view.setBackgroundColor(activity.getResources().getColor(R.color.color_f5f5f5));
			}
			return view;
		}
	}

	/**
	 * Must be called before initMeiaPlayer(), resume() or setVideos(), which all use views looked
	 * up here.
	 */
	public View loadView() {
		
		View view = inflater.inflate(R.layout.common_mediaplayer, null);
		framelayout  = (RelativeLayout) view.findViewById(R.id.framelayout);
		initView(view);
		return view;
	}

	private void initView(final View view) {
		listview = (CustomListview) view.findViewById(R.id.listview);
		rl_title =  (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		final View v = inflater.inflate(R.layout.video_item, null);
		// The header is added as non-selectable, so it takes list position 0 but does not fire
		// item clicks.
		listview.addHeaderView(v, null, false);
		tv_match_title = ((TextView) v.findViewById(R.id.tv_match_title));
		tv_match_time = ((TextView) v.findViewById(R.id.tv_match_time));
		adresss=(TextView) v.findViewById(R.id.adress);
		zhubanfangs=(TextView) v.findViewById(R.id.zhubanfang);
		diaofas=(TextView) v.findViewById(R.id.diaofa);
		
		mediaplayer_s  = (SurfaceView) view.findViewById(R.id.mediaplayer_s);
		mediaplayer_s.setOnClickListener(this);
		loadprogress   = (ProgressBar) view.findViewById(R.id.loadprogress);
		playviewcontrol= (ImageView)   view.findViewById(R.id.playviewcontrol);
		playviewcontrol.setOnClickListener(this);
		playveidotitle = (TextView) view.findViewById(R.id.playveidotitle);
		playvedioseekbar = (SeekBar) view.findViewById(R.id.playvedioseekbar);
		playveidofullwindowornarmal = (ImageView) view.findViewById(R.id.playveidofullwindowornarmal);
		playveidofullwindowornarmal.setOnClickListener(this);
		outerRelative = (RelativeLayout) view.findViewById(R.id.outerRelative);
		tv_match_title.setText(title);
		// With a null type nothing is hidden and the header rows keep their layout contents.
		if(type != null){
			if(type.equals("match")){
				if(living_start_time!=null&&living_end_time!=null){
					// Takes the part before the first space, splits it on hyphens and joins the
					// first three parts with dots; a date with fewer than three parts throws
					// ArrayIndexOutOfBoundsException.
					String[] start_time = living_start_time.split(" ")[0].split("-");
					String[] end_time = living_end_time.split(" ")[0].split("-");
					tv_match_time.setText("比赛时间："+start_time[0]+"."+start_time[1]+"."+start_time[2]+" 至 "+end_time[0]+"."+end_time[1]+"."+end_time[2]);
				}else{
					tv_match_time.setVisibility(View.GONE);
				}
				if(adress!=null){
					adresss.setText("比赛地点："+adress);
				}else{
					adresss.setVisibility(View.GONE);
				}
				if(diaofa!=null){
					diaofas.setText("比赛钓法："+diaofa);
				}else{
					diaofas.setVisibility(View.GONE);
				}
				if(zhuban!=null){
					zhubanfangs.setText("主  办  方："+zhuban);
				}else{
					zhubanfangs.setVisibility(View.GONE);
				}
			}else{
				// Non-match types show only the title in the header.
				tv_match_time.setVisibility(View.GONE);
				adresss.setVisibility(View.GONE);
				diaofas.setVisibility(View.GONE);
				zhubanfangs.setVisibility(View.GONE);
			}
			
			
		}
		view1 = view.findViewById(R.id.view1);
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		
		playveidofullwindowornarmal.setOnClickListener(this);
		mediaplayer_s.setOnClickListener(this);
		// Registering the callback means surfaceCreated() will call into mediaPlayer, so
		// initMeiaPlayer() must run before the surface appears.
		holder = mediaplayer_s.getHolder(); // 获得holder
		holder.addCallback(this); // 为holder 添加监听
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 获得系统中的电源管理器
		powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		// 获得描述当前应用程序上下文的wake state（激活状态）的新wakeLock对象
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyWake");
		playvedioseekbar.setOnSeekBarChangeListener(this);
		head_back_btn = (ImageView) view.findViewById(R.id.head_back_btn);
		head_back_btn.setOnClickListener(this);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header, the wrapping adapter passes position minus one to getItemId,
				// which returns that index; tapping list position 1 gives id 0 and videos.get(0).
				int ID = (int) id;
				video  video=videos.get(ID);
				String video_id = video.getVideo_id();
				Intent videoPlayer = new Intent(activity, FishVedioPlayerActivity.class);
				videoPlayer.putExtra("videoID", video_id);
				activity.startActivity(videoPlayer);
				// The new player activity replaces this one instead of reusing this player.
				activity.finish();
			}
		});
		
	}
	public void setTitle(String title){
		playveidotitle.setText(title);
	}

	public void pause() {
		wakeLock.release(); // 界面停止后，释放
		if (mediaPlayer != null) {
			try {
				mediaPlayer.pause();
				// Exceptions from the player are swallowed so a player in a bad state does not
				// stop the pause path.
				PROGRESS_VIDEO_SEEK = mediaPlayer.getCurrentDuration();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the display size and writes it into the existing layout params object in place.
	 */
	public void resume() {
		wakeLock.acquire();
		// 获得屏幕宽高
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 将播放区域的宽高设为屏幕宽高
		ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenHeight;
	}

	/**
	 * 竖屏
	 */
	private void toNormalScreen() {
		tv_match_title.setVisibility(View.VISIBLE);
		// Shows the time row in the same cases where initView() left it visible: null type, or a
		// match with both times set.
		if (type == null || (type.equals("match") && living_start_time != null && living_end_time != null)) {
			tv_match_time.setVisibility(View.VISIBLE);
		}
		listview.setVisibility(View.VISIBLE);
		view1.setVisibility(View.VISIBLE);
		// 竖屏
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Places the controls one third down the screen; a 1920-pixel-high display gives a
		// 640-pixel top margin.
		params.topMargin=screenHeight/3;
		linearLayout1.setLayoutParams(params);
		linearLayout1.invalidate();
		mediaPlayer.normalScreenPlay();
	}

	/**
	 * 横屏
	 */
	private void toFullScreen() {
		tv_match_title.setVisibility(View.GONE);
		tv_match_time.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		// Anchors the control bar to the bottom of the full-screen video instead of using a top
		// margin.
		LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT); // 新的布局参数，贴底显示
		linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linearLayout1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 隐藏状态栏
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// 设置宽高
		ViewGroup.LayoutParams frameParams = framelayout.getLayoutParams();
		frameParams.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		frameParams.height = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		framelayout.setLayoutParams(frameParams);
		mediaPlayer.fullScreenPlay();
		rl_title.setVisibility(View.GONE);
		// INVISIBLE keeps the bar's space in the layout, unlike GONE, so showing it again does not
		// shift the video.
		linearLayout1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Guards the one-time seek to the saved position in mediaPlay().
	 */
	private boolean isFirstRunning = true;

	/**
	 * 媒体控制类
	 */
	private void mediaPlay() {
		// 判断是不是第一次播放
		if (isFirstRunning) {
			// The saved long position is cast to int for seekTo.
			mediaPlayer.seekTo((int) PROGRESS_VIDEO_SEEK);
			isFirstRunning = false;
		}
		// 开始播放视频
		mediaPlayer.play();
		// Hides the overlay two seconds after playback starts, unless a later tap resets the
		// timer.
		startTimer(2000);
	}

	/**
	 * Runs on the Timer's background thread, so it only posts a message and leaves view changes to
	 * the main-thread handler.
	 */
	private class TimerTask extends java.util.TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.arg1 = MEDIA_PLAYER_ICON_DISMISS;
			handler.sendMessage(message);
		}
	}

	/**
	 * One Timer for the whole player; startTimer() and timerCannel() keep at most one pending task
	 * in it.
	 */
	private Timer mTimer = new Timer();
	private TimerTask task;

	/**
	 * Cancelling the previous task means only the latest delay hides the overlay.
	 */
	private void startTimer(long time) {
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask();
		mTimer.schedule(task, time);
		mediaplayer_s.setFocusable(true);
	}

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case MEDIA_PLAYER_PLAY:
				mediaPlay();
				break;
			case MEDIA_PLAYER_ICON_DISMISS:
				// The check keeps the overlay visible if the user paused before the delay ran out.
				if (mediaPlayer.isPlaying()) {
					outerRelative.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	public void restart() {
		// In landscape the toggle icon is reset before playback resumes.
		if(activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			playveidofullwindowornarmal.setImageResource(R.drawable.all_screen);
		}
		mediaPlay();
	}

	public void destroy() {
		mediaPlayer.stop();
		// Clears the saved position so a later pause/resume cycle does not restore the old spot.
		PROGRESS_VIDEO_SEEK=0;
	}

	public void initMeiaPlayer() {
		// Anonymous subclass so the completion callback can update this class's play icon and seek
		// bar.
		mediaPlayer = new DisMediaPlayer(activity, mediaplayer_s, playvedioseekbar) {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.getCurrentPosition();
				// 播放结束：切换为播放图标，进度条拉满
				if (mp.getCurrentPosition() != 0) {
					playviewcontrol.setImageResource(R.drawable.btn_play);
					playvedioseekbar.setProgress(playvedioseekbar.getMax());
				}
			}
			@Override
			public void onSeekComplete(MediaPlayer mp) {
			}
		};
	}

	/**
	 * 播放video
	 * @param url 视频地址
	 */
	public void play(String url) {
		// Null or empty URLs are rejected before reaching the player.
		if (TextUtils.isEmpty(url))
			throw new IllegalArgumentException("The Url is error,please check it out again ");
		else {
			mediaPlayer.init(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the video toggles playback, then shows the overlay and hides it again after
		// three seconds.
		case R.id.mediaplayer_s:
			timerCannel();
			if (mediaPlayer.isPlaying()) {
				playviewcontrol.setImageResource(R.drawable.btn_play);
				pauseView();
				// 2 is the value of Configuration.ORIENTATION_LANDSCAPE; in landscape the title
				// and control bar are shown while paused and hidden while playing.
				if(activity.getResources().getConfiguration().orientation == 2){
					rl_title.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.VISIBLE);
				}
			} else {
				playviewcontrol.setImageResource(R.drawable.btn_pause);
				mediaPlay();
				if(activity.getResources().getConfiguration().orientation == 2){
					rl_title.setVisibility(View.GONE);
					linearLayout1.setVisibility(View.INVISIBLE);
				}
			}
			outerRelative.setVisibility(View.VISIBLE);
			startTimer(3000);
			break;
		case R.id.playviewcontrol:
			// Unlike a tap on the video, this cancels the hide timer without starting a new one,
			// so the overlay stays up.
			timerCannel();
			if (mediaPlayer.isPlaying()) {
				playviewcontrol.setImageResource(R.drawable.btn_play);
				pauseView();
				if(activity.getResources().getConfiguration().orientation == 2){
					rl_title.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.VISIBLE);
				}
			} else {
				playviewcontrol.setImageResource(R.drawable.btn_pause);
				mediaPlay();
				if(activity.getResources().getConfiguration().orientation == 2){
					rl_title.setVisibility(View.GONE);
					linearLayout1.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.playveidofullwindowornarmal:
			// The player's own normal/full state decides the direction, and the icon shows the
			// next action.
			if (mediaPlayer.isNormalPlaying()) {
				playveidofullwindowornarmal.setImageResource(R.drawable.windowsmall);
				toFullScreen();
			} else {
				playveidofullwindowornarmal.setImageResource(R.drawable.all_screen);
				toNormalScreen();
			}
			break;
		case R.id.head_back_btn:
			// Stops playback before finishing so the player does not keep playing after the screen
			// closes.
			if(mediaPlayer != null){
				mediaPlayer.stop();
			}
			activity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Nulls the task after cancelling it so startTimer() does not cancel it a second time.
	 */
	private void timerCannel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 为进程播放视频设置显示
		mediaPlayer.setDisplay(holder);
		mediaPlayer.prepare(); // 缓存视频
		mediaPlay();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Maps seek bar position to a media time; with a duration of 120000, max 100 and progress
		// 25, the result is 30000. It is recomputed on every change, including ones set in code.
		this.progress = (int) (mediaPlayer.getDuration() * progress / seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek is applied only when the user lets go of the thumb, not during the drag.
		mediaPlayer.seekTo(progress);
	}
}
