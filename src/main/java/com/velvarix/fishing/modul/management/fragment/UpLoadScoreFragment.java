/*
 * Shows the members of one match area and pond whose score has already been uploaded, and opens
 * the score editor for a tapped row. onLogicCreate reads the match, session, area and pond keys
 * from the fragment arguments. Every onResume posts the member list request with tag 1, and
 * requestOnSuccess keeps only rows with a non-zero score_id in hasUpLoad, which is the list the
 * adapter draws. Tapping a row passes that row's score id and pond type, plus the stored keys, to
 * ScoreInputUpdate, so returning from it reloads the list.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ScoreInputUpdate;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 已上传该区域成绩
 */
public class UpLoadScoreFragment extends BaseFragment{

	private PullToRefreshListView mPull;
	private MyAdapter adapter;
	/**
	 * These keys are copied from the arguments in onLogicCreate and forwarded unchanged to
	 * ScoreInputUpdate on each row tap. areaId and pondId must also parse as numbers for sendPost.
	 */
	private String teamtype;
	private String title;
	private String areaId;
	private String pondId;
	private String matchId;
	private String matchSessionId;
	private String match_item_id;
	
	/**
	 * This holds the full server list from the last response. requestOnSuccess replaces this
	 * reference, which works because the adapter never holds it.
	 */
	private List<DrawList> mDatas = new ArrayList<DrawList>();
	/**
	 * The adapter keeps this exact list object, so it is only cleared and refilled, never
	 * reassigned. A new list here would leave the screen drawing the old one.
	 */
	private List<DrawList> hasUpLoad = new ArrayList<DrawList>();
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// The title is kept only so it can be forwarded to ScoreInputUpdate on a row tap.
		title = getArguments().getString("title");
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_upload_fragment;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getArguments().getString("matchId");
		match_item_id = getArguments().getString("match_item_id");
		matchSessionId = getArguments().getString("matchSessionId");
		teamtype = getArguments().getString("teamtype");
		areaId = getArguments().getString("areaId");
		pondId = getArguments().getString("pondId");
		mPull = (PullToRefreshListView) view.findViewById(R.id.upLoad_lv);
		// DISABLED turns off pull-to-refresh, so the list is reloaded only from onResume.
		mPull.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new MyAdapter(hasUpLoad);
		mPull.setAdapter(adapter);
		mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long position) {
				Intent i = new Intent(mActivity, ScoreInputUpdate.class);
				// The fourth argument is the row id, which MyAdapter.getItemId sets to the data
				// index, so it indexes hasUpLoad directly. For example, the third row gives id 2.
				i.putExtra("scoreId", hasUpLoad.get((int)position).getScore_id());
				i.putExtra("teamtype", teamtype);
				i.putExtra("title", title);
				i.putExtra("pondId", pondId);
				i.putExtra("areaId", areaId);
				i.putExtra("matchId", matchId);
				i.putExtra("match_item_id", match_item_id);
				i.putExtra("matchSessionId", matchSessionId);
				i.putExtra("type", hasUpLoad.get((int) position).getPond_type());
				startActivity(i);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mDatas.clear();
		// This runs on first show and again on return from ScoreInputUpdate, so edits made there
		// appear here.
		sendPost();
	}
	
	private void sendPost() {
		// Long.parseLong and Integer.parseInt throw NumberFormatException if areaId or pondId is
		// null or not numeric, so both arguments are required. The trailing 1 is the request tag
		// checked in requestOnSuccess.
		post("/match/session/score/area/member/list.htm", HttpManager.getDrawList(matchSessionId, matchId, Long.parseLong(areaId), Integer.parseInt(pondId)), 1);
	}
	
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcode = response.optString("rspcode");
		if (isOK(rspcode)) {
			if (what == 1) {
				mDatas.clear();
				hasUpLoad.clear();
				mDatas = JSONUtil.getList(response, "score_list", DrawList.class);
				// only entries that already have a score are listed
				for(int i = 0; i < mDatas.size(); i++) {
					// For example, score_ids 12, null and 0 keep only the first row. The null test
					// comes first, so unboxing for != 0 never sees a null.
					Long score_id = mDatas.get(i).getScore_id();
					if(score_id != null && score_id != 0) {
						hasUpLoad.add(mDatas.get(i));
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		
	}
	
	class MyAdapter extends BaseAdapter {
		private List<DrawList> list;
		
		public MyAdapter(List<DrawList> list) {
			this.list = list;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so no view state
			// carries over between rows.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.match_manager_score_input_info_item, null);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_upLoad);
			TextView tv_id = (TextView) view.findViewById(R.id.score_info_card);
			TextView tv_data = (TextView) view.findViewById(R.id.score_fish_data);
			TextView tv_score = (TextView) view.findViewById(R.id.score_info_grade);
			TextView tv_name = (TextView) view.findViewById(R.id.score_info_name);
			TextView tv_weihao = (TextView) view.findViewById(R.id.score_info_weihao);
			ImageView view1 = (ImageView) view.findViewById(R.id.iv_yichang);
			ImageView view2 = (ImageView) view.findViewById(R.id.iv_arrow);
			// Odd positions 1, 3, 5 get the _bg colour, while even rows keep the layout
			// background, giving alternating stripes; since each row is new, nothing needs
			// resetting.
			if(position%2 != 0) {
				ll.setBackgroundColor(getResources().getColor(R.color._bg));
			}
			
			DrawList info = list.get(position);
			// A blank sign number falls back to the associator id as the card text.
			if(CommUtils.isBlank(info.getSign_no())){
				tv_id.setText(info.getAssociator_id());
			} else {
				tv_id.setText(info.getSign_no()+"");
			}
			if(info.getName() != null){
				tv_name.setText(info.getName());
			}
			tv_weihao.setText(info.getSeat_seq()+"");
			int weight = info.getWeight();// 克
			Short number = info.getNumber();//条数
			String pondType = info.getPond_type();
			if ("W".equals(pondType)) {// W 钓重
				// Weight is in grams: 1500 becomes 1.5f, its string form goes through
				// convertDecimal, and kg is appended.
				tv_data.setText(CommUtils.convertDecimal(weight / 1000f + "") + "kg");
			} else if ("N".equals(pondType)) {// N 钓条
				tv_data.setText(number + "尾");
			} else if ("S".equals(pondType)) { // S 绝对优胜
				// Pond types other than W, N and S leave the data cell as the layout inflated it.
				tv_data.setText("--");
			}
			//小计score
			tv_score.setText(CommUtils.convertDecimal(info.getScore()+""));
			return view;
		}
	}
	
	class ViewHolder {
		private LinearLayout ll;//背影
		private TextView tv_id;
		private TextView tv_data;
		private TextView tv_score;
		private TextView tv_name;
		private ImageView iv_yichang;
		private ImageView iv_arrow;
	}

}
