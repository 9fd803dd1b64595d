/*
 * Searches a match's sign-up list by ID number or by name. onClick looks at the first character of
 * the input: a numeric first character means an ID number, which must pass CommUtils.isIDCard
 * before search runs, and anything else means a name search. requestOnSuccess replaces the
 * contents of lists, which MyAdapter renders; an empty result only shows a toast.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MatchSignList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: ManagementSouSuoActiy
 * @Description: 搜索
 * 
 */
public class ManagementSouSuoActiy extends BaseActivity implements
		View.OnClickListener {

	private EditText et_search;
	private TextView search_go;
	private TextView search_cancel;
	private String teamtype;
	private String matchId;
	private CustomListview cl_management_sousuo;
	/**
	 * Shared with the adapter and refilled in place, so the adapter's reference stays valid.
	 */
	List<MatchSignList> lists = new ArrayList<MatchSignList>();
	private MyAdapter adapter;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.management_sousuo;
	}

	@Override
	protected void onLogicCreate(View view) {

		teamtype = getIntent().getStringExtra("teamtype");
		matchId = getIntent().getStringExtra("matchId");
		et_search = (EditText) findViewById(R.id.et_search);
		search_go = (TextView) findViewById(R.id.search_go);
		search_cancel = (TextView) findViewById(R.id.search_cancel);
		search_go.setOnClickListener(this);
		search_cancel.setOnClickListener(this);

		cl_management_sousuo = (CustomListview) findViewById(R.id.cl_management_sousuo);

		adapter = new MyAdapter(this, lists, R.layout.sousu_item);
		cl_management_sousuo.setAdapter(adapter);
		
		
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// Cleared before adding so each search replaces the previous results rather than
			// appending to them.
			lists.clear();
			lists.addAll(JSONUtil.getList(response, "sign_list",
					MatchSignList.class));
			if (lists.size() > 0) {
				adapter.notifyDataSetChanged();
			} else {
				showToast("请输入正确的姓名");
			}

		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search_go:
			if (et_search.getText().toString().length() > 0) {
				// The first character decides the search mode: "3201…" takes the ID path, while a
				// name starting with a letter takes the name path.
				String num = et_search.getText().toString().substring(0, 1);
				Boolean b = CommUtils.isNumeric(num);
				if (b) {

					// 验证身份证号码

					Boolean c = CommUtils.isIDCard(et_search.getText()
							.toString());
					if (c) {
						// An ID search sends identityNo and leaves name null; the name path below
						// does the reverse.
						search(matchId, et_search.getText().toString(), null);
					} else {
						showToast("请输入正确的身份证号码");
					}

				} else {
					search(matchId, null, et_search.getText().toString());
				}

			} else {
				showToast("请输入您要搜索的内容");
			}

			break;
		case R.id.search_cancel:
			finish();
			break;
		}
	}

	// 赛事管理列表搜索
	private void search(String matchid, String identityNo, String name) {
		// Tagged 1, but requestOnSuccess treats every success as search results without checking
		// the tag.
		post("/manage/match/sign/search.htm",
				HttpManager.getSearch(matchid, identityNo, name), 1);
	}

	class MyAdapter extends CommonAdapter<MatchSignList> {

		public MyAdapter(Context context, List<MatchSignList> dates,
				int itemLayoutId) {
			super(context, dates, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MatchSignList item) {

			((TextView) helper.getView(R.id.name)).setText(item.getName());
			// Drops the first 12 characters of the ID number and shows the rest after three
			// asterisks.
			String sf = item.getId_card_no().substring(12);
			((TextView) helper.getView(R.id.shenfen)).setText("***" + sf);
			((TextView) helper.getView(R.id.dianhua)).setText(item
					.getMobile_number());
			
			
			TextView qiandao=(TextView) helper.getView(R.id.qiandao);
			// The isIs_signed flag picks one of two status texts.
			Boolean b=item.isIs_signed();
			if (b) {
				qiandao.setText("已签到");	
			}else{
				qiandao.setText("未签到");
				
			}
		}

	}

}
