package com.velvarix.fishing.modul.my.setting;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * Privacy screen: the 隐私 title over privacy_acyivity, the plain text of what the app keeps
 * about the user. It has no startup logic and ignores every request callback.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        titleManager.setHeadName("隐私");
        return titleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.privacy_acyivity;
    }

    @Override
    protected void onLogicCreate(View mContentView) {
    }

    @Override
    protected boolean requestOnStart(int requestType) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int requestType) {
    }

    @Override
    protected boolean requestOnFinish(int requestType) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String response, int requestType) {
    }
}
