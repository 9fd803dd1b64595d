/*
 * Fills one row per Share item: the title goes into image_text and the image URL is passed to the
 * shared ImageLoader, which loads it into the row's ImageView with IApp's default display options.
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
import com.velvarix.fishing.bean.Share;

import java.util.List;

public class WonderAdapter extends CommonAdapter<Share> {

	public WonderAdapter(Context context, List<Share> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(CommonViewHolder helper, Share item) {
		//标题
		TextView tv = helper.getView(R.id.image_text);
		tv.setText(item.getTitle());
		 
		//图片
		ImageView iv = helper.getView(R.id.image);
		ImageLoader.getInstance().displayImage(item.getImg_url(), iv,
				IApp.getInstance().defOptions);
	}

}
