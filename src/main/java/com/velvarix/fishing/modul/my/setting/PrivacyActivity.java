package com.velvarix.fishing.modul.my.setting;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * Privacy screen that only inflates privacy_acyivity. It returns no title, has no startup logic
 * and ignores every request callback.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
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
