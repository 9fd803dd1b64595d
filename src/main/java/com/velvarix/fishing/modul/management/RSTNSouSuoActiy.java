/*
 * Name or member-id search over the draw results of one match item, shown without a title bar.
 * Tapping search posts the typed text together with the item id. Input of nine or more characters
 * is sent as a member id, and shorter input as a name. A non-empty result replaces the list and
 * shows it; an empty or missing list gives a not-found toast.
 */
package com.velvarix.fishing.modul.management;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawLists;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.adapter.RstSouSuoAdapterAdapter;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RSTNSouSuoActiy extends BaseActivity implements View.OnClickListener {

	private RstSouSuoAdapterAdapter adapter;
	private EditText et_search;
	private PullToRefreshListView result_name;
	/**
	 * Shared with the adapter and refilled in place on each successful search.
	 */
	private List<DrawLists> drawlist = new ArrayList<DrawLists>();
	private TextView sousuo;
	private TextView quxiao;
	/**
	 * Item id from the launching intent, sent as matchItemId with every search.
	 */
	private String itemId;
	private LinearLayout ll_bg;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.rsnsousuo;
	}

	@Override
	protected void onLogicCreate(View view) {
		itemId = this.getIntent().getStringExtra("itemId");
		sousuo = (TextView) this.findViewById(R.id.sousuo);
		quxiao = (TextView) this.findViewById(R.id.quxiao);
		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		et_search = (EditText) view.findViewById(R.id.et_search);
		// Focus starts in the search field so the user can type at once.
		et_search.requestFocus();
		result_name = (PullToRefreshListView) this
				.findViewById(R.id.result_name);
		adapter = new RstSouSuoAdapterAdapter(this, drawlist);
		result_name.setAdapter(adapter);
		sousuo.setOnClickListener(this);
		quxiao.setOnClickListener(this);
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
			// Two not-found cases: a missing "list" array only toasts, while an empty array also
			// hides the result area.
			if (response.optJSONArray("list") != null) {
				drawlist.clear();
				drawlist.addAll(JSONUtil.getList(response, "list",
						DrawLists.class));
				if (drawlist.size() == 0) {
					// An empty result hides ll_bg, so stale rows from an earlier search are not
					// left on screen.
					ll_bg.setVisibility(View.GONE);
					showToast("您搜索的姓名或会员Id不存在");
				} else {
					ll_bg.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
			} else {
				showToast("您搜索的姓名或会员Id不存在");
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
		case R.id.sousuo:
			String content = et_search.getText().toString();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("matchItemId", itemId);
			// Blank input is rejected with a toast and no request is sent.
			if (!CommUtils.isBlank(content)) {
				// Length picks the field: "123456789" (9 characters) is sent as associatorId,
				// while a 2-character name is sent as name.
				if (content.length() >= 9) {
					map.put("associatorId", content);
				} else {
					map.put("name", content);
				}
				post("/manage/matchItem/draw/search.htm", map, 1);
			} else {
				showToast("请输入你要查询的内容");
			}
			break;

		case R.id.quxiao:
			// Cancel simply closes the screen.
			this.finish();
			break;
		default:
			break;
		}
	}

}
