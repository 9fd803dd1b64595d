/*
 * Shows the receiving bank account for an offline payment, collects the payer's name plus an
 * optional phone number and card tail, then opens HeDuiPayActiy with everything gathered. The
 * "from" extra picks the mode. "HeDui" fills the screen from a serialized OfflinePayDetail, and on
 * submit posts the entered data, moves on and closes. Any other value fetches the account details
 * with request code 1, and on submit only moves on. Request code 3 marks the save post, and its
 * success shows a toast.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.OfflinePayDetail;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;

import org.json.JSONObject;

public class XianXiaPayActiy extends BaseActivity implements View.OnClickListener {

	private String service_phone;
	private Button button;
	private EditText et_name, et_kahao, et_shouji;
	private TextView kaihu, yonghu, kahao;
	/**
	 * Replaced in onLogicCreate by the "detail" extra and read only in the "HeDui" mode.
	 */
	private OfflinePayDetail detail = new OfflinePayDetail();
	/**
	 * orderId and money come from the intent but are overwritten from detail in "HeDui" mode, so
	 * either source feeds the next screen.
	 */
	private String from, matchId, orderId, money;
	/**
	 * The payer's name, card digits and phone as saved in detail, used only to prefill the three
	 * input fields.
	 */
	private String xingmingss, et_kahaosss, shoujiss;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("线下支付");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.xianxiapay;
	}

	@Override
	protected void onLogicCreate(View view) {
		detail = (OfflinePayDetail) getIntent().getSerializableExtra("detail");
		from = getIntent().getStringExtra("from");
		matchId = getIntent().getStringExtra("matchId");
		orderId = getIntent().getStringExtra("orderId");
		money = getIntent().getStringExtra("money");

		button = (Button) findViewById(R.id.button);
		kaihu = (TextView) findViewById(R.id.kaihu);
		yonghu = (TextView) findViewById(R.id.yonghu);
		kahao = (TextView) findViewById(R.id.kahao);
		et_name = (EditText) findViewById(R.id.et_name);
		et_kahao = (EditText) findViewById(R.id.et_kahao);
		et_shouji = (EditText) findViewById(R.id.et_shouji);

		button.setOnClickListener(this);
		// "HeDui" mode needs no network call because the account and payer data arrive in detail;
		// service_phone is kept so it can be forwarded to the next screen.
		if ("HeDui".equals(from)) {
			String yonghus = detail.getBank_no_name();
			String kahaos = detail.getBank_no();
			String bank_name = detail.getBank_name();
			xingmingss = detail.getPay_name();
			shoujiss = detail.getPay_mobile_no();
			et_kahaosss = detail.getPay_bank_no();
			service_phone = detail.getService_phone();
			money = detail.getPay_money();
			orderId = detail.getOrder_id();
			if (yonghus != null) {
				yonghu.setText(yonghus);
			}
			if (kahaos != null) {
				kahao.setText(kahaos);
			}
			if (bank_name != null) {
				kaihu.setText(bank_name);
			}
			if (et_kahaosss != null) {
				et_kahao.setText(et_kahaosss + "");
			}
			if (xingmingss != null) {
				et_name.setText(xingmingss + "");
			}
			if (shoujiss != null) {
				et_shouji.setText(shoujiss + "");
			}
		} else {
			// Other modes ask the server for the account with request code 1, handled in
			// requestOnSuccess; until it answers, the account views keep whatever text the layout
			// gives them.
			post("user/match/getPayInfo.htm",
					HttpManager.getXianXia("offline", orderId), 1);
		}

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		// Only a response that passes isOK updates the screen; rejected codes and failures leave
		// it as it was.
		if (isOK(rspcod)) {
			if (what == 1) {
				// optString returns an empty string for a missing key, so an absent field blanks
				// its view instead of leaving it unchanged.
				String yonghus = response.optString("bank_no_name");
				String kahaos = response.optString("bank_no");
				String bank_name = response.optString("bank_name");
				service_phone = response.optString("service_phone");
				if (yonghus != null) {
					yonghu.setText(yonghus);
				}
				if (kahaos != null) {
					kahao.setText(kahaos);
				}
				if (bank_name != null) {
					kaihu.setText(bank_name);
				}
			}
			// Code 3 is the save posted by intents().
			if (what == 3) {
				showToast("提交成功");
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
		case R.id.button:
			// The name is checked first; after that the blank or non-blank state of phone and card
			// splits the input into four cases, each of which also needs CommUtils.isRealName to
			// accept the name.
			if (CommUtils.isBlank(et_name.getText().toString())) {
				showToast("请输入姓名");
			} else {
				if (CommUtils.isBlank(et_shouji.getText().toString())
						&& CommUtils.isBlank(et_kahao.getText().toString())
						&& CommUtils.isRealName(et_name.getText().toString())) {
					if ("HeDui".equals(from)) {
						intents();
					} else {
						intentss();
					}
				} else if (!CommUtils.isBlank(et_shouji.getText().toString())
						&& CommUtils.isBlank(et_kahao.getText().toString())
						&& CommUtils.isRealName(et_name.getText().toString())) {
					// Only the length is checked here: exactly 11 characters passes, while a
					// 10-character entry gets the phone message.
					if (et_shouji.getText().toString().length() != 11) {
						showToast("请输入合法的手机号");
					} else {
						if ("HeDui".equals(from)) {
							intents();
						} else {
							intentss();
						}
					}
				} else if (CommUtils.isBlank(et_shouji.getText().toString())
						&& !CommUtils.isBlank(et_kahao.getText().toString())
						&& CommUtils.isRealName(et_name.getText().toString())) {
					// The card entry must be exactly 4 characters, so a full 16-digit number is
					// rejected with the last-four-digits message.
					if (et_kahao.getText().toString().length() != 4) {
						showToast("请输入卡号后四位");
					} else {
						if ("HeDui".equals(from)) {
							intents();
						} else {
							intentss();
						}
					}
				} else if (!CommUtils.isBlank(et_shouji.getText().toString())
						&& !CommUtils.isBlank(et_kahao.getText().toString())
						&& CommUtils.isRealName(et_name.getText().toString())) {
					// With both fields filled, a wrong length in either one gives a single shared
					// message.
					if (et_kahao.getText().toString().length() != 4
							|| et_shouji.getText().toString().length() != 11) {
						showToast("卡号或手机号输入不正确");
					} else {
						if ("HeDui".equals(from)) {
							intents();
						} else {
							intentss();
						}
					}
				} else {
					showToast("请输入合法的姓名");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Forwards the order, match, entered payer data and displayed account text to HeDuiPayActiy
	 * without saving anything and without closing this screen.
	 */
	private void intentss() {
		Intent intent = new Intent(XianXiaPayActiy.this, HeDuiPayActiy.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("matchId", matchId);
		intent.putExtra("service_phone", service_phone);
		intent.putExtra("name", et_name.getText().toString());
		intent.putExtra("et_kahao", et_kahao.getText().toString());
		intent.putExtra("et_shouji", et_shouji.getText().toString());
		intent.putExtra("money", money);
		intent.putExtra("yonghu", yonghu.getText().toString());
		intent.putExtra("kahao", kahao.getText().toString());
		intent.putExtra("kaihuhang", kaihu.getText().toString());
		startActivity(intent);
	}

	/**
	 * Posts the entered payer data against orderId with request code 3, then at once opens
	 * HeDuiPayActiy with "from" set to "xianxia" and closes this screen; the next screen opens
	 * without waiting for the save's answer.
	 */
	private void intents() {
		post("/user/match/offline/pay/save.htm",
				HttpManager.getOnlinPay(orderId, et_kahao.getText().toString(),
						et_name.getText().toString(), et_shouji.getText()
								.toString()), 3);
		Intent intent = new Intent(XianXiaPayActiy.this, HeDuiPayActiy.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("matchId", matchId);
		intent.putExtra("service_phone", service_phone);
		intent.putExtra("name", et_name.getText().toString());
		intent.putExtra("et_kahao", et_kahao.getText().toString());
		intent.putExtra("et_shouji", et_shouji.getText().toString());
		intent.putExtra("money", money);
		intent.putExtra("from", "xianxia");
		intent.putExtra("yonghu", yonghu.getText().toString());
		intent.putExtra("kahao", kahao.getText().toString());
		intent.putExtra("kaihuhang", kaihu.getText().toString());
		startActivity(intent);
		finish();
	}
}
