/*
 * Loads one score record by scoreId and fills a personal detail page with it. onLogicCreate reads
 * score_id, user_id and type from the intent, binds the text views and calls sendPost.
 * requestOnSuccess, for request code 1, parses "detail" into scoreInfo and writes the name, masked
 * ID number, phone, number, rank, a type-specific quantity, input time and seat position. The type
 * extra is the same pond type that ScoreSearchDetail used for its quantity column.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 成绩查询的个人详情页面
 */
public class ScoreSearchDetailPerson extends BaseActivity {
    private long scoreId;
    private TextView tv_name;
    private TextView tv_card;
    private TextView tv_tel;
    private TextView tv_number;
    private TextView tv_rank;
    private TextView tv_weight;
    private TextView tv_num;
    private TextView tv_score;
    private TextView tv_inputTime;
    private TextView tv_position;
    private ScoreInfo scoreInfo;
    private String user_id;
    private String[] array = {"0", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",

    };
    private String pondType;
    private TextView tv_weightName;

    @Override
    protected TitleManager addTitle(TitleManager tm) {
        ImageView iv = tm.getLeftView(ImageView.class);
        tm.setHeadName("成绩查询");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return tm;
    }

    @Override
    protected int getContentId() {
        return R.layout.match_manager_score_search_detail_person;
    }

    @Override
    protected void onLogicCreate(View view) {
        Intent i = getIntent();
        // Defaults to 0 when the extra is absent; ScoreSearchDetail supplies it from the tapped
        // row's getScore_id().
        scoreId = i.getLongExtra("score_id", 0);
        user_id = i.getStringExtra("user_id");
        // Chooses which quantity and label requestOnSuccess shows: "N", "W" or "S".
        pondType = i.getStringExtra("type");
        tv_name = (TextView) view.findViewById(R.id.score_person_name);
        tv_card = (TextView) view.findViewById(R.id.score_person_card);
        tv_tel = (TextView) view.findViewById(R.id.score_person_tel);
        tv_number = (TextView) view.findViewById(R.id.score_person_number);
        tv_rank = (TextView) view.findViewById(R.id.person_rank);
        tv_weight = (TextView) view.findViewById(R.id.person_weight);
        tv_num = (TextView) view.findViewById(R.id.person_num);
        tv_score = (TextView) view.findViewById(R.id.person_grade);
        tv_inputTime = (TextView) view.findViewById(R.id.person_input_time);
        tv_position = (TextView) view.findViewById(R.id.person_position);
        tv_weightName= (TextView) view.findViewById(R.id.person_weightName);
        sendPost();

    }

    private void sendPost() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("scoreId", scoreId);
        post("/manage/match/session/score/member/detail.htm", map, 1);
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
            if (what == 1) {
                scoreInfo = JSONUtil.getObject(response, "detail", ScoreInfo.class);
                tv_name.setText(scoreInfo.getName());
                String card = scoreInfo.getId_card_no();
                // Only the last six characters of the ID number are shown after a fixed run of
                // asterisks, so the number must be at least six characters long.
                String strCard = card.substring(card.length() - 6, card.length());
                tv_card.setText("*************" + strCard);
                tv_tel.setText(scoreInfo.getMobile_no());
                // When the sign number is null, the associator id is shown instead.
                if (scoreInfo.getSign_no()!=null) {
                    tv_number.setText(scoreInfo.getSign_no()+"");
                }else {
                    tv_number.setText(scoreInfo.getAssociator_id());
                }
                tv_rank.setText(scoreInfo.getRank()+"");
                // "N" shows a fish count with "尾", "W" shows weight divided by 1000 as kg (2500
                // shows as 2.5 before formatting), and "S" shows the score with "分". Any other
                // type leaves both views unchanged.
                if("N".equals(pondType)){
                    tv_weight.setText(scoreInfo.getNumber()+"尾");
                    tv_weightName.setText("尾数");
                }else if("W".equals(pondType)){
                    tv_weight.setText(CommUtils.convertDecimal(scoreInfo.getWeight()/1000.0f+"")+"kg");
                    tv_weightName.setText("重量");
                }else if("S".equals(pondType)){
                    tv_weight.setText(CommUtils.convertDecimal(scoreInfo.getScore()+"")+"分");
                    tv_weightName.setText("分数");
                }
                // Shows only the text after the first space of input_time, its clock part, so the
                // value must contain a space.
                tv_inputTime.setText(scoreInfo.getInput_time().split(" ")[1]);
                // Joins pond, area and seat sequence numbers into one position line, for example
                // "2号池 3区 15号".
                tv_position.setText(scoreInfo.getPond_seq() + "号池 " + scoreInfo.getArea_seq() + "区 " + scoreInfo.getSeat_seq() + "号");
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

}
