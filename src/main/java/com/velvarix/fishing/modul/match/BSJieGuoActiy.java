/*
 * Shows one user's results for a match: the session list and, per session item, the user's score,
 * plus an overall score and rank. onLogicCreate takes matchId from the launching intent, binds the
 * views and fires two posts, request 1 for the session list and request 2 for the user's scores;
 * requestOnSuccess tells the replies apart by that request code. Tapping a session opens
 * ChiQuActiy for it, and the search bar opens SSJieGuoActiy, both carrying the same matchId.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MyChengjiInfo;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.MatchInfo;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.modul.match.adapter.JieGuoAdapter;
import com.velvarix.fishing.modul.view.CircleImageView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BSJieGuoActiy extends BaseActivity implements View.OnClickListener {

	private TextView defen;
	private TextView paiming;
	private TextView name;
	private TextView dianhua;
	private CircleImageView touxiang;
	private RelativeLayout rl_zong;
	private RelativeLayout main_search;
	private CustomListview lv_list;
	private CustomListview lv_changci;
	/**
	 * Backing list of sessions for lv_changci; filled by request 1 and read again by the item
	 * click to find the tapped session.
	 */
	private List<MatchInfo> mDatas = new ArrayList<MatchInfo>();
	private MyAdapter adapter;
	/**
	 * Per-item scores keyed "item_1", "item_2" and so on, handed whole to JieGuoAdapter; entries
	 * are only ever added here.
	 */
	private Map<String,ScoreInfo> scores = new HashMap<String, ScoreInfo>();
	private JieGuoAdapter jieguoAdapter;
	private MyChengjiInfo info = new MyChengjiInfo();
	private String matchId;
	private int size;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("比赛结果");
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.bsjieguo;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		name = (TextView) findViewById(R.id.name);
		dianhua = (TextView) findViewById(R.id.dianhua);
		paiming = (TextView) findViewById(R.id.paiming);
		defen = (TextView) findViewById(R.id.defen);
		rl_zong = (RelativeLayout) findViewById(R.id.rl_zong);
		touxiang = (CircleImageView) findViewById(R.id.touxiang);
		main_search = (RelativeLayout) findViewById(R.id.main_search);
		lv_list = (CustomListview) findViewById(R.id.lv_list);
		lv_changci = (CustomListview) findViewById(R.id.lv_changci);
		main_search.setOnClickListener(this);
		adapter = new MyAdapter(BSJieGuoActiy.this, mDatas, R.layout.bsjieguo_itemss);
		lv_changci.setAdapter(adapter);
		lv_changci.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(BSJieGuoActiy.this, ChiQuActiy.class);
				// The row id serves as the index into mDatas; the session id, its sequence (which
				// ChiQuActiy turns into its title) and matchId are passed along.
				intent.putExtra("itemId",mDatas.get((int)arg3).getSession_id());
				intent.putExtra("title",mDatas.get((int) arg3).getSequence());
				intent.putExtra("matchId",matchId);
				startActivity(intent);
			}
		});
		// Both requests go out together, so their replies may arrive in either order; each reply
		// updates only its own views.
		initpost();
		Map<String, Object> map =HttpManager.getScor(matchId);
		post("/user/match/mine/score.htm",map,2);
	}

	/**
	 * Maps a session sequence to the Chinese numeral used in the "第N场" titles; index 1 gives "一"
	 * and so on up to 15, and index 0 holds a plain "0".
	 */
	private String[] num = {"0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五"};
	class MyAdapter extends CommonAdapter<MatchInfo>{

		public MyAdapter(Context context, List<MatchInfo> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MatchInfo item) {
			TextView tv_num = helper.getView(R.id.chang);
			// The sequence arrives as text and must parse as a whole number within the table's
			// range of 0 to 15; a sequence of 3 renders as 第三场.
			int squence = Integer.parseInt(item.getSequence());
			tv_num.setText("第" + num[squence] + "场");
		}

	}
	private void initpost() {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("matchId",matchId);
		post("/match/session/list.htm",map,1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcode = response.optString("rspcode");
		// Replies whose rspcode fails isOK are dropped without any change to the views.
		if (isOK(rspcode)) {
				if (what == 1) {
					mDatas.addAll(JSONUtil.getList(response, "list", MatchInfo.class));
					adapter.notifyDataSetChanged();
			} else if (what == 2) {
				// Name, phone and head icon are each set only when present, so a missing field
				// leaves the layout's default.
				info = JSONUtil.getObject(response, "userBase", MyChengjiInfo.class);
				if (info.getName() != null) {
					name.setText(info.getName());
				}
				if (info.getMobileNo() != null) {
					dianhua.setText(info.getMobileNo());
				}
				if (info.getHeadIcon() != null) {
					ImageLoader.getInstance().displayImage(info.getHeadIcon(), touxiang);
				}
				if (response.optString("scores") != null) {
					JSONObject js = response.optJSONObject("scores");
					if (js != null) {
						// The count excludes the item_total key when present. For example, with
						// keys item_1, item_2 and item_total, size is 2.
						size = js.length() - (js.has("item_total") ? 1 : 0);
						// The loop bound counts every key, item_total included, so it runs one
						// index past the last item when the total is present. With item_1, item_2
						// and item_total it tries item_1 to item_3, and the missing item_3 yields
						// null and is skipped. Items must be numbered from 1 without gaps to be
						// picked up.
						for (int i = 1; i <= js.length(); i++) {
							ScoreInfo score = new ScoreInfo();
							if (js.optJSONObject("item_" + i) != null) {
								score = JSONUtil.getObject(js.optJSONObject("item_" + i), ScoreInfo.class);
								scores.put("item_" + i, score);
							}
						}
						// The overall block is shown only when the reply carries item_total, and
						// hidden otherwise.
						if (js.optJSONObject("item_total") != null) {
							rl_zong.setVisibility(View.VISIBLE);
							ScoreInfo score = new ScoreInfo();
							score = JSONUtil.getObject(js.optJSONObject("item_total"), ScoreInfo.class);
							defen.setText("得分：" + score.getScore());
							paiming.setText("排名：" + score.getRank());
						} else {
							rl_zong.setVisibility(View.GONE);
						}
						// A new adapter is built on each score reply, with size telling it how
						// many item entries to expect.
						jieguoAdapter = new JieGuoAdapter(this, scores, size,matchId);
						lv_list.setAdapter(jieguoAdapter);
					}

				}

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
		// Only the search bar is registered with this listener.
		switch (v.getId()) {
			case R.id.main_search:
				Intent intent = new Intent(this, SSJieGuoActiy.class);
				intent.putExtra("matchId",matchId);
				startActivity(intent);
				break;
		}
	}
}
