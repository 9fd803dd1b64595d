/*
 * Loads per-person match scores into a ranked list. The `is_totalScore` flag, read from the
 * "match_info" preferences, picks between a per-item list and a totals list. `onLogicCreate` reads
 * `matchId`, `match_item_id` and the flag, starts the request and binds `MyAdapter` to `mDatas`;
 * `requestOnSuccess` then refills that same list in place and notifies the adapter. In per-item
 * mode a row tap opens `ScoreSearchDetailPerson` with that row's `score_id`. In totals mode taps
 * do nothing and the arrow and yichang views are hidden. `callBackPerson` replaces the list and
 * the adapter wholesale when a result list is pushed in.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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

import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.TeamScoreInfo;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ScoreSearchDetailPerson;
import com.velvarix.fishing.modul.management.ScoreSearchTeam;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonScoreFragment extends BaseFragment implements
		ScoreSearchTeam.ScoreBack {

	private MyAdapter adapter;
	private String matchId;
	private String match_item_id;
	private String is_totalScore;
	/**
	 * Shared by reference with the adapter built in `onLogicCreate`, so `requestOnSuccess` mutates
	 * it in place instead of reassigning it. `callBackPerson` is the path that swaps the list and
	 * binds a new adapter.
	 */
	private List<ScoreInfo> mDatas = new ArrayList<ScoreInfo>();
	private ListView lv;
	private TextView tv_zhanwei;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_search_detail_person_fragment;
	}

	@Override
	protected void onLogicCreate(View view) {
		SharedPreferences sp = mActivity.getSharedPreferences("match_info", 0);
		matchId = sp.getString("matchId", "");
		match_item_id = sp.getString("match_item_id", "");
		// Any stored value other than the exact string "false" counts as totals mode everywhere in
		// this class, including an empty string or "False".
		is_totalScore = sp.getString("is_totalScore", "false");
		lv = (ListView) view.findViewById(R.id.team_person_lv);
		tv_zhanwei = (TextView) view.findViewById(R.id.tv_zhanwei);
		sendPost();
		// Binding the adapter to `mDatas` itself lets `requestOnSuccess` update rows with just
		// clear, addAll and `notifyDataSetChanged`.
		adapter = new MyAdapter(mDatas);
		lv.setAdapter(adapter);
		if(!"false".equals(is_totalScore)){
			tv_zhanwei.setVisibility(View.GONE);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if("false".equals(is_totalScore)){
					// The id can index `mDatas` directly because `getItemId` returns the position.
					int pos = (int) id;
					long score_id = mDatas.get(pos).getScore_id();
					Intent intent = new Intent(mActivity,
							ScoreSearchDetailPerson.class);
					intent.putExtra("score_id", score_id);
					// Forwards the host activity's own "type" extra unchanged; it is null if the
					// activity was started without one.
					intent.putExtra("type", mActivity.getIntent().getStringExtra("type"));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Per-item mode posts snake_case `match_id` plus `match_item_id`, while totals mode posts
		// only camelCase `matchId` to a different endpoint. Both use request code 1, which
		// `requestOnSuccess` filters on.
		if("false".equals(is_totalScore)){
			map.put("match_id", matchId);
			map.put("match_item_id", match_item_id);
			post("/manage/match/item/score/member/list.htm", map, 1);
		}else{
			map.put("matchId", matchId);
			post("/manage/match/item/score/member/count/list.htm", map, 1);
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
		String rspcod = response.optString("rspcode");
		// A response whose rspcode fails `isOK` leaves the current rows untouched, and since
		// `requestOnFailure` is empty a failed request also leaves the list as it was.
		if (isOK(rspcod)) {
			if (what == 1) {
				mDatas.clear();
				// Rows keep the order of `score_list` as returned. This matters because the
				// adapter picks medal images by row position, not by rank.
				mDatas.addAll(JSONUtil.getList(response,
						"score_list", ScoreInfo.class));
				adapter.notifyDataSetChanged();
			}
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
		private List<ScoreInfo> list;

		public MyAdapter(List<ScoreInfo> mList) {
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

		/**
		 * Row views are recycled through `ViewHolder`, and a recycled view keeps whatever the
		 * previous row set. So the branches below reset background, rank visibility and colours
		 * for each case instead of only setting the new one.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			ScoreInfo item = list.get(position);

			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mActivity).inflate(
						R.layout.match_manager_score_search_detail_item, null);
				viewHolder.ll = (LinearLayout) view
						.findViewById(R.id.team_search_ll);
				viewHolder.iv_rank = (ImageView) view
						.findViewById(R.id.iv_score_sort);
				viewHolder.tv_rank = (TextView) view
						.findViewById(R.id.tv_score_sort);
				viewHolder.name = (TextView) view.findViewById(R.id.score_name);
				viewHolder.num = (TextView) view.findViewById(R.id.score_num);
				viewHolder.score = (TextView) view
						.findViewById(R.id.score_match);
				viewHolder.iv_arrow = (ImageView) view
						.findViewById(R.id.iv_arrow);
				viewHolder.iv_yichang = (ImageView) view
						.findViewById(R.id.iv_yichang);
				viewHolder.ll_yichang = (LinearLayout) view
						.findViewById(R.id.ll_yichang);
				// Captures the inflated row's original background, text colours and icon
				// backgrounds once, so striped or red-tinted recycled views can be restored to
				// them later.
				viewHolder.llBg = viewHolder.ll.getBackground();
				viewHolder.rankColor = viewHolder.tv_rank.getTextColors();
				viewHolder.nameColor = viewHolder.name.getTextColors();
				viewHolder.numColor = viewHolder.num.getTextColors();
				viewHolder.scoreColor = viewHolder.score.getTextColors();
				viewHolder.yichangBg = viewHolder.iv_yichang.getBackground();
				viewHolder.arrowBg = viewHolder.iv_arrow.getBackground();
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Odd positions get the `_bg` stripe and even positions get the saved drawable back,
			// e.g. rows 0, 2, 4 plain and 1, 3, 5 striped.
			if (position % 2 != 0) {
				viewHolder.ll.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
						R.color._bg)));
			} else {
				viewHolder.ll.setBackgroundDrawable(viewHolder.llBg);
			}
			
			if(!item.isIs_exception()){
				// Medals follow list position, not `getRank`: positions 0, 1 and 2 show first,
				// second and third. Position 3 onward shows `getRank()` as text, e.g. the fourth
				// row with rank 4 shows "4".
				if (position == 0 || position == 1 || position == 2) {
					viewHolder.iv_rank.setVisibility(View.VISIBLE);
					viewHolder.tv_rank.setVisibility(View.GONE);
					if (position == 0) {
						viewHolder.iv_rank.setImageResource(R.drawable.first);
					}
					if (position == 1) {
						viewHolder.iv_rank.setImageResource(R.drawable.second);
					}
					if (position == 2) {
						viewHolder.iv_rank.setImageResource(R.drawable.third);
					}
				} else {
					viewHolder.iv_rank.setVisibility(View.GONE);
					viewHolder.tv_rank.setVisibility(View.VISIBLE);
					viewHolder.tv_rank.setText(item.getRank() + "");
				}
			} else{
				// In per-item mode an exception row shows "--" instead of a rank. In total mode
				// it shows no medal and no rank, whatever row the view was recycled from.
				if("false".equals(is_totalScore)){
					viewHolder.iv_rank.setVisibility(View.GONE);
					viewHolder.tv_rank.setVisibility(View.VISIBLE);
					viewHolder.tv_rank.setText("--");
				}else{
					viewHolder.iv_rank.setVisibility(View.GONE);
					viewHolder.tv_rank.setText("");
				}
			}
			
			// A null name leaves the text from whichever row this view last showed.
			if(item.getName() != null){
				viewHolder.name.setText(item.getName());
			}
			
			// In totals mode the colours are never changed, so the captured defaults stay. Red
			// tinting of exception rows applies only in per-item mode.
			if(!"false".equals(is_totalScore)){
				viewHolder.iv_arrow.setVisibility(View.GONE);
				viewHolder.ll_yichang.setVisibility(View.GONE);
			}else{
				// Exception rows turn rank, name, number and score red2 and swap in the yichang
				// and red_arrow backgrounds; the else branch restores the captured defaults.
				if (item.isIs_exception()) {
					viewHolder.tv_rank.setTextColor(getResources().getColor(
							R.color.red2));
					viewHolder.name.setTextColor(getResources().getColor(
							R.color.red2));
					viewHolder.num.setTextColor(getResources().getColor(
							R.color.red2));
					viewHolder.score.setTextColor(getResources().getColor(
							R.color.red2));
					viewHolder.iv_yichang.setBackgroundResource(R.drawable.yichang);
					viewHolder.iv_arrow.setBackgroundResource(R.drawable.red_arrow);
				} else {
					viewHolder.tv_rank.setTextColor(viewHolder.rankColor);
					viewHolder.name.setTextColor(viewHolder.nameColor);
					viewHolder.num.setTextColor(viewHolder.numColor);
					viewHolder.score.setTextColor(viewHolder.scoreColor);
					viewHolder.iv_yichang.setBackgroundDrawable(viewHolder.yichangBg);
					viewHolder.iv_arrow.setBackgroundDrawable(viewHolder.arrowBg);
				}
			}
			// Prefers `sign_no` for the number column and falls back to `associator_id`. With both
			// null, the recycled text stays.
			if(item.getSign_no() != null){
				viewHolder.num.setText(item.getSign_no() + "");
			}else if(item.getAssociator_id() != null){
				viewHolder.num.setText(item.getAssociator_id() + "");
			}
			viewHolder.score.setText(item.getScore() + "");
			return view;
		}

		class ViewHolder {
			LinearLayout ll;
			ImageView iv_rank;
			TextView tv_rank;
			TextView name;
			TextView num;
			TextView score;
			ImageView iv_arrow;
			ImageView iv_yichang;
			LinearLayout ll_yichang;
			Drawable llBg;
			ColorStateList rankColor;
			ColorStateList nameColor;
			ColorStateList numColor;
			ColorStateList scoreColor;
			Drawable yichangBg;
			Drawable arrowBg;
		}
	}

	@Override
	public void callBackTeam(List<TeamScoreInfo> list) {
		
	}

	@Override
	public void callBackPerson(List<ScoreInfo> list) {
		// Replaces the list reference, so later `requestOnSuccess` calls clear and fill this new
		// list, which the new adapter is bound to.
		mDatas = list;
		adapter = new MyAdapter(mDatas);
		lv.setAdapter(adapter);
	}

}
