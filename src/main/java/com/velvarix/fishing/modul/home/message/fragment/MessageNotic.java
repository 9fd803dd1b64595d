/*
 * Shows a paged list of notices and opens a tapped one in AdWebActiy, passing its share details.
 * onLogicCreate sends the first page request, builds the adapter over mDatas and wires pull-down
 * to reload page 1 and pull-up to load the next page. requestOnSuccess stops paging and attaches
 * an end footer when a response reports a count of 0, and otherwise replaces or appends items
 * depending on pageIndex. requestOnFailure rolls back a failed later page.
 */
package com.velvarix.fishing.modul.home.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Message;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageNotic extends BaseFragment {
	private PullToRefreshListView mPull;
	private MyAdapter adapter;
	/**
	 * Cleared by a count 0 response; while it is false, pull-up requests nothing until a pull-down
	 * sets it again.
	 */
	private boolean hasData = true;
	/**
	 * Decides whether the end footer is visible.
	 */
	private boolean flag = false;
	private ListView lv;
	// 定义当前为第几页
	private int pageIndex;
	private int pageSize = 10;
	/**
	 * Backs the adapter and the item click lookups.
	 */
	private  List<Message> mDatas = new ArrayList<>();
	/**
	 * Holds one response's parsed items before they are appended to mDatas.
	 */
	private  List<Message> datas = new ArrayList<>();
	private View footView;
	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_message_notice;
	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}
	@Override
	protected void onLogicCreate(View superView) {
		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);
		pageIndex = 1;
		mPull = (PullToRefreshListView) superView
				.findViewById(R.id.message_notic_lv);
		mPull.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshUtil.initPullToRefreshListView(mPull);
		lv = mPull.getRefreshableView();
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Any scroll callback with more items than visible rows sets flag, on any page;
				// nothing here clears it.
				if (totalItemCount > visibleItemCount) {
					flag = true;
				}
			}
		});
		sendPost();
		adapter = new MyAdapter(getActivity(), mDatas,
				R.layout.layout_home_main_message_news_item);
		mPull.setAdapter(adapter);
		mPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageIndex = 1;
				hasData = true;
				sendPost();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Once hasData is false, pull-up keeps the current page and only hides the footer.
				if (hasData) {
					pageIndex++;
					sendPost();
				}else{
					footView.setVisibility(View.GONE);
				}
				// 延迟500毫秒停止刷新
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
		mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is used as the index into mDatas.
				int index = (int) id;
				Intent intent=new Intent(getActivity(),AdWebActiy.class);
				intent.putExtra("webview", mDatas.get(index).getRedirect_uri());
				intent.putExtra("info_id", mDatas.get(index).getInfo_id());
				intent.putExtra("title", "钓协公告详情");
				intent.putExtra("imgUrl", mDatas.get(index).getThum_img_url());
				intent.putExtra("summary", mDatas.get(index).getSummary());
				intent.putExtra("isShare", "share");
				intent.putExtra("shareTitle", mDatas.get(index).getTitle());
				startActivity(intent);
			}
		});
	}
	private void sendPost() {
		// Sends the current pageIndex field and a page size of 10 as request id 1.
		post("/info/news.htm", HttpManager.getMessageList("notice", pageIndex, pageSize), 1, "notic");
	}

	@Override
	protected boolean requestOnStart(int id) {
	return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int id) {
		String rspcod = response.optString("rspcode");
		String infos = response.optString("infos");
		// count may be a number or numeric string; a missing value gives -1 and is ignored.
		int count = response.optInt("count", -1);
		// A count of 0 marks the end of data. Paging stops, and the footer is removed and re-added
		// so it is attached only once; it is shown only if the list had overflowed the screen.
		if (count == 0) {
			PullToRefreshUtil.initRefresh(mPull);
			hasData = false;	
			lv.removeFooterView(footView);
			lv.addFooterView(footView, null, false);
			if (flag) {
				footView.setVisibility(View.VISIBLE);
			}else{
				footView.setVisibility(View.GONE);
			}
		}
		if (isOK(rspcod) && infos != null) {
			// Page 1 replaces the items so a pull-down does not duplicate them; other pages
			// append.
			if (pageIndex == 1) {
				mDatas.clear();
			}
			datas.clear();
			datas.addAll(JSONUtil.getList(response, "infos", Message.class));
			mDatas.addAll(datas);
			adapter.notifyDataSetChanged();
		}
		// The refresh indicator stops here even after an empty or non-OK response.
		mPull.onRefreshComplete();	
	}

	@Override
	protected boolean requestOnFinish(int id) {
	return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int id) {
		// Any failure after page 1 steps pageIndex back, so the next pull-up retries the same
		// page.
		if (pageIndex > 1) {
			pageIndex--;
		}
		mPull.onRefreshComplete();
	}
	
	class MyAdapter extends CommonAdapter<Message> {

		public MyAdapter(Context context, List<Message> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Message item) {
			TextView tv_name = (TextView) helper.getView(R.id.message_news_tv);
			tv_name.setText(item.getTitle());
			TextView tv_num = (TextView) helper.getView(R.id.message_news_num);
			tv_num.setText(item.getView_count());
			TextView tv_time = (TextView) helper.getView(R.id.message_news_time);
			// Drops everything from the first space onward in the publish time.
			tv_time.setText(item.getPublish_time().split(" ")[0]);
			ImageView iv = helper.getView(R.id.message_news_iv);
			// Notice rows show the item's img_url, not the thumbnail URL that the click handler
			// passes as imgUrl.
			ImageLoader.getInstance().displayImage(item.getImg_url(), iv,
					IApp.getInstance().option4_zixun);
		}
	}
}
