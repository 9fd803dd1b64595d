/*
 * Shows one entrant's details for a match and lets the user change the entrant's sign code.
 * onLogicCreate reads the weiqian, userId, matchId and signId extras, then posts request 1, whose
 * success fills the labels. The dialog from showBuilder posts request 2 with a four-character
 * number and keeps that number in pendingKahao; request 2's success then copies it into the code
 * label. Both back controls post a GeRenToYiQianDao event with callBack true on ParkAppBus.main
 * before finishing.
 */
package com.velvarix.fishing.modul.management;

import android.app.Dialog;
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

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.GeRenToYiQianDao;
import com.velvarix.fishing.bean.MatchSignPersionalDetail;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GeRenMessageActiy
 * @Description: 个人信息
 * 
 */
public class GeRenMessageActiy extends BaseActivity {

	/**
	 * Starts as an empty object and is replaced by the parsed detail when request 1 succeeds.
	 */
	private MatchSignPersionalDetail detail = new MatchSignPersionalDetail();

	private RelativeLayout goback;
	private TextView name;
	private TextView kahao;
	private TextView shenfen;
	private TextView dianhua;
	private Button bt_xiugais;
	private RelativeLayout rl_kahao;
	private int weiqian;
	private String userId;
	private String matchId;
	private Long signId;
	/**
	 * Holds the number sent by the last edit request, so the label changes only after the server
	 * accepts it.
	 */
	private String pendingKahao;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("个人信息");

		ImageView leftView = manager.getLeftView(ImageView.class);
		leftView.setBackgroundResource(R.drawable.common_head_back);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeRenToYiQianDao addPracToFirstFrag = new GeRenToYiQianDao();
				addPracToFirstFrag.setCallBack(true);
				ParkAppBus.main.post(addPracToFirstFrag);
				finish();
			}
		});
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.geren_message;
	}

	@Override
	protected void onLogicCreate(View view) {
		// A missing extra defaults to 1, which makes the code row visible.
		weiqian = getIntent().getIntExtra("weiqian", 1);
		userId = getIntent().getStringExtra("userId");
		matchId = getIntent().getStringExtra("matchId");
		// A missing extra defaults to 1.
		signId = getIntent().getLongExtra("signId", 1);

		name = (TextView) findViewById(R.id.name);
		kahao = (TextView) findViewById(R.id.kahao);
		shenfen = (TextView) findViewById(R.id.shenfen);
		dianhua = (TextView) findViewById(R.id.dianhua);
		goback = (RelativeLayout) findViewById(R.id.goback);
		rl_kahao = (RelativeLayout) findViewById(R.id.rl_kahao);
		// Only the value 1 shows rl_kahao; any other value leaves the visibility set in the
		// layout.
		if (weiqian == 1) {
			rl_kahao.setVisibility(View.VISIBLE);
		}
		bt_xiugais = (Button) findViewById(R.id.bt_xiugais);

		bt_xiugais.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBuilder();
			}
		});

		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GeRenToYiQianDao addPracToFirstFrag = new GeRenToYiQianDao();
				addPracToFirstFrag.setCallBack(true);
				ParkAppBus.main.post(addPracToFirstFrag);
				finish();
			}
		});

		// The request tag 1 tells requestOnSuccess to fill the labels rather than treat this as an
		// edit.
		post("manage/match/sign/persional.htm",
				HttpManager.getsignpersional(matchId, userId), 1);

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		// Neither branch runs unless isOK accepts rspcode.
		if (isOK(rspcod)) {
			if (what == 1) {
				detail = JSONUtil.getObject(response, "detail",
						MatchSignPersionalDetail.class);
				if (detail.getName() != null) {
					name.setText(detail.getName());
				}
				if (detail.getSign_code() != null) {

					kahao.setText(detail.getSign_code().toString());
				}
				if (detail.getId_card_no() != null) {
					// Keeps the characters from index 12 onward; an 18-character ID number shows
					// its last 6 characters after six asterisks.
					String sf = detail.getId_card_no().substring(12);
					shenfen.setText("******" + sf);
				}
				if (detail.getMobile_no() != null) {
					dianhua.setText(detail.getMobile_no());
				}
			} else if (what==2) {
				if (pendingKahao != null) {
					kahao.setText(pendingKahao);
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
		try {
			// The failure body is parsed as JSON to show rspmsg; a body that isn't JSON only
			// prints a stack trace.
			JSONObject obj = new JSONObject(content);
			obj.optString("rspcode");
			String rsp = obj.optString("rspmsg");

			showToast(rsp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void showBuilder() {
		// A new dialog is built on every tap of bt_xiugais.
		final Dialog dialog = new Dialog(GeRenMessageActiy.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取Dialog布局
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.xiugai,
				(ViewGroup) findViewById(R.id.comment_dialog_layout));
		dialog.setContentView(layout);

		final EditText et_number = (EditText) layout
				.findViewById(R.id.et_number);
		RelativeLayout rl_finish = (RelativeLayout) layout
				.findViewById(R.id.rl_finish);
		final Button queding = (Button) layout.findViewById(R.id.queding);
		TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);

		if (name.getText().toString() != null) {
			tv_name.setText("           请填写 " + name.getText().toString()
					+ " 现场参赛证号                    ");
		}

		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepts input of exactly four characters: "0123" is sent, while "123" or "01234"
				// only shows a toast.
				if (et_number.getText() != null
						&& !"".equals(et_number.getText().toString())
						&& et_number.getText().toString().length() == 4) {

					// Stored before the post so that the what==2 success branch can show the
					// number that was sent.
					pendingKahao = et_number.getText().toString();
					post("manage/match/sign/edit.htm",
							HttpManager.getEdit(signId, matchId, et_number.getText().toString()),
							2);

				} else {
					showToast("请输入正确的参赛号");
				}
				// On every tap the dialog closes. The label takes the sent number once the server
				// confirms the edit.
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
}
