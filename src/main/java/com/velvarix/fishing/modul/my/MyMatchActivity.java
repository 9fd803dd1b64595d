/*
 * Shows the signed-in user's matches in a list with pull-to-refresh turned off. onLogicCreate
 * reads the user id from shared preferences, binds MyAdapter to matchsinfo and calls matchlist.
 * matchlist posts to user/match/mine.htm with request tag 1, and requestOnSuccess then fills
 * matchsinfo and refreshes the adapter. Each row shows a title, address, image and status label,
 * plus a button whose text decides whether a tap opens the team-code screen or a score web page.
 * Tapping the row itself opens the match detail screen.
 */
package com.velvarix.fishing.modul.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Hot;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.match.LookTeamNumActiy;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMatchActivity extends BaseActivity {

	@SuppressWarnings("all")
	List<Hot> datas = new ArrayList();
	private PullToRefreshListView lv_hot;
	/**
	 * Staging list for one response. It is cleared and refilled on each successful response before
	 * its items are appended to matchsinfo, which is the list the adapter draws.
	 */
	private List<Matchs> matchs = new ArrayList();
	private MyAdapter adapter;
	private List<Matchs> matchsinfo = new ArrayList();
	private String matchId;
	/**
	 * Optional filters sent by matchlist. requestOnSuccess sets all three back to null after every
	 * response, so a filter applies to a single request only.
	 */
	private String diquname;
	private String sousuo;
	private String saijiid;
	private LinearLayout nomessage;
	private String type;
	/**
	 * Written by convert for each row that has an individual_or_team value ("1" for team, "0"
	 * otherwise). Because every row shares this field, each row copies it into matchType before
	 * building its click listener.
	 */
	private String types;
	private String userId;
	private SharedPreferences sp;
	private String status = "";
	/**
	 * Paging values sent with the request. While pageNow is 1, each successful response replaces
	 * the list instead of appending to it.
	 */
	private int pageSize = 10;
	private int pageNow = 1;

	@Override
	public void setClassName(String class_name) {
		super.setClassName(class_name);
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("我的赛事");
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the screen was opened from payment success, back starts MainActivity with
				// the "go" extra before finishing. Otherwise back only closes this screen.
				if (type != null && type.equals("fromPaySuccessActiy")) {
					Intent intent = new Intent(MyMatchActivity.this, MainActivity.class);
					intent.putExtra("go", "go");
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.hotfragment1;
	}

	@Override
	protected void onLogicCreate(View view) {
		sp = getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);
		// Falls back to an empty string when no user is stored. This id is appended to the score
		// URLs built in the adapter.
		userId = sp.getString("User_id", "");
		type = getIntent().getStringExtra("type");
		String className = MyMatchActivity.class.getName();
		MyMatchActivity.this.setClassName(className);
		nomessage = (LinearLayout) findViewById(R.id.nomessage);
		lv_hot = (PullToRefreshListView) view.findViewById(R.id.lv_hot);
		lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new MyAdapter(MyMatchActivity.this, matchsinfo, R.layout.mymatch_item);
		lv_hot.setAdapter(adapter);
		lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(MyMatchActivity.this, MatchFirstToNextActiy.class);
				intent.putExtra("types", 11);
				// Uses the row id arg3 as the index into matchsinfo, so this depends on the
				// adapter returning list positions as ids.
				intent.putExtra("matchId", matchsinfo.get((int) arg3).getMatch_id());
				startActivity(intent);
			}
		});
		matchlist();
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		int count = response.optInt("count");
		if (count == 0) {
			PullToRefreshUtil.initRefresh(lv_hot);
		}
		// matchs is cleared before parsing, so only this response's items are appended. On page 1,
		// matchsinfo is also cleared, which replaces the old list.
		if (isOK(rspcod)) {
			matchs.clear();
			if (pageNow == 1) {
				matchsinfo.clear();
			}
			matchs.addAll(JSONUtil.getList(response, "matchs", Matchs.class));
			matchsinfo.addAll(matchs);
			// An empty result shows the nomessage view and keeps pulling disabled.
			if (matchsinfo.size() == 0) {
				nomessage.setVisibility(View.VISIBLE);
				lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			adapter.notifyDataSetChanged();
			lv_hot.onRefreshComplete();
		}
		// These resets run whether or not the response code was OK.
		diquname = null;
		sousuo = null;
		saijiid = null;
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	/**
	 * 请求服务器接口,初始化数据出错
	 *
	 * @param error
	 * @param what
	 *            接口标识
	 */
	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

	public void matchlist() {
		// Sends "all" with page 1 of size 10 by default. The filters are null unless they were set
		// since the last response.
		post("user/match/mine.htm", HttpManager.getMatchList("all", pageNow, pageSize, saijiid, sousuo, diquname), 1);
	}

	/*
	 * 赛事适配器
	 */
	class MyAdapter extends CommonAdapter<Matchs> {

		public MyAdapter(Context context, List<Matchs> matchs, int itemLayoutId) {
			super(context, matchs, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Matchs item) {
			TextView name = helper.getView(R.id.tv_tltles);
			name.setText(item.getTitle());
			final TextView iv_type = helper.getView(R.id.iv_type);
			TextView adress = helper.getView(R.id.tv_address);
			TextView time = helper.getView(R.id.tv_time);
			// The address text goes into tv_time, and the status label goes into tv_address.
			time.setText(item.getAddress());
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), (ImageView) helper.getView(R.id.iv_image),
					IApp.getInstance().defOptions);
			// Four status codes map to labels. Any other status leaves the label's text unchanged.
			if (item.getStatus().equals("coming")) {
				adress.setText("即将开始");
			} else if (item.getStatus().equals("enroll")) {
				adress.setText("比赛报名中");
			} else if (item.getStatus().equals("living")) {
				adress.setText("比赛进行中");
			} else if (item.getStatus().equals("over")) {
				adress.setText("比赛结束");
			}
			// recycled item views may have been hidden for an earlier item
			iv_type.setVisibility(View.VISIBLE);
			if (item.getIndividual_or_team() != null) {
				if (item.getIndividual_or_team().equals("team")) {
					types = "1";
				}else {
					types = "0";
				}
				// A team match that is not yet over gets the team-code button, and any finished
				// match gets the score button. All other cases hide the button.
				if (item.getIndividual_or_team().equals("team") && !item.getStatus().equals("over")) {
					iv_type.setText("查看编码");
				} else if (item.getStatus().equals("over")) {
					iv_type.setText("查看成绩");
				} else {
					iv_type.setVisibility(View.GONE);
				}
			} else {
				iv_type.setVisibility(View.GONE);
			}
			final String matchType = types;
			final String matchId = item.getMatch_id();
			iv_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The branch is chosen from the button's current text, not from the item's
					// fields.
					if (iv_type.getText().toString().equals("查看编码")) {
						Intent intent = new Intent(MyMatchActivity.this, LookTeamNumActiy.class);
						intent.putExtra("matchId", matchId);
						startActivity(intent);
					} else {
						Intent intent = new Intent(MyMatchActivity.this, AdWebActiy.class);
						// For example, a team match with id 42 and user id 7 yields score_url +
						// "?matchid=42&type=1&userid=7".
						intent.putExtra("webview", item.getScore_url().toString() + "?matchid=" + item.getMatch_id()
								+ "&type=" + matchType + "&userid=" + userId);
						intent.putExtra("name", "查看成绩");
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * 设置下拉刷新和上拉加载的提示文字
	 */
	private void initPullToRefreshListView() {
		// (true, false) selects the pull-down header labels, and (false, true) below selects the
		// pull-up footer labels.
		ILoadingLayout startLabels = lv_hot.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");
		ILoadingLayout endLabels = lv_hot.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}
}
