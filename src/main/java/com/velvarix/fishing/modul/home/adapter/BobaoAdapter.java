/*
 * Binds each home-page image item to a list row: its title into the text view and its image,
 * loaded through the shared ImageLoader with the app's option4_zixun display options.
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
import com.velvarix.fishing.bean.WonderfulImg;

import java.util.List;

/**
 * 首页垂钓资讯图片
 */
public class BobaoAdapter extends CommonAdapter<WonderfulImg> {

	public BobaoAdapter(Context context, List<WonderfulImg> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, WonderfulImg item) {
		((TextView) helper.getView(R.id.image_text)).setText(item.getTitle());
		// The load is started on each bind, so recycled rows get their new image requested again.
		ImageLoader.getInstance().displayImage(item.getImg_url(), (ImageView) helper.getView(R.id.image),
				IApp.getInstance().option4_zixun);
	}
}
