/*
 * Edits one fishing-match score, either a row in the local SQLite score table or a record on the
 * server. onLogicCreate reads the record and its settings from the launching Intent, shows only
 * the input row for the pond type (N count, W weight, S score), and wires up a scan button and a
 * submit button. On submit the input is checked by type; if the "localUpate" extra is "true" the
 * local row is replaced by deleting it and inserting a new one, otherwise the fields are posted to
 * the edit endpoint. requestOnSuccess reads the reply and, when the server reports a conflict, a
 * dialog re-posts with confirm_update true. The database helpers share the db field, and all but
 * deleteScoreDB close it, so each one reopens it when it is null or closed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.zbar.lib.CaptureActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 补录和本地修改详情一个界面
 * 
 */
public class ScoreInputUpdateDetail extends BaseActivity {

	private ImageView saoMiao;
	private EditText et_signNo, et_weight, et_number, et_score, et_koufen;
	private Button submit;
	private LinearLayout ll_weight, ll_weishu, ll_grade;
	/**
	 * Local row id of the record being edited, used by deleteScoreDB; it falls back to 1000 when
	 * the extra is missing.
	 */
	private int id;
	private String pondId, areaId, pondType, matchSessionId, match_item_id;
	private SQLiteDatabase db;
	/**
	 * singNo is the card number typed at submit time and sign_no is the original one from the
	 * Intent; comparing them decides how a local conflict is handled.
	 */
	private String singNo, weight, number, score, matchId, localUpdate, sign_no;
	private float koufen;
	/**
	 * Server id of the score, sent on every edit post; it is 0 when the extra is absent.
	 */
	private long score_id;

	@Override
	protected TitleManager addTitle(TitleManager title_manager) {
		ImageView iv = title_manager.getLeftView(ImageView.class);
		title_manager.setHeadName(getIntent().getStringExtra("title"));
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return title_manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input_update_detail;
	}

	@Override
	protected void onLogicCreate(View view) {
		saoMiao = (ImageView) view.findViewById(R.id.saoMiao2);
		et_signNo = (EditText) view.findViewById(R.id.et_signNo);
		et_weight = (EditText) view.findViewById(R.id.et_weight);
		et_number = (EditText) view.findViewById(R.id.et_weishu);
		et_score = (EditText) view.findViewById(R.id.et_score);
		et_koufen = (EditText) view.findViewById(R.id.et_koufen);
		submit = (Button) view.findViewById(R.id.btn_submit);
		ll_weight = (LinearLayout) view.findViewById(R.id.ll_weight);
		ll_weishu = (LinearLayout) view.findViewById(R.id.ll_weishu);
		ll_grade = (LinearLayout) view.findViewById(R.id.ll_grade);
		et_signNo.setInputType(InputType.TYPE_CLASS_PHONE);
		et_weight.setInputType(InputType.TYPE_CLASS_PHONE);
		et_number.setInputType(InputType.TYPE_CLASS_PHONE);
		et_score.setInputType(InputType.TYPE_CLASS_PHONE);
		Intent intent = getIntent();
		id = intent.getIntExtra("id", 1000);
		// The extra key is read exactly as "localUpate", and only the string "true" selects the
		// local-database path.
		localUpdate = intent.getStringExtra("localUpate");
		sign_no = intent.getStringExtra("sign_no");
		pondId = intent.getStringExtra("pondId");
		areaId = intent.getStringExtra("areaId");
		pondType = intent.getStringExtra("type");
		koufen = intent.getFloatExtra("koufen", 0);
		// A pond type other than N, W or S changes no visibility, so the layout's defaults stay in
		// place.
		if ("N".equals(pondType)) {
			ll_weishu.setVisibility(View.VISIBLE);
			ll_weight.setVisibility(View.GONE);
			ll_grade.setVisibility(View.GONE);
		} else if ("W".equals(pondType)) {// 显示的是重量 ，上传的时候，需要克
			ll_weishu.setVisibility(View.GONE);
			ll_weight.setVisibility(View.VISIBLE);
			ll_grade.setVisibility(View.GONE);
		} else if ("S".equals(pondType)) {
			ll_weishu.setVisibility(View.GONE);
			ll_weight.setVisibility(View.GONE);
			ll_grade.setVisibility(View.VISIBLE);
		}
		et_signNo.setText(sign_no);
		et_weight.setText(CommUtils.convertDecimal(intent.getFloatExtra(
				"weight", 0) + ""));
		et_number.setText(intent.getShortExtra("number", (short) 0) + "");
		et_score
				.setText(CommUtils.convertDecimal(intent.getFloatExtra("score",
						0) + ""));
		et_koufen.setText(CommUtils.convertDecimal(koufen + ""));
		score_id = getIntent().getLongExtra("scoreId", 0);
		matchId = getIntent().getStringExtra("match_id");
		match_item_id = getIntent().getStringExtra("match_item_id");
		matchSessionId = getIntent().getStringExtra("matchSessionId");
		saoMiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(
						ScoreInputUpdateDetail.this, CaptureActivity.class);
				// The scanner is started with request code 10, but onActivityResult checks only
				// for result code 10.
				openCameraIntent.putExtra("type", 10);
				startActivityForResult(openCameraIntent, 10);
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				singNo = et_signNo.getText().toString().trim();
				weight = et_weight.getText().toString().trim();
				number = et_number.getText().toString().trim();
				score = et_score.getText().toString().trim();
				// This flag is false only when a well-formed decimal weight reaches 999 or more,
				// for example "999" or "1200.5"; a blank or malformed weight leaves it true, and
				// the W branch rejects those cases on its own.
				boolean weightIsTrue = true;
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (!"".equals(weight) && CommUtils.checkDecimal(weight)) {
					Double w = Double.parseDouble(weight);
					if (w < 999)
						weightIsTrue = true;
					else
						weightIsTrue = false;
				} else {
					weightIsTrue = true;
				}
				// Only the field for the current pond type is checked and added to params; the
				// other fields are read but not sent to the server.
				if ("N".equals(pondType)) {// 尾数
					if (CommUtils.isBlank(number)) {
						showToast("请填写尾数");
						return;
					} else {
						params.put("number", Integer.parseInt(number));
					}
				} else if ("W".equals(pondType)) {
					if (CommUtils.isBlank(weight) || !CommUtils.checkDecimal(weight) || !weightIsTrue) {
						showToast("重量请输入最多小数点后两位且不能大于999kg");
						return;
					} else {
						// The weight is typed in kilograms and sent in grams: "1.25" becomes
						// 1250.0.
						params.put("weight",
								(Float.parseFloat(weight)) * 1000);
					}
				} else if ("S".equals(pondType)) {
					if (CommUtils.isBlank(score)
							|| !CommUtils.checkDecimal(score)) {
						showToast("成绩请输入最多小数点后两位");
						return;
					} else {
						params.put("score", Float.parseFloat(score));
					}
				}
				// The local path stores the raw trimmed strings and skips the deduction and blank
				// card checks that the server path makes.
				if ("true".equals(localUpdate)) {
					// haveSignNo closes db, so each helper called after it reopens the database.
					if (haveSignNo(singNo)) {// 改的卡号在本地是否已经存在
						if (sign_no.equals(singNo)) {// 是否是同一个号码
							// With the card number unchanged, the old row is deleted, any other
							// stored rows with that number are flagged as exceptions, and the new
							// row is inserted unflagged.
							deleteScoreDB(id);// 把原来的数据删掉
							updateExecption(sign_no);
							insertScore();
							showToast("修改成功！！！");
							finish();
						} else {// 不是同一号码，弹出提示
							// The new number already exists locally for this pond and area, so
							// nothing is written until the user confirms in showDialog2.
							showDialog2(singNo);
						}
					} else {
						deleteScoreDB(id);
						insertScore();
						showToast("修改成功！！！");
						finish();
					}
				} else {
					// The deduction is optional, but when it is filled in it must pass the decimal
					// check or the submit stops.
					if (!CommUtils.isBlank(et_koufen.getText().toString())) {
						if (CommUtils
								.checkDecimal(et_koufen.getText().toString())) {
							params.put("deduct_score", Float
									.parseFloat(et_koufen.getText().toString()));
						} else {
							showToast("扣分请输入最多小数点后两位");
							return;
						}
					}
					if (CommUtils.isBlank(singNo)) {
						showToast("请填写卡号");
						return;
					}
					// A card value of nine or more characters is sent as the string associator_id,
					// and a shorter one as the integer sign_no: "123456789" goes as associator_id,
					// "12" as sign_no 12.
					if (singNo.length() >= 9) {
						params.put("associator_id", singNo);
					} else {
						params.put("sign_no", Integer.parseInt(singNo));
					}
					params.put("match_id", matchId);
					params.put("match_item_id",
							Long.parseLong(match_item_id));
					params.put("match_session_id", matchSessionId);
					params.put("score_id", score_id);
					// The first post does not force the change, so the server can answer "exists";
					// showDialog then sends the same edit with confirm_update set to true.
					params.put("confirm_update", false);
					post("/manage/match/session/score/edit.htm", params, 1);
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
		// Only "success" and "exists" are handled on their own; any other value, including a
		// missing key, shows the failure toast.
		String edit_result = response.optString("update_result");
		if ("success".equals(edit_result)) {
			showToast("修改成功");
			finish();
		} else if ("exists".equals(edit_result)) {
			JSONObject score_info = response.optJSONObject("score_info");
			// The dialog shows the conflicting record's card number, or its associator_id when the
			// card number is blank.
			String sign_no = score_info.optString("sign_no");
			String associator_id = score_info.optString("associator_id");
			String name = score_info.optString("name");
			if (!CommUtils.isBlank(sign_no)) {
				showDialog(sign_no, name);
			} else {
				showDialog(associator_id, name);
			}
		} else {
			showToast("修改失败");
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable arg0, String arg1, int what) {
		showToast("服务器异常");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10) {
			String userId = data.getStringExtra("userId");
			// An empty id or "00" means the scanned user has no member id, so the card field is
			// cleared.
			if (CommUtils.isBlank(userId) || "00".equals(userId)) {
				showToast("该用户没有会员Id");
				et_signNo.setText("");
			} else {
				et_signNo.setText(userId);
			}
		}
	}

	/**
	 * 判断卡号是否在本地是否已经存在
	 * 
	 */
	private boolean haveSignNo(String sign_no) {
		// Other helpers close db after use, so it is reopened here before the query.
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		Cursor c = db.rawQuery(
				"select * from score where sign_no=? and pondId=? and areaId=?",
				new String[] { sign_no, pondId, areaId });
		int count = c.getCount();
		c.close();
		// The database is closed in both branches, so the next helper call must reopen it.
		if (count == 0) {
			db.close();
			return false;
		} else {
			db.close();
		}
		return true;
	}

	/**
	 * 删除本地的一条成绩数据
	 * 
	 */
	private void deleteScoreDB(int id) {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		// The id is matched together with pond and area, so a row with the same id elsewhere is
		// left alone; db is not closed here.
		db.delete("score", "id=? and pondId=? and areaId=?", new String[] {
				id + "", pondId, areaId });
	}

	// 服务器返回该成绩已存在，提供重新确认的界面
	private void showDialog(String sign_no, String name) {
		// The dialog shows the card number and name of the record the server reported as
		// conflicting.
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_grade_input, null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
		TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
		TextView tv_name = (TextView) view.findViewById(R.id.dialog_name);
		tv_id.setText(sign_no);
		tv_name.setText(name);
		AlertDialog.Builder aleetDialog = new AlertDialog.Builder(this);
		aleetDialog.setView(view);
		final AlertDialog alertDialog = aleetDialog.create();
		alertDialog.show();
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		tv_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Params are rebuilt from the values saved at the last submit (singNo, weight,
				// number, score), but the deduction is read again from its text box at click time.
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (singNo.length() >= 9) {
					params.put("associator_id", singNo);
				} else {
					params.put("sign_no", Integer.parseInt(singNo));
				}
				if ("W".equals(pondType) && !CommUtils.isBlank(weight)) {
					// As on the first post, the weight in kilograms is sent in grams, for example
					// 2.5 becomes 2500.0.
					params.put("weight", (Float.parseFloat(weight)) * 1000);
				}
				if ("N".equals(pondType) && !CommUtils.isBlank(number)) {
					params.put("number", Integer.parseInt(number));
				}
				if (!CommUtils.isBlank(et_koufen.getText().toString())) {
					params.put("deduct_score",
							Float.parseFloat(et_koufen.getText().toString()));
				}
				if ("S".equals(pondType)) {
					params.put("score", Float.parseFloat(score));
				}
				params.put("match_id", matchId);
				params.put("match_item_id", Long.parseLong(match_item_id));
				// Setting confirm_update to true tells the server to apply the edit despite the
				// existing record.
				params.put("confirm_update", true);
				params.put("match_session_id", matchSessionId);
				params.put("score_id", score_id);
				post("/manage/match/session/score/edit.htm", params, 1);
				alertDialog.dismiss();
			}
		});
	}

	// 改的卡号与同一钓位的卡号重复了，提供重新确认的界面
	private void showDialog2(final String sign_no) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_grade_input, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.dialog_message);
		TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
		TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
		tv_msg.setText("此卡号(会员id)已存在本地，确认修改？");
		tv_id.setText(sign_no);
		AlertDialog.Builder aleetDialog = new AlertDialog.Builder(this);
		aleetDialog.setView(view);
		final AlertDialog alertDialog = aleetDialog.create();
		alertDialog.show();
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		tv_submit.setOnClickListener(new OnClickListener() {// 更新本地数据
					@Override
					public void onClick(View arg0) {
						// The order matters: the old row is deleted first, then the existing rows
						// with the new number are flagged, and last the new row is inserted, so
						// the inserted row does not get the exception flag.
						deleteScoreDB(id);// 把原来的数据删掉，重新插入新数据
						updateExecption(sign_no);
						insertScore();
						showToast("数据已修改");
						alertDialog.dismiss();
						finish();
					}
				});
	}

	/**
	 * 把该卡号的本地数据标记为异常
	 * 
	 */
	private void updateExecption(String sign_no) {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		// The flag is stored as the string "true" on every row that matches the card number, pond
		// and area.
		values.put("yichang", "true");
		db.update("score", values, "sign_no=? and pondId=? and areaId=?",
				new String[] { sign_no, pondId, areaId });
		db.close();
	}

	/**
	 * 插入新的本地数据
	 * 
	 */
	private void insertScore() {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		// All three value fields are stored as typed strings whatever the pond type, so the weight
		// stays in kilograms here instead of being converted to grams.
		values.put("sign_no", singNo);
		values.put("match_id", matchId);
		values.put("match_item_id", match_item_id);
		values.put("session_id", matchSessionId);
		values.put("weight", weight);
		values.put("number", number);
		values.put("score", score);
		values.put("pondId", pondId);
		values.put("areaId", areaId);
		values.put("pondType", pondType);
		// The deduction column is written only when the box is not blank; otherwise the column's
		// default applies.
		if (!CommUtils.isBlank(et_koufen.getText().toString())) {
			values.put("koufen", et_koufen.getText().toString());
		}
		db.insert("score", null, values);
		db.close();
	}
}
