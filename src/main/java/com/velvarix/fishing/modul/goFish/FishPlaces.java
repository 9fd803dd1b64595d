/*
 * Activity that supplies the layout_go_fish_places layout to BaseActivity and runs xUtils view
 * injection while doing so. It sets no title, has no setup logic, and its request callbacks are
 * empty, with the start and finish hooks returning false.
 */
package com.velvarix.fishing.modul.goFish;

import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class FishPlaces extends BaseActivity {
    private ImageView back;
    private ImageView iv_search;
    @Override
    protected int getContentId() {
        // Injection runs as a side effect of getContentId, so it happens each time the base class
        // asks for the layout id, not in onLogicCreate.
        ViewUtils.inject(this);
        return R.layout.layout_go_fish_places;
    }

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected void onLogicCreate(View layoutView) {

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
    protected void requestOnFailure(Throwable error, String msg, int tag) {

    }
}
