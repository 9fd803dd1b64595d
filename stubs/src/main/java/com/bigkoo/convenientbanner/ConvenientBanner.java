// Replacement for the ConvenientBanner library (bigkoo): a ViewPager banner with page points that turns on a timer and reports page taps.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

@SuppressWarnings("unchecked")
public class ConvenientBanner<B extends ConvenientBanner<B>> extends RelativeLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager mPager;
	private final LinearLayout mPoints;
	private final SparseArray<View> mPages = new SparseArray<View>();
	private final Handler mHandler = new Handler();
	private int[] mPointRes;
	private long mInterval;
	private OnItemClickListener mClickListener;
	private ViewPager.OnPageChangeListener mPageListener;

	private final Runnable mTurn = new Runnable() {
		public void run() {
			int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
			// From the last page this scrolls back across every page to page 0, unlike the bigkoo
			// library, whose looping pager keeps moving forward into a copy of the first page.
			if (count > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
			mHandler.postDelayed(this, mInterval);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPoints = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(mPoints, lp);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				for (int i = 0; i < mPages.size(); i++) {
					transformPage(mPages.valueAt(i), mPages.keyAt(i) - position - offset);
				}
				if (mPageListener != null) mPageListener.onPageScrolled(position, offset, offsetPixels);
			}

			public void onPageSelected(int position) {
				showPoints();
				if (mPageListener != null) mPageListener.onPageSelected(position);
			}

			public void onPageScrollStateChanged(int state) {
				if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
			}
		});
	}

	/** Places a page that lies offset pages away from the shown one; ConvenientBanner2 animates here. */
	protected void transformPage(View page, float offset) {
	}

	public <T> B setPages(final CBViewHolderCreator<? extends Holder<T>> creator, final List<T> data) {
		mPager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return data.size();
			}

			public Object instantiateItem(ViewGroup container, final int position) {
				Holder<T> holder = creator.createHolder();
				View page = holder.createView(getContext());
				holder.UpdateUI(getContext(), position, data.get(position));
				page.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickListener != null) mClickListener.onItemClick(position);
					}
				});
				container.addView(page);
				mPages.put(position, page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				mPages.remove(position);
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		if (mPointRes != null) setPageIndicator(mPointRes);
		return (B) this;
	}

	/** ids[0] marks the other pages, ids[1] the page shown. */
	public B setPageIndicator(int[] ids) {
		mPointRes = ids;
		mPoints.removeAllViews();
		int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			point.setPadding(5, 5, 5, 5);
			mPoints.addView(point);
		}
		showPoints();
		return (B) this;
	}

	private void showPoints() {
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(mPointRes[i == mPager.getCurrentItem() ? 1 : 0]);
		}
	}

	public B setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) mPoints.getLayoutParams();
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		mPoints.setLayoutParams(lp);
		return (B) this;
	}

	public B setPointViewVisible(boolean visible) {
		mPoints.setVisibility(visible ? VISIBLE : GONE);
		return (B) this;
	}

	public B setOnItemClickListener(OnItemClickListener listener) {
		mClickListener = listener;
		return (B) this;
	}

	public B setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mPageListener = listener;
		return (B) this;
	}

	/**
	 * Turning keeps going while the banner is touched, unlike the bigkoo library, which pauses it
	 * on a touch and resumes on release.
	 */
	public B startTurning(long interval) {
		mInterval = interval;
		mHandler.removeCallbacks(mTurn);
		mHandler.postDelayed(mTurn, interval);
		return (B) this;
	}

	public void stopTurning() {
		mHandler.removeCallbacks(mTurn);
	}
}
