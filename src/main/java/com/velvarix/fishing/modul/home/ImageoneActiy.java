/*
 * Fragment whose only behaviour is supplying the imageone layout id to BaseFragment; it adds no
 * title, runs no setup logic, and its request callbacks are empty, with the start and finish hooks
 * returning false.
 */
package com.velvarix.fishing.modul.home;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class ImageoneActiy extends BaseFragment {
    @Override
    protected int getContentId() {
        return R.layout.imageone;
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
