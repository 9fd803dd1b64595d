/*
 * Fragment that inflates the fish_place_main layout and looks up its pull-to-refresh list view
 * when the base class runs its setup logic. It sets no title, and its request callbacks do nothing
 * beyond returning false from the start and finish hooks.
 */
package com.velvarix.fishing.modul.fishPlace;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class FishPlaceFragment extends BaseFragment {
    private PullToRefreshListView mPull;
    @Override
    protected int getContentId() {
        return R.layout.fish_place_main;
    }

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected void onLogicCreate(View layoutView) {
        // The cast requires fishPlace_lv in fish_place_main to be a PullToRefreshListView; any
        // other view type throws a ClassCastException here during setup.
        mPull = (PullToRefreshListView) layoutView.findViewById(R.id.fishPlace_lv);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        ListView refreshableView = mPull.getRefreshableView();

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
