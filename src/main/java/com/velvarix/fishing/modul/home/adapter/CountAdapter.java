/*
 * Binds each HomeImage to a grid row: convert first sizes the row's ImageView from the screen
 * width through setImage, then passes the image URL to the shared ImageLoader with the app's
 * default display options.
 */
package com.velvarix.fishing.modul.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.HomeImage;
import com.velvarix.fishing.utils.CommUtils;

import java.util.List;

public class CountAdapter extends CommonAdapter<HomeImage> {

	private Context context;

	public CountAdapter(Context context, List<HomeImage> homeimages,
			int itemLayoutId) {
		super(context, homeimages, itemLayoutId);
		this.context = context;
	}

	@Override
	public void convert(CommonViewHolder helper, HomeImage item) {
		ImageView iv = helper.getView(R.id.iv_shipin);
		setImage(iv);
		ImageLoader.getInstance().displayImage(item.getImg_url(), iv,
				IApp.getInstance().defOptions);
	}

	/**
	 * 设置图片的宽高。
	 */
	@SuppressWarnings("deprecation")
	private void setImage(ImageView iv) {
		DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		float density = dm2.density;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int Screenwidth = wm.getDefaultDisplay().getWidth();
		// 图片的宽高
		int length = (Screenwidth - CommUtils.dp2px(context, 5)) / 2;
		// Multiplying before dividing keeps integer precision and fixes a 180:77 aspect ratio,
		// e.g. 532 * 77 / 180 = 227.
		int higth = length * 77 / 180;
		ViewGroup.LayoutParams param = iv.getLayoutParams();
		param.width = length;
		param.height = higth;
		iv.setLayoutParams(param);
	}

}
