/*
 * Lists a match's sessions, fetched once from /match/session/list.htm, and opens the screen
 * returned by next() for the tapped session. That screen receives the session's title, matchId,
 * the session id as matchItemId, its sequence and the team type. Each title is built from the
 * session sequence through the num table. The title's right action opens pond setup
 * (RulesIntoNextActiy3) for the same match. next() is protected and can be overridden to route
 * sessions to a different screen while reusing this list.
 */
package com.velvarix.fishing.modul.management.ruleInput;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.RulesIntoNextActiy3;
import com.velvarix.fishing.modul.management.bean.MatchInfo;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The sessions of a match; a tapped session opens its rule setting.
 */
public class GuiZeSetting extends BaseActivity {
	/**
	 * Indexed by session sequence: sequence 3 maps to 三. Only sequences 0 to 15 have an entry.
	 */
	private String[] num = { "0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "十二", "十三", "十四", "十五" };
	private List<MatchInfo> mDatas = new ArrayList<MatchInfo>();
	private CommonAdapter<MatchInfo> adapter;
	/**
	 * Protected so overriding screens can read the same ids.
	 */
	protected String matchId, teamtype;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		matchId = getIntent().getStringExtra("matchId");
		teamtype = getIntent().getStringExtra("teamtype");
		manager.setHeadName("规则设置");
		TextView right = manager.getRightView(TextView.class);
		right.setText("池位设置");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuiZeSetting.this, RulesIntoNextActiy3.class).putExtra("matchId", matchId));
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_result_search;
	}

	/** The screen a session opens. */
	protected Intent next() {
		return new Intent(this, GuiZeChoose.class);
	}

	@Override
	protected void onLogicCreate(View view) {
		ListView lv = (ListView) view.findViewById(R.id.manager_result_lv);
		adapter = new CommonAdapter<MatchInfo>(this, mDatas, R.layout.match_manager_result_search_item) {
			@Override
			public void convert(CommonViewHolder helper, MatchInfo item) {
				((TextView) helper.getView(R.id.manager_result_num)).setText(title(item));
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MatchInfo m = mDatas.get(position);
				startActivity(next().putExtra("title", title(m)).putExtra("matchId", matchId)
						.putExtra("matchItemId", m.getSession_id()).putExtra("itemSeq", m.getSequence())
						.putExtra("teamtype", teamtype));
			}
		});
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		post("/match/session/list.htm", map, 1);
	}

	private String title(MatchInfo m) {
		// Example: sequence "2" gives 第二场. A non-numeric sequence makes parseInt throw, and a
		// sequence above 15 falls outside the num table.
		return "第" + num[Integer.parseInt(m.getSequence())] + "场";
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if (isOK(response.optString("rspcode"))) {
			// Appends without clearing, because the list is requested only once, from
			// onLogicCreate.
			mDatas.addAll(JSONUtil.getList(response, "list", MatchInfo.class));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}
}
