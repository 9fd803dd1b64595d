/*
 * Binds each Matchs item into one row of the home match list: title, address, a time span, and a
 * thumbnail loaded by the shared ImageLoader with display options from IApp.
 */
package com.velvarix.fishing.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.utils.Dateutils;

import java.util.List;

/**
 * 首页的赛事adapter
 */
public class HomeAdapter extends CommonAdapter<Matchs> {

	public HomeAdapter(Context context, List<Matchs> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, Matchs item) {
		TextView view = helper.getView(R.id.tv_tody_match_title);
		view.setText(item
						.getTitle());

		TextView viewPlace = helper.getView(R.id.tv_today_match_place);
		viewPlace.setText(item.getAddress());

		TextView time = helper.getView(R.id.iv_today_match_time);
		// The span joins the enroll start time and the living end time, each formatted by a
		// different Dateutils method, with a hyphen between them.
		time.setText(Dateutils.fromdian(item.getEnroll_start_time())+"-"+Dateutils.fromdians(item.getLiving_end_time()));

		ImageLoader.getInstance().displayImage(item.getThum_img_url(),
				(ImageView) helper.getView(R.id.iv_today_match_ico),
				IApp.getInstance().option4_zixun);
	}

}
