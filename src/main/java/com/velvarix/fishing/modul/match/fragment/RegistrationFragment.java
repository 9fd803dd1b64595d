/*
 * Shows a paged, pull-to-refresh list of matches with status "enroll", filtered by the diquname,
 * sousuo and saijiid values read from three SharedPreferences files when the view is created.
 * Control flows as in OverFragment. onLogicCreate sets up the views and requests page 1. The pull
 * listeners adjust pageNow and call matchlist, and requestOnSuccess or requestOnFailure update
 * matchsinfo, the adapter's backing list, and the paging state. The filters are read only once, so
 * later changes to those preferences take effect only when the view is created again.
 */
package com.velvarix.fishing.modul.match.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegistrationFragment extends BaseFragment{
      private LinearLayout nomessage;
	  private ListView lv;
	  private View footView;
	  /**
	   * Cleared by a count-0 reply and set again by pull-down; while it is false, pull-up sends no
	   * request.
	   */
	  private boolean hasData=true;
      private PullToRefreshListView lv_hot;
      private MyAdapter adapter;
      /**
       * Backing list of the adapter, changed only in place; it is cleared only when a page-1 reply
       * succeeds.
       */
      private List<Matchs> matchsinfo=new ArrayList<Matchs>();
      private String status="";
      private int pageSize=10;
      /**
       * 1-based page for each request; pull-up increments it first, and failures or non-OK replies
       * take it back, never below 1.
       */
      private int pageNow=1;
      /**
       * Holds only the page parsed from the latest reply before it is appended to matchsinfo.
       */
      private List<Matchs> matchs=new ArrayList<Matchs>();
  	  /**
  	   * Becomes true once the list overflows the screen on page 1 and stays true; it controls the
  	   * footer's visibility.
  	   */
  	  private boolean flag=false;
	  /**
	   * These three filter values go with every request; each one is "" when its preference key is
	   * absent.
	   */
	  private String diquname;
	  private String sousuo;
	  private String saijiid;
	
	
	@Override
	protected int getContentId() {
		return R.layout.hotfragment;
	}
	@Override
	protected void onLogicCreate(View view) {
		  footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_message, null);
		  nomessage = (LinearLayout) view.findViewById(R.id.nomessage);
		  SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Match_Diquname",Context.MODE_PRIVATE);
		  diquname = sharedPreferences.getString("diquname", "");
		  SharedPreferences mSou = getActivity().getSharedPreferences("Match_Sousuo", Context.MODE_PRIVATE);
		  sousuo = mSou.getString("sousuo", "");
		  SharedPreferences matchId = getActivity().getSharedPreferences("Match_SaijiId", Context.MODE_PRIVATE);
		  saijiid = matchId.getString("saijiId", "");
		  
		lv_hot  = (PullToRefreshListView) view.findViewById(R.id.lv_hot);
		lv = lv_hot.getRefreshableView();
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: 12 rows with 7 visible sets flag on page 1; a list that fits on screen
				// never sets it.
				if (totalItemCount > visibleItemCount) {
                      if(pageNow==1){
                    	  flag=true;
                      }
                   }
				
			}
		});
		//设置刷新的模式
		lv_hot.setMode(PullToRefreshBase.Mode.BOTH);
		//上下拉标签
		initPullToRefreshListView();
		// Created before the first matchlist call, since the reply handler notifies it.
		adapter = new MyAdapter(getActivity(), matchsinfo, R.layout.hotfragment_item);
		lv_hot.setAdapter(adapter);
		matchlist();
		lv_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarts at page 1 and re-enables paging; a footer added by an earlier count-0
				// reply stays attached.
				pageNow = 1;
				hasData = true;
				matchlist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//请求更多数据
				if(hasData){
					pageNow++;
					matchlist();
				}else{
					footView.setVisibility(View.GONE);
				}
				// Closes the indicator after 500 ms even when no request was sent, and shows the
				// footer again if flag is set.
				lv_hot.postDelayed(new Runnable() {

					@Override
					public void run() {
						lv_hot.onRefreshComplete();
						if(flag){
							footView.setVisibility(View.VISIBLE);
						}
					}
				},500);
			}
		});
	}
	
    class MyAdapter extends CommonAdapter<Matchs> {
		
		public MyAdapter(Context context, List<Matchs> matchs,
				int itemLayoutId) {
			super(context, matchs, itemLayoutId);
		
		}

		@Override
		public void convert(CommonViewHolder helper, final Matchs item) {
			TextView tv_title= (TextView) helper.getView(R.id.tv_tltles);
			tv_title.setText(item.getTitle());
			TextView tv_address= (TextView) helper.getView(R.id.tv_address);
			tv_address.setText(item.getAddress());
			TextView tv_time= (TextView) helper.getView(R.id.tv_time);
			// Start and end times are each formatted by Dateutils and joined with "-".
			tv_time.setText(Dateutils.fromdian(item.getLiving_start_time())+"-"+Dateutils.fromdians(item.getLiving_end_time()));
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), (ImageView) helper.getView(R.id.iv_image), IApp.getInstance().option4_zixun);
			// Re-bound on every call because rows are reused, so a click always uses the item now
			// shown.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),MatchFirstToNextActiy.class);
					// Only the match id is passed; no types extra is set.
					intent.putExtra("matchId",item.getMatch_id());
					startActivity(intent);
				}
			});
			
		}
		
	}
    
    private void matchlist() {
		// Sends status "enroll" with the paging state and the three stored filters; the trailing 1
		// and "2" go to post as given.
		post("match/list.htm",HttpManager.getMatchList("enroll",pageNow,pageSize ,saijiid,sousuo,diquname),1,"2");
	}

	/**
	 * Sets separate label sets for the pull-down (start) and pull-up (end) indicators.
	 */
	private void initPullToRefreshListView() {
		//下拉刷新
		ILoadingLayout startLabels = lv_hot.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("放开刷新...");
		//上拉加载
		ILoadingLayout endLabels = lv_hot.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载...");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("放开加载...");
	}

	@Override
	protected TitleManager addTitle(TitleManager tm) {
		return null;
	}

	@Override
	protected boolean requestOnStart(int type) {
		return false;
	}

	@Override
	protected boolean requestOnFinish(int type) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int type) {
		// Undoes the pull-up increment. Example: a failure on page 4 leaves pageNow at 3, so the
		// next pull-up asks for 4 again.
		if(pageNow>1){
			pageNow--;
		}
		lv_hot.onRefreshComplete();
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int type) {
		String rspcod = response.optString("rspcode");
		// "count" is read as a number. A missing or non-numeric value gives -1, which is not
		// treated as the end of the data.
		int count = response.optInt("count", -1);
		// Count 0 ends paging: pull-up stops requesting, and the footer is added as a
		// non-selectable row, visible only when flag is set.
		if (count==0) {
			PullToRefreshUtil.initRefresh(lv_hot);
			hasData=false;
			lv.addFooterView(footView,null,false);
			if(flag){
				footView.setVisibility(View.VISIBLE);
			}else{
				footView.setVisibility(View.GONE);
			}
		}
		if(isOK(rspcod)){
			matchs.clear();
			// Page 1 replaces the rows and later pages append to them. Example: 10 rows and then 3
			// rows give 13.
			if(pageNow==1){
				matchsinfo.clear();
			}
		    matchs.addAll(JSONUtil.getList(response, "matchs", Matchs.class));
		    matchsinfo.addAll(matchs);
		    // With no rows at all, the empty-state view appears and both pull directions are
		    // disabled.
		    if(matchsinfo.size()==0){
				 nomessage.setVisibility(View.VISIBLE);
				 lv_hot.setMode(PullToRefreshBase.Mode.DISABLED);
			 }
		    adapter.notifyDataSetChanged();
			lv_hot.onRefreshComplete();
		}else{
			// A non-OK rspcode is handled like a failure: the page increment is undone and the
			// indicator closed, and the list is left unchanged.
			if(pageNow>1){
				pageNow--;
			}
			lv_hot.onRefreshComplete();
		}
	}

}
