/*
 * Shows match search results for a keyword saved in shared preferences, as a paged list that loads
 * the next page on pull-up. onLogicCreate reads the keyword, requests page 1 and sets the pull-up
 * listener, which advances pageIndex and requests the next page while hasData is true.
 * requestOnSuccess replaces the rows on page 1 and appends them on later pages, stops paging when
 * the reply's count is 0, and shows a no-data view if nothing is listed. requestOnFailure steps
 * the page back. MyAdapter2 fills each row, and tapping a row opens the match screen with that
 * match's id.
 */
package com.velvarix.fishing.modul.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Match;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMatch extends BaseFragment {

	private PullToRefreshListView mPull;
	private ListView lv;
	private LinearLayout ll_noData;
	/**
	 * 1-based page number of the latest request. It is advanced before each next-page request and
	 * stepped back on failure, so the same page is asked for again.
	 */
	private int pageIndex;
	/**
	 * All rows shown so far across pages. The adapter is built over this same list, so changes
	 * reach the screen after notifyDataSetChanged.
	 */
	private List<Match> mDatas = new ArrayList<Match>();
	/**
	 * Scratch list holding only the latest page's parsed rows before they are appended to mDatas.
	 */
	private List<Match> datas = new ArrayList<Match>();
	private MyAdapter2 adapter;
	private String key;
	/**
	 * Cleared once a reply reports count 0. After that, pull-ups send no request.
	 */
	private boolean hasData = true;
	private View footView;
	/**
	 * Set once page 1 has more rows than fit on screen and never reset. It decides whether the
	 * end-of-results footer is made visible.
	 */
	private boolean flag = false;

	@Override
	protected void onLogicCreate(View v) {
		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);
		pageIndex = 1;
		ll_noData = (LinearLayout) v.findViewById(R.id.match_nomessage);
		mPull = (PullToRefreshListView) v
				.findViewById(R.id.search_match_lv);
		lv = mPull.getRefreshableView();
		lv.setDividerHeight(0);
		lv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A short first page that fits on screen leaves flag false, so the end footer only
				// appears under a list that scrolls.
				if (totalItemCount > visibleItemCount && pageIndex == 1) {
					flag = true;
				}
			}
		});

		// Only a pull-up from the bottom triggers onRefresh, which loads the next page rather than
		// reloading.
		mPull.setMode(Mode.PULL_UP_TO_REFRESH);
		initPullToRefreshListView();

		// The keyword is read only here, so a keyword saved later takes effect only when the
		// fragment is created again.
		SharedPreferences sp = mActivity.getSharedPreferences("Search_Key", 0);
		key = sp.getString("key", "");
		adapter = new MyAdapter2(getActivity(), mDatas,
				R.layout.layout_home_main_search_match_item);
		// 拿到关键字先去获取第一页数据
		post("home/search/list.htm", HttpManager.getSearch(key, pageIndex, "match"), 1);
		mPull.setAdapter(adapter);
		// 上拉加载
		mPull.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Once the end is reached, a pull-up sends no request and only hides the footer.
				if (hasData) {
					pageIndex++;
					post("home/search/list.htm", HttpManager.getSearch(key, pageIndex,
							"match"), 1);
				} else {
					footView.setVisibility(View.GONE);
				}
				// The pull indicator is closed after 500 ms whether or not a request was sent, and
				// the footer is shown again if the list scrolls.
				mPull.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 刷新完毕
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
				// The row id is used as an index into mDatas, which relies on the adapter's ids
				// matching list positions.
				int rid = (int) arg3;
				Intent intent = new Intent(mActivity,
						MatchFirstToNextActiy.class);
				intent.putExtra("matchId", mDatas.get(rid).getMatch_id());
				startActivity(intent);
			}
		});
	}

	private void initPullToRefreshListView() {
		// Labels are set for both the pull-down (start) and pull-up (end) loading layouts.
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
		String rspcode = obj.optString("rspcode");
		Log.i("SearchMatch", obj.toString());
		JSONArray data = obj.optJSONArray("data");
		// A missing or non-numeric count reads as -1, which is not treated as the last page.
		int count = obj.optInt("count", -1);
		// A count of 0 marks the end. For example, if page 3 returns count 0, hasData turns false,
		// later pull-ups stop requesting, and the footer is attached to the list and shown only if
		// flag is set.
		if (count == 0) {
			PullToRefreshUtil.initRefresh(mPull);
			hasData = false;
			lv.addFooterView(footView, null, false);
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
				// Page 1 replaces the list and later pages append to it. With 10 rows from page 1
				// and 8 from page 2, mDatas holds 18.
				if (pageIndex == 1) {
					mDatas.clear();
				}
				datas.addAll(JSONUtil.getList(obj, "data", Match.class));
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
		// 停止刷新
		mPull.onRefreshComplete();
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable tb, String msg, int what) {
		// Undoes the increment made in onRefresh so the next pull asks for the same page again.
		// Page 1 is never stepped below 1. For example, a failed page 3 sets pageIndex back to 2,
		// and the next pull requests 3 again.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	/**
	 * Binds one Match per row: thumbnail, title, address, a formatted date range and a status
	 * badge.
	 */
	class MyAdapter2 extends CommonAdapter<Match> {

		public MyAdapter2(Context context, List<Match> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Match item) {
			final RoundImageView iv = helper.getView(R.id.search_match_iv);
			TextView tv_title = helper.getView(R.id.search_match_title);
			TextView tv_place = helper.getView(R.id.search_match_place);
			TextView tv_date = helper.getView(R.id.search_match_date);
			ImageView iv_status = helper.getView(R.id.search_match_status);
			// The loaded bitmap is set on the view again in onLoadingComplete, while the other
			// callbacks do nothing.
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), iv,
					IApp.getInstance().defOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							iv.setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
			tv_title.setText(item.getTitle());
			tv_place.setText(item.getAddress());
			String start = item.getLiving_start_time();
			// When the start time is null, the date text is left unchanged.
			if (start != null) {
				// Start and end are split on '-' and the date is shown only when both have at least
				// three parts, e.g. "Y-M-D" and "Y2-M2-D2" give "Y.M.D-Y2.M2.D2". Any further parts
				// are dropped. The end time is read only when the start time is non-null.
				String[] sData = start.split("-");
				String end = item.getLiving_end_time();
				String[] eData = end != null ? end.split("-") : new String[0];
				if (sData.length >= 3 && eData.length >= 3) {
					tv_date.setText(sData[0] + "." + sData[1] + "." + sData[2]
							+ "-" + eData[0] + "." + eData[1] + "." + eData[2]);
				} else {
					tv_date.setText("");
				}
			}

			// Only the four statuses coming, enroll, living and over pick a badge. Any other
			// value, or null, leaves the background unchanged.
			String status_s = item.getStatus();
			if (status_s != null) {
				if (status_s.equals("coming")) {
					iv_status.setBackgroundResource(R.drawable.jijiangkaishi);
				}
				if (status_s.equals("enroll")) {
					iv_status.setBackgroundResource(R.drawable.baomingzhong);
				}
				if (status_s.equals("living")) {
					iv_status.setBackgroundResource(R.drawable.jinxingzhong);
				}
				if (status_s.equals("over")) {
					iv_status.setBackgroundResource(R.drawable.yijieshu);
				}
			}

		}

	}

	@Override
	protected TitleManager addTitle(TitleManager tm) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_search_match_fragment;
	}

}
