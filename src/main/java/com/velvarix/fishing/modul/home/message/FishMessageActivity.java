/*
 * Hosts four news tabs as fragments in a ViewPager, with a RadioGroup of four buttons acting as
 * the tab bar. The two stay in sync both ways: checking a button moves the pager, and swiping the
 * pager checks the matching button, which in turn runs the check listener to recolor the tabs.
 * currentPosition records the highlighted tab so the listener can reset its color. Fragment,
 * button and page indices must all line up from 0 to 3.
 */
package com.velvarix.fishing.modul.home.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.message.fragment.MessageInfo;
import com.velvarix.fishing.modul.home.message.fragment.MessageInterview;
import com.velvarix.fishing.modul.home.message.fragment.MessageNews;
import com.velvarix.fishing.modul.home.message.fragment.MessageNotic;

import org.json.JSONObject;

/**
 * 资讯
 * 
 */
public class FishMessageActivity extends BaseActivity {

	/**
	 * Fragments are created once with the activity and reused by the pager adapter; their order
	 * defines the page indices.
	 */
	private Fragment[] fragments = { new MessageNews(), new MessageInfo(),
			new MessageInterview(), new MessageNotic() };

	private RadioButton rb_news, rb_info, rb_interview, rb_notic;

	private ViewPager vp;

	private RadioGroup rg;

	private RadioButton[] buttons = new RadioButton[4];
	/**
	 * Index of the tab currently drawn in the highlight color; it starts at 0 to match the button
	 * checked by default.
	 */
	private int currentPosition;

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_message;
	}

	@Override
	protected void onLogicCreate(View view) {
		vp = (ViewPager) view.findViewById(R.id.message_vp);
		rg = (RadioGroup) view.findViewById(R.id.message_rg);
		rb_news = (RadioButton) view.findViewById(R.id.message_news);
		rb_info = (RadioButton) view.findViewById(R.id.message_info);
		rb_interview = (RadioButton) view.findViewById(R.id.message_interview);
		rb_notic = (RadioButton) view.findViewById(R.id.message_notice);
		
		buttons[0] = rb_news;
		buttons[1] = rb_info;
		buttons[2] = rb_interview;
		buttons[3] = rb_notic;
		// 默认资讯显示
		rb_news.setChecked(true);
		// The check listener is registered only below, so this first check triggers no recoloring
		// and the highlight color must be set by hand.
		rb_news.setTextColor(getResources()
				.getColor(R.color.color_00C4CB));
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.message_news:
					vp.setCurrentItem(0);
					// Highlight the new tab, then blacken the previous one; e.g. moving from news
					// to interview colors buttons[2], resets buttons[0] and sets currentPosition
					// to 2.
					buttons[0].setTextColor(getResources().getColor(R.color.color_00C4CB));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.black));
					currentPosition = 0;
					break;
				case R.id.message_info:
					vp.setCurrentItem(1);
					buttons[1].setTextColor(getResources().getColor(R.color.color_00C4CB));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.black));
					currentPosition = 1;
					break;
				case R.id.message_interview:
					vp.setCurrentItem(2);
					buttons[2].setTextColor(getResources().getColor(R.color.color_00C4CB));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.black));
					currentPosition = 2;
					break;
				case R.id.message_notice:
					vp.setCurrentItem(3);
					buttons[3].setTextColor(getResources().getColor(R.color.color_00C4CB));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.black));
					currentPosition = 3;
					break;
				}
			}
		});

		// viewPagerAdapter
		vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				switch (position) {
				case 0:
					// Checking a button here fires onCheckedChanged, which calls setCurrentItem on
					// the page already shown and updates the tab colors.
					rb_news.setChecked(true);
					break;
				case 1:
					rb_info.setChecked(true);
					break;
				case 2:
					rb_interview.setChecked(true);
					break;
				case 3:
					rb_notic.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected boolean requestOnStart(int tag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {
	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("资讯");
		return manager;
	}

	/**
	 * Serves the prebuilt fragments by position; the count is the array length, so the pager has
	 * four pages.
	 */
	class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

}
