/*
 * Receives WeChat payment results: on create and on each new intent it hands the intent to the
 * WeChat API, which calls back onResp. A pay response with code 0 posts a WXPayToPay event with
 * callBack true on ParkAppBus.main, then toasts and finishes. Codes -1 and -2 only toast failure
 * or cancel and finish. The request hooks required by BaseActivity are left empty.
 */
package com.velvarix.wxapi;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.WXPayToPay;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private TextView text;

    @Override
    protected TitleManager addTitle(TitleManager manager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.pay_result;
    }

    @Override
    protected void onLogicCreate(View view) {
        text = (TextView) findViewById(R.id.text);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches the launching intent to onReq or onResp, with this activity as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {

    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable e, String s, int what) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest result intent, which is then handled like
        // the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the screen, which also ends it when a response matched none of the
        // handled codes and it stayed open.
        this.finish();
        return true;
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay-by-WeChat response type
        if (resp.getType() == 5) {
            // Codes other than 0, -1 and -2 fall through with no toast and leave the activity
            // open.
            switch (resp.errCode) {
                case 0:
                    // Only success notifies other screens, through this bus event.
                    WXPayToPay addPracToFirstFrag = new WXPayToPay();
                    addPracToFirstFrag.setCallBack(true);
                    ParkAppBus.main.post(addPracToFirstFrag);
                    showToast("支付成功");
                    finish();
                    break;
                case -1:
                    showToast("支付失败");
                    finish();
                    break;
                case -2:
                    showToast("用户取消");
                    finish();
                    break;
            }
        }
    }
}
