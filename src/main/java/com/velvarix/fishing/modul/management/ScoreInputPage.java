/*
 * Records catch results for one match session, pond and area, with one input form whose visible
 * field depends on the scoring type. When the network is up, entries go straight to the
 * score-input endpoint. When it is down, entries are stored in a local SQLite "score" table.
 * Stored rows are replayed when a FromScoreToInputPag event arrives on the bus, and each row is
 * deleted once the server reports success for it. Two counters track progress: submit_yes is
 * rebuilt from the server's member list (request 4000), and submit_no counts local rows for this
 * match, session, pond and area.
 */
package com.velvarix.fishing.modul.management;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.bean.FromScoreToInputPag;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.NetUtil;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request codes passed to post come back as the what argument of the request callbacks. 3000 is a
 * score submission, 4000 is the member list, and a negative code is a replayed local row.
 */
public class ScoreInputPage extends BaseActivity {
	/**
	 * Latest member list from the score_list reply, replaced on every 4000 response.
	 */
	private List<DrawList> mDatas = new ArrayList<DrawList>();
	/**
	 * Subset of mDatas whose score_id is set and non-zero; its size is shown in submit_yes.
	 */
	private List<DrawList> hasUpLoad = new ArrayList<DrawList>();
	private RelativeLayout rl_grade_detail, saoMiao;
	private Button grade_submit;
	private EditText et_number, et_weight, et_num, et_score, et_koufen;
	private TextView submit_yes, submit_no;
	private int uoLoad_num, noUpload_num;
	/**
	 * number, weight, score and num are captured when the submit button is clicked and are read
	 * again later by insertScore and by the confirm dialog of showDialog.
	 */
	private String title, matchId, match_item_id, teamtype, type, areaId, pondId,
			matchSessionId, number, weight, score, num;
	private LinearLayout rl_weight, rl_weishu, rl_fenshu;
	/**
	 * Shared handle to the local score database. Each helper reopens it when it is null or closed,
	 * and most close it again before returning.
	 */
	private SQLiteDatabase db;
	private Timer timer;
	/**
	 * Message 1 comes from the TimerTask in MyTimer. Handling it reads the local rows and then
	 * re-arms the one-shot timer, giving a repeating cycle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				for (int i = 0; i < getScoreDB().size(); i++) {
				}
				
				// The Timer fires only once, so re-arming here is what makes the 1,800,000 ms (30
				// minute) cycle repeat.
				MyTimer();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// The title extra is kept in a field and also shown in brackets after the page heading.
		title = this.getIntent().getStringExtra("title");
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScoreInputPage.this.finish();

			}
		});
		manager.setHeadName("成绩录入(" + title + ")");
		return manager;

	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_input_page;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = this.getIntent().getStringExtra("matchId");
		match_item_id = this.getIntent().getStringExtra("match_item_id");
		teamtype = this.getIntent().getStringExtra("teamtype");
		type = this.getIntent().getStringExtra("type");
		areaId = this.getIntent().getStringExtra("areaId");
		pondId = this.getIntent().getStringExtra("pondId");
		matchSessionId = this.getIntent().getStringExtra("matchSessionId");
		saoMiao = (RelativeLayout) view.findViewById(R.id.saomiao);
		submit_yes = (TextView) view.findViewById(R.id.submit_yes);
		submit_no = (TextView) view.findViewById(R.id.submit_no);
		rl_grade_detail = (RelativeLayout) view
				.findViewById(R.id.rl_grade_detail);
		grade_submit = (Button) view.findViewById(R.id.grade_submit);
		et_number = (EditText) view.findViewById(R.id.scoreInput_number);
		et_weight = (EditText) view.findViewById(R.id.scoreInput_weight);
		et_num = (EditText) view.findViewById(R.id.scoreInput_num);
		et_score = (EditText) view.findViewById(R.id.scoreInput_score);
		rl_weight = (LinearLayout) view.findViewById(R.id.rl_weight);
		rl_weishu = (LinearLayout) view.findViewById(R.id.rl_weishu);
		rl_fenshu = (LinearLayout) view.findViewById(R.id.rl_fenshu);
		et_koufen = (EditText) view.findViewById(R.id.et_koufen);
		// type picks the single visible value row: "N" keeps the tail-count row, "W" keeps the
		// weight row, and any other value (including null) keeps the score row. The same three-way
		// split recurs in submit validation, sendPost, showDialog and insertScore.
		if ("N".equals(type)) {
			rl_weight.setVisibility(View.GONE);
			rl_fenshu.setVisibility(View.GONE);
		} else if ("W".equals(type)) {
			rl_weishu.setVisibility(View.GONE);
			rl_fenshu.setVisibility(View.GONE);
		} else {
			rl_weight.setVisibility(View.GONE);
			rl_weishu.setVisibility(View.GONE);

		}
		// The phone keypad class is used for all five fields so digits and a decimal point can be
		// typed. Validation still happens in sendPost.
		et_number.setInputType(InputType.TYPE_CLASS_PHONE);
		et_weight.setInputType(InputType.TYPE_CLASS_PHONE);
		et_num.setInputType(InputType.TYPE_CLASS_PHONE);
		et_score.setInputType(InputType.TYPE_CLASS_PHONE);
		et_koufen.setInputType(InputType.TYPE_CLASS_PHONE);

		initClick();
		// Started on every creation of this page.
		startService(new Intent(this, com.velvarix.fishing.service.ScoreInputService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bus subscription lives only between onResume and onPause, so callBackfromAddPra
		// receives replay events only while this page is in the foreground.
		ParkAppBus.main.register(this);
		// Refreshes both counters each time the page becomes visible: the server-side uploaded
		// count through request 4000, and the local pending count synchronously.
		getSuccessCount();
		// 未上传数量
		int noUpload_num = getNum();
		submit_no.setText(noUpload_num + "");
	}

	private void initClick() {
		rl_grade_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail page gets the same match, session, pond, area and type extras this
				// page received, under the key match_id instead of matchId.
				Intent intent = new Intent(ScoreInputPage.this
						.getApplicationContext(), ScoreInputInfo.class);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("match_id", matchId);
				intent.putExtra("match_item_id", match_item_id);
				intent.putExtra("matchSessionId", matchSessionId);
				intent.putExtra("teamtype", teamtype);
				intent.putExtra("areaId", areaId);
				intent.putExtra("pondId", pondId);
				intent.putExtra("type", type);
				startActivity(intent);

			}
		});
		grade_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed copies go into fields. sendPost itself re-reads the untrimmed text,
				// while insertScore and showDialog use these trimmed fields.
				number = et_number.getText().toString().trim();
				weight = et_weight.getText().toString().trim();
				num = et_num.getText().toString().trim();
				score = et_score.getText().toString().trim();
				// The value check passes if any of weight, num or score is non-blank, even one
				// whose row is hidden for the current type. Type-specific checks happen later in
				// sendPost.
				if (CommUtils.isBlank(number)) {
					showToast("卡号(会员ID)不能为空");
				} else if (CommUtils.isBlank(weight) && CommUtils.isBlank(num)
						&& CommUtils.isBlank(score)) {
					if ("N".equals(type)) {
						showToast("尾数不能为空");
					} else if ("W".equals(type)) {
						showToast("重量不能为空");
					} else {
						showToast("分数不能为空");
					}
				} else {
					if (!NetUtil.hasNetwork(ScoreInputPage.this)) {
						//判断是否已录入本地库
						if (haveSignNo(number)) {
							showDialog2(number);
						} else {
							insertScore();
							int noUpload_num = getNum();
							submit_no.setText(noUpload_num + "");
							showToast("网络异常，数据已存至本地");
						}

					} else {
						// sendPost does its own type-specific validation and may return after only
						// a toast.
						sendPost();
					}
				}
			}
		});
		saoMiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent saoMiao = new Intent(ScoreInputPage.this,
						CaptureActivity.class);
				// The scanner reply is handled in onActivityResult, which checks resultCode 10
				// rather than the request code.
				saoMiao.putExtra("type", 10);
				startActivityForResult(saoMiao, 10);
			}
		});
	}

	private void getSuccessCount() {
		// Request 4000 fetches the member list used for submit_yes. areaId and pondId must hold
		// numeric text: a null or non-numeric extra throws here, both from onResume and after each
		// successful submit.
		post("/match/session/score/area/member/list.htm", HttpManager
				.getDrawList(matchSessionId, matchId, Long.parseLong(areaId),
						Integer.parseInt(pondId)), 4000);

	}

	/**
	 * Shown when the server answers "exists" for an entry. Confirming resends the same entry with
	 * confirm_input true, using the field values captured at the original submit click.
	 */
	private void showDialog(String sign_no, String name) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_grade_input, null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
		TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
		TextView tv_name = (TextView) view.findViewById(R.id.dialog_name);
		tv_id.setText(sign_no);
		tv_name.setText(name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Identifiers of 9 or more characters are sent as associator_id and shorter ones
				// as sign_no. For example "12345678" goes as sign_no and "123456789" as
				// associator_id.
				if (number.length() >= 9) {
					map.put("associator_id", number);
				} else {
					map.put("sign_no", number);
				}
				if ("N".equals(type)) {
					map.put("number", Integer.parseInt(num));
				} else if ("W".equals(type)) {
					// Weight is typed in kilograms and sent multiplied by 1000, so 1.25 is sent as
					// 1250.0.
					map.put("weight", Float.parseFloat(weight) * 1000);
				} else {
					map.put("score", Float.parseFloat(score));
				}
				map.put("match_id", matchId);
				map.put("match_item_id", Long.parseLong(match_item_id));
				map.put("match_session_id", matchSessionId);
				if (!CommUtils.isBlank(et_koufen.getText().toString())) map.put("deduct_score", Float.parseFloat(et_koufen.getText().toString()));
				// confirm_input true tells the endpoint this entry was confirmed after an "exists"
				// reply; first attempts from sendPost send false.
				map.put("confirm_input", true);
				post("manage/match/session/score/input.htm", map, 3000);
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Validates the field that matches type, builds the request map and posts it as request 3000.
	 * On any validation failure it shows a toast and posts nothing. A blank deduction is left out
	 * of the map; a non-blank one must pass checkDecimal first.
	 */
	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		String koufen = et_koufen.getText().toString();
		if ("N".equals(type)) {
			String weishu = et_num.getText().toString();
			if (!CommUtils.checkNum(weishu)) {
				showToast("尾数请输入数字");
			} else if(!CommUtils.checkDecimal(koufen)){
				showToast("扣分最多小数点后两位");
				}else{
				
					map.put("number", Integer.parseInt(weishu));
					String kahao = et_number.getText().toString();
					// Reads the card field directly rather than the trimmed number field, so
					// surrounding spaces count toward the 9-character threshold.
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
					post("/manage/match/session/score/input.htm", map, 3000);
				
				}
		} else if ("W".equals(type)) {
			String weight = et_weight.getText().toString();
			boolean weightIsTrue = true;
			// Weight bounds: a non-empty value passing checkDecimal must also be below 999. For
			// example 998.5 passes, while 999 and 1000 fail and show the combined weight/decimal
			// toast.
			if(!"".equals(weight) && CommUtils.checkDecimal(weight)){
			Double i= Double.parseDouble(weight);
			if (i<999) {
				weightIsTrue = true;
			} else {
				weightIsTrue = false;
			}
			}
			if (!CommUtils.checkDecimal(weight)||!weightIsTrue) {
				showToast("重量请输入最多小数点后两位且不能大于999kg");
			} else if(!CommUtils.checkDecimal(koufen)){
				showToast("扣分最多小数点后两位");
			}else{
				
					// Same kilogram-to-gram scaling as the confirm dialog, so the server always
					// receives weight in thousandths of the typed value.
					map.put("weight", Float.parseFloat(weight) * 1000);
					String kahao = et_number.getText().toString();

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
					post("/manage/match/session/score/input.htm", map, 3000);
				
				}
		} else {
			String score = et_score.getText().toString();
			// Unlike the weight branch, an empty score is rejected here before checkDecimal is
			// consulted.
			if(score == null || "".equals(score)||!CommUtils.checkDecimal(score)){
				showToast("成绩请输入最多小数点后两位");
			}else if(!CommUtils.checkDecimal(koufen)){
					showToast("扣分最多小数点后两位");
				}else{
					map.put("score", Float.parseFloat(score));
					String kahao = et_number.getText().toString();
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
					post("/manage/match/session/score/input.htm", map, 3000);
				
				}
		}

	}

	/**
	 * Offline counterpart of showDialog, reusing the same layout with a different message.
	 * Confirming flags the existing local rows and still stores the new entry as another row.
	 */
	private void showDialog2(String sign_no) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_grade_input, null);
		TextView tv_title = (TextView) view.findViewById(R.id.dialog_message);
		TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit);
		TextView tv_id = (TextView) view.findViewById(R.id.dialog_id);
		tv_title.setText("此卡号(会员id)已录入本地，请检查是否输入正确");
		tv_id.setText(sign_no);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flags the earlier rows before the insert, so the newly stored row is not
				// flagged.
				updateExecption(number);
				insertScore();
				int noUpload_num = getNum();
				submit_no.setText(noUpload_num + "");
				showToast("数据已存至本地");
				alertDialog.dismiss();
			}

		});
	}

	/**
	 * Sets yichang to the text "true" on every local row for this card in the current pond and
	 * area, whatever the match or session. The database is closed afterwards.
	 */
	private void updateExecption(String sign_no) {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("yichang", "true");
		// The update matches on sign_no even when the stored value is a long associator
		// identifier, because insertScore stores either kind in sign_no.
		db.update("score", values,
				"sign_no=? and pondId=? and areaId=?", new String[] { sign_no,
						pondId, areaId });
		db.close();
	}

	/**
	 * Stores the current entry as one row, keeping each value as the typed text. Only the column
	 * that matches type is filled; the other two stay unset and are read back as null by
	 * getScoreDB2.
	 */
	private void insertScore() {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		ContentValues values = new ContentValues();
		values.put("sign_no", number);
		values.put("match_id", matchId);
		values.put("match_item_id", match_item_id);
		values.put("session_id", matchSessionId);
		if ("N".equals(type)) {
			values.put("number", num);
		} else if ("W".equals(type)) {
			values.put("weight", weight);
		} else {
			values.put("score", score);
		}
		String koufen = et_koufen.getText().toString();
		// getText().toString() yields an empty string when the field is blank, so a blank
		// deduction is stored as "" and later skipped by the isBlank check in getScoreDB2.
		if (koufen != null) {
			values.put("koufen", koufen);
		}
		values.put("pondId", pondId);
		values.put("areaId", areaId);
		values.put("pondType", type);
		db.insert("score", null, values);
		db.close();
	}
	
	// 查询本地录入数量
	private int getNum() {
		// Pending count for this page only: rows are matched on match, session, pond and area, so
		// rows from other sessions stored in the same table are not counted.
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		Cursor cursor = db.rawQuery("select * from score where "
				+ "match_id=? and " + "session_id=? and pondId=? and areaId=?",
				new String[] { matchId, matchSessionId, pondId, areaId });
		int num = cursor.getCount();
		cursor.close();
		return num;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner signals a result through resultCode 10. A cancelled scan with a different
		// code leaves the field unchanged.
		if (resultCode == 10) {
			String userId = data.getStringExtra("userId");
			// A blank userId or the value "00" counts as no member id: a toast is shown and the
			// card field is cleared.
			if (!CommUtils.isBlank(userId) && !"00".equals(userId)) {
				et_number.setText(userId);
			} else {
				showToast("该用户没有会员Id");
				et_number.setText("");
			}

		}
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		// Every branch below runs only when isOK accepts rspcode. Other codes arriving through
		// this callback are ignored silently.
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// A plain submission: on "success" the form is cleared and the uploaded count
			// refreshed. On "exists" the server's score_info names the member, shown by sign_no
			// or, when that is blank, by associator_id.
			if (what == 3000) {
				String input_result = response.optString("input_result");
				if ("success".equals(input_result)) {
					showToast("提交成功");
					getSuccessCount();
					et_number.setFocusable(true);
					et_number.setText("");
					et_weight.setText("");
					et_num.setText("");
					et_score.setText("");
					et_koufen.setText("");
				} else if ("exists".equals(input_result)) {
					JSONObject score_info = response.optJSONObject("score_info");
					String sign_no = score_info.optString("sign_no");
					String associator_id = score_info
							.optString("associator_id");
					String name = score_info.optString("name");
					if (!CommUtils.isBlank(sign_no)) {
						showDialog(sign_no, name);
					} else {
						showDialog(associator_id, name);
					}

				}

			}
			// Rebuilds submit_yes from scratch. For example, a list of five members where two have
			// score_id 0 and one has null shows 2.
			if (what == 4000) {
				mDatas.clear();
				hasUpLoad.clear();
				// A member counts as uploaded when score_id is non-null and non-zero.
				mDatas = JSONUtil.getList(response, "score_list", DrawList.class);
				for (int i = 0; i < mDatas.size(); i++) {
					Long score_id = mDatas.get(i).getScore_id();
					if (score_id != null && 0 != score_id) {
						hasUpLoad.add(mDatas.get(i));
					}
				}
				submit_yes.setText(hasUpLoad.size() + "");

			}
			// Request code 250 is not sent anywhere on this page; it only shows the success toast.
			if (what == 250) {
				showToast("提交成功");
			}
			// A stored row the server accepted leaves the local table.
			if (what < 0 && "success".equals(response.optString("input_result"))) {
				if (db == null || !db.isOpen()) {
					db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
				}
				db.delete("score", "id=?", new String[] { String.valueOf(-what) });
				db.close();
				submit_no.setText(getNum() + "");
				getSuccessCount();
			}

		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// Body text that is not JSON leaves obj and rspcod null, so no specific toast is shown. A
		// 3000 failure still refreshes the pending count.
		JSONObject obj = null;
		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String rspcod = null;
		if (obj != null) {
			rspcod = obj.optString("rspcode");
		}
		// Three known rspcode values each get their own toast. Any other code produces no message.
		if ("02050002".equals(rspcod)) {
			showToast("该用户未签到");
		} else if ("02050008".equals(rspcod)) {
			showToast("该用户未抽签");
		} else if ("00000099".equals(rspcod)) {
			showToast("服务器忙");
		}
		// Only failures of plain submissions refresh submit_no; failed replays of local rows leave
		// the count as it was.
		if (what == 3000) {
			// 未上传数量
			int noUpload_num = getNum();
			submit_no.setText(noUpload_num + "");
		}
	}

	@Subscribe
	public void callBackfromAddPra(FromScoreToInputPag backFlag) {
		// Replays every row in the local table, not only this session's rows. Each row is posted
		// with what set to minus its id, and requestOnSuccess deletes the row when the reply says
		// success. For example, row id 7 is sent as -7, and on success the row with id "7" is
		// removed.
		if (backFlag.isCallBack()) {
			List<ScoreInfo> mList = getScoreDB2();
			for (int i = 0; i < mList.size(); i++) {
				ScoreInfo info = mList.get(i);
				String matchId = info.getMatch_id();
				String match_item_id = info.getMatch_item_id();
				String sign_no = info.getSign_no();
				float weight = info.getWeight();
				int number = info.getNumber();
				float score = info.getScore();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("match_id", matchId);
				map.put("match_item_id", match_item_id);
				// weight, number and score are all sent whatever the type, and weight is scaled
				// from kilograms here just as in sendPost. Values never read from the row keep
				// whatever ScoreInfo holds by default.
				map.put("weight", weight * 1000);
				map.put("number", number);
				map.put("score", score);
				map.put("match_session_id", info.getSession_id());
				map.put("deduct_score", info.getDeduct_score());
				map.put("confirm_input", false);
				// The same 9-character split applies, because sign_no in the table may hold either
				// a card number or an associator id.
				if (sign_no.length() >= 9) {
					map.put("associator_id", sign_no);
				} else {
					map.put("sign_no", sign_no);
				}
				// The request code is minus the row's local id, so its reply can remove that row.
				post("manage/match/session/score/input.htm", map, -info.getId());
				
			}
		}
	}
	/**
	 * Reads every row of the score table into ScoreInfo objects for replay. The match, session and
	 * item ids are copied as text, and the local id is kept so a reply can remove the row.
	 */
	private List<ScoreInfo> getScoreDB2() {
		List<ScoreInfo> mDatas = new ArrayList<ScoreInfo>();
		mDatas.clear();
		// Reuses the shared handle and closes it at the end, so later helpers reopen it.
		if(db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		// The cursor is walked by count and moveToNext. Every path through the loop body advances
		// the cursor exactly once, including the skip path.
		Cursor cursor = db.rawQuery("select * from score ",null);
		if(cursor != null &&cursor.moveToFirst()) {
			int count = cursor.getCount();
		for (int i = 0; i < count; i++) {
				String sign_no = cursor.getString(cursor.getColumnIndex("sign_no"));
				String weight = cursor.getString(cursor.getColumnIndex("weight"));
				String num = cursor.getString(cursor.getColumnIndex("number"));
				String score = cursor.getString(cursor.getColumnIndex("score"));
				String match_id = cursor.getString(cursor.getColumnIndex("match_id"));
				String match_item_id = cursor.getString(cursor.getColumnIndex("match_item_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				String koufen = cursor.getString(cursor.getColumnIndex("koufen"));
				ScoreInfo scoreInfo = new ScoreInfo();
				scoreInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
				try {
				if (!CommUtils.isBlank(koufen)) {
					scoreInfo.setDeduct_score(Float.parseFloat(koufen));
				}
				if(sign_no != null) {
					scoreInfo.setSign_no(sign_no);;
				}
				if(weight != null) {
					scoreInfo.setWeight(Float.parseFloat(weight));
				}
				if(num != null) {
					scoreInfo.setNumber((short)Integer.parseInt(num));;
				 }
				if(score != null) {
					scoreInfo.setScore(Float.parseFloat(score));
				 }
				} catch (NumberFormatException e) {
					// A row whose deduction, weight, number or score text does not parse is
					// skipped: it is not replayed and stays in the table. For example, a stored
					// weight of "1.2.3" is skipped.
					cursor.moveToNext();
					continue;
				}
				if(match_id != null) {
					scoreInfo.setMatch_id(match_id);
				 }
				if(match_item_id != null) {
					scoreInfo.setMatch_item_id(match_item_id);
				 }
				if(session_id != null) {
					scoreInfo.setSession_id(session_id);
				 }
				mDatas.add(scoreInfo);
				cursor.moveToNext();
			}
			
		} 
		cursor.close();
		db.close();
		return mDatas;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters from the bus so replay events are not handled while the page is hidden.
		ParkAppBus.main.unregister(this);
	}
	/**
	 * Creates a new Timer on each call and schedules a single message 1 after 1800 * 1000 ms. The
	 * handler's response to that message is what calls this method again.
	 */
	private void MyTimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 1800*1000);
	}
	
	/**
	 * Reads this session's local rows (match, session, pond, area) into ScoreInfo objects without
	 * the local id or deduction.
	 */
	private List<ScoreInfo> getScoreDB() {
		List<ScoreInfo> mList = new ArrayList<ScoreInfo>();
		if(db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		Cursor cursor = db.rawQuery("select * from score where "
				+ "match_id=? and " + "session_id=? and pondId=? and areaId=?",
				new String[] { matchId, matchSessionId, pondId, areaId });
		if(cursor != null && cursor.moveToFirst()) {
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				String sign_no = cursor.getString(cursor.getColumnIndex("sign_no"));
				String weight = cursor.getString(cursor.getColumnIndex("weight"));
				String num = cursor.getString(cursor.getColumnIndex("number"));
				String score = cursor.getString(cursor.getColumnIndex("score"));
				String matchId = cursor.getString(cursor.getColumnIndex("matchId"));
				String match_item_id = cursor.getString(cursor.getColumnIndex("match_item_id"));
				String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
				ScoreInfo scoreInfo = new ScoreInfo();
				if(sign_no != null) {
					scoreInfo.setSign_no(sign_no);;
				}
				if(weight != null) {
					scoreInfo.setWeight(Float.parseFloat(weight));
				}
				if(num != null) {
					scoreInfo.setNumber((short)Integer.parseInt(num));;
				 }
				if(score != null) {
					scoreInfo.setScore(Float.parseFloat(score));
				 }
				if(matchId != null) {
					scoreInfo.setMatch_id(matchId);
				 }
				if(match_item_id != null) {
					scoreInfo.setMatch_item_id(match_item_id);
				 }
				if(session_id != null) {
					scoreInfo.setSession_id(session_id);
				 }
				mList.add(scoreInfo);
				cursor.moveToNext();
			}
			
		} 
		cursor.close();
		db.close();
		return mList;
	}
	
	
	/**
	 * True when any local row has this card for the current pond and area. Match and session are
	 * not part of the check, unlike getNum. The database is closed on both return paths.
	 */
	private boolean haveSignNo(String sign_no) {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();
		}
		Cursor cursor = db.rawQuery("select * from score where " + "pondId=? and areaId=? and sign_no=?",
				new String[] { pondId, areaId, sign_no });
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			db.close();
			return false;
		}
		db.close();
		return true;
	}
	
	  
}
