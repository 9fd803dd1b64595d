/*
 * Shows a paged, pull-to-refresh list of upcoming matches, requested from "match/list.htm" with
 * the "coming" status. Pulling down resets pageNow to 1 and reloads. Pulling up moves to the next
 * page only while hasData is true. requestOnSuccess either replaces or appends to matchsinfo, the
 * list the adapter is bound to, and requestOnFailure steps pageNow back so the next pull-up asks
 * for the same page again. A response with count 0 ends paging and shows footView, but only when
 * flag records that page one overflowed the screen. Tapping a row opens MatchFirstToNextActiy for
 * that match.
 */
package com.velvarix.fishing.modul.match.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Hot;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StartFragment extends BaseFragment {

	/**
	 * Stays true until a response reports count 0. A pull-down sets it back to true, and a pull-up
	 * requests another page only while it holds.
	 */
	private boolean hasData = true;

	/**
	 * Inflated from the no-message layout and added as a list footer once a response reports count
	 * 0.
	 */
	private View footView;
	private LinearLayout nomessage;
	private PullToRefreshListView lv_hot;
	private ListView lv;
	private MyAdapter adapter;
	List<Hot> datas = new ArrayList<Hot>();

	private List<Matchs> matchs = new ArrayList<Matchs>();
	/**
	 * matchs holds only the latest page, while matchsinfo holds every page shown so far. The
	 * adapter keeps the matchsinfo reference, so it must be cleared and filled in place, never
	 * reassigned.
	 */
	private List<Matchs> matchsinfo = new ArrayList<Matchs>();

	private int pageSize = 10;
	/**
	 * 1-based page number. With pageSize 10, two successful pull-ups after the first load leave
	 * pageNow at 3.
	 */
	private int pageNow = 1;

	/**
	 * Set to true once page one holds more rows than fit on screen. No code here sets it back to
	 * false.
	 */
	private boolean flag = false;

	@Override
	protected int getContentId() {
		return R.layout.hotfragment;
	}

	@Override
	protected void onLogicCreate(View view) {

		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);

		nomessage = (LinearLayout) view.findViewById(R.id.nomessage);
		
		lv_hot = (PullToRefreshListView) view.findViewById(R.id.lv_hot);

		lv = lv_hot.getRefreshableView();
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The check requires pageNow == 1, so only the first page decides whether the
				// footer may appear.
				if (totalItemCount > visibleItemCount && pageNow == 1) {
					flag = true;
				}
			}
		});
		lv_hot.setMode(PullToRefreshBase.Mode.BOTH);

		initPullToRefreshListView();
		initData();

		adapter = new MyAdapter(getActivity(), matchsinfo,
				R.layout.hotfragment_item);
		lv_hot.setAdapter(adapter);
		// The first request is sent after the adapter is attached, so its response can call
		// notifyDataSetChanged.
		matchlist();
		lv_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageNow = 1;
				hasData = true;
				matchlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// With no more data, no request is made and the footer is hidden. The delayed
				// runnable below still ends the pull animation.
				if (hasData) {
					pageNow = pageNow + 1;
					matchlist();
				}

				else {
					footView.setVisibility(View.GONE);
				}

				// Ends the refresh 500 ms after the pull-up on both branches, then shows the
				// footer if flag is set.
				lv_hot.postDelayed(new Runnable() {
					@Override
					public void run() {
						lv_hot.onRefreshComplete();
						if (flag) {
							footView.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}
		});
	}

	// 初始化PullToRefreshListView数据附加功能
	private void initPullToRefreshListView() {
		// The proxy for (true, false) labels the pull-down header, and the proxy for (false, true)
		// labels the pull-up footer.
		ILoadingLayout proxy = lv_hot.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel("下拉刷新...");
		proxy.setRefreshingLabel("正在刷新...");
		proxy.setReleaseLabel("放开刷新...");

		proxy = lv_hot.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel("上拉加载...");
		proxy.setRefreshingLabel("正在加载...");
		proxy.setReleaseLabel("放开加载...");
	}

	// 获取即将开始的赛事列表
	private void matchlist() {
		// Requests page pageNow of pageSize "coming" matches. The three trailing filter arguments
		// are passed as null.
		post("match/list.htm", HttpManager.getMatchList("coming", pageNow,
				pageSize, null, null, null), 1, "3");
	}

	private void initData() {
		// Fills datas with 13 copies of one fixed Hot entry. The adapter shows matchsinfo, not
		// datas.
		for (int i = 0; i < 13; i++) {
			Hot hot = new Hot(
					"http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg",
					"全国钓鱼锦标赛国际钓鱼锦标赛国际钓鱼", "河南开封", "2015/11/11-2015/12/12", "1");
			datas.add(hot);
		}
	}

	class MyAdapter extends CommonAdapter<Matchs> {

		public MyAdapter(Context context, List<Matchs> datas, int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, final Matchs item) {
			((TextView) helper.getView(R.id.tv_tltles)).setText(item.getTitle());
			((TextView) helper.getView(R.id.tv_address)).setText(item
					.getAddress());
			((TextView) helper.getView(R.id.tv_time)).setText(Dateutils
					.fromdian(item.getLiving_start_time())
					+ "-"
					+ Dateutils.fromdians(item.getLiving_end_time()));
			// Loads the thumbnail with the shared option4_zixun display options from IApp.
			ImageLoader.getInstance().displayImage(item.getThum_img_url(),
					(ImageView) helper.getView(R.id.iv_image),
					IApp.getInstance().option4_zixun);
			// The listener is set on every bind, so a recycled row opens the match it currently
			// shows, carrying types 44 and that match_id.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							MatchFirstToNextActiy.class);
					intent.putExtra("types", 44);
					intent.putExtra("matchId", item.getMatch_id());
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected boolean requestOnStart(int tag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int tag) {
		String rspcod = response.optString("rspcode");

		// A missing or non-numeric count is read as -1, so it does not end paging.
		int count = response.optInt("count", -1);
		// Count 0 marks the end of paging. The footer is added as a non-selectable row, and flag
		// decides whether it is visible.
		if (count == 0) {
			PullToRefreshUtil.initRefresh(lv_hot);
			hasData = false;
			lv.addFooterView(footView, null, false);
			if (flag) {
				footView.setVisibility(View.VISIBLE);
			} else {
				footView.setVisibility(View.GONE);
			}
		}

		if (isOK(rspcod)) {
			matchs.clear();
			// Page 1 replaces the list, and later pages append to it. For example, a pull-down
			// after three pages leaves only the fresh first page.
			if (pageNow == 1) {
				matchsinfo.clear();
			}
			matchs.addAll(JSONUtil.getList(response, "matchs", Matchs.class));

			matchsinfo.addAll(matchs);
			// If the list is still empty after merging, the no-message view is shown and pulling
			// in both directions is turned off.
			if (matchsinfo.size() == 0) {
				nomessage.setVisibility(View.VISIBLE);
				lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
			}

			adapter.notifyDataSetChanged();
			lv_hot.onRefreshComplete();
		} else {
			// A non-OK rspcode goes through the failure path, so the refresh ends and the page
			// number rolls back.
			requestOnFailure(null, null, tag);
		}

	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {
		lv_hot.onRefreshComplete();
		// Undoes the increment from the pull-up. For example, a failed load of page 3 leaves
		// pageNow at 2, so the next pull-up retries page 3.
		if (pageNow > 1) {
			pageNow = pageNow - 1;
		}
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// Returns null, so this fragment supplies no title bar of its own.
		return null;
	}
}
