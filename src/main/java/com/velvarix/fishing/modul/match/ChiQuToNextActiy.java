/*
 * Shows the ranked member scores for one area of a pond in a session. The title and the match,
 * area, pond and item ids come from the launching intent, and onLogicCreate posts the ids to the
 * member score endpoint. A successful reply with a score_list replaces the rows. MyAdapter then
 * fills each row with rank, name, seat number, result and score.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChiQuToNextActiy extends BaseActivity {

	private PullToRefreshListView result_name;
	private MyAdapter adapter;
	private String title;
	private String itemId;
	private List<DrawList> drawlist = new ArrayList<DrawList>();
	private String matchId;
	private String areaId;
	private String pondId;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		title = getIntent().getStringExtra("title");
		// The header shows the title extra exactly as given, with no numeral mapping.
		titleManager.setHeadName(title);
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.chiqutonext;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		areaId = getIntent().getStringExtra("areaId");
		pondId = getIntent().getStringExtra("pondId");
		itemId = getIntent().getStringExtra("itemId");
		result_name = (PullToRefreshListView) findViewById(R.id.result_name);
		adapter = new MyAdapter(this,drawlist,R.layout.chiqutonext_item);
		result_name.setAdapter(adapter);
		// The request is made once, when the screen is created.
		post("/match/session/score/member/list.htm",HttpManager.getDrawsList(itemId,matchId,pondId,areaId),1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// A reply without a score_list array leaves the current rows untouched.
			if (response.optJSONArray("score_list") != null) {
				// Clearing before adding keeps the list to exactly the rows of the latest reply,
				// so a repeated reply never duplicates entries.
				drawlist.clear();
				drawlist.addAll(JSONUtil.getList(response, "score_list", DrawList.class));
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

	class MyAdapter extends CommonAdapter<DrawList>{

		public MyAdapter(Context context, List<DrawList> datas, int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, DrawList item) {
			// The row's own pond type decides how the result cell is formatted further down.
			String pondType = item.getPondType();
			// Rank and name are set when present and cleared otherwise.
			if (item.getRank() != null) {
				((TextView) helper.getView(R.id.paiming)).setText(item.getRank() + "");
			} else {
				((TextView) helper.getView(R.id.paiming)).setText("");
			}
			if (item.getName() != null) {
				((TextView) helper.getView(R.id.xingming)).setText(item.getName());
			} else {
				((TextView) helper.getView(R.id.xingming)).setText("");
			}
			((TextView) helper.getView(R.id.weihao)).setText(item.getSeatSeq()+"");
			// The pond type picks the result unit: W is weight in grams, N is fish count (尾), S is
			// points (分). Any other type clears the result cell.
			if ("W".equals(pondType)) {
				((TextView) helper.getView(R.id.chengji)).setText(item.getWeight() + "g");
			} else if ("N".equals(pondType)) {
				((TextView) helper.getView(R.id.chengji)).setText(item.getNumber() + "尾");
			} else if ("S".equals(pondType)) {
				((TextView) helper.getView(R.id.chengji)).setText(item.getScore() + "分");
			} else {
				((TextView) helper.getView(R.id.chengji)).setText("");
			}
			((TextView) helper.getView(R.id.defen)).setText(item.getScore() + "");
		}
	}
}
