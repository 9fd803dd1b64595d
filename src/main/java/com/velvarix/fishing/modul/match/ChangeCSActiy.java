/*
 * Lets the user pick a business by name and returns it to the caller. A typed name is searched
 * through the business list endpoint ten rows per page. The search button and pull-down fetch page
 * 1, and pull-up fetches the next page. All three share pageIndex, which requestOnSuccess reads to
 * decide whether to replace or append the rows. Tapping a row sends back its name and id with
 * result code 12 and closes the screen.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Business;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeCSActiy extends BaseActivity {

	private PullToRefreshListView lv_change;
	private MyAdapter adapter;
	/**
	 * Holds only the rows of the latest reply before they are copied into list, which backs the
	 * adapter.
	 */
	private List<Business> datas = new ArrayList<Business>();
	private List<Business> list = new ArrayList<Business>();
    private String nameid;
	/**
	 * The page last requested; it is set before each post so the success and failure handlers see
	 * the page the reply belongs to.
	 */
	private int pageIndex;
	private EditText score_search_et;
	private ImageView iv_search;
	private String saijiid;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("选择厂商");
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.changecs;
	}

	@Override
	protected void onLogicCreate(View view) {
		pageIndex = 1;
		nameid = getIntent().getStringExtra("nameid");
		saijiid = getSharedPreferences("Match_SaijiId", 0).getString("saijiId","");
		lv_change = (PullToRefreshListView) findViewById(R.id.lv_change);
		iv_search = (ImageView) view.findViewById(R.id.iv_score_search);
		score_search_et = (EditText) view.findViewById(R.id.score_search_et);
		lv_change.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshUtil.initPullToRefreshListView(lv_change);
		adapter = new MyAdapter(ChangeCSActiy.this, list, R.layout.changecs_item);
		lv_change.setAdapter(adapter);
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = score_search_et.getText().toString();
				// An empty or blank query does not post and shows a prompt instead.
				if (!CommUtils.isBlank(name)) {
					pageIndex = 1;
					post("/match/business/list.htm",HttpManager.getChangShang(name,pageIndex,10),1);
				} else {
					showToast("请输入搜索内容");
				}
			}
		});
		lv_change.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("changshangname",list.get((int)arg3).getName());
				// The id is turned into text by string concatenation before it goes into the
				// intent.
				intent.putExtra("nameid", list.get((int)arg3).getId()+"");
				setResult(12, intent);
				finish();
			}
		});
		lv_change.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String name = score_search_et.getText().toString();
				if (!CommUtils.isBlank(name)) {
					pageIndex = 1;
					post("/match/business/list.htm",HttpManager.getChangShang(name,pageIndex,10),1);
				} else {
					// With no query there is nothing to load, so the refresh indicator is stopped
					// at once.
					lv_change.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String name = score_search_et.getText().toString();
				if (!CommUtils.isBlank(name)) {
					// For example, after page 1 a pull-up asks for page 2, whose rows are appended
					// after the first ten.
					pageIndex += 1;
					post("/match/business/list.htm",HttpManager.getChangShang(name,pageIndex,10),1);
				} else {
					lv_change.onRefreshComplete();
				}
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if (response.length() > 0) {
			int count = response.optInt("count");
			// A zero count hands the list to PullToRefreshUtil.initRefresh before the rows are
			// merged.
			if (count == 0) {
				PullToRefreshUtil.initRefresh(lv_change);
			}
			datas.clear();
			// Page 1 replaces the shown rows, so a new search does not mix with older results;
			// later pages append.
			if (pageIndex == 1) {
				list.clear();
			}
			datas.addAll(JSONUtil.getList(response, "result", Business.class));
			list.addAll(datas);
			adapter.notifyDataSetChanged();
			lv_change.onRefreshComplete();
		} else {
			lv_change.onRefreshComplete();
			showToast("该厂商不存在");
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Stepping the page back means the next pull-up asks again for the page that failed; page
		// 1 is never lowered.
		if (pageIndex > 1) {
			pageIndex -= 1;
		}
		lv_change.onRefreshComplete();
	}

	class MyAdapter extends CommonAdapter<Business>{

		public MyAdapter(Context context, List<Business> list, int itemLayoutId) {
			super(context, list, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Business item) {
			TextView tv_name = helper.getView(R.id.name);
			ImageView view = helper.getView(R.id.image);
			tv_name.setText(item.getName());
		}

	}
}
