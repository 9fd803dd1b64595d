package com.velvarix.fishing.modul.my.setting;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * Message notification screen: the 消息通知 title over messagenotification_activity, the plain
 * text of what notices the app sends and how they arrive. It has no startup logic and ignores every
 * request callback.
 */
public class MessageNotificationActivity extends BaseActivity {

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        titleManager.setHeadName("消息通知");
        return titleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.messagenotification_activity;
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
