/*
 * Shows a notice inbox with at most one summary row each for system, payment and match/sign-up
 * notices, and opens the full category list on tap. onResume posts the system-list request (what
 * 1), and requestOnFinish then posts the personal-list request (what 2). requestOnSuccess for what
 * 2 merges the syslist loaded by request 1 with the personal notices it splits into payList and
 * matchList. A long press hides a category after confirmation, saving a per-phone flag and the
 * list size in the "MaxId" preferences; the next merge shows it again only once that list has
 * grown.
 */
package com.velvarix.fishing.modul;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.JSONUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NoticeActivity2 extends BaseActivity {

    private ListView lv;
    /**
     * Rows shown in the list and the list that click ids index into; each what-2 response rebuilds
     * it with at most three entries, one per category.
     */
    private List<Notics> mData_total = new ArrayList<Notics>();
    /**
     * Parameters for the system-list request; created empty in onLogicCreate and posted as they
     * are.
     */
    private HashMap<String, Object> map4Sys;
    private HashMap<String, Object> map4Person;
    /**
     * All system notices from the last what-1 response. Entry 0 becomes the summary row, and the
     * whole list goes to the detail screen.
     */
    private List<Notics> syslist = new ArrayList<Notics>();
    private List<Notics> orderList = new ArrayList<Notics>();
    /**
     * Personal notices whose redirect_url is "pay". Unread ones are inserted at the front, so
     * entry 0 is an unread notice whenever one exists.
     */
    private List<Notics> payList = new ArrayList<>();
    /**
     * Personal notices of type "match" or "sign", or opened as "web", ordered the same way as
     * payList.
     */
    private List<Notics> matchList = new ArrayList<Notics>();
    private MyAdapter adapter;
    /**
     * "MaxId" preferences: the last max ids from both responses, plus hide flags and saved list
     * sizes keyed by phone number.
     */
    private SharedPreferences sp;
    private SharedPreferences sp_tel;
    /**
     * Read from "TelNum" on each what-2 response and defaults to "noLogin"; appended to the hide
     * keys so each number keeps its own state.
     */
    private String tel;
    /**
     * Empty-state view, shown when no summary row remains.
     */
    private LinearLayout ll;

    @Override
    protected TitleManager addTitle(TitleManager manager) {
        manager.setHeadName("通知");
        ImageView iv = manager.getLeftView(ImageView.class);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return manager;
    }


    @Override
    protected int getContentId() {
        return R.layout.home_activity_notice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the inbox reloads after returning from a detail screen. This is
        // always request what 1; the personal request follows from requestOnFinish.
        post("message/system/message/list.htm", map4Sys, 1);
    }

    @Override
    protected void onLogicCreate(View view) {
        String className = NoticeActivity2.class.getName();
        setClassName(className);
        sp_tel = getSharedPreferences("TelNum", Context.MODE_PRIVATE);
        sp = getSharedPreferences("MaxId", Context.MODE_PRIVATE);
        lv = (ListView) view.findViewById(R.id.home_notic);
        ll = (LinearLayout) view.findViewById(R.id.notic_noMessag);
        map4Sys = new HashMap<>();
        // The adapter is attached to the list only in requestOnSuccess for what 2, so the list
        // shows nothing until both requests have run.
        adapter = new MyAdapter(getApplicationContext(), mData_total, R.layout.home_activity_notice_list_item);
        initClick();
    }


    private void initClick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used directly as the index into mData_total.
                int position2 = (int) id;
                Notics data = mData_total.get(position2);
                String type = data.getRedirect_url();
                String open_method = data.getRedirect_type();
                String is_personal = data.getIs_personal();
                // is_personal is compared with the string "true"; anything else, including null,
                // opens the system detail with the whole syslist.
                if ("true".equals(is_personal)) {
                    Intent intent = new Intent(NoticeActivity2.this, NoticPersonActivity.class);
                    if ("match".equals(type) || "sign".equals(type) || "web".equals(open_method)) {
                        intent.putExtra("type", "match");
                        intent.putExtra("list", (Serializable) matchList);
                    }
                    // This check runs after the match check, so a "pay" notice with redirect_type
                    // "web" ends up with type "pay" and payList, because the later putExtra calls
                    // replace both extras. A personal row matching neither check starts the
                    // activity with no extras.
                    if ("pay".equals(type)) {
                        intent.putExtra("type", "pay");
                        intent.putExtra("list", (Serializable) payList);
                    }

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), NoticSysDetail.class);
                    intent.putExtra("list", (Serializable) syslist);
                    startActivity(intent);
                }


            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = (int) id;
                String isPerson = mData_total.get(pos).getIs_personal();
                String type = mData_total.get(pos).getRedirect_url();
                // Only "false" marks a system row; personal rows are told apart by redirect_url
                // and open method.
                if ("false".equals(isPerson)) {
                    showDialog("sys");
                } else if ("pay".equals(type)) {
                    showDialog("pay");
                } else if ("match".equals(type) || "sign".equals(type) || "web".equals(mData_total.get(pos).getRedirect_type())) {
                    showDialog("match");
                }

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

    }


    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
        // rspcode is checked only for what 2; the system response is parsed whatever its code.
        String rspcode = response.optString("rspcode");
        String last_max_id = response.optString("last_max_id");
        if (what == 1) {
            syslist.clear();
            // Only request what 1 replaces syslist; what 2 reads it as left here.
            sp.edit().putString("maxId4Sys", last_max_id).commit();
            syslist.addAll(JSONUtil.getList(response, "notifies", Notics.class));
        }
        if (what == 2) {
            // The personal response always rebuilds the visible rows. If rspcode is not OK,
            // payList and matchList keep their previous contents, and the summary rows come from
            // those lists.
            tel = sp_tel.getString("tel", "noLogin");
            mData_total.clear();
            if (isOK(rspcode)) {
                payList.clear();
                matchList.clear();
                sp.edit().putString("maxId4person", last_max_id).commit();
                List<Notics> mList = JSONUtil.getList(response, "notifies", Notics.class);
                // Unread notices go to index 0 and read ones are appended, so read A, unread B,
                // read C, unread D gives D, B, A, C. "pay" is tested first, so a pay notice opened
                // as "web" lands only in payList; notices matching neither test are dropped.
                for (int i = 0; i < mList.size(); i++) {
                    String type = mList.get(i).getRedirect_url();
                    String open_method = mList.get(i).getRedirect_type();
                    String read_status = mList.get(i).getRead_status();
                    if ("pay".equals(type)) {
                        if ("unread".equals(read_status)) {
                            payList.add(0, mList.get(i));
                        } else {
                            payList.add(mList.get(i));
                        }

                    } else if ("match".equals(type) || "sign".equals(type) || "web".equals(open_method)) {
                        if ("unread".equals(read_status)) {
                            matchList.add(0, mList.get(i));
                        } else {
                            matchList.add(mList.get(i));
                        }

                    }


                }

            }
            //一条系统信息
            if (syslist.size() > 0) {
                // Rows are added in the order system, pay, match. A hidden category comes back
                // only when its list is now longer than the size saved when it was hidden: with
                // sysSize 3, a response with 4 system notices shows the row again, while 3 or
                // fewer keep it hidden.
                if (sp.getString("hideSys" + tel, "").equals("true")) {
                    if (sp.getInt("sysSize", 0) < syslist.size()) {
                        mData_total.add(syslist.get(0));
                    }
                } else {
                    mData_total.add(syslist.get(0));
                }
            }

            //一条支付通知信息
            if (payList.size() > 0) {
                if (sp.getString("hidePay" + tel, "").equals("true")) {
                    if (sp.getInt("paySize", 0) < payList.size()) {
                        mData_total.add(payList.get(0));
                    }
                } else {
                    mData_total.add(payList.get(0));
                }

            }

            //一条赛事或报名通知信息
            if (matchList.size() > 0) {
                if (sp.getString("hideMatch" + tel, "").equals("true")) {
                    if (sp.getInt("matchSize", 0) < matchList.size()) {
                        mData_total.add(matchList.get(0));
                    }
                } else {
                    mData_total.add(matchList.get(0));
                }

            }

            if (mData_total.size() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
            lv.setAdapter(adapter);
        }
    }

    @Override
    protected boolean requestOnFinish(int what) {
        if (what == 1) {
            // When the system request (what 1) finishes, the personal request (what 2) is posted
            // with empty parameters. This is the only place in the code that starts what 2.
            map4Person = new HashMap<>();
            post("user/message/mine/list.htm", map4Person, 2);
        }
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    /**
     * On confirm, removes the category's summary row from mData_total. It then sets "hideSys",
     * "hidePay" or "hideMatch" plus tel, and saves the category's current list size, which the
     * next what-2 merge compares against. No request is sent; hiding lives only in these
     * preferences.
     */
    private void showDialog(final String tag) {
        new AlertDialog.Builder(this).setTitle("确认删除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("sys".equals(tag)) {
                            for (int i = 0; i < mData_total.size(); i++) {
                                if ("false".equals(mData_total.get(i).getIs_personal())) {
                                    mData_total.remove(i);
                                    sp.edit().putString("hideSys" + tel, "true").commit();
                                    sp.edit().putInt("sysSize", syslist.size()).commit();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if ("match".equals(tag)) {
                            for (int i = 0; i < mData_total.size(); i++) {
                                // "match" removes personal rows that are not "pay"; since a merge
                                // adds at most one such row, this is the match summary.
                                if (!"pay".equals(mData_total.get(i).getRedirect_url()) && "true".equals(mData_total.get(i).getIs_personal())) {
                                    mData_total.remove(i);
                                    sp.edit().putString("hideMatch" + tel, "true").commit();
                                    sp.edit().putInt("matchSize", matchList.size()).commit();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if ("pay".equals(tag)) {
                            for (int i = 0; i < mData_total.size(); i++) {
                                if ("pay".equals(mData_total.get(i).getRedirect_url()) && "true".equals(mData_total.get(i).getIs_personal())) {
                                    mData_total.remove(i);
                                    sp.edit().putString("hidePay" + tel, "true").commit();
                                    sp.edit().putInt("paySize", payList.size()).commit();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Only shows the empty view; the next what-2 rebuild sets it again from
                        // the rows.
                        if (mData_total.size() == 0) {
                            ll.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Draws one summary row: the formatted time, the content, and an icon and title picked by
     * category. The unread dot is handled only for personal rows.
     */
    class MyAdapter extends CommonAdapter<Notics> {
        public MyAdapter(Context context, List<Notics> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, Notics item) {
            ImageView notic_sign = helper.getView(R.id.notic_sign);
            ImageView iv = helper.getView(R.id.notice_iv);
            TextView tv_time = helper.getView(R.id.notice_time);
            TextView tv_title = helper.getView(R.id.notice_title);
            TextView tv_notic = helper.getView(R.id.notice_content);
            String create_time = item.getCreate_time();
            if (create_time != null) {
                // When create_time is null the time view is left unchanged.
                String time = Dateutils.formatDateTime(create_time);
                tv_time.setText(time);
            }
            String title = item.getTitle();
            String content = item.getContent();
            if (content != null) {
                tv_notic.setText(content);
            }
            String is_personal = item.getIs_personal();
            String type = item.getRedirect_url();
            if ("true".equals(is_personal)) {
                iv.setImageResource(R.drawable.sys_notic);
                // The icon starts at sys_notic and is overridden first by the match check, then by
                // the pay check, the same precedence used when sorting notices.
                if ("match".equals(type) || "sign".equals(type) || "web".equals(item.getRedirect_type())) {
                    iv.setImageResource(R.drawable.notic_match);
                    tv_title.setText("赛事通知");
                }
                if ("pay".equals(type)) {
                    iv.setImageResource(R.drawable.notic_pay);
                    tv_title.setText("支付通知");
                }
                if ("unread".equals(item.getRead_status())) {
                    notic_sign.setVisibility(View.VISIBLE);
                } else {
                    notic_sign.setVisibility(View.GONE);
                }

            } else {
                iv.setImageResource(R.drawable.sys_notic);
                if (title != null) {
                    // System rows get a fixed title, set only when the notice has a title; the
                    // notice's own title text is not shown.
                    tv_title.setText("系统通知");
                }

            }

        }
    }
}
