/*
 * Sets the header and footer texts of pull-to-refresh list and grid views. The texts are in
 * Chinese: either full pull-down refresh and pull-up load labels, or a footer that reads no more
 * data in every state. Each method writes through the view's loading layout proxy, so call it
 * after the view exists. Call it again whenever the footer should switch between load text and
 * no-more-data text.
 */
package com.velvarix.fishing.utils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshUtil {

    public static void initPullToRefreshListView(PullToRefreshListView mPull) {
        // The flags select the header layouts only (start true, end false); the second call with
        // the flags swapped reaches the footer.
        ILoadingLayout startLabels = mPull.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = mPull.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
    }

    public static void initRefresh(PullToRefreshListView mPull) {
        ILoadingLayout endLabels = mPull.getLoadingLayoutProxy(false, true);
        // All three footer states get the same text, so the footer reads no more data whether
        // pulled, released or refreshing; the header keeps whatever it had.
        endLabels.setPullLabel("已无数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("已无数据");// 刷新时
        endLabels.setReleaseLabel("已无数据");// 上拉达到一定距离时，显示的提示
    }

    public static void initGridView(PullToRefreshGridView mPull) {
        ILoadingLayout endLabels = mPull.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("已无数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("已无数据");// 刷新时
        endLabels.setReleaseLabel("已无数据");// 上拉达到一定距离时，显示的提示
    }

    public static void initPullToRefreshGridView(PullToRefreshGridView mPull) {
        ILoadingLayout startLabels = mPull.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = mPull.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
    }
}
