/*
 * Lists the sessions of a match so that scores can be entered for them. On creation it reads
 * matchId and teamtype from the intent, binds MyAdapter to mDatas, and posts the match id to the
 * session list endpoint. The sessions in the reply's "list" are appended to mDatas and the adapter
 * is refreshed. Tapping a row opens ResultSearchToNext with the match id, the session id, the team
 * type, the row's type and "scoreInput" as the source.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.MatchInfo;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成绩录入
 */
public class ScoreInput extends BaseActivity {

	private List<MatchInfo> mDatas = new ArrayList<MatchInfo>();
	private List<MatchInfo> mDatas2 = new ArrayList<MatchInfo>();
	private ListView lv;
	private MyAdapter adapter;
	private String matchId;
	private String teamtype;
	private String[] str = { "aaa", "ddd", "ccc" };
	/**
	 * Maps a session sequence number to its numeral label by index, so sequences 0 to 15 are
	 * covered; for example, sequence 3 is shown as "第三场".
	 */
	private String[] num = { "0", "一", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "十一", "十二", "十三", "十四", "十五" };

	@Override
	protected TitleManager addTitle(TitleManager manager) {

		ImageView iv = manager.getLeftView(ImageView.class);
		manager.setHeadName("成绩录入");

		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input;
	}

	@Override
	protected void onLogicCreate(View view) {

		matchId = getIntent().getStringExtra("matchId");
		teamtype = getIntent().getStringExtra("teamtype");

		lv = (ListView) view.findViewById(R.id.manager_score_lv);

		adapter = new MyAdapter(getApplicationContext(), mDatas,
				R.layout.match_manager_result_search_item);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int position = (int) arg3;

				// The tapped row's session id is sent on as match_item_id.
				String match_item_id = mDatas.get(position).getSession_id();
				Intent intent = new Intent(getApplicationContext(),
						ResultSearchToNext.class);
				intent.putExtra("matchId", matchId);
				intent.putExtra("match_item_id", match_item_id);
				intent.putExtra("teamtype", teamtype);
				intent.putExtra("fromWhere", "scoreInput");
				intent.putExtra("type", mDatas.get(position).getType());

				startActivity(intent);
			}
		});

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// The request is posted once, from creation; request code 1 is the only one this screen
		// sends.
		post("/match/session/list.htm", map, 1);

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcode = response.optString("rspcode");
		JSONArray array = response.optJSONArray("list");
		// The new sessions are appended rather than replacing the old ones. Because the request is
		// sent only once, the list is not doubled. The adapter is refreshed even when the reply
		// has no list.
		if (isOK(rspcode)) {
			if (array != null) {
				// JSONUtil is only called when "list" exists as an array, so a reply without it
				// adds nothing.
				mDatas.addAll(JSONUtil.getList(response, "list", MatchInfo.class));
			}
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

	class MyAdapter extends CommonAdapter<MatchInfo> {

		public MyAdapter(Context context, List<MatchInfo> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MatchInfo item) {

			TextView tv_num = helper.getView(R.id.manager_result_num);

			// The sequence string is parsed and used directly as an index into num.
			int squence = Integer.parseInt(item.getSequence());
			tv_num.setText("第" + num[squence] + "场");

			TextView tv_date = helper.getView(R.id.manager_result_date);

			// Splits each time on the space, then the date part on "-" and the time part on ":".
			// The second and third date fields become month and day, and the first two time fields
			// become hours and minutes, so the row shows one date and a range "HH:mm-HH:mm". Only
			// the time part of the end value is used.
			if (item.getLivingStartTime() != null && item.getLivingEndTime() != null) {
				String[] str_date_start = item.getLivingStartTime().split(" ");

				String date = str_date_start[0].split("-")[1] + "月"
						+ str_date_start[0].split("-")[2] + "日";

				String time_start = str_date_start[1].split(":")[0] + ":"
						+ str_date_start[1].split(":")[1];

				String[] str_date_end = item.getLivingEndTime().split(" ");

				String time_end = str_date_end[1].split(":")[0] + ":"
						+ str_date_end[1].split(":")[1];

				tv_date.setText(date);
				TextView tv_time = helper.getView(R.id.manager_result_time);
				tv_time.setText(time_start + "-" + time_end);
			} else {
				// When either time is missing, both the date and the time are blanked.
				tv_date.setText("");
				TextView tv_time = helper.getView(R.id.manager_result_time);
				tv_time.setText("");
			}

		}

	}

}
