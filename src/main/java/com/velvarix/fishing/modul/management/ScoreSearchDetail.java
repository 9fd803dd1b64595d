/*
 * Shows a ranked score list either for a whole match (total mode) or for one session within an
 * area and pond, and lets the user search it. The mode is fixed by whether the is_totalScore extra
 * is present. It decides the endpoint requested in onLogicCreate, the search hint, whether rows
 * open a detail page, which search parameters are sent, and how rows are drawn. Each successful
 * response with what 1, 2 or 9 replaces mDatas with "score_list" and refreshes MyAdapter, which
 * shares that list. Codes 2 and 9 also toast when nothing matched. In session mode, tapping a row
 * opens ScoreSearchDetailPerson with that row's score and user ids.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩查询，公斤/尾数查询
 */
public class ScoreSearchDetail extends BaseActivity {
    private ListView lv;
    private List<ScoreInfo> mDatas = new ArrayList<ScoreInfo>();
    private MyAdapter adapter;
    private String teamtype;
    private String matchId;
    private String areaId;
    private String pondId;
    private String match_item_id;
    private ImageView iv_search;
    private EditText et_search;
    private String is_totalScore;
    /**
     * "N", "W" or "S" decides what the quantity column shows; any other value leaves that column
     * as inflated.
     */
    private String type;
    private TextView tv_zhangwei;

    @Override
    protected TitleManager addTitle(TitleManager tm) {
        tm.getLeftView(ImageView.class);
        // The title comes from the caller; ScoreSearch passes "总成绩" when opening total mode.
        tm.setHeadName(getIntent().getStringExtra("title"));
        return tm;
    }

    @Override
    protected int getContentId() {
        return R.layout.match_manager_score_search_detail;
    }

    @Override
    protected void onLogicCreate(View view) {
        Intent i = getIntent();
        teamtype = i.getStringExtra("teamtype");
        matchId = i.getStringExtra("matchId");
        areaId = i.getStringExtra("areaId");
        pondId = i.getStringExtra("pondId");
        match_item_id = i.getStringExtra("match_item_id");
        // Only whether this is null matters; its text is never compared.
        is_totalScore = i.getStringExtra("is_totalScore");
        type = i.getStringExtra("type");
        tv_zhangwei= (TextView) view.findViewById(R.id.tv_zhanwei);
        et_search = (EditText) view.findViewById(R.id.score_search_et);
        iv_search = (ImageView) view.findViewById(R.id.iv_score_search);
        lv = (ListView) view.findViewById(R.id.score_input_lv);
        adapter = new MyAdapter(mDatas, this);
        lv.setAdapter(adapter);
        initClick();
        // Total mode hides the tv_zhanwei view and queries by matchId alone.
        if (is_totalScore != null) {
            tv_zhangwei.setVisibility(View.GONE);
            et_search.setHint("输入身份证号/姓名进行查询");
            HashMap<String, Object> map = new HashMap<String, Object>();
            // 这里是自己的matchId
            map.put("matchId", matchId);

            post("/manage/match/item/score/member/count/list.htm", map, 1);
        } else {
            // 先请求数据
            HashMap<String, Object> map = new HashMap<String, Object>();
            // 这里是自己的matchId
            map.put("matchId", matchId);
            map.put("matchSessionId", match_item_id);
            // 这个areaId在此处是某个区
            map.put("areaId", Long.parseLong(areaId));
            map.put("pondId", Integer.parseInt(pondId));
            post("/manage/match/session/score/member/list.htm", map, 1);
        }

    }

    public void initClick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in total mode are not clickable onward.
                if (is_totalScore == null) {
                    Intent i = new Intent(getApplicationContext(), ScoreSearchDetailPerson.class);
                    i.putExtra("teamtype",teamtype);
                    i.putExtra("type",type);
                    // MyAdapter.getItemId returns the position, so id is a valid index into mDatas
                    // here.
                    i.putExtra("score_id", mDatas.get((int) id).getScore_id());
                    i.putExtra("user_id", mDatas.get((int) id).getUser_id());
                    startActivity(i);
                }
            }
        });

        // 按关键字查询
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et_search.getText().toString();
                if (is_totalScore != null) {
                    if (!"".equals(key) && key != null) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("matchId", matchId);
                        // 少于10位按姓名查，否则按身份证号查
                        if (key.length() < 10) {
                            map.put("name", key);
                            post("/manage/match/item/score/member/count/list.htm", map, 9);
                        } else {
                            map.put("idNo", key);
                            post("/manage/match/item/score/member/count/list.htm", map, 9);
                        }
                    } else {
                        showToast("请输入关键字");
                    }

                } else {
                    // In session mode an empty key reloads the session list with code 1, replacing
                    // any earlier search result, and also asks for a keyword.
                    if ("".equals(key) || key == null) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("match_id", matchId);
                        map.put("match_item_id", match_item_id);
                        post("/manage/match/item/score/member/list.htm", map, 1);
                        showToast("请输入关键字");
                    }
                    if (key != null && !"".equals(key)) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("match_id", matchId);
                        map.put("match_item_id", match_item_id);
                        // A non-numeric key is sent as name and a numeric one as sign_no, both
                        // with code 2.
                        if (!CommUtils.isNumeric(key)) {
                            map.put("name", key);
                            post("/manage/match/item/score/member/list.htm", map, 2);
                        } else {
                            map.put("sign_no", key);
                            post("/manage/match/item/score/member/list.htm", map, 2);
                        }
                    }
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
        String rspcod = response.optString("rspcode");
        if (isOK(rspcod)) {
            // Code 1 covers the initial load and the empty-key reload, and it replaces the rows
            // without an empty-result toast.
            if (what == 1) {
                mDatas.clear();
                mDatas.addAll(JSONUtil.getList(response, "score_list", ScoreInfo.class));
                adapter.notifyDataSetChanged();
            }
            // Codes 2 and 9 are both search results: they replace the rows and tell the user when
            // nothing matched.
            if (what == 2) {
                mDatas.clear();
                mDatas.addAll(JSONUtil.getList(response, "score_list", ScoreInfo.class));
                adapter.notifyDataSetChanged();
                if (mDatas.size() <= 0) {
                    showToast("无法找到你要找的数据");
                }
            }
            if (what == 9) {
                mDatas.clear();
                mDatas.addAll(JSONUtil.getList(response, "score_list", ScoreInfo.class));
                adapter.notifyDataSetChanged();
                if (mDatas.size() <= 0) {
                    showToast("无法找到你要找的数据");
                }
            }
        }
    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    /**
     * Reads the list it was constructed with, which is the activity's mDatas, so clearing and
     * refilling mDatas is what changes the rows.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;
        private List<ScoreInfo> list;

        public MyAdapter(List<ScoreInfo> list, Context context) {
            super();
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which the item-click handler relies on to index
            // mDatas.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ScoreInfo item = list.get(position);
            // 每次都新建行视图，避免复用视图残留颜色
            view = LayoutInflater.from(context).inflate(R.layout.match_manager_score_search_detail_item, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.team_search_ll);
            ImageView iv_rank = (ImageView) view.findViewById(R.id.iv_score_sort);
            TextView tv_rank = (TextView) view.findViewById(R.id.tv_score_sort);
            TextView name = (TextView) view.findViewById(R.id.score_name);
            TextView num = (TextView) view.findViewById(R.id.score_num);
            TextView score = (TextView) view.findViewById(R.id.score_match);
            TextView weihao = (TextView) view.findViewById(R.id.score_weihao);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            ImageView iv_yichang = (ImageView) view.findViewById(R.id.iv_yichang);
            LinearLayout ll_yichang = (LinearLayout) view.findViewById(R.id.ll_yichang);
            // 座位号
            weihao.setText(item.getSeat_seq() + "");
            // Odd positions (1, 3, 5, …) get the _bg colour, giving alternating stripes.
            if (position % 2 != 0) {
                ll.setBackgroundColor(getResources().getColor(R.color._bg));
            }
            //设置排名
            //是否异常
            if (!item.isIs_exception()) {
                if (item.getRank() == 1 || item.getRank() == 2 || item.getRank() == 3) {
                    iv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setVisibility(View.GONE);
                    if (item.getRank() == 1) {
                        iv_rank.setImageResource(R.drawable.first);
                    }
                    if (item.getRank() == 2) {
                        iv_rank.setImageResource(R.drawable.second);
                    }
                    if (item.getRank() == 3) {
                        iv_rank.setImageResource(R.drawable.third);
                    }
                } else {
                    iv_rank.setVisibility(View.GONE);
                    tv_rank.setVisibility(View.VISIBLE);
                    tv_rank.setText(item.getRank() + "");
                }
            } else {
                iv_rank.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText("--");
            }

            if (item.getName() != null) {
                name.setText(item.getName());
            }
            //是总成绩查询吗？
            if (is_totalScore != null) {
                //总成绩查询没有箭头
                iv_arrow.setVisibility(View.GONE);
                ll_yichang.setVisibility(View.GONE);
            } else {
                // Only session mode marks exceptions: rank, name, quantity and score turn red, and
                // the warning icon and red arrow are set.
                if (item.isIs_exception()) {
                    tv_rank.setTextColor(getResources().getColor(R.color.red2));
                    name.setTextColor(getResources().getColor(R.color.red2));
                    num.setTextColor(getResources().getColor(R.color.red2));
                    score.setTextColor(getResources().getColor(R.color.red2));
                    iv_yichang.setBackgroundResource(R.drawable.yichang);
                    iv_arrow.setBackgroundResource(R.drawable.red_arrow);
                }
            }
            //是尾数吗？
            if ("N".equals(type)) {
                num.setText(item.getNumber() + "尾");
            } else if ("W".equals(type)) {
                // The weight is divided by 1000 and labelled kg, so 2500 becomes "2.5" before
                // convertDecimal formats it.
                num.setText(CommUtils.convertDecimal(item.getWeight() / 1000.0f + "") + "kg");
            } else if ("S".equals(type)) {
                num.setText("--");
            }
            // The score column is filled for every type.
            score.setText(CommUtils.convertDecimal(item.getScore() + ""));
            return view;
        }

        class ViewHolder {
            LinearLayout ll;
            ImageView iv_rank;
            TextView tv_rank;
            TextView name;
            TextView num;
            TextView score;
            ImageView iv_arrow;
            LinearLayout ll_yichang;
            ImageView iv_yichang;
        }
    }
}
