// Stand-in for the WeChat SDK: no WeChat is reached, so a request is accepted but never answered; only an intent carrying the
// EXTRA_RESP_* extras (which a test builds) hands a response to handleIntent's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static final String EXTRA_RESP_TYPE = "stub_wx_resp_type", EXTRA_RESP_ERRCODE = "stub_wx_resp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return false;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) return false;
				final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
				BaseResp resp = new BaseResp() {
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
