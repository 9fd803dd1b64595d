/*
 * Fills one row per Recommended item with its name in tv_countname and its icon, which the shared
 * ImageLoader fetches from the icon URL using the app-wide default display options held by IApp.
 */
package com.velvarix.fishing.modul.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.Recommended;

import java.util.List;

public class RecommendedAdapter extends CommonAdapter<Recommended> {

	public RecommendedAdapter(Context context, List<Recommended> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, Recommended item) {

		TextView tv = helper.getView(R.id.tv_countname);
		tv.setText(item.getName());

		ImageView iv = helper.getView(R.id.countimage);
		ImageLoader.getInstance().displayImage(item.getIcon_url(), iv,
				IApp.getInstance().defOptions);
	}

}
