/*
 * Edits one already recorded result in a match session, in a mode chosen by the "type" extra: "N"
 * edits an integer value sent as "number", "W" edits a weight shown at one thousandth of its
 * stored value, and any other type edits a score directly. Every mode also carries an optional
 * deduction. onLogicCreate reads the identifying extras and prefills only the visible field.
 * onResume refreshes a server-side uploaded count (request 2) and a local SQLite row count.
 * Submitting validates the input and posts an edit tagged 1, and requestOnSuccess tells the two
 * requests apart by that code.
 */
package com.velvarix.fishing.modul.management;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.view.View;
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

import org.json.JSONObject;

public class ScoreXiuGai extends BaseActivity implements View.OnClickListener {

	private EditText et_weight;
	private EditText et_weishu;
	private EditText et_score;
	private String title;
	private TextView tv_name;
	private TextView tv_kahao;
	private String name;
	private String kahao;
	private RelativeLayout rl_weight;
	private RelativeLayout rl_weishu;
	private RelativeLayout rl_score;
	private String type;
	/**
	 * Identifier of the record being edited; it defaults to 0 when the extra is absent and is sent
	 * unchanged as score_id in every edit request.
	 */
	private long score_id;
	private RelativeLayout rl_grade_detail;
	private Button btn_submit;
	private String matchId;
	private String match_item_id;
	private String matchSessionId;
	private String teamtype;
	private String areaId;
	private String pondId;
	private SQLiteDatabase db;
	private TextView tv_submitYes;
	private TextView tv_submitNo;
	/**
	 * Replaced wholesale by each list response rather than filled in place; hasUpLoad holds the
	 * subset of it with a non-zero score_id.
	 */
	private List<DrawList> mDatas = new ArrayList<DrawList>();
	private List<DrawList> hasUpLoad = new ArrayList<DrawList>();
	/**
	 * A value of 0 means no deduction was passed, and the deduction field is then left empty.
	 */
	private float deduct_score;
	private EditText et_koufen;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		title = getIntent().getStringExtra("title");
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScoreXiuGai.this.finish();
			}
		});

		manager.setHeadName("成绩修改(" + title + ")");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input_page2;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		match_item_id = getIntent().getStringExtra("match_item_id");
		matchSessionId = getIntent().getStringExtra("matchSessionId");
		pondId = getIntent().getStringExtra("pondId");
		areaId = getIntent().getStringExtra("areaId");
		teamtype = getIntent().getStringExtra("teamtype");

		type = getIntent().getStringExtra("type");

		name = getIntent().getStringExtra("name");
		kahao = getIntent().getStringExtra("kahao");
		score_id = getIntent().getLongExtra("score_id", 0);
		deduct_score = getIntent().getFloatExtra("deduct_score", 0);
		tv_name = (TextView) view.findViewById(R.id.input_name);
		tv_kahao = (TextView) view.findViewById(R.id.input_kahao);
		et_weight = (EditText) view.findViewById(R.id.input_weight);
		et_weishu = (EditText) view.findViewById(R.id.input_weishu);
		et_koufen = (EditText) view.findViewById(R.id.input_koufen);

		et_score = (EditText) view.findViewById(R.id.input_score);
		btn_submit = (Button) view.findViewById(R.id.grade_submit);
		tv_submitNo = (TextView) view.findViewById(R.id.submit_no);
		tv_submitYes = (TextView) view.findViewById(R.id.submit_yes);

		et_weight.setInputType(InputType.TYPE_CLASS_PHONE);
		et_koufen.setInputType(InputType.TYPE_CLASS_PHONE);
		
		et_score.setInputType(InputType.TYPE_CLASS_PHONE);
		et_koufen.setInputType(InputType.TYPE_CLASS_PHONE);

		rl_weight = (RelativeLayout) view.findViewById(R.id.rl_weight);
		rl_weishu = (RelativeLayout) view.findViewById(R.id.rl_weishu);
		rl_score = (RelativeLayout) view.findViewById(R.id.rl_score);
		rl_grade_detail = (RelativeLayout) view
				.findViewById(R.id.rl_grade_detail);
		rl_grade_detail.setOnClickListener(this);
		btn_submit.setText("提交");
		btn_submit.setOnClickListener(this);
		if (name != null) {
			tv_name.setText(name);
		}

		tv_kahao.setText(kahao);
		// The float is turned into text by concatenation before formatting, e.g. 2.5f becomes
		// "2.5" and is then passed to convertDecimal.
		if (deduct_score != 0) {
			String str = deduct_score + "";
			String sub = CommUtils.convertDecimal(str);
			et_koufen.setText(sub);
		}
		// Only the row for the active mode stays visible; the other two are hidden and never
		// prefilled, so they stay empty.
		if ("N".equals(type)) {
			rl_weight.setVisibility(View.GONE);
			rl_score.setVisibility(View.GONE);
			et_weishu.setText(getIntent().getStringExtra("weishu"));
		} else if ("W".equals(type)) {
			rl_weishu.setVisibility(View.GONE);
			rl_score.setVisibility(View.GONE);
			String weight = getIntent().getStringExtra("weight");
			// The weight is divided by 1000 for display and multiplied by 1000 again in sendPost,
			// e.g. an extra of "2500" shows as 2.5 and an entered 2.5 is sent as 2500.0.
			// parseFloat throws if the extra is missing or not numeric.
			float inputWeight = Float.parseFloat(weight);

			et_weight
					.setText(CommUtils.convertDecimal(inputWeight / 1000 + ""));
		} else {
			rl_weight.setVisibility(View.GONE);
			rl_weishu.setVisibility(View.GONE);
			et_score.setText(CommUtils.convertDecimal(getIntent()
					.getStringExtra("score")));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, e.g. back from ScoreInputInfo. The server count
		// arrives later through requestOnSuccess, while the local count is read at once.
		getSuccessCount();
		tv_submitNo.setText(getNum() + "");
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		final String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// An edit that returns anything other than "success" leaves the screen open and shows
			// nothing.
			if (what == 1) {
				String edit_result = response.optString("update_result");
				if ("success".equals(edit_result)) {
					showToast("修改成功");
					finish();
				}
			}
			// what 2 is the list request from getSuccessCount. A record counts as uploaded only
			// when its score_id is non-null and non-zero.
			if (what == 2) {
				mDatas.clear();

				hasUpLoad.clear();
				// The list is reassigned to the parsed result, so the clear above only empties the
				// previous list object.
				mDatas = JSONUtil.getList(response, "score_list",
						DrawList.class);
				for (int i = 0; i < mDatas.size(); i++) {
					Long score_id = mDatas.get(i).getScore_id();
					// 如果成绩ID不为空且不为0证明已经上传了
					if (score_id != null && score_id != 0) {
						hasUpLoad.add(mDatas.get(i));
					}
				}
				// The submitted counter comes from the server, while tv_submitNo is filled from
				// the local database in onResume.
				tv_submitYes.setText(hasUpLoad.size() + "");
			}

		}
	}

	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Failures of both the edit and the list request show the same toast, whatever the what
		// code.
		showToast("服务器异常");
	}

	private void getSuccessCount() {
		// The server list uploaded records are counted from; parseLong and parseInt throw if
		// areaId or pondId is missing or not numeric.
		post("/match/session/score/area/member/list.htm",
				HttpManager.getDrawList(matchSessionId, matchId,
						Long.parseLong(areaId), Integer.parseInt(pondId)), 2);

	}

	/**
	 * Each mode checks its own field and then the deduction, and shows a toast for the first check
	 * that fails. Only when both pass does it build a map with the same identifying keys and post
	 * it as request 1, with confirm_update always false.
	 */
	private void sendPost() {

		Map<String, Object> map = new HashMap<String, Object>();
		String koufen = et_koufen.getText().toString();

		if ("N".equals(type)) {
			String weishu = et_weishu.getText().toString();
			if (CommUtils.checkNum(weishu)) {

				if (CommUtils.checkDecimal(koufen)) {
					map.put("number", Integer.parseInt(weishu));
					String kahao = tv_kahao.getText().toString();
					// A card number of 9 or more characters goes as the string associator_id; a
					// shorter one is parsed as the integer sign_no, e.g. "123" becomes sign_no
					// 123.
					if (kahao.length() >= 9) {
						map.put("associator_id", kahao);
					} else {
						map.put("sign_no", Integer.parseInt(kahao));

					}
					// A blank deduction leaves the key out of the map instead of sending zero.
					if (!CommUtils.isBlank(koufen)) {
						map.put("deduct_score", Float.parseFloat(koufen));
					}
					map.put("match_id", matchId);
					map.put("match_item_id", Long.parseLong(match_item_id));
					map.put("match_session_id", matchSessionId);
					map.put("score_id", score_id);
					map.put("confirm_update", false);

					post("/manage/match/session/score/edit.htm", map, 1);
				} else {
					showToast("扣分最多小数点后两位");
				}
			} else {
				showToast("尾数请输入数字");
			}

		} else if ("W".equals(type)) {
			String weight = et_weight.getText().toString();
			// The flag starts true and is only cleared when a non-empty, well-formed weight parses
			// to 999 or more, e.g. 998.5 passes and 999 is rejected.
			boolean weightIsTrue = true;
			if (!"".equals(weight) && CommUtils.checkDecimal(weight)) {
				Double i = Double.parseDouble(weight);
				if (i < 999) {
					weightIsTrue = true;
				} else {
					weightIsTrue = false;
				}

			}
			if (CommUtils.checkDecimal(weight) && weightIsTrue) {
				if (CommUtils.checkDecimal(koufen)) {

					// Converts back to the stored scale, e.g. 1.25 is sent as 1250.0.
					map.put("weight", Float.parseFloat(weight) * 1000);
					String kahao = tv_kahao.getText().toString();
					if (kahao.length() >= 9) {
						map.put("associator_id", kahao);
					} else {
						map.put("sign_no", Integer.parseInt(kahao));
					}
					if (!CommUtils.isBlank(koufen)) {
						map.put("deduct_score", Float.parseFloat(koufen));
					}

					map.put("match_id", matchId);
					map.put("match_item_id", Long.parseLong(match_item_id));
					map.put("match_session_id", matchSessionId);
					map.put("score_id", score_id);
					map.put("confirm_update", false);
					post("/manage/match/session/score/edit.htm", map, 1);
				} else {
					showToast("扣分最多小数点后两位");
				}
			} else {

				showToast("重量请输入最多小数点后两位且不能大于999kg");

			}

		} else {
			String score = et_score.getText().toString();
			if (score != null && !"".equals(score)
					&& CommUtils.checkDecimal(score)) {
				if (CommUtils.checkDecimal(koufen)) {

					map.put("score", Float.parseFloat(score));
					String kahao = tv_kahao.getText().toString();
					if (kahao.length() >= 9) {
						map.put("associator_id", kahao);
					} else {
						map.put("sign_no", Integer.parseInt(kahao));
					}
					if (!CommUtils.isBlank(koufen)) {
						map.put("deduct_score", Float.parseFloat(koufen));
					}
					map.put("match_id", matchId);
					map.put("match_item_id", Long.parseLong(match_item_id));
					map.put("match_session_id", matchSessionId);
					map.put("score_id", score_id);
					map.put("confirm_update", false);

					post("/manage/match/session/score/edit.htm", map, 1);
				} else {
					showToast("扣分最多小数点后两位");
				}
			} else {
				showToast("成绩请输入最多小数点后两位");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 上传
		case R.id.grade_submit:

			String weight = et_weight.getText().toString();
			String weishu = et_weishu.getText().toString();
			String score = et_score.getText().toString();

			// All three fields are checked, but because the hidden ones are never filled, this
			// matches exactly when the visible field is blank. The toast names the field for the
			// current type.
			if (CommUtils.isBlank(weight) && CommUtils.isBlank(weishu)
					&& CommUtils.isBlank(score)) {

				if ("N".equals(type)) {
					showToast("尾数不能为空");
				} else if ("W".equals(type)) {
					showToast("重量不能为空");
				} else {
					showToast("分数不能为空");
				}
			} else {
				// Without a network the edit is refused here and sendPost is never called.
				if (!NetUtil.hasNetwork(this)) {
					showToast("无网络连接，修改失败");
				} else {
					sendPost();
				}
			}
			break;
		case R.id.rl_grade_detail:
			// Opens the detail list, passing on the session, area, pond and mode extras.
			Intent intent = new Intent(getApplicationContext(),
					ScoreInputInfo.class);
			intent.putExtra("title", title);
			intent.putExtra("match_id", matchId);
			intent.putExtra("match_item_id", match_item_id);
			intent.putExtra("matchSessionId", matchSessionId);
			intent.putExtra("teamtype", teamtype);
			intent.putExtra("areaId", areaId);
			intent.putExtra("type", type);

			intent.putExtra("pondId", pondId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 获取本地成绩表中本场次、钓位、区域下的记录条数
	 */
	private int getNum() {

		// Opens the shared score database from the application instance lazily, and again if a
		// previous handle was closed.
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}

		// Counts local rows that match all four of match, session, pond and area; the selected
		// columns are never read, only the row count.
		Cursor cursor = db
				.rawQuery(
						"select * from score where match_id=? and session_id=? and pondId=? and areaId=?",
						new String[] { matchId, matchSessionId, pondId, areaId });

		int num = cursor.getCount();
		cursor.close();

		return num;
	}

}
