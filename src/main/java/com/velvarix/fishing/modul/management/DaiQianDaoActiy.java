/*
 * Shows a pull-to-refresh list of sign-in records built from local data only. onLogicCreate fills
 * dates with fixed records, then hands that same list to MyAdapter, which binds each record's
 * name, time and getKahao value into the item layout. The request callbacks do nothing, so no data
 * comes from the network.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Yiqiandao;
import com.velvarix.fishing.manager.TitleManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: DaiQianDaoActiy
 * @Description: 代签到记录页面
 * 
 */
public class DaiQianDaoActiy extends BaseActivity {

	private PullToRefreshListView cl_management_daiqiandao;
	/**
	 * The adapter keeps a reference to this list, so the rows it shows are whatever this list
	 * holds.
	 */
	private List<Yiqiandao> dates = new ArrayList<Yiqiandao>();
	MyAdapter adapter;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("选手代签到记录");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.daiqiandao;
	}

	@Override
	protected void onLogicCreate(View view) {

		// Runs before the adapter is set, so the rows are already in place when the list first
		// draws and no notifyDataSetChanged call is needed.
		initDate();

		cl_management_daiqiandao = (PullToRefreshListView) findViewById(R.id.cl_management_daiqiandao);

		adapter = new MyAdapter(this, dates, R.layout.yiqiandao_item);
		cl_management_daiqiandao.setAdapter(adapter);

	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// Adds ten records with identical field values.
		for (int i = 0; i < 10; i++) {

			Yiqiandao date = new Yiqiandao("张三", "213", "12:12", "1341212252");
			dates.add(date);
		}

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	/**
	 * Each row shows getName in tv_name, getTime in tv_time and getKahao in tv_kahao.
	 */
	class MyAdapter extends CommonAdapter<Yiqiandao> {

		public MyAdapter(Context context, List<Yiqiandao> dates, int itemLayoutId) {
			super(context, dates, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Yiqiandao item) {
			((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
			((TextView) helper.getView(R.id.tv_time)).setText(item.getTime());
			((TextView) helper.getView(R.id.tv_kahao)).setText(item.getKahao());
		}

	}

}
