/*
 * Lists today's matches on the home page: each row shows the match title, place, date range and
 * thumbnail, and a tap opens the match detail screen with the match id. A score link appears only
 * when the match has a score address and opens it in the web screen.
 */
package com.velvarix.fishing.modul.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.utils.Dateutils;

import java.util.List;

/**
 * 首页今日赛事：点击进赛事详情，有成绩地址时可查成绩
 */
public class JinRiAdapter extends BaseAdapter {
	private Context context;
	private List<Matchs> list;

	public JinRiAdapter(Context context, List<Matchs> list) {
		this.context = context;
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
		// A recycled row is reused as is, so every bind below must reset each field and listener
		// it sets, which it does.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.jinri_item, null);
		final Matchs item = list.get(position);
		((TextView) view.findViewById(R.id.jinri_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.jinri_place)).setText(item.getAddress());
		((TextView) view.findViewById(R.id.jinri_time)).setText(Dateutils.fromdian(item.getLiving_start_time().split(" ")[0])
				+ "-" + Dateutils.fromdians(item.getLiving_end_time().split(" ")[0]));
		ImageLoader.getInstance().displayImage(item.getThum_img_url(), (ImageView) view.findViewById(R.id.jinri_iv),
				IApp.getInstance().option4_zixun);
		TextView score = (TextView) view.findViewById(R.id.jinri_score);
		// Visibility is reset on every bind so a recycled row does not keep a previous match's
		// score link.
		score.setVisibility(TextUtils.isEmpty(item.getScore_url()) ? View.GONE : View.VISIBLE);
		score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AdWebActiy.class);
				intent.putExtra("name", "成绩");
				// The match id is appended as a query string, so a score_url of S and match id 12
				// give S?matchid=12.
				intent.putExtra("webview", item.getScore_url() + "?matchid=" + item.getMatch_id());
				context.startActivity(intent);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MatchFirstToNextActiy.class);
				intent.putExtra("matchId", item.getMatch_id());
				context.startActivity(intent);
			}
		});
		return view;
	}
}
