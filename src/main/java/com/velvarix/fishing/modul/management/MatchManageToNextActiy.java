/*
 * One match's management hub: it reads the match id and team type from the launching intent and
 * hands them on to each of the six tile screens it opens. On every resume it posts the match id to
 * the score-exception endpoint. The reply fills a two-level list: each outer row is one session
 * ("第N场"), and inside it is a nested list of that session's flagged score entries. Tapping an
 * entry opens the score edit screen for that score and session.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MyBean;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.modul.management.ruleInput.GuiZeSetting;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MatchManageToNextActiy extends BaseActivity implements
		View.OnClickListener {
	private CustomListview customListview;
	private MyAdapter adapter;
	private RelativeLayout qiandao;
	private RelativeLayout daiqiandao;
	private RelativeLayout chouqian;
	private RelativeLayout guize;
	private RelativeLayout chengji;
	private RelativeLayout cjchaxun;
	private String matchId;// 赛事id
	private String teamtype;// 赛事类型
	private String title;
	private LinearLayout ll_tip;
	/**
	 * The adapter is bound to this same list instance, so it is cleared and refilled in place
	 * rather than replaced; notifyDataSetChanged then shows the new rows.
	 */
	private List<MyBean> mDatas = new ArrayList<MyBean>();
	/**
	 * Maps a session sequence number to its Chinese numeral by index, so 3 gives "三"; index 0 is a
	 * placeholder and the table reaches 16.
	 */
	private String[] num = { "0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "十二", "十三", "十四", "十五", "十六" };

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		title = this.getIntent().getStringExtra("title");
		// Titles longer than 15 characters are cut to their first 15 plus "...", so a 20-character
		// title shows as 15 characters followed by "...".
		if (title.length() > 15) {
			manager.setHeadName(title.substring(0, 15) + "...");
		} else {
			manager.setHeadName(title);
		}
		manager.getLeftView(ImageView.class);
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.matchmanagetonext;
	}

	@Override
	protected void onLogicCreate(View view) {
		// Both extras are read once here and copied into every intent this screen starts.
		matchId = this.getIntent().getStringExtra("matchId");
		teamtype = this.getIntent().getStringExtra("teamtype");

		customListview = (CustomListview) view.findViewById(R.id.lv);
		ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
		chouqian = (RelativeLayout) this.findViewById(R.id.chouqian);// 抽签结果
		daiqiandao = (RelativeLayout) this.findViewById(R.id.daiqiandao);// 代替签到
		guize = (RelativeLayout) this.findViewById(R.id.guize);
		chengji = (RelativeLayout) this.findViewById(R.id.chengji);
		cjchaxun = (RelativeLayout) this.findViewById(R.id.cjchaxun);
		qiandao = (RelativeLayout) this.findViewById(R.id.qiandao);
		qiandao.setOnClickListener(this);

		chouqian.setOnClickListener(this);
		daiqiandao.setOnClickListener(this);// 代替签到
		guize.setOnClickListener(this);
		chengji.setOnClickListener(this);
		cjchaxun.setOnClickListener(this);

		customListview.setDividerHeight(0);
		adapter = new MyAdapter(MatchManageToNextActiy.this, mDatas,
				R.layout.yi_chang_item);
		customListview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is sent from onResume rather than onLogicCreate, so the exception list
		// reloads each time the user comes back from a child screen such as the score editor.
		sendPost();
	}

	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// The request code 1 routes the reply to case 1 in requestOnSuccess.
		post("/manage/match/session/score/exception.htm", map, 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		// A reply whose rspcode fails isOK is ignored, and the list keeps its previous rows.
		if (isOK(rspcod)) {
			switch (what) {
			case 1:
				// Clearing first keeps repeated resumes from stacking duplicate sessions.
				mDatas.clear();
				mDatas.addAll(JSONUtil.getList(response, "exceptionList",
						MyBean.class));
				// The tip bar is shown only when at least one exception came back.
				if (mDatas.size() > 0) {
					ll_tip.setVisibility(View.VISIBLE);
				} else {
					ll_tip.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				break;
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiandao:
			Intent intent = new Intent(MatchManageToNextActiy.this,
					SignActiy.class);
			intent.putExtra("matchId", matchId);
			intent.putExtra("teamtype", teamtype);
			startActivity(intent);
			break;
		case R.id.chouqian:
			Intent chouqian = new Intent(MatchManageToNextActiy.this,
					ResultSearch.class);
			chouqian.putExtra("matchId", matchId);
			startActivity(chouqian);
			break;
		case R.id.daiqiandao:
			Intent dai = new Intent(MatchManageToNextActiy.this,
					CaptureActivity.class);
			dai.putExtra("matchId", matchId);
			dai.putExtra("teamtype", teamtype);
			startActivity(dai);
			break;
		case R.id.guize:
			Intent intent2 = new Intent(MatchManageToNextActiy.this,
					GuiZeSetting.class);
			intent2.putExtra("matchId", matchId);
			intent2.putExtra("teamtype", teamtype);
			startActivity(intent2);
			break;
		case R.id.chengji:
			Intent chengji = new Intent(MatchManageToNextActiy.this,
					ScoreInput.class);
			chengji.putExtra("matchId", matchId);
			chengji.putExtra("teamtype", teamtype);
			startActivity(chengji);
			break;
		case R.id.cjchaxun:
			Intent cjchaxun = new Intent(MatchManageToNextActiy.this,
					ScoreSearch.class);
			cjchaxun.putExtra("matchId", matchId);
			cjchaxun.putExtra("teamtype", teamtype);
			startActivity(cjchaxun);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds one session row: the header text comes from the session's sequence, and a fresh inner
	 * adapter lists that session's scores.
	 */
	class MyAdapter extends CommonAdapter<MyBean> {
		public MyAdapter(Context context, List<MyBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MyBean item) {
			TextView tv_changci = helper.getView(R.id.tv_changci);
			CustomListview listView = (CustomListview) helper.getView(R.id.lv);
			listView.setDividerHeight(0);
			String item_seq = item.getItem_seq();
			// item_seq must be a decimal integer, or parseInt throws; only values 0 to 16 match an
			// index, so "3" becomes "第三场" and any other value leaves the text unset.
			int sque = Integer.parseInt(item_seq);
			for (int i = 0; i < num.length; i++) {
				if (i == sque) {
					tv_changci.setText("第" + num[i] + "场");
				}
			}
			// The raw item_seq string is passed on so the inner rows can build the editor's title.
			MyAdapter2 adapter2 = new MyAdapter2(MatchManageToNextActiy.this,
					item.getScores(), R.layout.yi_chang_item2, item_seq);
			listView.setAdapter(adapter2);
		}
	}

	/**
	 * Binds one score entry inside a session; item_seq is the owning session's sequence as
	 * received.
	 */
	class MyAdapter2 extends CommonAdapter<ScoreInfo> {
		private String item_seq;

		public MyAdapter2(Context context, List<ScoreInfo> mDatas,
				int itemLayoutId, String item_seq) {
			super(context, mDatas, itemLayoutId);
			this.item_seq = item_seq;
		}

		@Override
		public void convert(CommonViewHolder helper, final ScoreInfo item) {
			LinearLayout ll_content = helper.getView(R.id.ll_content);
			TextView tv_name = helper.getView(R.id.tv_name);
			TextView tv_card = helper.getView(R.id.tv_card);
			TextView tv_score = helper.getView(R.id.tv_score);
			String sign_no = item.getSign_no();
			String associator_id = item.getAssociator_id();
			String name = item.getName();
			float score = item.getScore();
			// The card view is made visible first because only the last branch hides it.
			tv_card.setVisibility(View.VISIBLE);
			// A sign number takes precedence over the member id; when both are null, only the name
			// shows.
			if (sign_no != null) {
				tv_name.setText(name);
				tv_card.setText("(" + sign_no + ")");
			} else if (associator_id != null) {
				tv_name.setText(name);
				tv_card.setText("(" + associator_id + ")");
			} else {
				tv_name.setText(name);
				tv_card.setVisibility(View.GONE);
			}
			// The score text uses the first nonzero of count (尾), weight and score. Weight is
			// divided by 1000 to show kg, so 3000 becomes 3 kg. When all three are zero, tv_score
			// is cleared.
			if (item.getNumber() != 0) {
				tv_score.setText(item.getNumber() + "尾");
			} else if (item.getWeight() != 0) {
				tv_score.setText(CommUtils.convertDecimal(item.getWeight()
						/ 1000 + "") + "kg");
			} else if (item.getScore() != 0) {
				tv_score.setText(CommUtils
						.convertDecimal(item.getScore() + "") + "分");
			} else {
				tv_score.setText("");
			}
			// The editor gets the score id, the session id and a title built from the raw
			// sequence, so session "3" gives "成绩录入清单(第3场)" with an Arabic digit, not the numeral
			// table.
			ll_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MatchManageToNextActiy.this,
							ScoreInputUpdate.class);
					i.putExtra("scoreId", item.getScore_id());
					i.putExtra("teamtype", teamtype);
					i.putExtra("title", "成绩录入清单(" + "第" + item_seq + "场" + ")");
					i.putExtra("matchSessionId", item.getMatch_session_id());
					startActivity(i);
				}
			});
		}

	}

}
