/*
 * Shows team scores in a ranked list. It uses the same "match_info" preferences and
 * `is_totalScore` flag as the person list to pick a per-item or a totals endpoint. `onLogicCreate`
 * reads the settings, sends the first request and sends row taps to `ScoreSearchDetailTeam`, in
 * per-item mode only. Each successful response, from that first request or from a bus-triggered
 * search, replaces `mDatas` and builds a fresh `MyAdapter`. The fragment registers on
 * `ParkAppBus.main` when shown and unregisters when hidden or destroyed, tracked by `registered`.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.ScoreToFragment;
import com.velvarix.fishing.bean.TeamScoreInfo;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.management.ScoreSearchDetailTeam;
import com.velvarix.fishing.modul.management.ScoreSearchTeam;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 赛事成绩查询按队伍
 * 
 */
public class TeamScoreFragment extends BaseFragment implements
		ScoreSearchTeam.ScoreBack {

	private ListView mPull;
	private MyAdapter adapter;
	private String matchId;
	private String match_item_id;
	private String is_totalScore;
	private List<TeamScoreInfo> mDatas = new ArrayList<TeamScoreInfo>();;
	/**
	 * Keeps register and unregister paired: each runs only when the flag shows the opposite state,
	 * and `onDestroy` unregisters only if still registered.
	 */
	private boolean registered;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_search_detail_team_fragment;
	}

	@Override
	protected void onLogicCreate(View view) {
		SharedPreferences sp = mActivity.getSharedPreferences("match_info", 0);
		matchId = sp.getString("matchId", "");
		match_item_id = sp.getString("match_item_id", "");
		is_totalScore = sp.getString("is_totalScore", "false");
		mPull = (ListView) view.findViewById(R.id.team_lv);
		sendPost();
		mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("false".equals(is_totalScore)) {
					// Valid as an index into `mDatas` because `getItemId` returns the position.
					int postion = (int) id;
					String matchId = mDatas.get(postion).getMatchId();
					String matchItemId = mDatas.get(postion).getMatchItemId();
					String teamId = mDatas.get(postion).getTeamCode();
					Intent intent = new Intent(mActivity,
							ScoreSearchDetailTeam.class);
					intent.putExtra("matchId", matchId);
					intent.putExtra("matchItemId", matchItemId);
					intent.putExtra("teamId", teamId);
					// Always "false" at this point, because of the check above.
					intent.putExtra("is_totalScore", is_totalScore);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (!registered) {
				ParkAppBus.main.register(this);
				registered = true;
			}
		} else if (registered) {
			ParkAppBus.main.unregister(this);
			registered = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (registered) {
			ParkAppBus.main.unregister(this);
			registered = false;
		}
		super.onDestroy();
	}

	@Subscribe
	public void callBackfromAddPra(ScoreToFragment backFlag) {
		// A search event posts to the per-item team endpoint with the match and item ids plus
		// either `name` or `sign_no`, whatever `is_totalScore` is. A null or empty
		// `ScoreSearchTeam.key` sends nothing.
		if (backFlag.isCallBack()) {
			String key = ScoreSearchTeam.key;
			if (key == null || "".equals(key)) {
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("match_id", matchId);
			map.put("match_item_id", match_item_id);
			// Key text that `CommUtils.isChinese` accepts is sent as a name search; any other key
			// is sent as a sign number.
			if (CommUtils.isChinese(key)) {
				map.put("name", key);
				post("/manage/match/item/score/team/list.htm", map, 1);
			} else {
				map.put("sign_no", key);
				post("/manage/match/item/score/team/list.htm", map, 1);
			}
		}
	}

	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		if ("false".equals(is_totalScore)) {
			map.put("match_id", matchId);
			map.put("match_item_id", match_item_id);
			post("/manage/match/item/score/team/list.htm", map, 1);
		} else {
			map.put("matchId", matchId);
			post("/manage/match/item/score/team/count/list.htm", map, 1);
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@SuppressWarnings("serial")
	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		// rspcode is not checked here. Whatever teamScores parses to becomes the new list, and the
		// new adapter passed to `setAdapter` replaces the old one.
		if (what == 1) {
			mDatas = JSONUtil.getList(response, "teamScores",
					TeamScoreInfo.class);
			adapter = new MyAdapter(mDatas);
			mPull.setAdapter(adapter);
		}
	}

	@Override
	protected void requestOnFailure(Throwable arg0, String statuCode, int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	class MyAdapter extends BaseAdapter {
		private List<TeamScoreInfo> list;

		public MyAdapter(List<TeamScoreInfo> mList) {
			this.list = mList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// 参赛队伍
			TeamScoreInfo item = list.get(position);

			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mActivity).inflate(
						R.layout.match_manager_score_search_team_item, null);
				viewHolder.ll_team_sort = (LinearLayout) view
						.findViewById(R.id.ll_team_sort);
				viewHolder.team_ll = (LinearLayout) view
						.findViewById(R.id.team_ll);
				// Keeps the `ConstantState` rather than the Drawable, so each even row gets its
				// own `newDrawable` instance instead of one object shared by several rows. A
				// layout with no background stores null, and even rows then get none.
				Drawable bg = viewHolder.team_ll.getBackground();
				viewHolder.team_ll_bg = bg == null ? null : bg.getConstantState();
				viewHolder.tv_team_sort = (TextView) view
						.findViewById(R.id.tv_team_sort);
				viewHolder.iv_team_sort = (ImageView) view
						.findViewById(R.id.iv_team_sort);
				viewHolder.team_name = (TextView) view
						.findViewById(R.id.team_name);
				viewHolder.team_id = (TextView) view.findViewById(R.id.team_id);
				viewHolder.team_score = (TextView) view
						.findViewById(R.id.team_score);
				viewHolder.iv_jiantou = (ImageView) view
						.findViewById(R.id.iv_jiantou);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Odd positions get the `_bg` colour; even positions get a fresh copy of the saved
			// background.
			if (position % 2 != 0) {
				viewHolder.team_ll.setBackgroundColor(getResources().getColor(
						R.color._bg));
			} else {
				viewHolder.team_ll.setBackgroundDrawable(viewHolder.team_ll_bg == null
						? null : viewHolder.team_ll_bg.newDrawable());
			}

			// Positions 0 to 2 show the medal layout, but the image comes from `getRank`: ranks 1,
			// 2 and 3 give first, second and third, and any other rank keeps first from the line
			// above. For example, positions 1 and 2 that both have rank 2 both show second.
			if (position == 0 || position == 1 || position == 2) {
				viewHolder.iv_team_sort.setBackgroundResource(R.drawable.first);
				viewHolder.ll_team_sort.setVisibility(View.VISIBLE);
				viewHolder.tv_team_sort.setVisibility(View.GONE);
				if (item.getRank() == 1) {
					viewHolder.iv_team_sort.setBackgroundResource(R.drawable.first);
				}if (item.getRank() == 2) {
					viewHolder.iv_team_sort.setBackgroundResource(R.drawable.second);
				}if (item.getRank() == 3) {
					viewHolder.iv_team_sort.setBackgroundResource(R.drawable.third);
				}
			} else {
				// Resets the medal image and hides its layout, so a recycled top row shows its
				// rank as text instead of a medal.
				viewHolder.iv_team_sort.setBackgroundResource(R.drawable.first);
				viewHolder.ll_team_sort.setVisibility(View.GONE);
				viewHolder.tv_team_sort.setVisibility(View.VISIBLE);
				viewHolder.tv_team_sort.setText(item.getRank() + "");
			}
			// The arrow is only ever hidden, never shown again. This holds because `is_totalScore`
			// is assigned only in `onLogicCreate`.
			if (!"false".equals(is_totalScore)) {
				viewHolder.iv_jiantou.setVisibility(View.GONE);
			}
			viewHolder.team_name.setText(item.getTeamName());
			viewHolder.team_id.setText(item.getTeamCode());
			viewHolder.team_score.setText(item.getScore() + "");
			return view;
		}

		class ViewHolder {
			LinearLayout ll_team_sort;
			LinearLayout team_ll;
			Drawable.ConstantState team_ll_bg;
			TextView tv_team_sort;
			ImageView iv_team_sort;
			TextView team_name;
			TextView team_id;
			TextView team_score;
			ImageView iv_jiantou;
		}
	}

	@Override
	public void callBackTeam(List<TeamScoreInfo> list) {
		// Swaps in the pushed list with a new adapter; the next successful request response
		// replaces both again.
		mDatas = list;
		adapter = new MyAdapter(mDatas);
		mPull.setAdapter(adapter);
	}

	@Override
	public void callBackPerson(List<ScoreInfo> list) {
	}

}
