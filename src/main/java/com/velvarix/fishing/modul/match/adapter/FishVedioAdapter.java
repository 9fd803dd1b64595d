/*
 * Binds each Shipin in the list to a row, putting its title into tv_sptitle and loading its
 * thumbnail URL through the shared ImageLoader.
 */
package com.velvarix.fishing.modul.match.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.Shipin;
import com.velvarix.fishing.modul.view.RoundImageView;

import java.util.List;

/**
 * 钓鱼视频Adapter
 */
public class FishVedioAdapter extends CommonAdapter<Shipin> {

	public FishVedioAdapter(Context context, List<Shipin> fishvoid,
			int itemLayoutId) {
		super(context, fishvoid, itemLayoutId);
	}

	/**
	 * A null title clears the text view. The thumbnail is loaded for every item.
	 */
	@Override
	public void convert(CommonViewHolder helper, Shipin item) {
		if (item.getTitle() != null) {
			((TextView) helper.getView(R.id.tv_sptitle)).setText(item.getTitle());
		} else {
			((TextView) helper.getView(R.id.tv_sptitle)).setText("");
		}
		// The view is cast to RoundImageView, so the row layout must use that class for iv_shipin.
		ImageLoader.getInstance().displayImage(item.getThum_img_url(),
				(RoundImageView) helper.getView(R.id.iv_shipin));
	}
}
