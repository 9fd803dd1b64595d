/*
 * Shows the members or teams already signed in to the match chosen in SignActiy, reading its
 * static matchId and teamtype. The list is loaded by posting the signed status to the sign list
 * endpoint, and reloaded on pull-down, each time the tab becomes visible, and when a detail screen
 * reports back through the ParkAppBus event bus. Responses replace the shared lists in place and
 * notify the adapter; every response path ends the pull-to-refresh spinner.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.GeRenToYiQianDao;
import com.velvarix.fishing.bean.MatchSignList;
import com.velvarix.fishing.bean.TuanDuiToYiQianDao;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.GeRenMessageActiy;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.management.SignActiy;
import com.velvarix.fishing.modul.management.TuanduiMessageActiy;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The signed members (or teams) of SignActiy's match; a row opens its detail, whose entry number
 * can be edited there.
 */
public class YiqiandaoFragment extends BaseFragment {
	private PullToRefreshListView pl_yiqiandao;
	private List<MatchSignList> lists = new ArrayList<MatchSignList>();
	private CommonAdapter<MatchSignList> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life so edit results arrive even while another
		// screen is on top; onDestroy unregisters it.
		ParkAppBus.main.register(this);
	}

	@Override
	public void onDestroy() {
		ParkAppBus.main.unregister(this);
		super.onDestroy();
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.yiqiandao;
	}

	@Override
	protected void onLogicCreate(View view) {
		pl_yiqiandao = (PullToRefreshListView) view.findViewById(R.id.pl_yiqiandao);
		adapter = new CommonAdapter<MatchSignList>(getActivity(), lists, R.layout.yiqiandao_item) {
			@Override
			public void convert(CommonViewHolder helper, MatchSignList item) {
				((TextView) helper.getView(R.id.tv_name)).setText(isTeam() ? item.getTeam_sign_info().getTeam_name() : item.getName());
				((TextView) helper.getView(R.id.tv_time)).setText(item.getSign_time());
				((TextView) helper.getView(R.id.tv_kahao)).setText(item.getContestant_no());
			}
		};
		pl_yiqiandao.setAdapter(adapter);
		pl_yiqiandao.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pl_yiqiandao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				load();
			}
		});
		pl_yiqiandao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MatchSignList m = lists.get((int) id);
				// The target is chosen by teamtype; both receive the match, team, user and sign
				// ids and read what they need.
				Intent intent = new Intent(getActivity(), isTeam() ? TuanduiMessageActiy.class : GeRenMessageActiy.class);
				intent.putExtra("matchId", SignActiy.matchId);
				intent.putExtra("teamId", m.getTeam_sign_info().getTeam_id());
				intent.putExtra("userId", m.getUser_id());
				intent.putExtra("signId", m.getSign_id());
				startActivity(intent);
			}
		});
		load();
	}

	private boolean isTeam() {
		return "team".equals(SignActiy.teamtype);
	}

	private void load() {
		// Request code 1 tags the reply; the match id is read at call time, so SignActiy must have
		// set it first.
		post("manage/match/sign/list.htm", HttpManager.getManageList(SignActiy.matchId, "signed"), 1);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check skips reloading before onLogicCreate has built the list, since visibility
		// can change before the view exists.
		if (isVisibleToUser && pl_yiqiandao != null) {
			load();
		}
	}

	@Subscribe
	public void onGeRen(GeRenToYiQianDao event) {
		// Only events marked as a callback trigger a reload; others are ignored.
		if (event.isCallBack()) {
			load();
		}
	}

	@Subscribe
	public void onTuanDui(TuanDuiToYiQianDao event) {
		if (event.isCallBack()) {
			load();
		}
	}

	@Override
	protected void requestOnSuccess(int status, JSONObject response, int what) {
		// On any rspcode that isOK rejects, the old rows stay on screen.
		if (isOK(response.optString("rspcode"))) {
			lists.clear();
			lists.addAll(JSONUtil.getList(response, "sign_list", MatchSignList.class));
			adapter.notifyDataSetChanged();
		}
		// Called outside the check so a rejected reply still stops the spinner.
		pl_yiqiandao.onRefreshComplete();
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String response, int what) {
		// A failed request ends the refresh but leaves the current rows.
		pl_yiqiandao.onRefreshComplete();
	}
}
