/*
 * Fills one list row per Message with its title, view count, publish time and thumbnail; the
 * thumbnail is handed to the shared ImageLoader by URL.
 */
package com.velvarix.fishing.modul.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.Message;

import java.util.List;

public class MylistAdapter extends CommonAdapter<Message> {
	

	public MylistAdapter(Context context, List<Message> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		
	}
	
	@Override
	public void convert(CommonViewHolder helper, Message item) {
		
		TextView tv_name = helper.getView(R.id.message_news_tv);
		tv_name.setText(item.getTitle());
		TextView tv_num = helper.getView(R.id.message_news_num);
		// Concatenating with the label yields a String whatever type the count has, so setText
		// always receives text.
		tv_num.setText("浏览量 " + item.getView_count());
		
		TextView tv_time = helper.getView(R.id.message_news_time);
		tv_time.setText(item.getPublish_time());
		
		ImageView iv = helper.getView(R.id.message_news_iv);
		// Unlike the other adapters here, no display options are passed, so the loader's own
		// defaults apply.
		ImageLoader.getInstance().displayImage(item.getThum_img_url(), iv);
	}

}
