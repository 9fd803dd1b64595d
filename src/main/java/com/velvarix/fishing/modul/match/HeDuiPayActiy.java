/*
 * Shows an offline payment for the user to check, then either submits it or goes back to
 * XianXiaPayActiy to edit it. The payment is assembled into an OfflinePayDetail from the launching
 * intent's extras. Submitting posts the order id, payer card number, payer name and mobile number.
 * On success the screen switches in place to its submitted state. Opened with from="xianxia", it
 * starts in that state with the submit button hidden.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.OfflinePayDetail;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * Check of an offline payment before (or after, from "xianxia") it is saved; edit goes back to XianXiaPayActiy.
 */
public class HeDuiPayActiy extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled once from extras. It holds both the receiving account (yonghu, kahao, kaihuhang) and
	 * the payer's own entries (name, et_kahao, et_shouji).
	 */
	private OfflinePayDetail detail = new OfflinePayDetail();
	private String matchId, from;
	private TextView tv_state;
	private Button bt_tijiao;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("核对支付信息");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.hedui_pay;
	}

	@Override
	protected void onLogicCreate(View view) {
		Intent in = getIntent();
		matchId = in.getStringExtra("matchId");
		from = in.getStringExtra("from");
		detail.setOrder_id(in.getStringExtra("orderId"));
		detail.setService_phone(in.getStringExtra("service_phone"));
		detail.setPay_name(in.getStringExtra("name"));
		detail.setPay_bank_no(in.getStringExtra("et_kahao"));
		detail.setPay_mobile_no(in.getStringExtra("et_shouji"));
		detail.setPay_money(in.getStringExtra("money"));
		detail.setBank_no_name(in.getStringExtra("yonghu"));
		detail.setBank_no(in.getStringExtra("kahao"));
		detail.setBank_name(in.getStringExtra("kaihuhang"));
		((TextView) findViewById(R.id.money)).setText("￥" + detail.getPay_money());
		((TextView) findViewById(R.id.yonghu)).setText(detail.getBank_no_name());
		((TextView) findViewById(R.id.kahao)).setText(detail.getBank_no());
		((TextView) findViewById(R.id.kaihu)).setText(detail.getBank_name());
		((TextView) findViewById(R.id.name)).setText(detail.getPay_name());
		((TextView) findViewById(R.id.et_kahao)).setText(detail.getPay_bank_no());
		((TextView) findViewById(R.id.et_shouji)).setText(detail.getPay_mobile_no());
		((TextView) findViewById(R.id.service_phone)).setText(detail.getService_phone());
		tv_state = (TextView) findViewById(R.id.tv_state);
		bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
		bt_tijiao.setOnClickListener(this);
		findViewById(R.id.bt_xiugai).setOnClickListener(this);
		saved();
	}

	/**
	 * Used both at start-up and after a successful submit. It only hides the submit button and
	 * never shows it again, so a submitted payment cannot be sent twice from this screen.
	 */
	private void saved() {
		if ("xianxia".equals(from)) {
			tv_state.setText("已提交，等待审核");
			bt_tijiao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// bt_xiugai is the only other view wired to this listener, so the else branch is the edit
		// action.
		if (v.getId() == R.id.bt_tijiao) {
			post("/user/match/offline/pay/save.htm", HttpManager.getOnlinPay(detail.getOrder_id(), detail.getPay_bank_no(),
					detail.getPay_name(), detail.getPay_mobile_no()), 1);
		} else {
			Intent intent = new Intent(this, XianXiaPayActiy.class);
			// "HeDui" plus the whole detail object lets the edit screen refill its fields.
			intent.putExtra("from", "HeDui");
			intent.putExtra("detail", detail);
			intent.putExtra("matchId", matchId);
			startActivity(intent);
			// Finishing keeps this check screen from sitting under the edit screen with the old
			// values.
			finish();
		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if (isOK(response.optString("rspcode"))) {
			showToast("提交成功");
			// Setting from lets saved() apply the same submitted state used when the screen opens
			// from "xianxia".
			from = "xianxia";
			saved();
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}
}
