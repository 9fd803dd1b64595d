/*
 * Shows one team's sign-up details for a match and lets the user change the team's on-site entry
 * number. onLogicCreate reads the team, match and sign ids from the launching Intent, binds the
 * shared team_members list to MessageAdapter and posts request 1. requestOnSuccess fills the
 * header name and number from that reply and refills the list. The edit button opens a dialog
 * whose confirm button stores the typed number in pendingNumber and posts request 2, and only a
 * success reply for request 2 copies it into the header. Going back posts a TuanDuiToYiQianDao
 * event before finishing.
 */
package com.velvarix.fishing.modul.management;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MatchSignList;
import com.velvarix.fishing.bean.MatchSignTeamDetail;
import com.velvarix.fishing.bean.TuanDuiToYiQianDao;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanduiMessageActiy extends BaseActivity {
	private Button bt_xiugai;
	private RelativeLayout goback,rl_bianhao;
	private TextView number, name;
	private PullToRefreshListView pl_tuandui;
	/**
	 * Handed to MessageAdapter at creation, so it is cleared and refilled in place and the adapter
	 * is then notified.
	 */
	private List<MatchSignList> team_members = new ArrayList<MatchSignList>();
	private MatchSignTeamDetail details = new MatchSignTeamDetail();
	private String teamId, matchId;
	private Long signId;
	/**
	 * Number typed in the dialog, held until request 2 succeeds; the next confirm overwrites it.
	 */
	private String pendingNumber;
	private MessageAdapter adapter;
	/**
	 * Intent flag that defaults to 1; only the value 1 makes the number row visible, and any other
	 * value leaves rl_bianhao as the layout defines it.
	 */
	private int weiqian;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.tuandui_message;
	}

	@Override
	protected void onLogicCreate(View viewRoot) {
		weiqian = getIntent().getIntExtra("weiqian", 1);
		teamId = getIntent().getStringExtra("teamId");
		matchId = getIntent().getStringExtra("matchId");
		// Defaults to 1 when the Intent carries no signId; the value is later sent as text with
		// the edit request.
		signId = getIntent().getLongExtra("signId", 1);
		number = (TextView) findViewById(R.id.number);
		bt_xiugai = (Button) findViewById(R.id.bt_xiugai);
		name = (TextView) findViewById(R.id.name);
		goback = (RelativeLayout) findViewById(R.id.goback);
		rl_bianhao = (RelativeLayout) findViewById(R.id.rl_bianhao);
		if(weiqian==1){
			rl_bianhao.setVisibility(View.VISIBLE);
		}
		pl_tuandui = (PullToRefreshListView) findViewById(R.id.pl_tuandui);
		adapter = new MessageAdapter(getApplicationContext(), team_members, R.layout.tuandui_message_item);
		pl_tuandui.setAdapter(adapter);

		// Request code 1 loads the team detail; its reply is handled in requestOnSuccess.
		post("manage/match/sign/team.htm",
				HttpManager.getsignteam(matchId, teamId), 1);
		bt_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBuilder();
			}
		});

		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posts the event with its callback flag set to true, so subscribers of
				// ParkAppBus.main receive it before the activity finishes.
				TuanDuiToYiQianDao addPracToFirstFrag = new TuanDuiToYiQianDao();
				addPracToFirstFrag.setCallBack(true);
				ParkAppBus.main.post(addPracToFirstFrag);
				finish();
			}
		});

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		// Both request codes are ignored unless isOK accepts the rspcode; a rejected reply leaves
		// the list and header as they were.
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			if (what == 1) {
				details = JSONUtil.getObject(response, "detail",
						MatchSignTeamDetail.class);
				// Header fields are set only when the detail object has them, so a missing name or
				// code keeps the previous text.
				if (details.getTeam_name() != null) {
					name.setText(details.getTeam_name());
				}
				if (details.getTeam_sign_code() != null) {
					number.setText(details.getTeam_sign_code().toString());
				}
				// Clearing and then adding keeps the list instance the adapter was given.
				team_members.clear();
				team_members.addAll(details.getTeam_members());
				adapter.notifyDataSetChanged();
			}
			if (what == 2) {
				// The header shows the new number only after the server accepts it; a failed edit
				// leaves the old number in place.
				if (pendingNumber != null) {
					number.setText(pendingNumber);
				}
				showToast("修改成功");
			}

		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Failure bodies are read as JSON and their rspmsg is shown as a toast; a body that is not
		// JSON is only logged, and no message appears.
		try {
			JSONObject obj = new JSONObject(content);
			obj.optString("rspcode");
			String rsp = obj.optString("rspmsg");
			showToast(rsp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the edit-number dialog each time it opens; both the confirm and close buttons dismiss
	 * it, but only confirm sends a request.
	 */
	private void showBuilder() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.xiugai,
				(ViewGroup) findViewById(R.id.comment_dialog_layout));
		dialog.setContentView(layout);

		final EditText et_number = (EditText) layout.findViewById(R.id.et_number);
		RelativeLayout rl_finish = (RelativeLayout) layout
				.findViewById(R.id.rl_finish);
		Button queding = (Button) layout.findViewById(R.id.queding);
		TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
		if (name.getText().toString() != null) {
			// The prompt names the team shown in the header, which holds the name from request 1
			// once that reply has arrived.
			tv_name.setText("请填写 " + name.getText().toString() + " 现场参赛证号");
		}

		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (et_number.getText() != null) {
					// Stored before sending so the request 2 success handler can show exactly what
					// was sent, even though the dialog and its EditText are gone by then.
					pendingNumber = et_number.getText().toString();
					edit(signId + "", matchId, et_number.getText().toString());
				}
				// The header number takes the sent number once request code 2 reports success.
				dialog.dismiss();
			}
		});

		rl_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	/**
	 * Posts request code 2 with the sign id, match id and new number; the reply goes through
	 * requestOnSuccess or requestOnFailure, as request 1 does.
	 */
	protected void edit(String signId, String matchId, String signNo) {
		post("/manage/match/sign/editTeam.htm",
				HttpManager.getEditTeam(signId, matchId, signNo), 2);
	}

	/**
	 * Binds one MatchSignList per row. The name and contestant number are set only when present,
	 * and the masked ID number and the phone are always set. The signed-in icon is shown or hidden
	 * on every bind, so a recycled row does not keep the previous state.
	 */
	class MessageAdapter extends CommonAdapter<MatchSignList> {

		public MessageAdapter(Context context, List<MatchSignList> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);

		}

		@Override
		public void convert(CommonViewHolder helper, MatchSignList item) {
			TextView name = ((TextView) helper.getView(R.id.name));
			if (item.getName() != null) {
				name.setText(item.getName());
			}
			TextView kahao = ((TextView) helper.getView(R.id.kahao));
			if (item.getContestant_no() != null) {
				kahao.setText(item.getContestant_no());
			}
			// Keeps the characters from index 12 onward behind six asterisks; for an 18-character
			// ID number this shows its last 6 characters.
			String sf = item.getId_card_no().substring(12);
			TextView shenfen = ((TextView) helper.getView(R.id.shenfen));
			shenfen.setText("******" + sf);
			TextView dianhua = ((TextView) helper.getView(R.id.dianhua));
			dianhua.setText(item.getMobile_number());
			ImageView im_qiandao = (ImageView) helper.getView(R.id.im_qiandao);
			Boolean b = item.isIs_signed();
			if (b) {
				im_qiandao.setVisibility(View.VISIBLE);
			} else {
				im_qiandao.setVisibility(View.GONE);
			}

		}

	}

}
