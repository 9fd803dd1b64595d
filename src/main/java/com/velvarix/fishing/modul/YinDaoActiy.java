/*
 * Shows three guide pages in a ViewPager with three indicator images, colouring the selected
 * page's indicator green and the others grey. The pages are inflated once into list, and the
 * adapter only adds and removes those same views, so page i is always list[i]. The text button or
 * the layout around it on the third page finishes the activity, revealing MainActivity, which the
 * launch screen starts beneath it at first launch. Area data also loads here on a background
 * thread.
 */
package com.velvarix.fishing.modul;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.wheelview.GoodsAreaSelect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class YinDaoActiy extends BaseActivity {

	@Override
	protected TitleManager addTitle(TitleManager mTitleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.yidaoye;
	}

	private ViewPager vp;
	private ImageView iv1, iv2, iv3;

	private List<View> list = new ArrayList<View>();
	/**
	 * Index order matches page order, so onPageSelected can colour by position.
	 */
	private ImageView[] iv_array = new ImageView[3];

	@Override
	protected void onLogicCreate(View view) {
		vp = (ViewPager) view.findViewById(R.id.match_home_viewpager);

		iv1 = (ImageView) view.findViewById(R.id.iv_first);
		iv2 = (ImageView) view.findViewById(R.id.iv_second);
		iv3 = (ImageView) view.findViewById(R.id.iv_third);

		iv_array[0] = iv1;
		iv_array[1] = iv2;
		iv_array[2] = iv3;

		View v1 = LayoutInflater.from(YinDaoActiy.this).inflate(
				R.layout.yindao1, null);
		View v2 = LayoutInflater.from(YinDaoActiy.this).inflate(
				R.layout.yindao2, null);
		View v3 = LayoutInflater.from(YinDaoActiy.this).inflate(
				R.layout.yindao3, null);

		list.add(v1);
		list.add(v2);
		list.add(v3);

		// Only the third page has enter controls; both finish the screen the same way.
		TextView tv_btn = (TextView) v3.findViewById(R.id.tv_btn);
		LinearLayout ll = (LinearLayout) v3.findViewById(R.id.ll_enter);
		tv_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YinDaoActiy.this.finish();
			}
		});

		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YinDaoActiy.this.finish();
			}
		});

		vp.setAdapter(new MyViewPagerAdapter());

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// For example, selecting page 1 turns iv2 green (#00ff00) and iv1 and iv3 grey
				// (#ebebeb).
				for (int i = 0; i < iv_array.length; i++) {
					if (i == arg0) {
						iv_array[i].setBackgroundColor(Color
								.parseColor("#00ff00"));
					} else {
						iv_array[i].setBackgroundColor(Color
								.parseColor("#ebebeb"));
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		initCacheData();

	}

	private class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is enough to match a page
			// to its key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the pager; list keeps it so the same view is added
			// again when the page returns.
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

	}

	private void initCacheData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread; nothing waits for the load to finish.
				GoodsAreaSelect goodsarea = new GoodsAreaSelect();
				goodsarea.initArea(YinDaoActiy.this);
			}
		}).start();
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int rescode, JSONObject response, int what) {

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}
}
