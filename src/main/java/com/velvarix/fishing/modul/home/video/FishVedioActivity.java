/*
 * Shows a paged, pull-to-refresh list of fishing videos under a header row for a featured video,
 * and opens the player screen for whichever row is tapped. onLogicCreate builds the list, header
 * and listeners, then loads page 1. initData posts the page request. requestOnSuccess parses the
 * reply with Gson, appends its videos to videos2 (the list the adapter draws) and fills the header
 * from first_video. CurrentPage, hasData and flag are shared by the refresh listener, the scroll
 * listener and the response handlers, so paging depends on all of them staying in step.
 */
package com.velvarix.fishing.modul.home.video;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.video.adapter.FishVedioAdapter;
import com.velvarix.fishing.modul.home.video.bean.FishVedioBean;
import com.velvarix.fishing.modul.home.video.bean.FishVedioDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 垂钓视频
 */
public class FishVedioActivity extends BaseActivity {

	FishVedioAdapter fishVedioAdapter;
	private PullToRefreshListView XListView;
	/**
	 * 1-based page index sent as pageIndex; reset to 1 on pull-down, raised on pull-up, and
	 * lowered again when a request fails.
	 */
	private int CurrentPage; // 当前页
	private int PageItemCount = 10;

	private View footView;
	private ListView lv;

	/**
	 * Holds only the most recently parsed page; it is replaced on each page reply.
	 */
	private List<FishVedioBean.Video> videos = new ArrayList<FishVedioBean.Video>();

	/**
	 * All pages loaded so far, in order; the adapter reads this list, so it is cleared only when
	 * page 1 arrives.
	 */
	private List<FishVedioBean.Video> videos2 = new ArrayList<FishVedioBean.Video>();

	private ImageView vedio_head_iv;
	private TextView vedio_head_tv;
	private FishVedioBean.FirstVideo first_video;
	
	/**
	 * Becomes false once a reply reports a count of 0, which stops pull-up from requesting more
	 * pages until a pull-down resets it.
	 */
	private boolean hasData = true;

	/**
	 * Set true when, on page 1, the list holds more rows than fit on screen; only then is the
	 * end-of-list footer made visible, so a short list shows no footer under it.
	 */
	private boolean flag = false;

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_video;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		
		footView = LayoutInflater.from(this).inflate(
				R.layout.layout_no_message, null);
		CurrentPage = 1;
		XListView = (PullToRefreshListView) contentView
				.findViewById(R.id.video_lv);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.layout_home_main_video_lv_head, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headView.setLayoutParams(layoutParams);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		XListView.setMode(PullToRefreshBase.Mode.BOTH);
		initPullToRefreshListView();

		lv = XListView.getRefreshableView();
		lv.setDividerHeight(0);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if ((totalItemCount > visibleItemCount)
						&& (CurrentPage == 1)) {
					flag = true;
				}
			}
		});
		// The header is added before the adapter is set below, which older ListView versions
		// require.
		lv.addHeaderView(headView);

		vedio_head_iv = (ImageView) headView.findViewById(R.id.vedio_head_iv);

		vedio_head_tv = (TextView) headView.findViewById(R.id.vedio_head_tv);

		// An alpha of 100 out of 255 leaves the label background about 39% opaque, so the
		// thumbnail shows through.
		vedio_head_tv.getBackground().setAlpha(100);// 0~255透明度值

		fishVedioAdapter = new FishVedioAdapter(this, videos2);
		XListView.setAdapter(fishVedioAdapter);

		initData();

		// 点击前往视频详情
		XListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The list's header-wrapping adapter reports -1 as the header row's id, so -1
				// opens the featured video; any other id is used directly as an index into
				// videos2. If first_video has not loaded, the player starts without extras.
				int ID = (int) arg3;
				if (ID == -1) {
					Intent videoPlayer = new Intent(getApplicationContext(),
							FishVedioPlayerActivity.class);
					if (first_video != null) {
						videoPlayer.putExtra("videoID",
								first_video.getVideo_id());
						videoPlayer.putExtra("videoType", first_video.getType());
					}
					startActivity(videoPlayer);
				} else {
					Intent videoPlayer = new Intent(getApplicationContext(),
							FishVedioPlayerActivity.class);
					videoPlayer.putExtra("videoID", videos2.get(ID)
							.getVideo_id());
					videoPlayer.putExtra("videoType", videos2.get(ID).getType());
					startActivity(videoPlayer);
				}

			}
		});

		// 下拉刷新上拉加载
		XListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				CurrentPage = 1;
				hasData = true;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// When there are no more pages, no request is sent and the footer is hidden.
				if (hasData) {
					CurrentPage++;
					initData();
				}else{
					footView.setVisibility(View.GONE);
				}
				// The delayed call ends the pull-up indicator even when no request was sent, since
				// in that case no response would end it.
				XListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						XListView.onRefreshComplete();
						if (flag) {
							footView.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}
		});
	}

	/**
	 * Blank labels leave the pull indicators at both ends without text.
	 */
	private void initPullToRefreshListView() {

		ILoadingLayout startLabels = XListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("");// 刷新时
		startLabels.setReleaseLabel("");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = XListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("");// 刷新时
		endLabels.setReleaseLabel("");// 上拉达到一定距离时，显示的提示
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageIndex", CurrentPage); // 当前页
		params.put("size", PageItemCount);

		// Request code 0 routes the reply to the page branch of requestOnSuccess.
		post("/video/match/list.htm", params, 0);
	}

	private void initCount(String vedioId, String vedio_type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("videoId", vedioId);
		params.put("videoType", vedio_type);

		post("video/match/playcount.htm", params, 1);
	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("");
		return titleManager;
	}

	@Override
	protected boolean requestOnStart(int reqCode) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int code, JSONObject json, int reqCode) {
		Gson gson = new Gson();
		
		// A missing count reads as -1, which is not treated as the end of the data.
		int moduleNum =json.optInt("count", -1);
		if(reqCode == 0){
			videos.clear();
			if(0 == moduleNum){
				hasData = false;
				// Removing the footer first keeps a single footer when several empty replies
				// arrive; the false argument makes the footer row unselectable.
				lv.removeFooterView(footView);
				lv.addFooterView(footView, null, false);
				if(flag){
					footView.setVisibility(View.VISIBLE);
				}else{
					footView.setVisibility(View.GONE);
				}
			}
			// 清空videos2数组
			if (CurrentPage == 1) {
				videos2.clear();
			}
			FishVedioBean fishVedioMainBean = gson.fromJson(json.toString(),
					FishVedioBean.class);

	    
			videos = fishVedioMainBean.getVideos();
			videos2.addAll(videos);

			// 初始化头部list
			first_video = fishVedioMainBean.getFirst_video();
			if (first_video != null) {
				ImageLoader.getInstance().displayImage(first_video.getThum_img_url(),
						vedio_head_iv);
				vedio_head_tv.setText(first_video.getTitle());
			}
			XListView.onRefreshComplete();
			fishVedioAdapter.notifyDataSetChanged();
		}
		// Joins the sponsor names with commas, so [A, B, C] gives "A,B,C", then opens
		// EduMediaPlayer3 with the video id and play URL. The id stays empty when the reply has
		// none.
		if (reqCode == 4) {
			String string = json.toString();

			FishVedioDetailBean fishVedioDetailBean = gson.fromJson(
					string.toString(), FishVedioDetailBean.class);
			FishVedioDetailBean.Detail detail = fishVedioDetailBean.getDetail();
			String VIDEO_ID = "";
			String playUrl;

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
				
				zhubanfangs.toString();
			}
			
		
			String type = detail.getType();
			playUrl = detail.getPlay_url();

			Intent videoPlayer = new Intent(getApplicationContext(),
					EduMediaPlayer3.class);
			videoPlayer.putExtra("videoID", VIDEO_ID);
			videoPlayer.putExtra("playUrl", playUrl);
			startActivity(videoPlayer);
			
		}
	}

	@Override
	protected boolean requestOnFinish(int reqCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int reqCode) {
		// Undoing the increment lets the next pull-up ask for the same page again: a failed page 3
		// leaves CurrentPage at 2, and the next pull-up retries page 3. Page 1 is never lowered.
		if (CurrentPage > 1) {
			CurrentPage--;
		}
		XListView.onRefreshComplete();
	}
}
