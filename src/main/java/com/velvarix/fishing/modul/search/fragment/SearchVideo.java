/*
 * Shows video search results for the keyword saved in shared preferences, as a paged grid that
 * loads the next page on pull-up. onLogicCreate reads the keyword, requests page 1 and sets the
 * pull-up listener, which advances pageIndex and requests the next page while hasData holds.
 * requestOnSuccess replaces the grid's items on page 1 and appends them on later pages, stops
 * paging when the reply's count is 0, and shows a no-data view if nothing is listed.
 * requestOnFailure steps the page back. Tapping a cell opens the video player with that video's
 * id.
 */
package com.velvarix.fishing.modul.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.SearchVideoBean;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.video.FishVedioPlayerActivity;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideo extends BaseFragment {

	private PullToRefreshGridView mPull;
	private GridView gv;
	private LinearLayout ll_noData;
	/**
	 * 1-based page of the latest request. It is advanced before each next-page request and stepped
	 * back on failure.
	 */
	private int pageIndex;
	/**
	 * Every item shown so far across pages, and the list the adapter is built over.
	 */
	private List<SearchVideoBean> mDatas = new ArrayList<SearchVideoBean>();
	/**
	 * Holds only the latest page's parsed items before they are appended to mDatas.
	 */
	private List<SearchVideoBean> datas = new ArrayList<SearchVideoBean>();
	private MyAdapter adapter;
	private String key;
	/**
	 * Turns false when a reply reports count 0, after which pull-ups send no request.
	 */
	private boolean hasData = true;
	private View footView;
	/**
	 * Set once page 1 overflows the visible cells and never reset. It decides whether the footer
	 * view is made visible.
	 */
	private boolean flag = false;

	@Override
	protected void onLogicCreate(View v) {
		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);
		pageIndex = 1;
		ll_noData = (LinearLayout) v.findViewById(R.id.video_nomessage);
		mPull = (PullToRefreshGridView) v
				.findViewById(R.id.search_video_gv);
		mPull.setMode(Mode.PULL_UP_TO_REFRESH);
		gv = mPull.getRefreshableView();
		gv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > visibleItemCount && pageIndex == 1) {
					flag = true;
				}
			}
		});
		initPullToRefreshListView();
		// The keyword is read only here, so a keyword saved later takes effect only when the
		// fragment is created again.
		SharedPreferences sp = mActivity.getSharedPreferences("Search_Key", 0);
		key = sp.getString("key", "");
		adapter = new MyAdapter(mActivity, mDatas,
				R.layout.layout_home_main_search_video_item);
		// 拿到关键字先去获取第一页数据
		post("home/search/list.htm", HttpManager.getSearch(key, pageIndex, "video"),
				1, "searchVideo");
		// The adapter is attached after the first request is sent, over the same mDatas list that
		// requestOnSuccess fills.
		mPull.setAdapter(adapter);
		//上拉加载
		mPull.setOnRefreshListener(new OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// While more pages remain, the indicator is closed right after the request is sent
				// and again by the delayed task. After the end, only the footer is hidden.
				if (hasData) {
					pageIndex++;
					post("home/search/list.htm", HttpManager.getSearch(key, pageIndex,
							"video"), 1);
					mPull.onRefreshComplete();
				} else {
					footView.setVisibility(View.GONE);
				}

				mPull.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPull.onRefreshComplete();
						if (flag) {
							footView.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}
		});
		mPull.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row id is used as an index into mDatas, so it relies on the adapter's ids
				// matching grid positions.
				int rid = (int) arg3;
				Intent intent = new Intent(mActivity,
						FishVedioPlayerActivity.class);
				intent.putExtra("videoID", mDatas.get(rid).getVideo_id());
				startActivity(intent);
			}
		});

	}

	private void initPullToRefreshListView() {
		ILoadingLayout startLabels = mPull.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPull.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在加载...");// 加载时
		endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject obj, int what) {
		// Unlike the match list, this handler does not close the pull indicator; onRefresh does
		// that.
		String rspcode = obj.optString("rspcode");
		JSONArray data = obj.optJSONArray("data");
		// A missing or non-numeric count reads as -1, so it is not taken as the end of the list.
		int count = obj.optInt("count", -1);
		// A count of 0 marks the last page, and hasData turns false so later pull-ups send no
		// request.
		if (count == 0) {
			PullToRefreshUtil.initGridView(mPull);
			hasData = false;
			if (flag) {
				footView.setVisibility(View.VISIBLE);
			} else {
				footView.setVisibility(View.GONE);
			}
		}
		if (isOK(rspcode)) {
			// data有值的话，再去解析
			if (data != null) {
				datas.clear();
				// Page 1 replaces the items and later pages append to them. With 20 items from
				// page 1 and 20 from page 2, mDatas holds 40.
				if (pageIndex == 1) {
					mDatas.clear();
				}
				datas.addAll(JSONUtil.getList(obj, "data", SearchVideoBean.class));
				mDatas.addAll(datas);
				// 数据改变，刷新界面
				adapter.notifyDataSetChanged();
			}
			// 没有数据,显示“没有数据提示”并禁止上拉
			if (mDatas.size() < 1) {
				// Disabling the mode also stops pull-ups, and nothing here turns them back on.
				ll_noData.setVisibility(View.VISIBLE);
				mPull.setMode(Mode.DISABLED);
			}
		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable tb, String msg, int what) {
		// Undoes onRefresh's increment so the next pull retries the same page, and never goes
		// below 1. For example, a failed page 2 sets pageIndex to 1, and the next pull requests 2
		// again.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	/**
	 * Binds one SearchVideoBean per cell: thumbnail, view count, play time and title.
	 */
	class MyAdapter extends CommonAdapter<SearchVideoBean> {

		public MyAdapter(Context context, List<SearchVideoBean> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, SearchVideoBean item) {
			ImageView iv = helper.getView(R.id.search_video_iv);
			TextView tv_num = helper.getView(R.id.search_video_num);
			TextView tv_time = helper.getView(R.id.search_video_time);
			TextView tv_content = helper.getView(R.id.search_video_content);
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), iv,
					IApp.getInstance().defOptions);
			tv_num.setText(item.getView_count());
			tv_time.setText(item.getPlay_time());
			tv_content.setText(item.getTitle());
		}

	}

	@Override
	protected TitleManager addTitle(TitleManager tm) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_search_video_fragment;
	}

}
