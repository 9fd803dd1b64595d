/*
 * Lists a match's ponds from the server and returns the tapped pond to the caller as a one-element
 * list in the activity result. addTitle reads matchId and matchItemId from the launching intent,
 * and load() posts that matchId. The edit action opens RulesIntoNextActiy2 with the same extras
 * plus "types"="xiugai"; when it returns result code 1, the list is fetched again. The response's
 * "ponds" object is walked as pond_1, pond_2 and so on, and the loop index becomes each pond's
 * sequence number.
 */
package com.velvarix.fishing.modul.management.ruleInput;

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
import com.velvarix.fishing.modul.management.RulesIntoNextActiy2;
import com.velvarix.fishing.modul.management.ruleInput.bean.Pondbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ponds of a match; the tapped one goes back to GuiZeChoose. The title's right action edits
 * the ponds (RulesIntoNextActiy2).
 */
public class AddChi extends BaseActivity {
	/**
	 * Backing list shared with the adapter by reference, so it is cleared and refilled in place on
	 * each load rather than replaced.
	 */
	private ArrayList<Pondbean> mDatas = new ArrayList<Pondbean>();
	private CommonAdapter<Pondbean> adapter;
	private String matchId, matchItemId;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		matchId = getIntent().getStringExtra("matchId");
		matchItemId = getIntent().getStringExtra("matchItemId");
		manager.setHeadName("添加池");
		TextView right = manager.getRightView(TextView.class);
		right.setText("编辑");
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AddChi.this, RulesIntoNextActiy2.class).putExtras(getIntent())
						.putExtra("types", "xiugai"), 1);
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.add_chi;
	}

	@Override
	protected void onLogicCreate(View view) {
		ListView lv = (ListView) view.findViewById(R.id.lv_chi);
		adapter = new CommonAdapter<Pondbean>(this, mDatas, R.layout.guize_choose_item) {
			@Override
			public void convert(CommonViewHolder helper, Pondbean item) {
				((TextView) helper.getView(R.id.tv_chi)).setText(item.getPondSeq() + "号池");
				((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The caller always receives a list, even though only the tapped pond goes into
				// it. Result code 1 carries matchId and matchItemId back with the pond.
				ArrayList<Pondbean> list = new ArrayList<Pondbean>();
				list.add(mDatas.get(position));
				setResult(1, new Intent().putExtra("PondList", list).putExtra("matchId", matchId)
						.putExtra("matchItemId", matchItemId));
				finish();
			}
		});
		load();
	}

	private void load() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		post("/manage/match/pond/detail.htm", map, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 reloads; leaving the editor with any other code keeps the current
		// list.
		if (resultCode == 1) {
			load();
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		JSONObject ponds = response.optJSONObject("ponds");
		if (isOK(response.optString("rspcode")) && ponds != null) {
			// Clearing first makes a reload after editing replace the rows instead of appending
			// duplicates.
			mDatas.clear();
			// Keys are numbered from 1 up to ponds.length(). With three entries the loop reads
			// pond_1, pond_2 and pond_3, and i becomes the sequence shown as "i号池".
			for (int i = 1; i <= ponds.length(); i++) {
				JSONObject p = ponds.optJSONObject("pond_" + i);
				String type = p.optString("pondType");
				// pondType fills two constructor slots. matchItemId is parsed with Long.valueOf,
				// so a missing or non-numeric extra throws here.
				mDatas.add(new Pondbean(matchId, p.optLong("pondId"), i, type, null, 0, null, p.optString("pondName"),
						type, Long.valueOf(matchItemId)));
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
}
