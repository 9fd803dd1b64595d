/*
 * Lists hot matches page by page in a pull-to-refresh list fed by the "match/hot.htm" request with
 * code 1. Pulling down reloads page 1 and replaces the list. Pulling up asks for the next page and
 * appends it, until a response with count 0 ends paging and adds the end footer. pageNow, hasData
 * and flag are shared by the refresh listeners, the scroll listener and the response handlers, and
 * a failed request rolls pageNow back. Tapping a row opens MatchFirstToNextActiy for that match.
 */
package com.velvarix.fishing.modul.match.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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

public class HotFragment extends BaseFragment implements View.OnClickListener {
	private PullToRefreshListView lv_hot;
	/**
	 * Cleared when the server reports count 0 and reset to true by pull-down; while false, pulling
	 * up sends no request and only hides the footer.
	 */
	private boolean hasData = true;
	private MyAdapter adapter;
	List<Hot> datas = new ArrayList<Hot>();
	/**
	 * matchs holds only the latest response's items, while matchsinfo is the accumulated list the
	 * adapter shows.
	 */
	private List<Matchs> matchs = new ArrayList<Matchs>();
	private List<Matchs> matchsinfo = new ArrayList<Matchs>();
	private String status = "";
	private int pageSize = 10;
	/**
	 * pageNow starts at 1; page 1 replaces matchsinfo and higher pages append to it.
	 */
	private int pageNow = 1;
	private View footView;
	private ListView lv;
	/**
	 * Set once the list holds more rows than fit on screen while on page 1; it decides whether the
	 * end footer is made visible.
	 */
	private boolean flag = false;
	private LinearLayout nomessage, nowangluo;
	private TextView zanwu;
	private String saijiid;
	private String sousuo;
	private String diquname;
	private Button jiazai;

	@Override
	protected int getContentId() {
		return R.layout.hotfragment;
	}

	@Override
	protected void onLogicCreate(View view) {
		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);

		// The preference files are opened with mode 0, the private mode, and a missing key reads
		// as an empty string.
		diquname = getActivity().getSharedPreferences("Match_Diquname", 0)
				.getString("diquname", "");
		sousuo = getActivity().getSharedPreferences("Match_Sousuo", 0)
				.getString("sousuo", "");
		saijiid = getActivity().getSharedPreferences("Match_SaijiId", 0)
				.getString("saijiId", "");
		jiazai = (Button) view.findViewById(R.id.jiazai);
		zanwu = (TextView) view.findViewById(R.id.zanwu);
		nowangluo = (LinearLayout) view.findViewById(R.id.nowangluo);
		nowangluo.setOnClickListener(this);
		lv_hot = (PullToRefreshListView) view.findViewById(R.id.lv_hot);
		lv_hot.setMode(PullToRefreshBase.Mode.BOTH);
		initPullToRefreshListView();
		lv = lv_hot.getRefreshableView();
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (totalItemCount > visibleItemCount) {
					if (pageNow == 1)
						flag = true;
				}
			}
		});
		nomessage = (LinearLayout) view.findViewById(R.id.nomessage);
		initData();
		adapter = new MyAdapter(getActivity(), matchsinfo,
				R.layout.hotfragment_item);
		lv_hot.setAdapter(adapter);
		matchlist();
		LayoutInflater.from(getActivity()).inflate(R.layout.hottop, null);

		lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item clicks use the fragment-level status, not the tapped item's: "living" sends
				// types 11 and "over" sends types 44.
				if (status.equals("living")) {
					Intent intent = new Intent(getActivity(),
							MatchFirstToNextActiy.class);
					intent.putExtra("types", 11);
					intent.putExtra("matchId",
							matchsinfo.get(position).getMatch_id());
					startActivity(intent);
				} else if (status.equals("over")) {
					Intent intent = new Intent(getActivity(),
							MatchFirstToNextActiy.class);
					intent.putExtra("types", 44);
					intent.putExtra("matchId",
							matchsinfo.get(position).getMatch_id());
					startActivity(intent);
				}
			}
		});

		lv_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts paging at page 1 and allows loading more again.
				pageNow = 1;
				hasData = true;
				matchlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// After the last page, pulling up sends no request and hides the footer; the
				// delayed task below still ends the refresh animation after 500 ms in either case.
				if (hasData) {
					pageNow++;
					matchlist();
				} else {
					footView.setVisibility(View.GONE);
				}
				lv_hot.postDelayed(new Runnable() {
					@Override
					public void run() {
						lv_hot.onRefreshComplete();
						if (flag)
							footView.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
		});
	}

	private void matchlist() {
		// Sends the current page and the fixed page size of 10; the answer arrives in
		// requestOnSuccess or requestOnFailure with code 1.
		post("match/hot.htm", HttpManager.getMatchHot(pageNow, pageSize), 1);
	}

	private void initPullToRefreshListView() {
		// (true, false) selects only the pull-down header, and (false, true) below selects only
		// the pull-up footer.
		ILoadingLayout startLabels = lv_hot.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = lv_hot.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// A missing or non-numeric "count" is read as -1.
			int count = response.optInt("count", -1);
			// count 0 ends paging; the footer is removed before it is added, so repeated empty
			// pages never stack two copies, and it is added as non-selectable.
			if (count == 0) {
				PullToRefreshUtil.initRefresh(lv_hot);
				hasData = false;
				lv.removeFooterView(footView);
				lv.addFooterView(footView, null, false);
				if (flag) {
					footView.setVisibility(View.VISIBLE);
				} else {
					footView.setVisibility(View.GONE);
				}
			}
			matchs.clear();
			// Example: pages 1 and 2 of 10 each give 20 rows, and a later pull-down clears them
			// and shows only the fresh page 1.
			if (pageNow == 1) {
				matchsinfo.clear();
			}
			matchs.addAll(JSONUtil.getList(response, "matchs", Matchs.class));
			matchsinfo.addAll(matchs);
			// Only an empty accumulated list shows the no-message views and disables both pull
			// directions.
			if (matchsinfo.size() == 0) {
				// 无信息
				nomessage.setVisibility(View.VISIBLE);
				zanwu.setVisibility(View.VISIBLE);
				lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			adapter.notifyDataSetChanged();
			lv_hot.onRefreshComplete();
		}
		// These three preference values are cleared after every response that reaches this
		// handler, whether or not isOK accepted it.
		diquname = null;
		sousuo = null;
		saijiid = null;
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Undoes the pull-up increment so that page is requested again; for example, a failed page
		// 3 sets pageNow back to 2, and the next pull-up asks for 3, while page 1 stays at 1.
		if (pageNow > 1) {
			pageNow--;
		}
		lv_hot.onRefreshComplete();
	}

	private void initData() {
		for (int i = 0; i < 13; i++) {
			Hot hot = new Hot("http://img2.imgtn.bdimg.com/it/u=3093785514,1341050958&fm=21&gp=0.jpg", "全国钓鱼锦标赛国际钓鱼锦标赛国际钓鱼", "河南开封", "2015/11/11-2015/12/12","1");
			datas.add(hot);
		}
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	class MyAdapter extends CommonAdapter<Matchs> {
		public MyAdapter(Context context, List<Matchs> matchs, int itemLayoutId) {
			super(context, matchs, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, final Matchs item) {
			ImageView view = helper.getView(R.id.iv_image);
			((TextView) helper.getView(R.id.tv_tltles)).setText(item.getTitle());
			((TextView) helper.getView(R.id.tv_address)).setText(item
					.getAddress());
			((TextView) helper.getView(R.id.tv_time)).setText(Dateutils
					.fromdian(item.getLiving_start_time())
					+ "-"
					+ Dateutils.fromdians(item.getLiving_end_time()));
			ImageLoader.getInstance().displayImage(item.getThum_img_url(),
					(ImageView) helper.getView(R.id.iv_image),
					IApp.getInstance().option4_zixun);
			// The badge follows the item's status; equals is called on getStatus(), so every item
			// needs a non-null status.
			if (item.getStatus().equals("coming")) {
				((ImageView) helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.jijiangkaishi);
			} else if (item.getStatus().equals("enroll")) {
				((ImageView) helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.baomingzhong);
			} else if (item.getStatus().equals("living")) {
				((ImageView) helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.jinxingzhong);
			} else if (item.getStatus().equals("over")) {
				((ImageView) helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.yijieshu);
			}


			// Each row opens MatchFirstToNextActiy with types 44 and its own match id, whatever
			// its status.
			helper.getConvertView().setOnClickListener(
					new View.OnClickListener() {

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
	public void onClick(View v) {
		switch (v.getId()) {
		// The no-network view retries the request for the current page.
		case R.id.nowangluo:
			matchlist();
			break;
		default:
			break;
		}
	}
}
