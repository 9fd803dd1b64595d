/*
 * Fragment whose only behaviour is handing the layout_go_fish_choose2 layout id to BaseFragment;
 * it adds no title, runs no setup logic, and leaves every request callback empty, with the start
 * and finish hooks returning false.
 */
package com.velvarix.fishing.modul.goFish;

import android.view.View;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class FishChoosePager2 extends BaseFragment {
    @Override
    protected int getContentId() {
        // GoFinshFragment inflates this same layout directly as the second page of its header
        // pager instead of using this fragment.
        return R.layout.layout_go_fish_choose2;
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
