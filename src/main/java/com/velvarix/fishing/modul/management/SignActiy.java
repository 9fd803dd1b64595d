/*
 * Shows a match's sign-in list as two pager pages, one for signed-in and one for not-signed-in
 * competitors, kept in step with two radio buttons, and shows total, signed and unsigned counts
 * above them. matchId and teamtype are public static fields shared by every instance and other
 * classes. matchId is set in addTitle and teamtype in onLogicCreate. A "types" extra of 11 opens
 * on the second page. The counts come from one request (what 1), sent at creation and again
 * whenever the not-signed fragment calls callBack.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.PersonToHome;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.fragment.WeiqiandaoFragment;
import com.velvarix.fishing.modul.management.fragment.YiqiandaoFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SignActiy extends BaseActivity implements WeiqiandaoFragment.CallBack {
	private RadioButton rb_yiqiandao;
	private RadioButton rb_weiqiandao;
	private RadioGroup sign_group;
	/**
	 * Indexed to match the pager pages: 0 is the signed page and 1 the not-signed page.
	 */
	private RadioButton[] buttons = new RadioButton[2];
	/**
	 * Index of the highlighted button, so the previous highlight can be reset when the selection
	 * moves.
	 */
	private int currentPosition;
	private ViewPager vp;
	public static String matchId;
	public static String teamtype;

	private TextView tv_all_person, tv_yes_person, tv_no_person;
	private int types;

	/**
	 * Created once per activity, and the adapter hands out these same instances.
	 */
	private Fragment[] fragments = new Fragment[] { new YiqiandaoFragment(),
			new WeiqiandaoFragment() };

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// Stored statically so the search screen intent and the count request both read the same
		// value.
		matchId = getIntent().getStringExtra("matchId");
		manager.setHeadName("选手签到列表");

		ImageView rightView = manager.getRightView(ImageView.class);
		rightView.setBackgroundResource(R.drawable.search_0);
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SignActiy.this,
						ManagementSouSuoActiy.class);
				intent.putExtra("matchId", matchId);
				intent.putExtra("teamtype", teamtype);
				startActivity(intent);
			}
		});

		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.sign;
	}

	@Override
	protected void onLogicCreate(View view) {
		// Defaults to 1, which opens on the first page; only 11 selects the second.
		types = getIntent().getIntExtra("types", 1);
		teamtype = getIntent().getStringExtra("teamtype");

		tv_all_person = (TextView) findViewById(R.id.tv_all_person);
		tv_yes_person = (TextView) findViewById(R.id.tv_yes_person);
		tv_no_person = (TextView) findViewById(R.id.tv_no_person);

		manageCount();
		vp = (ViewPager) findViewById(R.id.sign_viewpager);
		sign_group = (RadioGroup) findViewById(R.id.sign_group);
		rb_yiqiandao = (RadioButton) findViewById(R.id.rb_yiqiandao);
		rb_weiqiandao = (RadioButton) findViewById(R.id.rb_weiqiandao);
		buttons[0] = rb_yiqiandao;
		buttons[1] = rb_weiqiandao;
		if (types == 11) {
			rb_weiqiandao.setChecked(true);
			rb_yiqiandao.setChecked(false);

			rb_weiqiandao.setTextColor(getResources().getColor(
					R.color.topziti));
			currentPosition = 1;
		} else {
			rb_yiqiandao.setChecked(true);
			rb_yiqiandao.setTextColor(getResources().getColor(
					R.color.topziti));

		}
		// Moving from button 0 to 1, buttons[1] is highlighted first, then buttons[0], still held
		// in currentPosition, is reset, and currentPosition becomes 1.
		sign_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_yiqiandao:
							vp.setCurrentItem(0);
							buttons[0].setTextColor(getResources().getColor(
									R.color.topziti));
							buttons[currentPosition].setTextColor(getResources()
									.getColor(R.color.newpassword2));
							currentPosition = 0;
							break;
						case R.id.rb_weiqiandao:
							vp.setCurrentItem(1);
							buttons[1].setTextColor(getResources().getColor(
									R.color.topziti));
							buttons[currentPosition].setTextColor(getResources()
									.getColor(R.color.newpassword2));
							currentPosition = 1;
							break;
						}

					}
				});

		vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		if (types == 11) {
			vp.setCurrentItem(1);
		}
		// Swiping checks the matching radio button, which in turn fires the group listener above
		// to move the highlight.
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					rb_yiqiandao.setChecked(true);
					break;
				case 1:
					rb_weiqiandao.setChecked(true);
					break;
				}

			}

			// 接收从选手添加页面返回时的标志，刷新布局
			@Subscribe
			public void callBackfromAddPra(PersonToHome backFlag) {
				if (backFlag.isCallBack()) {
					manageCount();
				}
			}

		});

	}

	private void manageCount() {

		// Posted as request 1, the only request code this screen handles.
		post("/manage/match/sign/count.htm", HttpManager.getManageCount(matchId), 1);

	}

	class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments[arg0];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		final String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// Unsigned is derived rather than returned, e.g. a total of 30 with 18 signed shows
			// 12.
			int all = response.optInt("total");
			int yes = response.optInt("signed_count");
			int no = all - yes;

			tv_all_person.setText(String.valueOf(all) + "");
			tv_yes_person.setText(String.valueOf(yes) + "");
			tv_no_person.setText(String.valueOf(no) + "");
		}
	}

	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

		try {
			// The failure body is read as JSON only to show its rspmsg; a body that isn't JSON
			// just prints the stack trace and shows no toast.
			JSONObject obj = new JSONObject(content);
			obj.optString("rspcode");

			String rsp = obj.optString("rspmsg");

			showToast(rsp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callBack() {
		manageCount();

	}
}
