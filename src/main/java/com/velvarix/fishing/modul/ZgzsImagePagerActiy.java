/*
 * Shows the images whose URLs arrive in the EXTRA_IMAGE_URLS extra as pager pages, starting at the
 * EXTRA_IMAGE_INDEX page, with a position indicator and a title from the FLAG extra. One PhotoView
 * per URL is built up front and filled by BitmapUtils, and the adapter adds and removes those same
 * views. The indicator text comes from the viewpager_indicator string, formatted with the
 * one-based page number and the page count.
 */
package com.velvarix.fishing.modul;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.view.HackyViewPager;
import com.velvarix.picture.deal.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 图片浏览Activity
 * 
 */
public class ZgzsImagePagerActiy extends BaseActivity {
	/**
	 * One view per URL, in URL order, so page i shows urls[i].
	 */
	private List<PhotoView> imgs = new ArrayList<PhotoView>();

	public static final String DOSSIER_IMAGE_URLS = "dossier_image_urls";
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String CHAT_IMAGE_URLS = "chat_image_urls";
	public static final String FLAG = "flag";
	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;
	private TextView tv_name;
	private ArrayList<String> urls;

	private boolean isedit;
	private String type;
	private ImageView goback;

	@Override
	protected TitleManager addTitle(TitleManager mTitleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.image_detail_pager;
	}

	@Override
	protected void onLogicCreate(View view) {

		BitmapUtils bu = new BitmapUtils(this);

		// Defaults to the first image when no index is passed.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		// The URL list extra must be present: when it is missing, getStringArrayListExtra returns
		// null and size() throws here.
		for (int i = 0; i < urls.size(); i++) {
			PhotoView iv = new PhotoView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY here is replaced by CENTER_INSIDE each time the adapter adds the view.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			bu.display(iv, urls.get(i));
			imgs.add(iv);
		}
		goback = (ImageView) findViewById(R.id.goback);
		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZgzsImagePagerActiy.this.finish();

			}
		});
		String flag = getIntent().getStringExtra(FLAG);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter();
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(flag);

		type = getIntent().getStringExtra("type");
		isedit = getIntent().getBooleanExtra("isedit", true);
		// Formatted for page 1 of the page count, e.g. 1 and 5 for five URLs, before the pager
		// moves to pagerPosition.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
				.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based, so selecting arg0 2 out of five pages formats 3 and 5.
				CharSequence text = getString(R.string.viewpager_indicator,
						arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

		});
		// The change listener is attached first, so it is in place when the pager moves to the
		// start page.
		mPager.setCurrentItem(pagerPosition);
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

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView iv = imgs.get(position);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Index 0 inserts the view at the front of the container's children.
			container.addView(iv, 0);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached, but imgs keeps it so it can be added again later.
			container.removeView((View) imgs.get(position));
		}
	}

}
