/*
 * Fills each match row from a FinishMatch: the title, the address, and the live start and end
 * times joined by a hyphen. ImageLoader loads the thumbnail URL into the image view with the app's
 * shared default display options. convert is the only override, so row creation and reuse stay in
 * CommonAdapter.
 */
package com.velvarix.fishing.modul.management.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.FinishMatch;

import java.util.List;

public class ManageAdapter extends CommonAdapter<FinishMatch> {

	public ManageAdapter(Context context, List<FinishMatch> matchsinfo, int itemLayoutId) {
		super(context, matchsinfo, itemLayoutId);

	}

	@Override
	public void convert(CommonViewHolder helper, FinishMatch item) {
		((TextView) helper.getView(R.id.tv_tltles)).setText(item.getTitle());
		((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
		((TextView) helper.getView(R.id.tv_time)).setText(item.getLiving_start_time() + "-" + item.getLiving_end_time());
		// For example, a start of 08:00 and an end of 12:00 show as 08:00-12:00.
		ImageLoader.getInstance().displayImage(
				item.getThum_img_url(),
				(ImageView) helper.getView(R.id.iv_image),
				IApp.getInstance().defOptions);
	}
}
