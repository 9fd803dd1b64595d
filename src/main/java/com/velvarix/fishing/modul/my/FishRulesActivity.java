/*
 * Shows a bundled HTML page in a WebView and closes itself when the btn_verificationcode button is
 * tapped. The base activity takes the layout from getContentId and hands the inflated view to
 * onLogicCreate. No request is ever made here, so the request callbacks return false or stay
 * empty.
 */
package com.velvarix.fishing.modul.my;

import android.view.View;
import android.webkit.WebView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class FishRulesActivity extends BaseActivity  {

	private WebView webView;
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.fishrules_activity;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		webView = (WebView) findViewById(R.id.webview);
		localHtml();
		contentView.findViewById(R.id.btn_verificationcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FishRulesActivity.this.finish();
			}
		});
	}

	private void localHtml() {
		try {
			webView.loadUrl("file:///android_asset/xieyi.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean requestOnStart(int requestTag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {

	}

	@Override
	protected boolean requestOnFinish(int statusCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int statusCode) {

	}


}
