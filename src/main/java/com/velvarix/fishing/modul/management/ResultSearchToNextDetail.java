/*
 * Lists the drawn members of one area within one pond. addTitle uses the title extra as the
 * header. onLogicCreate reads the match, area, pond and item ids from the intent, binds the
 * adapter to drawlist and posts one request for the draws. requestOnSuccess replaces drawlist with
 * the "draws" array and refreshes the list.
 */
package com.velvarix.fishing.modul.management;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.adapter.SearchDetailAdapter;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩查询选择类表详情
 *
 */
public class ResultSearchToNextDetail extends BaseActivity{
	private String[] str = {"aaa","bbb","ccc"};
	private String title;
	//赛事ID
	private String matchId;
	private String areaId;
	private String pondId;
	private String itemId;
	
    private PullToRefreshListView result_name;
    private SearchDetailAdapter adapter;
    private List<DrawList> drawlist = new ArrayList<DrawList>();
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		title=getIntent().getStringExtra("title");
		titleManager.setHeadName(title);
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.resultsearchtonexdetail;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId=getIntent().getStringExtra("matchId");
		areaId=getIntent().getStringExtra("areaId");
		pondId=getIntent().getStringExtra("pondId");
		itemId=getIntent().getStringExtra("itemId");
		
		result_name = (PullToRefreshListView) findViewById(R.id.result_name);
		// The adapter holds the drawlist instance itself, so refilling that list in
		// requestOnSuccess is all the list needs to update.
		adapter = new SearchDetailAdapter(this, drawlist);
        // The request that follows parses areaId as a long and pondId as an int, for example "12"
        // becomes 12, so either extra being null or non-numeric throws NumberFormatException
        // before anything is posted.
        result_name.setAdapter(adapter);
        
        //请求网络
        post("/match/session/draw/area/member/list.htm", HttpManager.getDrawList(itemId, matchId, Long.parseLong(areaId), Integer.parseInt(pondId)), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject responseBody,int what) {
		String rspcod = responseBody.optString("rspcode");
        if (isOK(rspcod)) {
            // Clearing the list before adding means a repeated response replaces the rows instead
            // of duplicating them.
            drawlist.clear();
            drawlist.addAll(JSONUtil.getList(responseBody, "draws", DrawList.class));
            adapter.notifyDataSetChanged();
        }
        
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content,int what) {
		
	}

}
