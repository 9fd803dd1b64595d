/*
 * Adapts a map of scores keyed "item_1" to "item_n" into list rows, one per match item. The row
 * count comes from the constructor's size, not from the map. Row i shows "第(i+1)项" with its score
 * and rank, or blanks when the map has no entry for that key.
 */
package com.velvarix.fishing.modul.match.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;

import java.util.Map;

/**
 * A player's results per match item: rows item_1..item_size of the scores map.
 */
public class JieGuoAdapter extends BaseAdapter {
	private Context context;
	private Map<String, ScoreInfo> scores;
	private int size;

	/**
	 * size alone sets the row count; rows whose key is missing from scores show empty score and
	 * rank.
	 */
	public JieGuoAdapter(Context context, Map<String, ScoreInfo> scores, int size, String matchId) {
		this.context = context;
		this.scores = scores;
		this.size = size;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 reads "item_1", so the keys are 1-based.
		return scores.get("item_" + (position + 1));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Each row sets all three texts, blanks included, so a reused view
		// never shows an earlier row's values.
		if (convertView == null)
			convertView = View.inflate(context, R.layout.jieguo_item, null);
		ScoreInfo s = (ScoreInfo) getItem(position);
		((TextView) convertView.findViewById(R.id.xiangmu)).setText("第" + (position + 1) + "项");
		((TextView) convertView.findViewById(R.id.defen)).setText(s == null ? "" : "得分：" + s.getScore());
		((TextView) convertView.findViewById(R.id.paiming)).setText(s == null ? "" : "排名：" + s.getRank());
		return convertView;
	}
}
