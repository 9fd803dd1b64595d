/*
 * Shows paginated news search results in a pull-up-to-load list for the keyword stored in the
 * "Search_Key" preferences. onLogicCreate requests page 1, and each pull-up raises pageIndex and
 * posts the next request. requestOnSuccess replaces the list on page 1 and appends on later pages;
 * requestOnFailure steps pageIndex back so the same page is asked for again. A response with count
 * 0 clears hasData and attaches the no-more-data footer, which is shown only when flag says the
 * first page overflowed the screen. Tapping a row opens AdWebActiy with that row's redirect URL
 * and share fields.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velvarix.fishing.bean.Message;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerachNews extends BaseFragment {
	/**
	 * The adapter is built on this list, so it must be changed in place and followed by
	 * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
	 */
	private List<Message> mDatas = new ArrayList<Message>();
	private MyAdapter adapter;
	private PullToRefreshListView lv_news;
	private LinearLayout ll_noData;
	/**
	 * 1-based page number sent to the server; onRefresh raises it before a load and
	 * requestOnFailure lowers it again.
	 */
	private int pageIndex;
	private ListView lv;
	private View footView;
	/**
	 * Cleared when a response reports count 0; after that a pull-up sends no more requests.
	 */
	private boolean hasData = true;

	private String key;
	
	/**
	 * Holds only the most recent page before it is appended to mDatas.
	 */
	private List<Message> datas = new ArrayList<Message>();
	
	/**
	 * Set once the first page holds more rows than fit on screen, so a short single page never
	 * shows the end footer.
	 */
	private boolean flag = false;
	
	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_search_news_fragment;
	}

	@Override
	protected TitleManager addTitle(TitleManager tm) {
		
		return null;
	}

	@Override
	protected void onLogicCreate(View v) {
		footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_message, null);
		
		pageIndex = 1;
		ll_noData = (LinearLayout) v.findViewById(R.id.news_nomessage);

		lv_news = (PullToRefreshListView) v.findViewById(R.id.search_news_lv);
		lv = lv_news.getRefreshableView();
		lv.setDividerHeight(0);
		
		lv.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {	}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// arg2 is the visible row count and arg3 the total row count: 10 rows with 6
				// visible set flag, while 4 rows all visible leave it false. Only page 1 is
				// checked.
				if(arg3 > arg2 && pageIndex == 1){
					flag = true;
				}
			}
		});

		// Only pull-up is enabled, so a pull always loads the next page and never reloads page 1.
		lv_news.setMode(Mode.PULL_UP_TO_REFRESH);

		// 对于有分页加载的listView 的提示语代码
		initPullToRefreshListView();

		SharedPreferences spf = mActivity.getSharedPreferences("Search_Key",
				Context.MODE_PRIVATE);
		// Falls back to an empty string when no key is stored, and the request is still sent with
		// it.
		key = spf.getString("key", "");
		
		// 新闻列表, 得到服务器数据
		post("home/search/list.htm", HttpManager.getSearch(key, pageIndex, "news"), 1);

		// 设置适配器和，设置点击事件
		adapter = new MyAdapter(getActivity(), mDatas,
				R.layout.layout_home_main_search_news_item);
		lv_news.setAdapter(adapter);

		lv_news.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no more data no request is made; the footer is hidden here and shown again
				// by the delayed task if flag is set.
				if (hasData) {
					pageIndex += 1;
					post("home/search/list.htm", HttpManager.getSearch(key,
							pageIndex, "news"), 1);
				} else {
					// 没有更多数据时，先隐藏底部视图
					footView.setVisibility(View.GONE);
				}
				// Closes the indicator after 500 ms even when no request was sent, so the
				// no-more-data branch does not leave the spinner running.
				lv_news.postDelayed(new Runnable() {
					@Override
					public void run() {
						lv_news.onRefreshComplete();
						if(flag) {
							footView.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}

		});

		lv_news.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row id, cast to int, is used as the index into mDatas.
				int i = (int)arg3;
				String url = mDatas.get(i).getRedirect_uri();
				// Rows with a null or empty redirect URL show a toast instead of opening the page.
				if(url != null && !url.equals("")) {
					Intent intent = new Intent(mActivity,AdWebActiy.class);
					intent.putExtra("webview", url);
					intent.putExtra("title", "赛事新闻");
					intent.putExtra("info_id", mDatas.get(i).getInfo_id());
					intent.putExtra("summary", mDatas.get(i).getSummary());
					intent.putExtra("imgUrl", mDatas.get(i).getThum_img_url());
					intent.putExtra("shareTitle", mDatas.get(i).getTitle());
					intent.putExtra("isShare", "share");
					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "暂无详情", Toast.LENGTH_LONG).show();
				}	
			}
		});

	}

	// 对于有分页加载的listView 的提示语代码
	private void initPullToRefreshListView() {
		// 设置下拉刷新的文本
		ILoadingLayout startLabels = lv_news.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");

		// 设置上拉加载文本
		ILoadingLayout endLabels = lv_news.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}

	@Override
	protected boolean requestOnStart(int sign) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int code, JSONObject content, int sign) {
		
		Log.i("SearchNews", content.toString());
		
		String rspcode = content.optString("rspcode");
		JSONArray data = content.optJSONArray("data");
		// count is read as a number. A missing or non-numeric field yields -1, which does not end paging.
		int count = content.optInt("count", -1);
		// This check runs before the rspcode check, so count 0 ends paging even when rspcode is
		// not OK.
		if(count == 0) {
			PullToRefreshUtil.initRefresh(lv_news);
			hasData = false;
			// The footer is added as a non-selectable row, so tapping it does not reach the item
			// click listener.
			lv.addFooterView(footView, null, false);
			if(flag) {
				footView.setVisibility(View.VISIBLE);
			} else {
				footView.setVisibility(View.GONE);
			}
		}
		if (isOK(rspcode)) {
			if (data != null) {
				// Emptied first so only this response's rows are appended below.
				datas.clear();
				// Page 1 replaces the list and later pages append to it.
				if (pageIndex == 1) {
					mDatas.clear();
				}
				datas.addAll(JSONUtil.getList(content, "data", Message.class));
				mDatas.addAll(datas);
				adapter.notifyDataSetChanged();
			}
			// An OK response that leaves the list empty shows the empty-state view and disables
			// pulling entirely.
			if (mDatas.size() < 1) {
				ll_noData.setVisibility(View.VISIBLE);
				lv_news.setMode(Mode.DISABLED);
			}

		}
		// Runs for every response, OK or not, so the loading indicator always closes.
		lv_news.onRefreshComplete();
	}

	@Override
	protected boolean requestOnFinish(int sign) {

		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int sign) {
		// Undoes the increment made in onRefresh so the next pull asks for the same page; page 1
		// stays at 1.
		if (pageIndex > 1) {
			pageIndex -= 1;
		}
	}

	class MyAdapter extends CommonAdapter<Message> {

		public MyAdapter(Context context, List<Message> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Message item) {
			
			final RoundImageView iv = helper.getView(R.id.search_news_iv);
			TextView title = helper.getView(R.id.search_news_tv);
			TextView time = helper.getView(R.id.search_news_time);
			TextView type = helper.getView(R.id.search_news_type);
			TextView num = helper.getView(R.id.search_news_num);

			String titleStr = item.getTitle();
			title.setText(titleStr);

			String timeStr = item.getPublish_time();
			if (timeStr != null) {
				// Only the text before the first space is shown, so a date-time value like "D T"
				// displays just "D".
				String[] str = timeStr.split(" ");
				time.setText(str[0]);
			}

			String typeStr = item.getClassification();
			// Null fields clear the view, so a recycled row shows nothing from another item.
			if (typeStr != null) {
				type.setText(typeStr);
			} else {
				type.setText("");
			}

			String numStr = item.getView_count();
			if (numStr != null) {
				num.setText(numStr);
			} else {
				num.setText("");
			}

			String url = item.getThum_img_url();
			if (url != null) {
				// Uses the app's option4_zixun display options; on completion the listener also
				// sets the bitmap on the view directly.
				ImageLoader.getInstance().displayImage(url, iv,IApp.getInstance().option4_zixun,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0,View arg1) {}

						@Override
						public void onLoadingFailed(String arg0,View arg1,FailReason arg2) {}

						@Override
						public void onLoadingComplete(String arg0,View arg1,Bitmap arg2) {
							iv.setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String arg0,View arg1) {}

					});
			} else {
				// Cancels any pending load so a recycled row cannot later receive another item's
				// image, then clears the old picture.
				ImageLoader.getInstance().cancelDisplayTask(iv);
				iv.setImageDrawable(null);
			}
		}

	}

}
