/*
 * Lists the members or teams of a match who have not yet signed in, lets the organiser send a
 * reminder or sign a member in by hand, and opens a detail screen for a tapped row. The match id
 * and team type come from static fields on SignActiy, so those must be set before this fragment's
 * view is created. All requests share requestOnSuccess and are told apart by tag: 1 loads the
 * unsigned list, 2 sends a sign-in reminder, and 3 signs one user in and then reloads tag 1. The
 * host activity must implement CallBack, which is called after each successful list load.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.MatchSignList;
import com.velvarix.fishing.bean.TeamInfo;
import com.velvarix.fishing.bean.Yiqiandao;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.GeRenMessageActiy;
import com.velvarix.fishing.modul.management.SignActiy;
import com.velvarix.fishing.modul.management.TuanduiMessageActiy;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeiqiandaoFragment extends BaseFragment {
	private PullToRefreshListView pl_weiqiandao;

	private List<Yiqiandao> dates = new ArrayList<Yiqiandao>();
	private MyAdapter adapter;
	private TextView tv_name;
	private Dialog dialog;
	private String teamtype;
	private String matchId;
	private String userId;
	private RelativeLayout rl_fasong;
	/**
	 * The host activity is assigned in onAttach, and the cast throws ClassCastException if that
	 * activity does not implement CallBack.
	 */
	public CallBack back;
	@Override
	public void onAttach(Activity activity) {
		back = (CallBack) activity;
		super.onAttach(activity);
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.weiqiandao;
	}

	@Override
	protected void onLogicCreate(View view) {
		// These values are read once here, so later changes to the SignActiy statics do not reach
		// this fragment.
		matchId = SignActiy.matchId;
		teamtype = SignActiy.teamtype;

		initDate();
		initDialog();

		rl_fasong = (RelativeLayout) view.findViewById(R.id.rl_fasong);
		rl_fasong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		// For team matches the column header changes to the team name label, while other values
		// keep the layout's text.
		if (teamtype != null) {
			if (teamtype.equals("team")) {
				tv_name.setText("团队名 ");
			}
		}
		pl_weiqiandao = (PullToRefreshListView) view.findViewById(R.id.pl_weiqiandao);

		// The adapter is built on the lists object itself, so requestOnSuccess must refill that
		// object in place for the rows to change.
		adapter = new MyAdapter(getActivity(), lists, R.layout.weiqiandao_item);
		pl_weiqiandao.setAdapter(adapter);

		// Pulling down reposts tag 1, and the spinner is stopped in requestOnSuccess or
		// requestOnFailure.
		pl_weiqiandao.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		pl_weiqiandao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				manageList();

			}

		});
		pl_weiqiandao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A null team type makes the tap do nothing. Team rows open the team detail with
				// the team id, and any other type opens the personal detail with the user id. Both
				// index lists by the row id arg3 and pass that row's sign id.
				if (teamtype != null) {
					if (teamtype.equals("team")) {
						Intent intent = new Intent(getActivity(), TuanduiMessageActiy.class);
						intent.putExtra("matchId", matchId);
						intent.putExtra("teamId", lists.get((int) arg3).getTeam_sign_info().getTeam_id());
						intent.putExtra("weiqian", 111);
						intent.putExtra("signId", lists.get((int) arg3).getSign_id());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), GeRenMessageActiy.class);
						intent.putExtra("matchId", matchId);
						intent.putExtra("weiqian", 111);
						intent.putExtra("userId", lists.get((int) arg3).getUser_id());
						intent.putExtra("signId", lists.get((int) arg3).getSign_id());
						startActivity(intent);
					}
				}
			}
		});
		// This is the initial load, made after the adapter is attached so the response has a list
		// to fill.
		manageList();
	}

	/**
	 * The dialog is built once per view creation and shown again each time rl_fasong is tapped.
	 */
	private void initDialog() {
		dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setContentView(R.layout.wqddialog);
		dialog.setCancelable(true);
		TextView dialog_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView dialog_submit = (TextView) dialog.findViewById(R.id.dialog_submit);
		dialog_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This sends tag 2, and the reply's result field decides which toast
				// requestOnSuccess shows.
				post("/manage/match/sign/remind.htm",HttpManager.getRemind(matchId),2);
				dialog.dismiss();
			}
		});

	}

	/**
	 * These are the rows the adapter draws, and only tag 1 responses fill them.
	 */
	List<MatchSignList> lists = new ArrayList<>();

	protected void manageList() {
		// The unsigned filter asks the server only for members who have not yet signed in.
		post("manage/match/sign/list.htm",HttpManager.getManageList(matchId,"unsigned"),1);

	}

	private void initDate() {
		for (int i = 0; i < 10; i++) {
			Yiqiandao date = new Yiqiandao("张三", "213", "12:12", "1341212252");
			dates.add(date);
		}
	}

	class MyAdapter extends CommonAdapter<MatchSignList> {

		public MyAdapter(Context context, List<MatchSignList> dates, int itemLayoutId) {
			super(context, dates, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, MatchSignList item) {
			// Team rows show the team name in tv_name1, made visible only when the name is
			// non-null, and the member name in tv_name. Without a team type no name is set and
			// only the phone number is filled in.
			if (teamtype != null) {
				if (teamtype.equals("team")) {
					TeamInfo teamInfo = new TeamInfo();
					teamInfo = item.getTeam_sign_info();
					String team_name = teamInfo.getTeam_name();//团队名称
					int team_signed_count = teamInfo.getTeam_signed_count();//已签到人数
					int team_member_count = teamInfo.getTeam_member_count();//团队人数
					TextView tv_name1 = (TextView) helper.getView(R.id.tv_name1);
					if (team_name != null) {
						tv_name1.setVisibility(View.VISIBLE);
						tv_name1.setText(team_name);
					}
					if (item.getName() != null) {
						((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
					}
				} else {
					if (item.getName() != null) {
						((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
					}
				}
			}
			((TextView) helper.getView(R.id.tv_tell)).setText(item.getMobile_number());

			ImageView imageView = (ImageView) helper.getView(R.id.iv_daiqiandao);
			// Each bind replaces the listener with one that captures this row's item, so a hand
			// sign-in targets the user currently shown in the row.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showBuilder2(item.getUser_id());
				}
			});
		}

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			if (what == 1) {
				// The host is notified before the list is replaced, on every successful load,
				// including pull-to-refresh and the reload after a hand sign-in.
				back.callBack();
				lists.clear();
				lists.addAll(JSONUtil.getList(response, "sign_list", MatchSignList.class));
				adapter.notifyDataSetChanged();
			} else if (what == 2) {
				String result = response.optString("result");
				String sendTime = response.optString("sendTime");
				// A result of wait puts the server's sendTime into the message, and any value
				// other than success or wait shows the failure toast.
				if (result.equals("success")) {
					showToast("发送成功");
				} else if (result.equals("wait")) {
					showToast("请" + sendTime + "后再发送");
				} else {
					showToast("发送失败");
				}
			} else if (what == 3) {
				showToast("签到成功");
				// The list is reloaded so it reflects the sign-in just made.
				manageList();
			}
		}
		// This runs for every response, including a rspcode that is not OK, so the pull spinner
		// always stops. requestOnFailure stops it as well.
		pl_weiqiandao.onRefreshComplete();
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// The toast is skipped once the fragment is detached, when it has no host to show in.
		if (isAdded())
			showToast("请求失败");
		pl_weiqiandao.onRefreshComplete();
	}
	/**
	 * This confirms a hand sign-in for one user: the genghuan view only closes the dialog, and the
	 * rl_jiaru view posts tag 3 with just the match id and user id. The local dialog shadows the
	 * dialog field, so the reminder dialog is left untouched.
	 */
	private void showBuilder2(final String userid) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = getActivity().getLayoutInflater().inflate(R.layout.wenxin3, (ViewGroup) getActivity().findViewById(R.id.pop));
		dialog.setContentView(layout);
		RelativeLayout chuangjian = (RelativeLayout) layout.findViewById(R.id.genghuan);
		RelativeLayout jiaru = (RelativeLayout) layout.findViewById(R.id.rl_jiaru);
		chuangjian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		jiaru.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				post("/manage/match/sign/pp.htm",HttpManager.getMatchSign(matchId, null, userid, null),3);
				dialog.dismiss();
			}
		});

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	/**
	 * The host activity implements this, and it is called after each successful unsigned-list
	 * load.
	 */
	public interface CallBack{
		void callBack();
	}
}
