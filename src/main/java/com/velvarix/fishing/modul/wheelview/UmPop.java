/*
 * Shows a full-window share chooser with three buttons, each posting through a social-sharing
 * controller to its platform. onLogicCreate wires the buttons, builds the label-to-platform map
 * and obtains the controller, all of which onClick relies on. A touch that no child view consumes
 * closes the screen. The base activity's request callbacks do nothing here.
 */
package com.velvarix.fishing.modul.wheelview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UmPop extends BaseActivity implements View.OnClickListener {

    private TextView weixin,weixinCircle,qq;
    /**
     * Button labels by index; onClick reads entries 0 to 2, and each must match a key put into
     * mPlatformsMap, or the lookup yields no platform.
     */
    private String[] platformNames = { "微信", "朋友圈", "QQ" };
    private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

    private UMSocialService mController;

    private LinearLayout ll;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        // Returns null, supplying no title manager.
        return null;
    }
    @Override
    protected int getContentId() {
        return R.layout.um_pop;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches the buttons do not handle, so tapping around them dismisses the
        // chooser.
        finish();
        return true;
    }

    @Override
    protected void onLogicCreate(View v) {
        // Makes the window fill the screen, so touches around the buttons reach this activity's
        // onTouchEvent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weixin = (TextView)v.findViewById(R.id.weixin);
        weixinCircle = (TextView)v.findViewById(R.id.weixinCircle);
        qq = (TextView)v.findViewById(R.id.qq);
        weixin.setOnClickListener(this);
        weixinCircle.setOnClickListener(this);
        qq.setOnClickListener(this);
        // Must run before any click, since onClick resolves each platform through this map.
        initPlatformMap();
        mController = new Share(this).addCustomPlatforms2();
    }

    @Override
    protected boolean requestOnStart(int requestWhat) {
        // Both request hooks return true and do nothing else.
        return true;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject object, int requestWhat) {

    }

    @Override
    protected boolean requestOnFinish(int requestWhat) {
        return true;
    }

    @Override
    protected void requestOnFailure(Throwable throwable, String response, int requestWhat) {

    }


    /**
     * 初始化平台
     */
    private void initPlatformMap() {
        mPlatformsMap.put("微信", SHARE_MEDIA.WEIXIN);
        mPlatformsMap.put("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
        mPlatformsMap.put("QQ", SHARE_MEDIA.QQ);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weixin:
                // For WEIXIN and WEIXIN_CIRCLE the chooser closes when the share's onStart
                // callback fires.
                mController.postShare(UmPop.this, mPlatformsMap.get(platformNames[0]), new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        finish();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    }
                });
                break;
            case R.id.weixinCircle:
                mController.postShare(UmPop.this, mPlatformsMap.get(platformNames[1]), new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        finish();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    }
                });
                break;
            case R.id.qq:
                mController.postShare(UmPop.this, mPlatformsMap.get(platformNames[2]), new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    }
                });
                // For QQ the chooser closes right after postShare is called, without waiting for
                // any callback.
                finish();
                break;
        }
    }
}
