/*
 * Pays a sign-up order either through WeChat or offline. The WeChat button asks the server for
 * payment parameters for the order, copies them into a PayReq and hands it to the WeChat API. The
 * outcome arrives later as a WXPayToPay event on ParkAppBus.main, which this screen subscribes to
 * from onLogicCreate until onDestroy. The offline button opens XianXiaPayActiy with matchId,
 * orderId and money.
 */
package com.velvarix.fishing.modul.match;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.WXPayToPay;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;

import org.json.JSONObject;

/**
 * Pays a sign-up order: by WeChat (result comes back as WXPayToPay) or offline.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	private String money, matchId, orderId, teamtype;
	private IWXAPI api;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("支付");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.pay_activity;
	}

	@Override
	protected void onLogicCreate(View view) {
		Intent in = getIntent();
		money = in.getStringExtra("money");
		matchId = in.getStringExtra("matchId");
		// The extra key is "Order_id" with a capital O, unlike the "orderId" key this screen sends
		// onward.
		orderId = in.getStringExtra("Order_id");
		teamtype = in.getStringExtra("teamtype");
		((TextView) findViewById(R.id.tv_sname)).setText(in.getStringExtra("sname"));
		((TextView) findViewById(R.id.tv_saiji)).setText(in.getStringExtra("saiji"));
		((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
		((TextView) findViewById(R.id.tv_wait)).setText("请在" + in.getStringExtra("waitTime") + "分钟内完成支付");
		findViewById(R.id.bt_weixin).setOnClickListener(this);
		findViewById(R.id.bt_xianxia).setOnClickListener(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Paired with the unregister in onDestroy, so payment events stop reaching this screen
		// once it is destroyed.
		ParkAppBus.main.register(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_weixin) {
			post("user/match/getPayInfo.htm", HttpManager.getXianXia("weixin", orderId), 1);
		} else {
			Intent intent = new Intent(this, XianXiaPayActiy.class);
			intent.putExtra("matchId", matchId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("money", money);
			startActivity(intent);
		}
	}

	/** Posted by WXPayEntryActivity when WeChat reports the payment done. */
	@Subscribe
	public void onPaid(WXPayToPay paid) {
		// A WXPayToPay with isCallBack false is ignored, and the screen stays open.
		if (paid.isCallBack()) {
			// teamtype is "team" for team sign-ups, "individual" or "geren" otherwise.
			Intent intent = new Intent(this, "team".equals(teamtype) ? PayTeamSuccessActiy.class : PaySuccessActiy.class);
			intent.putExtra("matchId", matchId);
			startActivity(intent);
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
			// Each PayReq field is copied from the server's response key of the same meaning; for
			// example, "package" fills packageValue.
			PayReq req = new PayReq();
			req.appId = response.optString("appid");
			req.partnerId = response.optString("partnerid");
			req.prepayId = response.optString("prepayid");
			req.nonceStr = response.optString("noncestr");
			req.timeStamp = response.optString("timestamp");
			req.packageValue = response.optString("package");
			req.sign = response.optString("sign");
			// Registers the appid returned by the server before sending the request.
			api.registerApp(req.appId);
			api.sendReq(req);
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}

	@Override
	protected void onDestroy() {
		ParkAppBus.main.unregister(this);
		super.onDestroy();
	}
}
