/*
 * Shows the match schedule in one of two modes, chosen by the "type" extra. With type 1111 it
 * shows a paged pull-to-refresh list of all matches from "match/list.htm", filtered by a season
 * id, search text and region read from three SharedPreferences files at creation. Otherwise it
 * shows a four-page ViewPager of fragments, kept in step with a radio group in both directions.
 * pageNow is moved before each list request and moved back on failure, and the success callback
 * replaces or appends rows depending on it. Leaving by the back button or the left title icon
 * clears the three preference files.
 */
package com.velvarix.fishing.modul.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.IMatchResultListener;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.fragment.HotFragment;
import com.velvarix.fishing.modul.match.fragment.OverFragment;
import com.velvarix.fishing.modul.match.fragment.RegistrationFragment;
import com.velvarix.fishing.modul.match.fragment.StartFragment;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MatchFirstFragmentActiy extends BaseActivity {

	private Button bt_queding,bt_chongzhi;
	/**赛季名称*/
	private TextView tv_saiji;
	private RelativeLayout rl_saiji;
	/**下拉刷新列表*/
	private PullToRefreshListView lv_hot;
	private MyAdapter adapter;
	/**
	 * matchs holds only the page just parsed; matchsinfo is the accumulated list the adapter shows
	 * and is cleared only when page 1 arrives.
	 */
	private List<Matchs> matchs = new ArrayList<Matchs>();
	private List<Matchs> matchsinfo = new ArrayList<Matchs>();
	/**记录赛事ID,地区,搜索的内容*/
	SharedPreferences sp;
	private String cityname;
	private String cityId;
	private TextView match_outer_area;
	private RelativeLayout menus;
	private LinearLayout nomessage;
	private SlidingMenu menu;
	private Activity activity;
	private LayoutInflater inflater;
	private EditText main_et;
	/**接口回调*/
	private IMatchResultListener  listener;
	public void setListener(IMatchResultListener listener) {
		this.listener = listener;
	}
	public void onDeatroyListener() {
		listener = null;
	}
	/**区分赛事*/
	private String status = "";
	/**
	 * pageNow is 1-based: pull-up raises it before the request, and requestOnFailure lowers it
	 * again so the same page is asked for on the next pull.
	 */
	private int pageSize = 10;
	private int pageNow = 1;
	/**请求参数*/
	HashMap<String, Object> params = new HashMap<String, Object>();

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("赛程");
		ImageView rightView = manager.getRightView(ImageView.class);
		rightView.setBackgroundResource(R.drawable.match_home_selected);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MatchFirstFragmentActiy.this,MatchSousuoActiy.class);
				// The result is later matched in onActivityResult by resultCode 11, not by this
				// request code.
				startActivityForResult(intent, 11);
			}
		});	
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the season, region and search filters before closing, the same as
				// onBackPressed, so the next visit starts with empty filters.
				sp = getSharedPreferences("Match_Sousuo", Activity.MODE_PRIVATE);
				sp.edit().clear().commit();
				sp = getSharedPreferences("Match_Diquname", Activity.MODE_PRIVATE);
				sp.edit().clear().commit();
				sp = getSharedPreferences("Match_SaijiId", Activity.MODE_PRIVATE);
				sp.edit().clear().commit();
				finish();
			}
		});
		return manager;
	}
	
	@Override
	protected int getContentId() {
		return R.layout.matchfirstfragment1;
	}
	
	private RadioGroup match_home_group;
	private RadioButton match_home_radio_first;
	private RadioButton match_home_radio_sec;
	private RadioButton match_home_radio_third;
	private RadioButton match_home_radio_forth;
	private ViewGroup match_home_selected;
	/**
	 * Index i holds the button for ViewPager page i; currentPosition indexes into this array to
	 * reset the previously highlighted tab.
	 */
	private RadioButton[] buttons = new RadioButton[4];
	private ViewPager vp;
	private int index = 0;
	private int currentPosition;

	HotFragment hot = new HotFragment();
	/**
	 * Array order is the page order (0 hot, 1 registration, 2 start, 3 over), and the pager
	 * adapter hands out these same instances.
	 */
	private Fragment[] fragments = {hot,new RegistrationFragment(),new StartFragment(),new OverFragment()};
	/**区分地区以及赛事*/
	private String diquname = "";
	private String sousuo   = "";
	private String saijiId  = "";
	private int fromHomeApply;
	
	@Override
	protected void onLogicCreate(final View view) {
		/*读取保存的地区、搜索内容和赛季ID*/
		diquname = getSharedPreferences("Match_Diquname", Activity.MODE_PRIVATE).getString("diquname", "");
		sousuo   = getSharedPreferences("Match_Sousuo", Activity.MODE_PRIVATE).getString("sousuo", "");
		saijiId  = getSharedPreferences("Match_SaijiId", Activity.MODE_PRIVATE).getString("saijiId", "");
		// type defaults to 1; only 1111 selects the list mode below.
		int type = getIntent().getIntExtra("type", 1);
		fromHomeApply = getIntent().getIntExtra("fromHomeApply", 0);
		lv_hot = (PullToRefreshListView) view.findViewById(R.id.lv_fragment);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_hot.setMode(PullToRefreshBase.Mode.BOTH);
		initPullToRefreshListView();
		menus = (RelativeLayout) view.findViewById(R.id.menus);
		nomessage = (LinearLayout) view.findViewById(R.id.nomessage);
		adapter = new MyAdapter(MatchFirstFragmentActiy.this,matchsinfo, R.layout.hotfragment_item);
		lv_hot.setAdapter(adapter);
		/**按赛事状态进入详情*/
		lv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen with types 11 only when status is "living", and with
				// types 44 only when it is "over"; any other status does nothing here.
				if(status.equals("living")){
					Intent intent = new Intent(MatchFirstFragmentActiy.this, MatchFirstToNextActiy.class);
					intent.putExtra("types", 11);
					intent.putExtra("matchId", matchsinfo.get(position).getMatch_id());
					startActivity(intent);
				}else if(status.equals("over")){
					Intent intent = new Intent(MatchFirstFragmentActiy.this, MatchFirstToNextActiy.class);
					intent.putExtra("types", 44);
					intent.putExtra("matchId", matchsinfo.get(position).getMatch_id());
					startActivity(intent);
				}
			}
		});
		
		//下拉刷新上拉加载
		lv_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes requestOnSuccess clear matchsinfo before adding, so the
				// list is replaced rather than extended.
				pageNow = 1;
				matchlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNow ++;
				matchlist();
			}
		});

		match_home_group = (RadioGroup) view.findViewById(R.id.match_home_group);
		match_home_radio_first = (RadioButton) view.findViewById(R.id.match_home_radio_first);
		match_home_radio_sec = (RadioButton) view.findViewById(R.id.match_home_radio_sec);
		match_home_radio_third = (RadioButton) view.findViewById(R.id.match_home_radio_third);
		match_home_radio_forth = (RadioButton) view.findViewById(R.id.match_home_radio_forth);
		vp = (ViewPager) view.findViewById(R.id.match_home_viewpager);
		// List mode fires the first page request right away and shows the menus container instead
		// of the tab group.
		if (type == 1111) {
			matchlist();
			match_home_group.setVisibility(View.GONE);
			menus.setVisibility(View.VISIBLE);
		}else {
			match_home_group.setVisibility(View.VISIBLE);
			menus.setVisibility(View.GONE);
		}
	
		// The checked-change listener is attached later, so this highlight colour has to be set by
		// hand.
		if(fromHomeApply==11){	
			match_home_radio_sec.setChecked(true);
			match_home_radio_sec.setTextColor(getResources().getColor(R.color.topziti));
		}else{
			match_home_radio_first.setChecked(true);
			match_home_radio_first.setTextColor(getResources().getColor(R.color.topziti));
		}
		buttons[0] = match_home_radio_first;
		buttons[1] = match_home_radio_sec;
		buttons[2] = match_home_radio_third;
		buttons[3] = match_home_radio_forth;
		match_home_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case moves the pager, highlights the new button, resets the colour of
				// buttons[currentPosition], then records the new position. For example, going from
				// tab 0 to tab 2 colours buttons[2] with topziti, sets buttons[0] to playerok, and
				// sets currentPosition to 2.
				switch (checkedId) {
				case R.id.match_home_radio_first:
					vp.setCurrentItem(0);
					buttons[0].setTextColor(getResources().getColor(R.color.topziti));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.playerok));
					currentPosition = 0;
					break;
				case R.id.match_home_radio_sec:
					vp.setCurrentItem(1);
					buttons[1].setTextColor(getResources().getColor(R.color.topziti));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.playerok));
					currentPosition = 1;
					break;
				case R.id.match_home_radio_third:
					vp.setCurrentItem(2);
					buttons[2].setTextColor(getResources().getColor(R.color.topziti));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.playerok));
					currentPosition = 2;
					break;
				case R.id.match_home_radio_forth:
					vp.setCurrentItem(3);
					buttons[3].setTextColor(getResources().getColor(R.color.topziti));
					buttons[currentPosition].setTextColor(getResources().getColor(R.color.playerok));
					currentPosition = 3;
					break;
				}
				
			}
		});
		vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		// The page-change listener is not attached yet, so this setCurrentItem does not check a
		// radio button; the colours and currentPosition are updated by hand. buttons[0] gets the
		// normal colour because currentPosition is still 0.
		if(fromHomeApply==11){	
			vp.setCurrentItem(1);
			buttons[1].setTextColor(getResources().getColor(R.color.topziti));
			buttons[currentPosition].setTextColor(getResources().getColor(R.color.playerok));
			currentPosition = 1;
		}
		//页面发生改变的时候
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {			
				switch (arg0) {
				case 0:
					match_home_radio_first.setChecked(true);
					break;
				case 1:
					match_home_radio_sec.setChecked(true);
					break;
				case 2:
					match_home_radio_third.setChecked(true);
					break;
				case 3:
					match_home_radio_forth.setChecked(true);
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
	}
	

	class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// position ranges over 0 to 3, the length of fragments.
			return fragments[position];
		}
		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	/*获取赛事列表*/
	private void matchlist() {
			// Tag 6 routes the response to the what == 6 branches. Unset filters are sent as the
			// empty strings read from preferences.
			post("match/list.htm", HttpManager.getMatchList("all",pageNow,pageSize,saijiId,sousuo,diquname) , 6);
	}

	private void initPullToRefreshListView() {
		ILoadingLayout startLabels = lv_hot.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = lv_hot.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if(what == 6){
			String rspcod = response.optString("rspcode");
			if (isOK(rspcod)) {
				// With pageNow 2, 10 rows already shown and 10 returned, matchsinfo grows to 20.
				// With pageNow 1, the old rows are dropped first.
				matchs.clear();
				if(pageNow == 1){
					matchsinfo.clear();
				}
				matchs.addAll(JSONUtil.getList(response, "matchs", Matchs.class));
				matchsinfo.addAll(matchs);
				// An empty accumulated list shows the no-message view and turns both pull gestures
				// off.
				if(matchsinfo.size()==0){
					nomessage.setVisibility(View.VISIBLE);
					lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				adapter.notifyDataSetChanged();
			}
			// Called for every response, so the refresh indicator always ends.
			lv_hot.onRefreshComplete();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		if(what == 6){
			// Only pages after the first are rolled back, so pageNow never drops below 1.
			if(pageNow > 1){
				pageNow --;
			}
			lv_hot.onRefreshComplete();
		}
	}
	/**
	 * Empty or null values are skipped, so any earlier value under that key stays until
	 * deleteHashMap removes it.
	 */
	private void dataAddHashMap(String hashKey,String value){
		if(!TextUtils.isEmpty(value)){
			params.put(hashKey, value);
		}
	}
	private void deleteHashMap(String hashKey){
		params.remove(hashKey);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned id becomes saijiId for the next matchlist call; it is not written back to
		// the preferences here.
		if (resultCode == 11) {
			tv_saiji.setText(data.getStringExtra("name"));  
			saijiId = data.getStringExtra("id");
		}
	}

	/*适配器*/
	class MyAdapter extends CommonAdapter<Matchs>{
		public MyAdapter(Context context, List<Matchs> matchs,
				int itemLayoutId) {
			super(context, matchs, itemLayoutId);
		}
		@Override
		public void convert(CommonViewHolder helper, final Matchs item) {
			((TextView)helper.getView(R.id.tv_tltles)).setText(item.getTitle());
			((TextView)helper.getView(R.id.tv_address)).setText(item.getAddress());
			((TextView)helper.getView(R.id.tv_time)).setText(item.getEnroll_start_time()+"-"+item.getLiving_end_time());
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), (ImageView)helper.getView(R.id.iv_image), IApp.getInstance().defOptions);	
			// Each known status string picks a badge drawable; other values set no badge in this
			// method.
			if(item.getStatus().equals("coming")){
				((ImageView)helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.jijiangkaishi);
			}else if(item.getStatus().equals("enroll")){
				((ImageView)helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.baomingzhong);
			}else if(item.getStatus().equals("living")){
				((ImageView)helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.jinxingzhong);
			}else if(item.getStatus().equals("over")){
				((ImageView)helper.getView(R.id.iv_type)).setBackgroundResource(R.drawable.yijieshu);
			}
			// Tapping a row opens the detail screen with types 44 for every status.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MatchFirstFragmentActiy.this, MatchFirstToNextActiy.class);
					intent.putExtra("types", 44);
					intent.putExtra("matchId", item.getMatch_id());
					startActivity(intent);
				}
			});
		}				
	}	
	
	@Override
	public void onBackPressed() {
		sp = getSharedPreferences("Match_Sousuo", Activity.MODE_PRIVATE);
		sp.edit().clear().commit();
		sp = getSharedPreferences("Match_Diquname", Activity.MODE_PRIVATE);
		sp.edit().clear().commit();
		sp = getSharedPreferences("Match_SaijiId", Activity.MODE_PRIVATE);
		sp.edit().clear().commit();
		finish();
	}
}
