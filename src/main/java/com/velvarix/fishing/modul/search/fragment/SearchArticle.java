/*
 * Article search tab that only supplies its content layout. onLogicCreate does nothing, addTitle
 * returns null, requestOnStart and requestOnFinish return false, and the success and failure
 * callbacks are empty, so the tab holds no state and sends no request of its own.
 */
package com.velvarix.fishing.modul.search.fragment;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class SearchArticle extends BaseFragment {
	@Override
	protected void onLogicCreate(View v) {
	}

	@Override
	protected TitleManager addTitle(TitleManager tm) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_search_article_fragment;
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject obj, int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable tb, String msg, int what) {
	}
}
