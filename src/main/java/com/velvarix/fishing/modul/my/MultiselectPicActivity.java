/*
 * Lists the device's image file paths newest first in a grid, lets the user toggle up to maxSize
 * of them, and hands the selection back when the title's right view is tapped. pics is filled once
 * in onLogicCreate. chosen keeps the selection in tap order, and three places read it: the
 * adapter's convert for the chosen mark, count for the button label, and the click listener for
 * the result. count dereferences tv_ok, so addTitle must have set it before onLogicCreate runs.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks up to "maxSize" photos of the device; 确定 returns their paths (extra "paths") with the
 * caller's "types".
 */
public class MultiselectPicActivity extends BaseActivity {
	private final ArrayList<String> pics = new ArrayList<String>();
	private final ArrayList<String> chosen = new ArrayList<String>();
	private int maxSize;
	private TextView tv_ok;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("选择图片");
		tv_ok = manager.getRightView(TextView.class);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list comes back in tap order, and "types" is returned as the caller sent it,
				// or 0 when absent.
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen)
						.putExtra("types", getIntent().getIntExtra("types", 0)));
				finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.multiselect_pic;
	}

	@Override
	protected void onLogicCreate(View view) {
		// A value of 0 or less blocks every selection, because the size check in onItemClick fails
		// at once.
		maxSize = getIntent().getIntExtra("maxSize", 1);
		count();
		// Only the file path column is read, sorted by date added, newest first; a null cursor
		// leaves the grid empty.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (c != null) {
			while (c.moveToNext())
				pics.add(c.getString(0));
			c.close();
		}
		GridView gv = (GridView) view.findViewById(R.id.gv_pics);
		final CommonAdapter<String> adapter = new CommonAdapter<String>(this, pics, R.layout.multiselect_pic_item) {
			@Override
			public void convert(CommonViewHolder helper, String item) {
				ImageLoader.getInstance().displayImage("file://" + item, (ImageView) helper.getView(R.id.iv_pic));
				helper.getView(R.id.v_chosen).setVisibility(chosen.contains(item) ? View.VISIBLE : View.GONE);
			}
		};
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String p = pics.get(position);
				// remove returns true for a path already chosen, so a second tap deselects it, and
				// only new picks meet the limit. With maxSize 3 and three chosen, tapping a chosen
				// one gives 2/3, and tapping another shows the toast.
				if (!chosen.remove(p)) {
					if (chosen.size() >= maxSize) {
						showToast("最多选择" + maxSize + "张");
						return;
					}
					chosen.add(p);
				}
				count();
				// Rebinds every cell so each v_chosen mark follows chosen.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void count() {
		// For example, 2 chosen with maxSize 9 reads 确定(2/9).
		tv_ok.setText("确定(" + chosen.size() + "/" + maxSize + ")");
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
	}
}
