/*
 * Shows a match detail page in a WebView: onLogicCreate loads the URL passed in the launching
 * Intent's "url" extra and installs a client that keeps followed links inside the same WebView.
 * The request callbacks do nothing, and the title bar's left image closes the activity.
 */
package com.velvarix.fishing.modul.home.message;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * 钓鱼赛详情
 * 
 */
public class FishMatchDetailActivity extends BaseActivity {
	WebView webView;

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_message_match_detail;
	}

	@Override
	protected void onLogicCreate(View view) {
		webView = (WebView) findViewById(R.id.message_match_detail);
		String redirect_url = getIntent().getStringExtra("url");
		webView.loadUrl(redirect_url);
		// 页面内的链接继续在本 WebView 中打开
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true tells WebView the navigation is handled, so
			// links are not handed to an outside browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	protected boolean requestOnStart(int tag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {

	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		ImageView iv = (ImageView) manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing pops this activity and returns to the screen that started it.
				finish();
			}
		});
		return manager;
	}

}
