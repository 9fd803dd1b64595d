/*
 * Lists the sessions of one match and sends the user on to per-session results or to the match
 * total. onLogicCreate reads teamtype and matchId from the launching intent, binds MyAdapter to
 * mDatas and posts the session-list request. requestOnSuccess appends the returned "list" entries
 * to mDatas, shows the total-score row only when sessions exist, and refreshes the list. Tapping a
 * session opens ResultSearchToNext with that session's id and type. Tapping the total row opens
 * ScoreSearchDetail for individual matches or ScoreSearchTeam for team matches.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.MatchInfo;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成绩查询第一个界面
 */
public class ScoreSearch extends BaseActivity {
    private String address = "http://203.0.113.10:8078/fishing/appMatchAllResult.tran?";
    private ListView lv;
    private List<MatchInfo> mDatas = new ArrayList<MatchInfo>();
    private MyAdapter adapter;
    private RelativeLayout totalScore;
    /**
     * Indexed directly by a session's sequence number; slot 0 holds "0", so sequence 3 picks "三"
     * and the row reads "第三场".
     */
    private String[] num = {"0","一","二","三","四","五","六","七","八","九","十","十一"
            ,"十二","十三","十四","十五"};
    @Override
    protected TitleManager addTitle(TitleManager tm) {
        // The left title icon closes this screen.
        ImageView iv = tm.getLeftView(ImageView.class);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tm.setHeadName("成绩查询");
        return tm;
    }

    @Override
    protected int getContentId() {
        return R.layout.match_manager_score_search;
    }

    @Override
    protected void onLogicCreate(View view) {
        // Both extras are final so the anonymous listeners below can capture them; teamtype may be
        // null when the caller did not supply it, which the total-score handler checks.
        final String teamtype = getIntent().getStringExtra("teamtype");
        final String matchId = getIntent().getStringExtra("matchId");
        lv = (ListView) view.findViewById(R.id.score_search_lv);
        totalScore = (RelativeLayout) view.findViewById(R.id.score_totalScore);
        // The adapter is given the same mDatas instance, so rows change only after mDatas is
        // modified and notifyDataSetChanged is called.
        adapter = new MyAdapter(getApplicationContext(), mDatas, R.layout.match_manager_result_search_item);
        lv.setAdapter(adapter);
        HashMap<String, Object> map = new HashMap<String, Object>();
        //这里是自己的matchId
        map.put("matchId",matchId);

        // Only one request is issued here, and requestOnSuccess does not branch on the request
        // code.
        post("/match/session/list.htm", map, 1);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into mDatas, so this relies on the adapter
                // reporting each row's position as its id.
                String match_item_id = mDatas.get((int) id).getSession_id();
                Intent intent = new Intent(getApplicationContext(), ResultSearchToNext.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("match_item_id",match_item_id);
                intent.putExtra("teamtype",teamtype);
                intent.putExtra("fromWhere","scoreSearch");
                intent.putExtra("type",mDatas.get((int) id).getType());
                startActivity(intent);
            }
        });
        totalScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null teamtype shows a toast; any value other than "individual" or "team" does
                // nothing.
                if (teamtype != null) {
                    if (teamtype.equals("individual")) {
                        Intent i = new Intent(getApplicationContext(), ScoreSearchDetail.class);
                        i.putExtra("title", "总成绩");
                        i.putExtra("matchId", matchId);
                        // ScoreSearchDetail only tests this extra for null, so any value, not just
                        // "true", switches it into total mode.
                        i.putExtra("is_totalScore", "true");
                        startActivity(i);
                    } else if (teamtype.equals("team")) {
                        Intent i = new Intent(getApplicationContext(), ScoreSearchTeam.class);
                        i.putExtra("matchId", matchId);
                        i.putExtra("is_totalScore", "true");
                        i.putExtra("title", "总成绩");
                        startActivity(i);
                    }
                }else{
                    showToast("请联系管理员查看总成绩");
                }
            }
        });
    }

    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }
    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response,
                                    int what) {
        String rspcode = response.optString("rspcode");
        // The list array is read only to test for presence; the entries themselves are parsed from
        // the response by JSONUtil.
        JSONArray array = response.optJSONArray("list");
        if (isOK(rspcode)) {
            if (array != null) {
                // Entries are appended without clearing first; the single request made in
                // onLogicCreate fills the list once.
                mDatas.addAll(JSONUtil.getList(response, "list", MatchInfo.class));
            }
            // The total-score row appears only when at least one session came back.
            if (mDatas.size() > 0) {
                totalScore.setVisibility(View.VISIBLE);
            } else {
                totalScore.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    class MyAdapter extends CommonAdapter<MatchInfo> {
        public MyAdapter(Context context, List<MatchInfo> mDatas,
                         int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }
        @Override
        public void convert(CommonViewHolder helper, MatchInfo item) {

            TextView tv_num = (TextView) helper.getView(R.id.manager_result_num);
            // A non-numeric sequence throws NumberFormatException, and the value must lie between
            // 0 and 15 to index num.
            int squence = Integer.parseInt(item.getSequence());
            tv_num.setText("第"+num[squence]+"场");
            TextView tv_date = (TextView) helper.getView(R.id.manager_result_date);
            //设置日期
            if (item.getLivingStartTime() != null && item.getLivingEndTime() != null) {
                // Both times are split at the space into date and clock parts; from a start of the
                // form Y-M-D h:m:s the date shows as "M月D日" and the time as "h:m", dropping the
                // seconds, while the end time contributes only its h:m.
                String[] str_date_start = item.getLivingStartTime().split(" ");
                String date = str_date_start[0].split("-")[1] + "月" + str_date_start[0].split("-")[2] + "日";
                String time_start = str_date_start[1].split(":")[0] + ":" + str_date_start[1].split(":")[1];
                String[] str_date_end = item.getLivingEndTime().split(" ");
                String time_end = str_date_end[1].split(":")[0] + ":" + str_date_end[1].split(":")[1];
                tv_date.setText(date);
                TextView tv_time = (TextView) helper.getView(R.id.manager_result_time);
                tv_time.setText(time_start + "-" + time_end);
            } else {
                // Both text fields are blanked whenever either time is missing.
                tv_date.setText("");
                ((TextView) helper.getView(R.id.manager_result_time)).setText("");
            }

        }
    }
}
