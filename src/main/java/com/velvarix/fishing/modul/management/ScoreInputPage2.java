/*
 * Score-entry screen that walks through the members of one match session, area and pond in seat
 * order and records a catch count, a weight or a score for each. The screen's type string picks
 * which field is shown and sent. Online, a submit posts to the server, which may answer that a
 * score already exists; a confirm dialog then re-posts with confirm_input set. Offline, entries go
 * into the local score table, and a duplicate prompts a second dialog. Every path that completes
 * an entry moves the shared index count to the next member in the reordered list and clears the
 * inputs.
 */
package com.velvarix.fishing.modul.management;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成绩录入页面
 *
 */
public class ScoreInputPage2 extends BaseActivity implements OnClickListener {

    /**
     * Views are bound once in onLogicCreate; tv_kahao is the source of the member identifier that
     * every submit and local insert reads back.
     */
    private TextView tv_name, tv_kahao;
    private EditText et_weight, et_weishu, et_koufen, et_score;
    private RelativeLayout rl_weight, rl_weishu, rl_score;
    private Button btn_submit;
    private RelativeLayout rl_grade_detail;
    private String title, matchId, match_item_id, type, matchSessionId, pondId, areaId, teamtype;
    /**
     * position is an index into mDatas, found by sort(); it stays 0 when no entry matches seatSeq.
     */
    private int seatSeq, position; // 位号，位值
    private TextView tv_submitNo, tv_submitYes;
    private List<DrawList> mDatas = new ArrayList<>();// 所有成员抽签信息
    private List<DrawList> sortDatas = new ArrayList<>();// 所有成员抽签信息（经过重排列）
    private List<DrawList> mDatas2 = new ArrayList<>();// 服务器已录入成绩信息
    private List<DrawList> hasUpLoad = new ArrayList<>();// 服务器已录入成绩信息
    /**
     * Index into sortDatas of the member now on screen. It starts at 0, which is the same entry
     * onLogicCreate displays. It reaches sortDatas.size() once the list is used up, and each
     * advance block stops incrementing there.
     */
    int count = 0;
    /**
     * Shared local handle, opened lazily; several helpers close it after use, so each one reopens
     * it when it is null or closed.
     */
    private SQLiteDatabase db;

    /**
     * The left title image closes the screen without saving the current inputs.
     */
    @Override
    protected TitleManager addTitle(TitleManager mTitleManager) {
        ImageView iv = mTitleManager.getLeftView(ImageView.class);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleManager.setHeadName("成绩录入");
        return mTitleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.match_manager_score_input_page2;
    }

    /**
     * Refreshes the server-side count of recorded scores each time the screen comes back into
     * view, so the count shown in tv_submitYes stays current after returning from the detail page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSuccessCount();
    }

    /**
     * Reads the match context from the launching Intent. The list_noUpload extra must hold at
     * least one DrawList, or the list accesses below fail. areaId and pondId must be numeric
     * strings, because getSuccessCount parses them.
     */
    @Override
    protected void onLogicCreate(View view) {
        title = getIntent().getStringExtra("title");
        matchId = getIntent().getStringExtra("matchId");
        match_item_id = getIntent().getStringExtra("match_item_id");
        pondId = getIntent().getStringExtra("pondId");
        areaId = getIntent().getStringExtra("areaId");
        teamtype = getIntent().getStringExtra("teamtype");
        type = getIntent().getStringExtra("type");
        seatSeq = getIntent().getIntExtra("seatSeq", 0);
        matchSessionId = getIntent().getStringExtra("matchSessionId");
        mDatas = (List<DrawList>) getIntent().getSerializableExtra("list_noUpload");
        // sort must run before the first member is displayed, since it sets position and fills
        // sortDatas, which all later navigation uses.
        sort();// 重排列

        tv_name = (TextView) view.findViewById(R.id.input_name);
        tv_kahao = (TextView) view.findViewById(R.id.input_kahao);
        et_weight = (EditText) view.findViewById(R.id.input_weight);
        et_weishu = (EditText) view.findViewById(R.id.input_weishu);
        et_koufen = (EditText) view.findViewById(R.id.input_koufen);
        et_score = (EditText) view.findViewById(R.id.input_score);
        tv_submitNo = (TextView) view.findViewById(R.id.submit_no);
        tv_submitYes = (TextView) view.findViewById(R.id.submit_yes);
        // TYPE_CLASS_PHONE brings up the phone-style numeric keypad for these fields.
        et_weight.setInputType(InputType.TYPE_CLASS_PHONE);
        et_koufen.setInputType(InputType.TYPE_CLASS_PHONE);
        et_score.setInputType(InputType.TYPE_CLASS_PHONE);
        et_koufen.setInputType(InputType.TYPE_CLASS_PHONE);

        rl_weight = (RelativeLayout) view.findViewById(R.id.rl_weight);
        rl_weishu = (RelativeLayout) view.findViewById(R.id.rl_weishu);
        rl_score = (RelativeLayout) view.findViewById(R.id.rl_score);
        btn_submit = (Button) view.findViewById(R.id.grade_submit);
        rl_grade_detail = (RelativeLayout) view.findViewById(R.id.rl_grade_detail);
        rl_grade_detail.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Only one value field stays visible: "N" shows the weishu row, "W" shows the weight row,
        // and any other type shows the score row.
        if (("N").equals(type)) {
            rl_weight.setVisibility(View.GONE);
            rl_score.setVisibility(View.GONE);
        } else if (("W").equals(type)) {
            rl_weishu.setVisibility(View.GONE);
            rl_score.setVisibility(View.GONE);
        } else {
            rl_weight.setVisibility(View.GONE);
            rl_weishu.setVisibility(View.GONE);
        }

        // mDatas.get(position) is the same entry as sortDatas.get(0), so the first member shown
        // matches count == 0.
        String name = mDatas.get(position).getName();
        String kahao = mDatas.get(position).getSign_no();
        String associator_id = mDatas.get(position).getAssociator_id();

        // Here the sign_no is preferred and the associator id is the fallback when it is blank.
        // The advance blocks elsewhere do the reverse: they show associator_id unless it is null.
        if (CommUtils.isBlank(kahao)) {
            tv_kahao.setText(associator_id);
        } else {
            tv_kahao.setText(kahao);
        }

        if (name != null) {
            tv_name.setText(name);
        }

    }

    /**
     * 成绩排列
     */
    private void sort() {

        // Rotates mDatas so the member at seatSeq comes first, with later seats after it and the
        // earlier ones wrapped to the end. If several entries share that seat, the last match
        // wins. Example: seats 1..5 with seatSeq 3 give position 2 and the order 3,4,5,1,2. If
        // nothing matches, position stays 0 and the order is unchanged.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getSeat_seq() == seatSeq) {
                position = i;
            }
        }

        for (int j = position; j < mDatas.size(); j++) {
            sortDatas.add(mDatas.get(j)); // 将seat_seq相同之后的加进去
        }

        for (int k = 0; k < position; k++) {
            sortDatas.add(mDatas.get(k));// 将seat_seq之前的加进去
        }
    }

    @Override
    protected boolean requestOnStart(int mWhat) {
        return false;
    }

    /**
     * Dispatches on the request code. 1 is the first submit from sendPost; 2 is the confirmed
     * re-submit from the dialog; 4 is the recorded-score list from getSuccessCount. Nothing
     * happens unless rspcode passes isOK.
     */
    @Override
    protected void requestOnSuccess(int mStatusCode, JSONObject mData, int mWhat) {
        String rspcod = mData.optString("rspcode");
        if (isOK(rspcod)) {
            if (mWhat == 1) {
                // With confirm_input false, the server replies "success" when it stored the score,
                // or "exists" with the stored record in score_info when one is already there.
                String input_result = mData.optString("input_result");
                if (("success").equals(input_result)) {
                    // The count refresh is an asynchronous request; its request-code-4 reply
                    // updates tv_submitYes later, independently of the advance below.
                    getSuccessCount();
                    showToast("提交成功");
                    // Advance step, repeated across the file: count goes up by one, and the next
                    // member is shown if one remains. Example with 3 members: count 2 becomes 3,
                    // which is no longer below the size, so the name and ID are cleared and a
                    // toast says none is left.
                    if (count < sortDatas.size()) {
                        count++;
                        if (count < sortDatas.size()) {
                            if (sortDatas.get(count).getName() != null) {
                                tv_name.setText(sortDatas.get(count).getName());
                            }
                            String associator_id = sortDatas.get(count).getAssociator_id();
                            if (associator_id == null) {
                                tv_kahao.setText(sortDatas.get(count).getSign_no());
                            } else {
                                tv_kahao.setText(associator_id);

                            }
                        } else {
                            showToast("已无下一位");
                            tv_name.setText("");
                            tv_kahao.setText("");
                        }
                    } else {
                        showToast("已无下一位");
                        tv_name.setText("");
                        tv_kahao.setText("");
                    }
                    // The inputs are cleared only after success, so a failed or "exists" reply
                    // leaves the typed values in place for the confirm dialog to re-send.
                    et_koufen.setText("");
                    et_score.setText("");
                    et_weight.setText("");
                    et_weishu.setText("");
                } else if (("exists").equals(input_result)) {
                    // The dialog shows the server's sign_no when it is non-blank, and otherwise
                    // the associator_id.
                    JSONObject score_info = mData.optJSONObject("score_info");
                    String sign_no = score_info.optString("sign_no");
                    String associator_id = score_info.optString("associator_id");
                    String name = score_info.optString("name");
                    if (!CommUtils.isBlank(sign_no)) {
                        showDialog(sign_no, name);
                    } else {
                        showDialog(associator_id, name);
                    }
                }
            }
            // Code 2 answers the confirm_input=true post from showDialog. The reply's input_result
            // is not examined, so any OK rspcode counts as saved and advances.
            if (mWhat == 2) {
                showToast("提交成功");
                getSuccessCount();
                if (count < sortDatas.size()) {
                    count++;
                    if (count < sortDatas.size()) {
                        if (sortDatas.get(count).getName() != null) {
                            tv_name.setText(sortDatas.get(count).getName());
                        }
                        String associator_id = sortDatas.get(count).getAssociator_id();
                        if (associator_id == null) {
                            tv_kahao.setText(sortDatas.get(count).getSign_no());
                        } else {
                            tv_kahao.setText(sortDatas.get(count).getAssociator_id());

                        }
                    } else {
                        showToast("已无下一位");
                        tv_name.setText("");
                        tv_kahao.setText("");
                    }
                } else {
                    showToast("已无下一位");
                    tv_name.setText("");
                    tv_kahao.setText("");
                }
                et_koufen.setText("");
                et_score.setText("");
                et_weight.setText("");
                et_weishu.setText("");
            }
            // Rebuilds hasUpLoad from score_list, keeping only entries whose score_id is non-null
            // and non-zero. Example: three entries with score_id null, 0 and 57 give a count of 1.
            if (mWhat == 4) {
                mDatas2.clear();
                hasUpLoad.clear();
                // mDatas2 is replaced by the parsed list, so the clear on the line above affects
                // only the old list object.
                mDatas2 = JSONUtil.getList(mData, "score_list", DrawList.class);
                for (int i = 0; i < mDatas2.size(); i++) {
                    Long score_id = mDatas2.get(i).getScore_id();
                    if (score_id != null && score_id != 0) {
                        hasUpLoad.add(mDatas2.get(i));
                    }
                }
                tv_submitYes.setText(hasUpLoad.size() + "");
                return;
            }
        }
    }

    @Override
    protected boolean requestOnFinish(int mWhat) {
        return false;
    }

    /**
     * The error body is parsed as JSON; if parsing fails, obj stays null, rspcod is null and no
     * toast is shown. Only three specific rspcode values produce a message; any other failure is
     * silent.
     */
    @Override
    protected void requestOnFailure(Throwable error, String mErrorContent, int mWhat) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(mErrorContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rspcod = obj == null ? null : obj.optString("rspcode");
        if ("02050002".equals(rspcod)) {
            showToast("该用户未签到");
        } else if ("02050008".equals(rspcod)) {
            showToast("该用户未抽签");
        } else if ("00000099".equals(rspcod)) {
            showToast("服务器忙");
        }
    }

    /**
     * Shown when the server reports an existing score. The sign_no parameter holds whichever
     * identifier the server returned. Cancel skips to the next member without sending anything.
     * Submit validates the visible field again and re-posts with confirm_input true under request
     * code 2.
     */
    private void showDialog(final String sign_no, final String name) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_grade_input, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
        TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
        TextView tvName = (TextView) view.findViewById(R.id.dialog_name);
        tv_id.setText(sign_no);
        tvName.setText(name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();// 创建对话框
        alertDialog.show();

        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Skipping advances exactly as a successful submit does, so the member with the
                // existing score is passed over.
                if (count < sortDatas.size()) {
                    count++;
                    if (count < sortDatas.size()) {
                        if (sortDatas.get(count).getName() != null) {
                            tv_name.setText(sortDatas.get(count).getName());
                        }
                        String associator_id = sortDatas.get(count).getAssociator_id();
                        if (associator_id == null) {
                            tv_kahao.setText(sortDatas.get(count).getSign_no());
                        } else { tv_kahao.setText(associator_id); }
                    } else {
                        tv_name.setText("");
                        tv_kahao.setText("");
                        showToast("已无下一位");
                    }
                } else {
                    tv_name.setText("");
                    tv_kahao.setText("");
                    showToast("已无下一位");
                }
                et_koufen.setText("");
                et_score.setText("");
                et_weight.setText("");
                et_weishu.setText("");

                alertDialog.dismiss();
            }
        });

        tv_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The payload is rebuilt from the current field texts rather than from the
                // server's record, so whatever is still typed in the inputs is what overwrites the
                // stored score.
                Map<String, Object> map = new HashMap<String, Object>();
                String koufen = et_koufen.getText().toString();
                if (("N").equals(type)) {
                    String weishu = et_weishu.getText().toString();
                    if (!CommUtils.checkNum(weishu)) {
                        showToast("尾数请输入数字");
                    } else {
                        // Identifier routing used in every payload: text of 9 or more characters
                        // is sent as associator_id, shorter text as sign_no. For example,
                        // "123456789" goes as associator_id and "0042" as sign_no.
                        map.put("number", Integer.parseInt(weishu));
                        String kahao = tv_kahao.getText().toString();
                        if (kahao.length() >= 9) {
                            map.put("associator_id", kahao);
                        } else {
                            map.put("sign_no", kahao);
                        }
                        if (!CommUtils.isBlank(koufen)) {
                            map.put("deduct_score", Float.parseFloat(koufen));
                        }
                        map.put("match_id", matchId);
                        map.put("match_item_id", Long.parseLong(match_item_id));
                        map.put("match_session_id", matchSessionId);
                        map.put("confirm_input", true);
                        post("/manage/match/session/score/input.htm", map, 2);
                    }

                } else if (("W").equals(type)) {
                    String weight = et_weight.getText().toString();
                    boolean weightIsTrue = true;
                    if (!("").equals(weight)) {
                        Double i = Double.parseDouble(weight);
                        // The bound is strict, so 999 itself is rejected and 998.99 is accepted.
                        weightIsTrue = (i < 999) ? true : false;
                    }

                    if (!CommUtils.checkDecimal(weight) || !weightIsTrue) {
                        showToast("重量请输入最多小数点后两位且不能大于999kg");
                    } else {
                        // The weight is typed in kilograms and sent multiplied by 1000; for
                        // example "12.5" is sent as 12500.0.
                        map.put("weight", Float.parseFloat(weight) * 1000);
                        String kahao = tv_kahao.getText().toString();
                        if (kahao.length() >= 9) {
                            map.put("associator_id", kahao);
                        } else {
                            map.put("sign_no", kahao);
                        }
                        if (!CommUtils.isBlank(koufen)) {
                            map.put("deduct_score", Float.parseFloat(koufen));
                        }
                        map.put("confirm_input", true);
                        map.put("match_id", matchId);
                        map.put("match_item_id", Long.parseLong(match_item_id));
                        map.put("match_session_id", matchSessionId);
                        post("/manage/match/session/score/input.htm", map, 2);
                    }
                } else {
                    String score = et_score.getText().toString();
                    if (score == null || ("").equals(score) || !CommUtils.checkDecimal(score)) {
                        showToast("成绩请输入最多小数点后两位");
                    } else {
                        map.put("score", Float.parseFloat(score));
                        String kahao = tv_kahao.getText().toString();
                        if (kahao.length() >= 9) {
                            map.put("associator_id", kahao);
                        } else {
                            map.put("sign_no", kahao);
                        }
                        if (!CommUtils.isBlank(koufen)) {
                            map.put("deduct_score", Float.parseFloat(koufen));
                        }
                        map.put("confirm_input", true);
                        map.put("match_id", matchId);
                        map.put("match_item_id", Long.parseLong(match_item_id));
                        map.put("match_session_id", matchSessionId);
                        post("/manage/match/session/score/input.htm", map, 2);
                    }
                }
                // The dialog closes even when validation failed and only a toast was shown, so the
                // user must submit from the page again.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Validates the visible value field and then the koufen text before posting with confirm_input
     * false under request code 1. The first check that fails shows a toast and sends nothing. A
     * non-blank koufen is sent as deduct_score; a blank one is omitted from the payload.
     */
    private void sendPost() {
        String koufen = et_koufen.getText().toString();
        Map<String, Object> map = new HashMap<String, Object>();
        if (("N").equals(type)) {
            String weishu = et_weishu.getText().toString();
            if (!CommUtils.checkNum(weishu)) {
                showToast("尾数请输入数字");
            } else if (!CommUtils.checkDecimal(koufen)) {
                showToast("扣分最多小数点后两位");
            } else {
                map.put("number", Integer.parseInt(weishu));
                String kahao = tv_kahao.getText().toString();
                if (kahao.length() >= 9) {
                    map.put("associator_id", kahao);
                } else {
                    map.put("sign_no", kahao);
                }
                if (!CommUtils.isBlank(koufen)) {
                    map.put("deduct_score", Float.parseFloat(koufen));
                }
                map.put("match_id", matchId);
                map.put("match_item_id", Long.parseLong(match_item_id));
                map.put("match_session_id", matchSessionId);
                map.put("confirm_input", false);
                post("/manage/match/session/score/input.htm", map, 1);
            }

        } else if (("W").equals(type)) {
            String weight = et_weight.getText().toString();
            boolean weightIsTrue = true;
            // Parsing happens only after checkDecimal accepts the text, so text that is not a
            // number fails the format check rather than throwing here.
            if (!("").equals(weight) && CommUtils.checkDecimal(weight)) {
                Double i = Double.parseDouble(weight);
                weightIsTrue = (i < 999) ? true : false;
            }
            if (!CommUtils.checkDecimal(weight) || !weightIsTrue) {
                showToast("重量请输入最多小数点后两位且不能大于999kg");
            } else if (!CommUtils.checkDecimal(koufen)) {
                showToast("扣分最多小数点后两位");
            } else {
                // Same kilogram-to-×1000 conversion as in the confirm dialog, so both request
                // codes send the weight in the same unit.
                map.put("weight", Float.parseFloat(weight) * 1000);
                String kahao = tv_kahao.getText().toString();
                if (kahao.length() >= 9) {
                    map.put("associator_id", kahao);
                } else {
                    map.put("sign_no", kahao);
                }
                if (!CommUtils.isBlank(koufen)) {
                    map.put("deduct_score", Float.parseFloat(koufen));
                }
                map.put("match_id", matchId);
                map.put("match_item_id", Long.parseLong(match_item_id));
                map.put("match_session_id", matchSessionId);
                map.put("confirm_input", false);
                post("/manage/match/session/score/input.htm", map, 1);
            }
        } else {
            String score = et_score.getText().toString();
            if (score == null || ("").equals(score) || !CommUtils.checkDecimal(score)) {
                showToast("成绩请输入最多小数点后两位");
            } else if (!CommUtils.checkDecimal(koufen)) {
                showToast("扣分最多小数点后两位");
            } else {
                map.put("score", Float.parseFloat(score));
                String kahao = tv_kahao.getText().toString();
                if (kahao.length() >= 9) {
                    map.put("associator_id", kahao);
                } else {
                    map.put("sign_no", kahao);
                }
                if (!CommUtils.isBlank(koufen)) {
                    map.put("deduct_score", Float.parseFloat(koufen));
                }
                map.put("match_id", matchId);
                map.put("match_item_id", Long.parseLong(match_item_id));
                map.put("match_session_id", matchSessionId);
                map.put("confirm_input", false);
                post("/manage/match/session/score/input.htm", map, 1);
            }
        }
    }

/**
 * A submit needs at least one of the three value fields to be non-blank; the toast names the field
 * for the current type. With no network, the entry is queued locally, or the duplicate dialog is
 * shown if the current ID is already queued. With a network, sendPost validates and uploads.
 */
@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.grade_submit:
            String weight = et_weight.getText().toString();
            String weishu = et_weishu.getText().toString();
            String score = et_score.getText().toString();
            if (CommUtils.isBlank(weight) && CommUtils.isBlank(weishu) && CommUtils.isBlank(score)) {
                if (("N").equals(type)) {
                    showToast("尾数不能为空");
                } else if (("W").equals(type)) {
                    showToast("重量不能为空");
                } else {
                    showToast("分数不能为空");
                }
            } else {
                if (!NetUtil.hasNetwork(this)) {
                    // The duplicate check matches on the identifier together with the match,
                    // session, pond and area, so the same ID in another session is not treated as
                    // a duplicate.
                    if (haveSignNo(tv_kahao.getText().toString(), matchId, matchSessionId)) {
                        showDialog2(tv_kahao.getText().toString());
                    } else {
                        // Unlike sendPost, the offline path saves the raw field texts without
                        // format checks; the insert happens before count advances, so the row
                        // belongs to the member still displayed.
                        insertScore();
                        // getNum counts every queued row for this match, session, pond and area,
                        // not just the one just saved.
                        int noUpload_num = getNum();
                        tv_submitNo.setText(noUpload_num + "");
                        showToast("网络异常，数据已存至本地");
                        if (count < sortDatas.size()) {
                            count++;
                            if (count < sortDatas.size()) {
                                if (sortDatas.get(count).getName() != null) {
                                    tv_name.setText(sortDatas.get(count).getName());
                                }
                                String associator_id = sortDatas.get(count).getAssociator_id();
                                if (associator_id == null) {
                                    tv_kahao.setText(sortDatas.get(count).getSign_no());
                                } else { tv_kahao.setText(associator_id); }
                            } else {
                                tv_name.setText("");
                                tv_kahao.setText("");
                                showToast("已无下一位");
                            }
                        } else {
                            tv_name.setText("");
                            tv_kahao.setText("");
                            showToast("已无下一位");
                        }
                        et_koufen.setText("");
                        et_score.setText("");
                        et_weight.setText("");
                        et_weishu.setText("");
                    }
                } else {
                    sendPost();
                }
            }
            break;
        case R.id.rl_grade_detail:
            // Opens the detail page with the current context. The match ID goes under the key
            // "match_id", while this screen itself receives it as "matchId".
            Intent intent = new Intent(getApplicationContext(), ScoreInputInfo.class);
            intent.putExtra("match_id", matchId);
            intent.putExtra("title", title);
            intent.putExtra("match_item_id", match_item_id);
            intent.putExtra("matchSessionId", matchSessionId);
            intent.putExtra("teamtype", teamtype);
            intent.putExtra("areaId", areaId);
            intent.putExtra("type", type);
            intent.putExtra("pondId", pondId);
            startActivity(intent);
            break;
    }
}

/**
 * Offline counterpart of showDialog, shown when the current ID already has a local row. Cancel
 * advances without saving. Submit marks the existing rows with yichang set to "true", inserts the
 * new row and then advances. In both branches, inputs are cleared only when the list is used up.
 */
private void showDialog2(final String sign_no) {
    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_grade_input, null);
    TextView tv_title = (TextView) view.findViewById(R.id.dialog_message);
    TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
    TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
    TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
    tv_title.setText("此卡号(会员id)已录入本地，请检查是否输入正确");
    tv_id.setText(sign_no);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(view);
    final AlertDialog alertDialog = builder.create();// 创建对话框
    alertDialog.show();

    tv_cancel.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // When another member remains, the entered values are left in the fields; only running
            // out of members clears them.
            if (count < sortDatas.size()) {
                count++;
                if (count < sortDatas.size()) {
                    if (sortDatas.get(count).getName() != null) {
                        tv_name.setText(sortDatas.get(count).getName());
                    }
                    String associator_id = sortDatas.get(count).getAssociator_id();
                    if (associator_id == null) {
                        tv_kahao.setText(sortDatas.get(count).getSign_no());
                    } else { tv_kahao.setText(associator_id); }
                } else {
                    tv_name.setText("");
                    tv_kahao.setText("");
                    et_koufen.setText("");
                    et_score.setText("");
                    et_weight.setText("");
                    et_weishu.setText("");
                    showToast("已无下一位");
                }
            } else {
                tv_name.setText("");
                tv_kahao.setText("");
                et_koufen.setText("");
                et_score.setText("");
                et_weight.setText("");
                et_weishu.setText("");
                showToast("已无下一位");
            }
            alertDialog.dismiss();
        }
    });

    tv_submit.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            //将此条记录下的yichang改为true
            updateExecption(sign_no, matchId, matchSessionId);
            // updateExecption closes db before this insert, which works only because insertScore
            // reopens the handle when it finds it closed.
            insertScore();
            if (count < sortDatas.size()) {
                count++;
                if (count < sortDatas.size()) {
                    if (sortDatas.get(count).getName() != null) {
                        tv_name.setText(sortDatas.get(count).getName());
                    }
                    String associator_id = sortDatas.get(count).getAssociator_id();
                    if (associator_id == null) {
                        tv_kahao.setText(sortDatas.get(count).getSign_no());
                    } else { tv_kahao.setText(associator_id); }
                } else {
                    tv_name.setText("");
                    tv_kahao.setText("");
                    et_koufen.setText("");
                    et_score.setText("");
                    et_weight.setText("");
                    et_weishu.setText("");
                    showToast("已无下一位");
                }
            } else {
                tv_name.setText("");
                tv_kahao.setText("");
                et_koufen.setText("");
                et_score.setText("");
                et_weight.setText("");
                et_weishu.setText("");
                showToast("已无下一位");
            }
            // The queued count is read after the insert, so the new row is included in the number
            // shown.
            int noUpload_num = getNum();
            tv_submitNo.setText(noUpload_num + "");
            showToast("数据已存至本地");
            alertDialog.dismiss();
        }

       
    });
}
/**
 * Returns how many rows the local score table holds for this match, session, pond and area, and
 * reopens the handle first if an earlier helper closed it. The cursor is closed before returning,
 * but db is left open.
 */
private int getNum() {
     if(db==null||!db.isOpen())
     {
    db = IApp.getInstance().getScoreInputDB().getWritableDatabase();

     }
    Cursor cursor = db.rawQuery("select * from score where match_id=? and session_id=? and pondId=? and areaId=?",
            new String[] { matchId, matchSessionId, pondId, areaId });
    int num = cursor.getCount();
    cursor.close();
     return num;
}

/**
 * Sets yichang to "true" on each local row for this ID in the current match, session, pond and
 * area, then closes the shared handle.
 */
private void updateExecption(String sign_no, String match_id, String matchSessionId) {
    if(db==null||!db.isOpen())
    {
    db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
    }
    ContentValues values = new ContentValues();
    values.put("yichang", "true");
    db.update("score", values, "sign_no=? and match_id=? and session_id=? and pondId=? and areaId=?", new String[] {
            sign_no, match_id, matchSessionId, pondId, areaId });
    db.close();
}

/**
 * Reports whether any local score row exists for the given ID in this match, session, pond and
 * area. The handle is closed on both branches, so the next helper must reopen it.
 */
private boolean haveSignNo(String sign_no, String match_id, String matchSessionId) {
    boolean z=false;
    if(db==null||!db.isOpen())
    {
    db = IApp.getInstance().getScoreInputDB().getWritableDatabase();

    }
    Cursor cursor = db.rawQuery("select * from score where sign_no=? and match_id=? and session_id=? and pondId=? and areaId=?", new String[] { sign_no, match_id,
            matchSessionId, pondId, areaId });
    int rows = cursor.getCount();
    cursor.close();
    if (rows == 0)
        db.close();
    else
       { db.close();
           z= true;}
   return z;
}

/**
 * Asks the server for the area's member list under request code 4; requestOnSuccess counts the
 * entries with a score_id from it. areaId must parse as a long and pondId as an int, or a
 * NumberFormatException is thrown before any request is made.
 */
private void getSuccessCount() {
    post("/match/session/score/area/member/list.htm",
            HttpManager.getDrawList(matchSessionId, matchId, Long.parseLong(areaId), Integer.parseInt(pondId)), 4);

}

/**
 * Queues the current entry in the local score table, storing the displayed ID in sign_no whichever
 * kind it is. Only the field for the current type is stored, as typed, so a weight stays in
 * kilograms here and is not multiplied by 1000 as in the uploads. koufen is stored only when
 * non-blank, and the handle is closed afterwards.
 */
private void insertScore() {
    if(db==null||!db.isOpen())
    {
    db = IApp.getInstance().getScoreInputDB().getWritableDatabase();

   }
    ContentValues values = new ContentValues();
    values.put("sign_no", tv_kahao.getText().toString());
    values.put("match_id", matchId);
    values.put("match_item_id", match_item_id);
    values.put("session_id", matchSessionId);
    values.put("pondType", type);
    values.put("pondId", pondId);
    values.put("areaId", areaId);
    if (("N").equals(type)) {
        values.put("number", et_weishu.getText().toString());
    } else if (("W").equals(type)) {
        values.put("weight", et_weight.getText().toString());
    } else {
        values.put("score", et_score.getText().toString());
    }
    if (!CommUtils.isBlank(et_koufen.getText().toString())) {
        values.put("koufen", et_koufen.getText().toString());
    }
    db.insert("score", null, values);
    db.close();
}
}
