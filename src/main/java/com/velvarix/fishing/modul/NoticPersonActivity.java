/*
 * Shows a list of notices passed in the launching intent and opens the screen each notice points
 * to. addTitle reads the type extra (match or pay) and sets the heading. onLogicCreate fills the
 * list and posts a mark-as-read request for every notice. In each row, the detail link parses the
 * notice's params JSON and, based on type and the redirect fields, starts a sign-in, web, match
 * detail, free-signup or payment screen. The row handler relies on type having been set by
 * addTitle.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.match.PayActivity;
import com.velvarix.fishing.modul.match.PaySuccessActiy;
import com.velvarix.fishing.modul.match.PayTeamSuccessActiy;
import com.velvarix.fishing.modul.match.QianDaoActivity;
import com.velvarix.fishing.utils.Dateutils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticPersonActivity extends BaseActivity {
    //创建列表控件
    private ListView lv_person;
    private List<Notics> mList;
    private MyAdapter adapter;
    /**
     * Set in addTitle; with a value other than match or pay, the heading stays unset and a row
     * click only posts the read status.
     */
    private String type;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        //1、获取传进来的值type:pay支付通知  match赛事通知
        type = getIntent().getStringExtra("type");
        ImageView iv = titleManager.getLeftView(ImageView.class);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("match".equals(type)) {
            titleManager.setHeadName("赛事通知");
        } else if ("pay".equals(type)) {
            titleManager.setHeadName("支付通知");
        }
        return titleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.home_activity_notice_person_detail;
    }

    @Override
    protected void onLogicCreate(View view) {
        // The intent must carry the list extra, because the loop below calls size() on it.
        mList = (List<Notics>) getIntent().getSerializableExtra("list");

        lv_person = (ListView) view.findViewById(R.id.notic_person_lv);
        adapter = new MyAdapter(NoticPersonActivity.this, mList,
                R.layout.home_activity_notice_sys_detail_item);
        lv_person.setAdapter(adapter);
        // Each notice is marked read on the server as soon as the screen opens, with one post per
        // notice and its index i passed as the request code.
        for (int i = 0; i < mList.size(); i++) {
            String msg_id = mList.get(i).getNotify_id();
            HashMap<String, Object> map = new HashMap<>();
            map.put("msg_id", msg_id);
            post("/user/message/update/readed.htm", map, i);
        }
    }


    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    /**
     * The success and failure hooks are empty, so responses to the read-status posts change
     * nothing on this screen.
     */
    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {

    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    /**
     * Fills each row of the item layout from a Notics and attaches the detail-link handler that
     * routes by type.
     */
    class MyAdapter extends CommonAdapter<Notics> {

        public MyAdapter(Context context, List<Notics> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, final Notics item) {

            TextView tv_time = helper.getView(R.id.notic_sys_time);
            TextView tv_title = helper.getView(R.id.notic_sys_title);
            TextView tv_content = helper.getView(R.id.notic_sys_content);
            final TextView tv_detail = helper.getView(R.id.notic_sys_detail);
            //显示查看详情
            tv_detail.setVisibility(View.VISIBLE);
            String time = Dateutils.formatDateTime(item.getCreate_time());
            tv_time.setText(time);
            tv_title.setText(item.getTitle());
            tv_content.setText(item.getContent());
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unread notice is posted as read on click with request code 1; equals is
                    // called on the read status, so that status must be non-null.
                    if (item.getRead_status().equals("unread")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String msg_id = item.getNotify_id();
                        map.put("msg_id", msg_id);
                        post("user/message/update/readed.htm", map, 1);
                    }
                    // params is an optional JSON string. When it is absent or unparsable, obj
                    // stays null, and each branch below then returns early, falls back to the bare
                    // URL, or is skipped in the pay case.
                    JSONObject obj = null;
                    try {
                        if (item.getParams() != null) {
                            obj = new JSONObject(item.getParams());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("match".equals(type)) {
                        // A redirect_url of sign opens sign-in, a redirect_type of web opens the
                        // web view, and anything else opens match detail. Sign-in and detail both
                        // take match_id from obj.
                        if ("sign".equals(item.getRedirect_url())) {
                            if (obj == null) return;
                            Intent sign = new Intent(NoticPersonActivity.this, QianDaoActivity.class);
                            sign.putExtra("matchId", obj.optString("match_id"));
                            startActivity(sign);

                        } else if ("web".equals(item.getRedirect_type())) {
                            //判断是否是link（外链）
                            Intent intent = new Intent(NoticPersonActivity.this, AdWebActiy.class);
                            if (obj != null) {
                                Iterator<String> it = obj.keys();
                                RequestParams p = new RequestParams();
                                // Each JSON key becomes a request parameter, and the parameters'
                                // query-string form is appended after ?; for example,
                                // {"match_id":"7"} on url u gives u?match_id=7.
                                while (it.hasNext()) {
                                    String key = it.next();
                                    String data = obj.optString(key);
                                    p.put(key, data);
                                }
                                String url = item.getRedirect_url() + "?" + p;
                                intent.putExtra("webview", url);
                                startActivity(intent);
                            } else {
                                intent.putExtra("webview", item.getRedirect_url());
                                startActivity(intent);
                            }
                        } else {
                            //进入赛事详情
                            if (obj == null) return;
                            Intent intent = new Intent(getApplicationContext(), MatchFirstToNextActiy.class);
                            intent.putExtra("matchId", obj.optString("match_id"));
                            startActivity(intent);
                        }
                    }
                    // A pay_fee of exactly "0" means a free signup, which goes straight to a
                    // success screen. Any other value, including "" when the key is absent, goes
                    // to payment.
                    if ("pay".equals(type) && obj != null) {
                        //pay_fee是否为0，即是否免费
                        if (obj.optString("pay_fee").equals("0")) {
                            //判断pay_fee，若免费，是否为团队报名
                            if (obj.optString("team_type").equals("") || obj.optString("team_type").equals("0")) {
                                //免费，个人报名
                                Intent intent = new Intent(NoticPersonActivity.this,PaySuccessActiy.class);
                                intent.putExtra("matchId",obj.optString("match_id"));
                                startActivity(intent);
                            }else{
                                //免费，团队报名
                                Intent intent = new Intent(NoticPersonActivity.this,PayTeamSuccessActiy.class);
                                intent.putExtra("matchId",obj.optString("match_id"));
                                startActivity(intent);
                            }
                        } else {
                            // optString yields "" for absent keys, so a notice lacking order_id
                            // still opens payment with an empty order id.
                            Intent intent = new Intent(getApplicationContext(), PayActivity.class);
                            //sname:支付的物品名字，money：支付金额，waitTime:订单支付失效时间, matchId:赛事id, Order_id:订单id,
                            intent.putExtra("sname", obj.optString("order_name"));
                            //从json数据中取出，具体的支付价格
                            intent.putExtra("money", obj.optString("pay_fee"));
                            //从json数据中取出，订单支付失效时间
                            intent.putExtra("waitTime", obj.optString("waitTime"));
                            //从json数据中取出，具体赛事的id
                            intent.putExtra("matchId", obj.optString("match_id"));
                            //从json数据中取出，订单的id
                            intent.putExtra("Order_id", obj.optString("order_id"));
                            //判断team_type，如果为空或者为0，即是个人报名，否则是团队报名
                            if (obj.optString("team_type").equals("") || obj.optString("team_type").equals("0")) {
                                //个人报名
                                intent.putExtra("teamtype", "geren");
                            } else {
                                //团队报名
                                intent.putExtra("teamtype", "team");
                            }
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
