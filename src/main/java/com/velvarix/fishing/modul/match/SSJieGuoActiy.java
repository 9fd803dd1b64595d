/*
 * Searches the score records of one match and lists them. Pressing Enter in the search box stores
 * either a name or a member ID, depending on whether the text is Chinese, and posts the search.
 * Pulling the list in either direction reposts the last query. Each OK response replaces the whole
 * list. Every row then shows the user's details and a nested list of that user's scores.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.bean.MyChengjiInfo;
import com.velvarix.fishing.bean.SSJieGuo;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.adapter.JieGuoAdapter;
import com.velvarix.fishing.modul.view.CircleImageView;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SSJieGuoActiy extends BaseActivity{
	private EditText main_et;
	private ListView lv;
	private PullToRefreshListView lv_hot;
	private String matchId;
	private List<Matchs> matchsinfo = new ArrayList<Matchs>();
	private List<SSJieGuo> jieguo = new ArrayList<SSJieGuo>();
	private MyAdapter adapter;
	private String name;
	private String associatorId;
	private MyChengjiInfo info = new MyChengjiInfo();

	
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("搜索结果");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.ssjieguo;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		main_et = (EditText)findViewById(R.id.main_et);
		main_et.requestFocus();
		lv_hot = (PullToRefreshListView) findViewById(R.id.lv_list);
		lv = lv_hot.getRefreshableView();
		// BOTH enables pull-down and pull-up gestures, and both trigger the same search.
		lv_hot.setMode(PullToRefreshBase.Mode.BOTH);
		initPullToRefreshListView();
		// A pull either way runs the last search again; requestOnFinish ends the indicator.
		lv_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				matchlist();
			}
		});
		adapter = new MyAdapter(SSJieGuoActiy.this, jieguo, R.layout.ssjieguo_item);
		lv_hot.setAdapter(adapter);
		main_et.setOnKeyListener(new View.OnKeyListener() {		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the release of Enter is handled. Other keys return false, so the EditText
				// still processes them normally.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					/*中文按姓名搜索，否则按会员ID搜索*/
					if (CommUtils.isChinese(main_et.getText().toString())) {
						// The two fields are exclusive: setting one clears the other, so the
						// request carries only one search criterion.
						name = main_et.getText().toString();
						associatorId = null;
					}else {
						associatorId = main_et.getText().toString();
						name = null;
					}
					// The fields are already updated before this blank check. Blank input shows a
					// toast and sends no request.
					if (main_et.getEditableText().toString().trim().equals("")) {
						showToast("请输入关键字");
						flag = false;
					}else {
						matchlist();
						// Returning true consumes the Enter key once a search has been sent.
						flag = true;
					}
				}
				return flag;
			}
		});
	}
	
private void initPullToRefreshListView() {
	// (true, false) selects the pull-down header labels, and (false, true) below selects the
	// pull-up footer labels.
	ILoadingLayout startLabels = lv_hot.getLoadingLayoutProxy(true, false);
	startLabels.setPullLabel("下拉刷新...");
	startLabels.setRefreshingLabel("正在刷新...");
	startLabels.setReleaseLabel("放开刷新...");
	ILoadingLayout endLabels = lv_hot.getLoadingLayoutProxy(false, true);
	endLabels.setPullLabel("上拉加载...");
	endLabels.setRefreshingLabel("正在加载...");
	endLabels.setReleaseLabel("放开加载...");
}
	
	
	private void matchlist() {
		// Sends whichever of name or associatorId is set, with the other passed as null. The
		// request code is 1.
		post("/match/session/score/search.htm", HttpManager.getScoreList(matchId,name,associatorId), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// The list is replaced, not appended, so a pull-up reload shows the same results again
			// rather than a further page.
			jieguo.clear();
			jieguo.addAll(JSONUtil.getList(response, "list", SSJieGuo.class));
			adapter.notifyDataSetChanged();
			lv_hot.onRefreshComplete();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		// Ends the refresh indicator whatever the outcome, including failures and non-OK codes.
		lv_hot.onRefreshComplete();
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}
	
	class MyAdapter extends CommonAdapter<SSJieGuo> {
		private JieGuoAdapter jieguoAdapter;

		public MyAdapter(Context context, List<SSJieGuo> datas, int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, SSJieGuo item) {
			// The activity-wide info field is overwritten on every bind, so it holds the user of
			// the last row bound.
			info = item.getUserBase();
			CustomListview lv_listss = (CustomListview) helper.getView(R.id.lv_listss);
			CircleImageView view = (CircleImageView) helper.getView(R.id.touxiang);
			TextView name = (TextView) helper.getView(R.id.name);
			name.setText(info.getName());
			TextView dianhua = (TextView) helper.getView(R.id.dianhua);
			dianhua.setText(info.getMobileNo());
			ImageLoader.getInstance().displayImage(info.getHeadIcon(), (CircleImageView)helper.getView(R.id.touxiang));
			if(item.getScores()!=null){
				// The count excludes the item_total key when present. For example, with keys
				// item_1, item_2 and item_total, size is 2.
				int size=item.getScores().size()-(item.getScores().containsKey("item_total") ? 1 : 0);
				// A new nested adapter is built for each bind from the row's score map, the item
				// count and matchId.
				jieguoAdapter = new JieGuoAdapter(getApplicationContext(), item.getScores(), size,matchId);
				lv_listss.setAdapter(jieguoAdapter);
			}
		}
	}
}
