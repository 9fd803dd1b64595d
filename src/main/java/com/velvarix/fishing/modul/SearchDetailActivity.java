/*
 * Shows search results for a keyword in five swipeable tabs, one fragment per category, with a
 * radio-button row kept in step with the pager. The keyword is read from the "Search_Key"
 * preferences file when the screen is created. A new search does not reload in place: it saves the
 * keyword to history, writes it to "Search_Key", starts a fresh instance of this same activity and
 * finishes the current one. A request for per-category counts (request code 1) fills in the tab
 * labels and picks which tab to show first, or hides the pager when the news, match and video
 * counts are all zero.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.search.fragment.SearchArticle;
import com.velvarix.fishing.modul.search.fragment.SearchFishPlace;
import com.velvarix.fishing.modul.search.fragment.SearchMatch;
import com.velvarix.fishing.modul.search.fragment.SearchVideo;
import com.velvarix.fishing.modul.search.fragment.SerachNews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SearchDetailActivity extends BaseActivity{
	private RelativeLayout rl_head;
	private ViewPager vp;
	private RadioGroup rg;
	private TextView search;
	private ImageView cancel;
	private LinearLayout ll;
	//获取keyvalue
	private String key;
	//search提示输入view
	private EditText et;

	/**
	 * The fragments are created once with the activity and reused by the pager adapter; they are
	 * declared before the array below, so the array initializer sees them as non-null.
	 */
	private SerachNews searchNews = new SerachNews();
	private SearchMatch searchMatch = new SearchMatch();
	private SearchVideo searchVideo = new SearchVideo();
	private SearchFishPlace searchFishPlace = new SearchFishPlace();
	private SearchArticle searchArticle = new SearchArticle();
	//记录顶部RadioBtn状态值
	private List<RadioButton> list_rb = new ArrayList<>();
	/**
	 * The array order fixes pager positions 0 to 4, which must match the order of the radio
	 * buttons inside the radio group.
	 */
	private Bundle bundle = new Bundle();
	//放置fragment引用
	private Fragment[] fragments = {searchNews,searchMatch,searchVideo,searchFishPlace,searchArticle};
	//标记当前position位置
	private int currentPosition;
	//搜索历史存入文件的指定字段
	public static final String SEARCH_HISTORY = "search_history";
	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_search_detail;
	}
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}
	@Override
	protected void onLogicCreate(View v) {
		//获取VIew 
		rl_head = (RelativeLayout) v.findViewById(R.id.home_shop_search_top);
		vp = (ViewPager) v.findViewById(R.id.search_detail_vp);
		rg = (RadioGroup) v.findViewById(R.id.search_rg);
		search = (TextView) v.findViewById(R.id.search_go);
		et = (EditText) v.findViewById(R.id.et_search);
		cancel = (ImageView) v.findViewById(R.id.search_cancel);
		ll = (LinearLayout) v.findViewById(R.id.search_ll);
		//获取关键词key
		key = getSharedPreferences("Search_Key",  Context.MODE_PRIVATE).getString("key", "");
		//给EditView赋值搜索的关键字
		et.setText(key);
		//获取RadioBtn引用
		for (int i = 0; i < rg.getChildCount(); i++) {
			// Assumes every child of the radio group is a RadioButton; the rest of the class
			// indexes positions 0 to 4, so at least five are needed.
			RadioButton rb = (RadioButton) rg.getChildAt(i);
			list_rb.add(rb);
		}
		//设置默认选中项
		list_rb.get(0).setChecked(true);
		list_rb.get(0).setTextColor(getResources().getColor(R.color.color_00C4CB));
		//点击跳转到指定界面监听
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case moves the pager to the tapped tab, highlights that button and resets
				// the previously highlighted one to black by its stored position, then records the
				// new position.
				switch (checkedId) {
				case R.id.search_news:
					vp.setCurrentItem(0);
					//改变选中样式
					list_rb.get(0).setTextColor(getResources().getColor(R.color.color_00C4CB));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 0;
					break;
				case R.id.search_match:
					vp.setCurrentItem(1);
					//改变选中样式
					list_rb.get(1).setTextColor(getResources().getColor(R.color.color_00C4CB));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 1;
					break;
				case R.id.search_video:
					vp.setCurrentItem(2);
					//改变选中样式
					list_rb.get(2).setTextColor(getResources().getColor(R.color.color_00C4CB));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 2;
					break;
				case R.id.search_fish:
					vp.setCurrentItem(3);
					//改变选中样式
					list_rb.get(3).setTextColor(getResources().getColor(R.color.color_00C4CB));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 3;
					break;
				case R.id.search_article:
					vp.setCurrentItem(4);
					//改变选中样式
					list_rb.get(4).setTextColor(getResources().getColor(R.color.color_00C4CB));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 4;
					break;
				default:
					break;
				}
			}
		});
		//切换Fragment同时切换RadioButtoN选中状态
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking the button fires the radio group listener above, which sets the pager
				// item and updates the colours, so swiping and tapping stay in sync.
				switch (position) {
				case 0:
					list_rb.get(0).setChecked(true);
					break;
				case 1:
					list_rb.get(1).setChecked(true);
					break;
				case 2:
					list_rb.get(2).setChecked(true);
					break;
				case 3:
					list_rb.get(3).setChecked(true);
					break;
				case 4:
					list_rb.get(4).setChecked(true);
					break;
				default:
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
		//点击搜索
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading or trailing spaces are kept, so a keyword of only spaces passes the
				// empty check.
				String key = et.getText().toString();
				//开始按钮事件
				if (key != null && !"".equals(key)) {
					//保存搜索历史
					saveSearchHistory(key);
					Intent i = new Intent(getApplicationContext(),
							SearchDetailActivity.class);
					//每次重新搜索将之前搜索过的key清空
					SharedPreferences sp = getSharedPreferences("Search_Key",  Context.MODE_PRIVATE);
					// Both writes use commit rather than apply, so the keyword is on disk before
					// the new instance reads it in onLogicCreate.
					sp.edit().clear().commit();	
					//保存此次搜索key值
					sp.edit().putString("key", key).commit();
					startActivity(i);
					finish();
				} else {
					// The duration argument 1 equals Toast.LENGTH_LONG.
					Toast.makeText(getApplicationContext(), "请输入关键词搜索", 1)
							.show();
				}
			}
		});
		//点击取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//键盘搜索事件
		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String key = et.getText().toString();
				// Acts only on the key-up of Enter, so one press does not run the search twice;
				// returning true there consumes the event.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					if (key != null && !"".equals(key)) {
						saveSearchHistory(key);
						Intent i = new Intent(getApplicationContext(),
								SearchDetailActivity.class);
						SharedPreferences sp = getSharedPreferences("Search_Key",  Context.MODE_PRIVATE);
						sp.edit().clear().commit();
						sp.edit().putString("key", key).commit();
						startActivity(i);
						finish();
						return true;
					} else {
						Toast.makeText(getApplicationContext(), "请输入关键词搜索", 1)
								.show();
						return false;
					}
				}
				return false;
			}
		});
		//设置Adapter
		vp.setAdapter(new MyVpAdapter(getSupportFragmentManager()));
		// Request code 1 is the only code requestOnSuccess handles; the adapter is set first so
		// the tab switching done by that response has pages to move to.
		post("home/search/all.htm", HttpManager.getSearchNum(key), 1);
	}
	/**
	 * The pager asks getItem only for positions below getCount, and each call returns the same
	 * shared instance from the fragments array.
	 */
	class MyVpAdapter extends FragmentStatePagerAdapter{
		public MyVpAdapter(FragmentManager fm) {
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
	/**
	 * Keeps a comma-separated, most-recent-first list under the key SEARCH_HISTORY in the
	 * preferences file of the same name. A repeated keyword is moved to the front rather than
	 * stored twice. Example: stored "a,b," and keyword "b" splits to [a, b] (split drops trailing
	 * empty strings), removes b, inserts it at index 0 and writes "b,a,".
	 */
	private void saveSearchHistory(String keyword) {
		if (keyword.length() >= 1) {
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,Context.MODE_PRIVATE);
			String tmpHistory = sp.getString(SEARCH_HISTORY, "");
			String[] tmpHisArray = tmpHistory.split(",");
			ArrayList<String> history = new ArrayList<>(Arrays.asList(tmpHisArray));
			if (history.size() > 0) {
				int i = 0;
				for (; i < history.size(); i++) {
					// Only the first match is removed, which is enough because the list is kept
					// free of duplicates by this same step.
					if (keyword.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				history.add(0, keyword);
			}
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, keyword + ",").commit();
			}
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		// Only a response that passes isOK and came from request code 1 updates the tabs.
		String rspcod = response.optString("rspcode");
		if(isOK(rspcod)&&what == 1){
			//每项的搜索总数
			JSONObject obj = response.optJSONObject("data");
			String news_count = obj.optString("news_count");
			String match_count = obj.optString("match_count");
			String video_count = obj.optString("video_count");

			//null 展示通用界面
			if(Integer.parseInt(news_count) == 0 && Integer.parseInt(match_count) == 0 && Integer.parseInt(video_count) == 0){
				list_rb.get(0).setClickable(false);
				list_rb.get(0).setChecked(false);
				list_rb.get(1).setClickable(false);
				list_rb.get(2).setClickable(false);
				list_rb.get(3).setClickable(false);
				list_rb.get(4).setClickable(false);
				vp.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
			}
			//新闻
			if(Integer.parseInt(news_count) > 99){
				list_rb.get(0).setText("新闻99+");
			}else {
				list_rb.get(0).setText("新闻" + news_count);
			}
			//赛事
			if(Integer.parseInt(match_count) > 99){
				list_rb.get(1).setText("赛事99+");
			}else {
				list_rb.get(1).setText("赛事" + match_count);
				//新闻为null  默认选中赛事
				if(Integer.parseInt(news_count) == 0 && Integer.parseInt(match_count) != 0){
					vp.setCurrentItem(1);
					list_rb.get(1).setTextColor(getResources().getColor(R.color.white));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 1;
				}
			}
			//视频
			if(Integer.parseInt(video_count) > 99){
				list_rb.get(2).setText("视频99+");
			}else {
				list_rb.get(2).setText("视频" + video_count);
				//新闻,赛事为null  默认选中视频
				if(Integer.parseInt(news_count) == 0 && Integer.parseInt(match_count) == 0 && Integer.parseInt(video_count) != 0){
					vp.setCurrentItem(2);
					list_rb.get(2).setTextColor(getResources().getColor(R.color.white));
					//选中过的置为默认值
					list_rb.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
					currentPosition = 2;
				}
			}
		}
	}
	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content,
			int what) {
		
	}

}
