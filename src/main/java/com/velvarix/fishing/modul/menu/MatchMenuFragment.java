/*
 * Shows a menu list of Filter items, each with its name and its getStata value, under the heading
 * "标题". The OK and clear buttons and the list item clicks are registered with handlers that take
 * no action. The request callbacks do nothing either. The list starts empty, and callers fill it
 * through setData, which rebuilds the adapter around the list they pass in.
 */
package com.velvarix.fishing.modul.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Filter;
import com.velvarix.fishing.manager.TitleManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MatchMenuFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private EditText et_menu_match;
	private Button bt_menu_match_ok, bt_menu_match_clear;
	private ListView lv_menu_match;
	private MatchMenuAdapter menuAdapter;
	/**
	 * Starts empty. setData replaces this reference with the caller's list.
	 */
	private List<Filter> list = new ArrayList<Filter>();

	@Override
	protected int getContentId() {
		return R.layout.menu_match;
	}

	@Override
	protected void onLogicCreate(View view) {
		et_menu_match = (EditText) view.findViewById(R.id.et_match_menu);
		bt_menu_match_ok = (Button) view.findViewById(R.id.bt_menu_match_ok);
		bt_menu_match_clear = (Button) view.findViewById(R.id.bt_menu_match_clear);
		lv_menu_match = (ListView) view.findViewById(R.id.lv_menu_match);
		
		
		bt_menu_match_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		bt_menu_match_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		lv_menu_match.setOnItemClickListener(this);
		
		// Binds an adapter to the initial empty list so the ListView has an adapter before any
		// data arrives.
		menuAdapter = new MatchMenuAdapter(mActivity, list, R.layout.menu_match_item);
		lv_menu_match.setAdapter(menuAdapter);

	}
	
	/**
	 * Replaces both the list reference and the adapter instead of calling notifyDataSetChanged. It
	 * must be called after onLogicCreate, because it uses lv_menu_match and mActivity.
	 */
	public void setData(List<Filter> list){
		this.list=list;
		menuAdapter = new MatchMenuAdapter(mActivity, list, R.layout.menu_match_item);
		lv_menu_match.setAdapter(menuAdapter);
	}

	class MatchMenuAdapter extends CommonAdapter<Filter> {

		public MatchMenuAdapter(Context context, List<Filter> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		/**
		 * Each row shows the filter's name and its getStata text.
		 */
		@Override
		public void convert(CommonViewHolder helper, Filter item) {
			((TextView) helper.getView(R.id.tv_menu_match_name)).setText(item.getName());
			((TextView) helper.getView(R.id.match_outer_time_local)).setText(item.getStata());
		}

	}

	@Override
	protected boolean requestOnStart(int tag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int tag) {

	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// Sets the heading text on the manager it is given and returns that same manager.
		manager.setHeadName("标题");
		return manager;
	}

}
