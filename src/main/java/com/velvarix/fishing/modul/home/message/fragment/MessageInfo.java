/*
 * Shows a pull-to-refresh list of news items fetched ten at a time from "/info/news.htm" with
 * classification "info". Pull-down resets pageIndex to 1 and requests again, and pull-up moves to
 * the next page while hasData allows it. Replies arrive in requestOnSuccess: page 1 replaces the
 * list contents, later pages append to them, and a count of 0 attaches a footer view. A failed
 * request steps pageIndex back. Tapping a row opens AdWebActiy with that item's fields, and
 * MyListAdapter draws each row from the shared list.
 */
package com.velvarix.fishing.modul.home.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.Message;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 钓趣资讯
 */
public class MessageInfo extends BaseFragment {
    /**
     * The inner ListView of mPull. The footer and the scroll listener are attached to it directly.
     */
    private ListView lv;
    private MyListAdapter adapter;
    private PullToRefreshListView mPull;
    /**
     * The 1-based page of the newest request. Pull-up raises it before sending and
     * requestOnFailure lowers it again, so requestOnSuccess can read it to choose between
     * replacing and appending.
     */
    private int pageIndex;
    /**
     * Set to false by a reply whose count is 0, so later pull-ups stop requesting. Pull-down
     * sets it back to true.
     */
    private boolean hasData = true;
    /**
     * Inflated with no parent. It becomes a non-selectable footer of lv only after a reply with
     * count 0.
     */
    private View footView;
    private static final int PAGE_SIZE = 10;
    /**
     * The backing list handed to the adapter. Item clicks index into it, so it must stay in the
     * same order as the rows on screen.
     */
    private List<Message> list = new ArrayList<>();
    /**
     * A buffer holding one parsed page, cleared before each fill and then appended to list.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Set true by onScroll once page 1 holds more rows than fit on screen, and nothing here sets
     * it back. When true, the footer is shown; otherwise it stays hidden, so a short list gets no
     * "no more" footer.
     */
    private boolean flag = false;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.layout_home_main_message_info;
    }

    @Override
    protected void onLogicCreate(View view) {

        footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_message, null);
        pageIndex = 1;

        mPull = (PullToRefreshListView) view.findViewById(R.id.message_info_lv);
        // BOTH turns on pull-down and pull-up, which map to the two callbacks of the
        // OnRefreshListener2 below.
        mPull.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshUtil.initPullToRefreshListView(mPull);
        lv = mPull.getRefreshableView();
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts every row of lv, including any header or footer. For
                // example, 12 rows with 7 visible while on page 1 sets flag.
                if (totalItemCount > visibleItemCount && pageIndex == 1) {
                    flag = true;
                }
            }
        });

        //适配器
        adapter = new MyListAdapter(mActivity, list, R.layout.layout_home_main_message_info_item);
        mPull.setAdapter(adapter);

        // Loads page 1. The adapter is already bound at this point, so a reply can notify it.
        sendPost(pageIndex);

        /**
         * 上拉加载，下拉刷新
         */
        mPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageIndex = 1;
                hasData = true;
                sendPost(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (hasData) {
                    // Raised before sending, so the reply handler sees the new page. For example,
                    // going from 2 to 3: on success page 3 is appended, and on failure pageIndex
                    // returns to 2.
                    pageIndex++;
                    sendPost(pageIndex);
                } else {
                    footView.setVisibility(View.GONE);
                }
                // Ends the pull-up indicator after 500 ms even when no request was sent because
                // hasData was false, then reveals the footer if flag is set.
                mPull.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPull.onRefreshComplete();
                        if (flag) {
                            footView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);


            }
        });


        //    item   点击事件
        mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into list.
                int index = (int) id;
                Intent intent = new Intent(getActivity(), AdWebActiy.class);
                intent.putExtra("webview", list.get(index).getRedirect_uri());
                intent.putExtra("info_id", list.get(index).getInfo_id());
                intent.putExtra("imgUrl", list.get(index).getThum_img_url());
                intent.putExtra("summary", list.get(index).getSummary());
                intent.putExtra("shareTitle", list.get(index).getTitle());
                intent.putExtra("isShare", "share");
                intent.putExtra("title", "渔乐资讯详情");
                startActivity(intent);

            }
        });
    }

    @Override
    protected boolean requestOnStart(int requestTag) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {
        String rspcod = response.optString("rspcode");
        // A missing or non-numeric "count" is read as -1.
        int count = response.optInt("count", -1);
        // Only a count of 0 acts here. Any other value, including the -1 default, leaves hasData
        // and the footer as they were.
        switch (count) {
            case 0:
                PullToRefreshUtil.initRefresh(mPull);
                hasData = false;
                // Removing before adding keeps a single footer instance when several empty replies
                // arrive. The false argument makes the footer non-selectable.
                lv.removeFooterView(footView);
                lv.addFooterView(footView, null, false);
                if (flag) {
                    footView.setVisibility(View.VISIBLE);
                } else {
                    footView.setVisibility(View.GONE);
                }
            default:
                break;
        }
        String str = response.optString("infos");
        if (isOK(rspcod)) {
            if (str != null) {
                // Only page 1 clears list. For example, after pages 1 and 2 of ten items each,
                // list holds 20 items, and a pull-down refresh brings it back to the 10 items of
                // page 1.
                if (pageIndex == 1) {
                    list.clear();
                }
                datas.clear();
                // Parses the "infos" array of the reply into Message objects through JSONUtil.
                datas.addAll(JSONUtil.getList(response, "infos", Message.class));
                list.addAll(datas);
                adapter.notifyDataSetChanged();

            }

        }
        // Ends the refresh indicator for every successful reply, whatever its rspcode.
        mPull.onRefreshComplete();
    }

    @Override
    protected boolean requestOnFinish(int requestTag) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int requestTag) {
        // Undoes the pull-up increment. Page 1 is never lowered, so pageIndex stays at least 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mPull.onRefreshComplete();
    }

    //请求服务器
    private void sendPost(int pageIndex) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("classification", "info");
        map.put("size", PAGE_SIZE);
        map.put("pageIndex", pageIndex);
        // Sends with request tag 1. The callbacks in this class do not look at requestTag.
        post("/info/news.htm", map, 1);
    }

    /**
     * 列表适配器
     */
    class MyListAdapter extends CommonAdapter<Message> {

        /**
         * Keeps a reference to the fragment's list, so the notifyDataSetChanged call after list
         * changes redraws from the same data.
         */
        public MyListAdapter(Context context, List<Message> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, Message item) {
            TextView tv_name = helper.getView(R.id.message_info_tv);
            tv_name.setText(item.getTitle());

            TextView tv_num = helper.getView(R.id.message_info_num);
            tv_num.setText(item.getView_count());

            TextView tv_time = helper.getView(R.id.message_info_time);
            // Keeps the text before the first space. For example, a publish time of the form "DAY
            // TIME" shows only "DAY".
            tv_time.setText(item.getPublish_time().split(" ")[0]);

            final RoundImageView iv = helper.getView(R.id.message_info_iv);
            // Loads the thumbnail with the app's option4_zixun display options. The default
            // background is set when loading starts, and the bitmap is applied to iv when loading
            // completes.
            ImageLoader.getInstance().displayImage(item.getThum_img_url(), iv, IApp.getInstance().option4_zixun, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    //加载开始设置默认图片
                    view.setBackgroundResource(R.drawable.listimg);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    iv.setImageBitmap(loadedImage);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            TextView tv_type = helper.getView(R.id.message_info_type);
            // Maps three classification values to a label and a background shape. For any other
            // value tv_type is left unchanged, so a reused row view keeps whatever it showed
            // before.
            String type = item.getClassification();
            if (type.equals("tendency")) {
                tv_type.setText("钓协新闻");
                tv_type.setBackgroundResource(R.drawable.shap_xinwen);
            }
            if (type.equals("bytalk")) {
                tv_type.setText("渔乐杂谈");
                tv_type.setBackgroundResource(R.drawable.shap_zatan);
            }

            if (type.equals("culture")) {
                tv_type.setText("钓鱼文化");
                tv_type.setBackgroundResource(R.drawable.shap_wenhua);
            }

        }
    }
}
