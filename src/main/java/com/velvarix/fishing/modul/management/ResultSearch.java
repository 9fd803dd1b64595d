/*
 * Draw-result lookup for one match. On creation it requests the match's session list once and
 * appends it to the adapter's list. Each row shows the session as "第N场" plus its draw date.
 * Tapping a row opens ResultSearchToNext with that session's id, its sequence as the title, and
 * the match id.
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

import org.json.JSONObject;

public class ResultSearch extends BaseActivity {
	private ListView lv;
	private MyAdapter adapter;
	private String matchId;// 赛事id
	private List<MatchInfo> mDatas = new ArrayList<MatchInfo>();
	/**
	 * Indexed directly by the parsed sequence, so a sequence must lie in 0 to 15 or the lookup
	 * throws.
	 */
	private String[] num = { "0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "十二", "十三", "十四", "十五" };

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("抽签结果查询");
		ImageView iv = manager.getLeftView(ImageView.class);
		// The back arrow closes this screen.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultSearch.this.finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_result_search;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = this.getIntent().getStringExtra("matchId");
		lv = (ListView) view.findViewById(R.id.manager_result_lv);
		adapter = new MyAdapter(this.getApplicationContext(), mDatas,
				R.layout.match_manager_result_search_item);
		lv.setAdapter(adapter);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// Sent only once per creation, unlike screens that reload in onResume, so returning here
		// does not refresh the list.
		post("/match/session/list.htm", map, 1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ResultSearch.this,
						ResultSearchToNext.class);
				intent.putExtra("itemId",
						mDatas.get((int) id).getSession_id());
				intent.putExtra("title", mDatas.get((int) id).getSequence());
				intent.putExtra("matchId", matchId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcode = response.optString("rspcode");
		if (isOK(rspcode)) {
			// Appended without clearing; this is safe here because the request is made once per
			// activity instance.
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

	class MyAdapter extends CommonAdapter<MatchInfo> {
		public MyAdapter(Context context, List<MatchInfo> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MatchInfo item) {
			TextView tv_num = helper.getView(R.id.manager_result_num);
			// For example, sequence "2" gives num[2] and the text "第二场".
			int squence = Integer.parseInt(item.getSequence());
			tv_num.setText("第" + num[squence] + "场");

			TextView tv_date = helper.getView(R.id.manager_result_date);
			// Runs only when both times are present; otherwise the date view is cleared.
			// The text is expected as "yyyy-MM-dd HH:mm..." with a space between date and time.
			// The date becomes "MM月dd日" from the month and day fields, and the times become
			// "HH:mm".
			if (item.getDrawStartTime() != null && item.getDrawEndTime() != null) {
				String[] str_date_start = item.getDrawStartTime().split(" ");// 开始日期
				String date = str_date_start[0].split("-")[1] + "月"
						+ str_date_start[0].split("-")[2] + "日";
				String time_start = str_date_start[1].split(":")[0] + ":"
						+ str_date_start[1].split(":")[1];
				String[] str_date_end = item.getDrawEndTime().split(" ");// 结束日期
				String time_end = str_date_end[1].split(":")[0] + ":"
						+ str_date_end[1].split(":")[1];
				tv_date.setText(date);
				TextView time = helper.getView(R.id.manager_result_time);
			} else {
				tv_date.setText("");
			}
		}
	}
}
