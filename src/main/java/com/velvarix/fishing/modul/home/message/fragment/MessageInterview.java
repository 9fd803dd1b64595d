/*
 * Shows a pull-to-refresh list of "masterinterview" items from "/info/news.htm", ten per page,
 * with HttpManager building the request map from the current pageIndex. Pull-down resets to page
 * 1, and pull-up moves to the next page while hasData allows it. requestOnSuccess either replaces
 * or appends to the shared list depending on pageIndex, and attaches a footer when count is 0.
 * Failure steps the page back. Tapping a row opens AdWebActiy with that item's fields, and
 * MyListViewAdapter draws the title, views, date, summary and image for each row.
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
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 大师访谈
 */
public class MessageInterview extends BaseFragment {
    /**
     * The inner ListView of mPull, used for the footer and for scroll tracking.
     */
    private ListView lv;
    private MyListViewAdapter adapter;
    private PullToRefreshListView mPull;
    /**
     * The 1-based page that sendPost reads from this field. It is raised before a pull-up request
     * and lowered again on failure.
     */
    private int pageIndex;
    /**
     * Set to false by a reply with count 0 and restored by pull-down refresh. While false, pull-up
     * stops requesting.
     */
    private boolean hasData = true;
    /**
     * Inflated without a parent and attached as a footer only after a reply with count 0.
     */
    private View footView;
    private static final int PAGE_SIZE = 10;
    /**
     * The adapter's backing list. Clicks read it by index, so it must match the order of the rows
     * on screen.
     */
    private List<Message> list = new ArrayList<>();
    /**
     * Holds one parsed page before that page is appended to list.
     */
    private List<Message> datas = new ArrayList<>();
    /**
     * Becomes true once page 1 has more rows than fit on screen, and is never cleared here. It
     * decides whether the footer is made visible.
     */
    private boolean flag = false;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.layout_home_main_message_interview;
    }

    @Override
    protected void onLogicCreate(View view) {
        footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_message, null);
        pageIndex = 1;
        mPull = (PullToRefreshListView) view.findViewById(R.id.message_interview_lv);
        // BOTH enables pull-down and pull-up, the two callbacks handled below.
        mPull.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshUtil.initPullToRefreshListView(mPull);
        lv = mPull.getRefreshableView();
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes any header or footer rows. For example, 11 rows with 6
                // visible on page 1 sets flag.
                if (totalItemCount > visibleItemCount && pageIndex == 1) {
                    flag = true;
                }
            }
        });


        // Requests page 1 using the pageIndex set just above.
        sendPost();

        //适配器
        adapter = new MyListViewAdapter(mActivity, list, R.layout.layout_home_main_message_interview_item);
        mPull.setAdapter(adapter);

        /**
         * 上拉加载，下拉刷新
         */
        mPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Both fields must be reset before sendPost, because sendPost reads pageIndex and
                // pull-up reads hasData.
                pageIndex = 1;
                hasData = true;
                sendPost();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                if (hasData) {
                    // Raised first because sendPost takes the page from the field. For example,
                    // going from 1 to 2: on failure it returns to 1.
                    pageIndex++;
                    sendPost();
                } else {
                    footView.setVisibility(View.GONE);
                }
                // After 500 ms the pull-up indicator ends even if nothing was requested, and the
                // footer is shown when flag is set.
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
                // Uses the row id as the index into list.
                int index = (int) id;
                Intent intent = new Intent(getActivity(), AdWebActiy.class);
                intent.putExtra("webview", list.get(index).getRedirect_uri());
                // Both the webview address and the item id come from the tapped Message and are
                // handed to the detail screen.
                intent.putExtra("info_id", list.get(index).getInfo_id());
                intent.putExtra("imgUrl", list.get(index).getThum_img_url());
                intent.putExtra("title", "大师访谈详情");
                intent.putExtra("summary", list.get(index).getSummary());
                intent.putExtra("shareTitle", list.get(index).getTitle());
                intent.putExtra("isShare", "share");
                startActivity(intent);
            }
        });
    }

    /**
     * @Description: 访问服务器
     */
    private void sendPost() {
        post("/info/news.htm", HttpManager.getMessageList("masterinterview", pageIndex, PAGE_SIZE), 1);
    }

    @Override
    protected boolean requestOnStart(int requestTag) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {
        String rspcod = response.optString("rspcode");
        String str = response.optString("infos");
        // A missing or non-numeric "count" is read as -1.
        int count = response.optInt("count", -1);
        // Only a count of 0 stops further pull-up requests and attaches the footer. Other counts
        // leave both unchanged.
        switch (count) {
            case 0:
                PullToRefreshUtil.initRefresh(mPull);
                hasData = false;
                // Removing the footer first means repeated empty replies leave exactly one footer.
                // Passing false makes it non-selectable.
                lv.removeFooterView(footView);
                lv.addFooterView(footView, null, false);
                if (flag) {
                    footView.setVisibility(View.VISIBLE);
                } else {
                    footView.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
        if (isOK(rspcod)) {
            if (str != null) {
                // Page 1 replaces the contents, while later pages append. For example, three
                // successful pages give 30 items.
                if (pageIndex == 1) {
                    list.clear();
                }
                datas.clear();
                // Converts the "infos" array into Message objects through JSONUtil.
                datas.addAll(JSONUtil.getList(response, "infos", Message.class));
                list.addAll(datas);
                adapter.notifyDataSetChanged();

            }
        }
        // Refresh is ended here for every reply.
        mPull.onRefreshComplete();
    }

    @Override
    protected boolean requestOnFinish(int requestTag) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int requestTag) {
        // Reverts the increment made by pull-up. Page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mPull.onRefreshComplete();
    }

    /**
     * 列表适配器
     */
    class MyListViewAdapter extends CommonAdapter<Message> {

        /**
         * Holds the same list instance as the fragment, so changes to list followed by
         * notifyDataSetChanged show up in the rows.
         */
        public MyListViewAdapter(Context context, List<Message> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, Message item) {
            TextView tv_name = helper.getView(R.id.message_interview_tv);
            tv_name.setText(item.getTitle());

            TextView tv_num = helper.getView(R.id.message_interview_num);
            tv_num.setText(item.getView_count());

            TextView tv_time = helper.getView(R.id.message_interview_time);
            // Shows only the part of the publish time before the first space.
            tv_time.setText(item.getPublish_time().split(" ")[0]);

            TextView tv_content = helper.getView(R.id.message_interview_content);
            // Unlike the news list, interview rows also show the summary text.
            tv_content.setText(item.getSummary());

            final RoundImageView iv = helper.getView(R.id.message_interview_iv);

            // Loads item.getImg_url() with the option4_zixun options. Only onLoadingComplete acts,
            // placing the bitmap on iv.
            ImageLoader.getInstance().displayImage(item.getImg_url(), iv, IApp.getInstance().option4_zixun,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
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
        }
    }
}
