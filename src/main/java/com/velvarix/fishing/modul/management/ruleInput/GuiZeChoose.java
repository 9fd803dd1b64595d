/*
 * Edits the rules of one match session: the draw window, the match window, the draw or team rule
 * and the list of ponds. On every resume it requests the session detail (request tag 1), fills the
 * labels and merges the server's ponds with ponds staged locally in the SQLite table "chi" for the
 * same matchId and item_id. Ponds added through AddChi come back in onActivityResult and are
 * inserted or updated in that table. Saving checks the times and rule, then posts the session (tag
 * 2); a successful reply, the back button or the back key all delete the staged rows. Each
 * database helper opens a writable handle when needed and closes it before returning.
 */
package com.velvarix.fishing.modul.management.ruleInput;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ruleInput.bean.DrawBean;
import com.velvarix.fishing.modul.management.ruleInput.bean.PondInfo;
import com.velvarix.fishing.modul.management.ruleInput.bean.Pondbean;
import com.velvarix.fishing.modul.wheelview.AreaDateDialog;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.DateTool;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every editable control itself; the request callbacks are told apart by the
 * integer tag passed to post.
 */
public class GuiZeChoose extends BaseActivity implements View.OnClickListener {

	/**
	 * tv_kaishi and tv_jieshu hold the draw start and end, tv_kaishi1 and tv_jieshu1 the match
	 * start and end, all as "MM月dd日 HH:mm" labels; tv_chouqian and tv_tuandui hold the draw-rule
	 * and team-rule label text.
	 */
	private TextView tv_jieshu, tv_kaishi, tv_jieshu1, tv_kaishi1,
			tv_chouqian, tv_tuandui, tv_headName;
	private LinearLayout ll_save, ll_back, ll_addChi;
	private RelativeLayout rl_chouqian, rl_tuandui;
	private CustomListview customListview;
	/**
	 * The adapter is built on this very list, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<Pondbean> mDatas = new ArrayList<Pondbean>();
	private MyAdapter adapter;
	private String title;
	/**
	 * matchId and matchItemId start from the launching intent but are overwritten by the detail
	 * response and by the AddChi result; teamtype "team" selects the team-rule row instead of the
	 * draw-rule row.
	 */
	private String teamtype, itemSeq, matchId, matchItemId;
	/**
	 * Cached database handle; every helper closes it, so each one reopens it when it is null or
	 * closed.
	 */
	private SQLiteDatabase db;
	List<Pondbean> list;
	/**
	 * Ponds returned by AddChi; only the first element is written to the local table, and the list
	 * is cleared after each detail load.
	 */
	private List<Pondbean> saveList = new ArrayList<Pondbean>();
	private DrawBean drawBean;
	/**
	 * Rebuilt from mDatas on every save tap and sent as the pond list of the save request.
	 */
	List<PondInfo> mList = new ArrayList<PondInfo>();

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// Only reads the intent extras; returning null supplies no TitleManager, and the header
		// text is set from title in onLogicCreate.
		title = getIntent().getStringExtra("title");
		matchId = getIntent().getStringExtra("matchId");
		matchItemId = getIntent().getStringExtra("matchItemId");
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.guize_choose;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取参数
		if (resultCode == 1) {
			// Only a result code of 1 is handled; any other code leaves the local table as it was.
			saveList = (List<Pondbean>) data.getSerializableExtra("PondList");
			matchId = data.getStringExtra("matchId");
			matchItemId = data.getStringExtra("matchItemId");
			// Example: a returned pond with id 12 that already has a row for this matchId and
			// matchItemId updates that row, otherwise a new row is inserted. The following
			// onResume reloads the detail, and the merge there makes the pond visible in the list.
			if (saveList != null && saveList.size() > 0) {
				Pondbean pond = saveList.get(0);
				boolean flag = havePondId(pond.getPondId() + "", matchId,
						matchItemId);
				if (flag) {
					updateChi(matchId, matchItemId);
				} else {
					insertPond(matchId, matchItemId);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onLogicCreate(View view) {
		itemSeq = getIntent().getStringExtra("itemSeq");
		teamtype = getIntent().getStringExtra("teamtype");
		tv_jieshu = (TextView) view.findViewById(R.id.tv_jieshu);
		tv_kaishi = (TextView) view.findViewById(R.id.tv_kaishi);
		tv_jieshu1 = (TextView) view.findViewById(R.id.tv_jieshu1);
		tv_kaishi1 = (TextView) view.findViewById(R.id.tv_kaishi1);
		ll_save = (LinearLayout) view.findViewById(R.id.ll_save);
		rl_chouqian = (RelativeLayout) view.findViewById(R.id.rl_chouqian);
		rl_tuandui = (RelativeLayout) view.findViewById(R.id.rl_tuandui);
		tv_chouqian = (TextView) view.findViewById(R.id.tv_chouqian);
		tv_tuandui = (TextView) view.findViewById(R.id.tv_tuandui);
		ll_addChi = (LinearLayout) view.findViewById(R.id.addChi);
		customListview = (CustomListview) view.findViewById(R.id.lv);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);

		tv_headName = (TextView) view.findViewById(R.id.tv_headName);
		tv_headName.setText(title);

		// Team sessions show only the team-rule row and other sessions only the draw-rule row;
		// save later picks the rule to send by which row is visible.
		if ("team".equals(teamtype)) {
			rl_chouqian.setVisibility(View.GONE);
			rl_tuandui.setVisibility(View.VISIBLE);
		} else {
			rl_chouqian.setVisibility(View.VISIBLE);
			rl_tuandui.setVisibility(View.GONE);
		}
		// For the "第一场" session both labels are preset, and a tap on the draw-rule row opens no
		// choice dialog.
		if ("第一场".equals(title)) {
			tv_chouqian.setText("无规则");
			tv_tuandui.setText("无规则");
		}

		adapter = new MyAdapter(this, mDatas, R.layout.guize_choose_item);
		// 添加适配器
		customListview.setAdapter(adapter);
		// Watchers are attached before any time label is filled, so labels set from the server
		// reply are checked too.
		initTextView();
		tv_jieshu.setOnClickListener(this);
		tv_kaishi.setOnClickListener(this);
		tv_jieshu1.setOnClickListener(this);
		tv_kaishi1.setOnClickListener(this);
		ll_save.setOnClickListener(this);
		rl_chouqian.setOnClickListener(this);
		rl_tuandui.setOnClickListener(this);
		ll_addChi.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from AddChi, which is how newly staged ponds
		// reach the list.
		senPost();
	}

	private void senPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The session id sent is matchItemId; tag 1 routes the reply to the detail branch of
		// requestOnSuccess.
		map.put("matchSessionId", matchItemId);
		post("/manage/match/session/detail.htm", map, 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	// 区别不同的场次经行性展示
	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		// Replies whose rspcode fails isOK are ignored for both tags.
		if (isOK(rspcod)) {
			if (what == 1) {
				mDatas.clear();
				JSONObject obj = response.optJSONObject("detail");
				boolean revisability = obj.optBoolean("revisability");
				// A session the server marks as not revisable gets every editing control disabled;
				// ll_back stays enabled so the screen can still be left.
				if (revisability == false) {
					tv_kaishi.setEnabled(false);
					tv_kaishi1.setEnabled(false);
					tv_jieshu.setEnabled(false);
					tv_jieshu1.setEnabled(false);
					ll_save.setEnabled(false);
					rl_chouqian.setEnabled(false);
					rl_tuandui.setEnabled(false);
					ll_addChi.setEnabled(false);
				}

				String drawStartTime = "";
				String drawEndTime = "";
				String startTime = "";
				String endTime = "";
				String drawRule = "";
				String team_draw_rule = "";
				matchId = obj.optString("match_id");
				String is_team = obj.optString("is_team");
				matchItemId = obj.optString("item_id");

				drawStartTime = obj.optString("draw_start_time");
				drawEndTime = obj.optString("draw_end_time");
				startTime = obj.optString("start_time");
				endTime = obj.optString("end_time");
				drawRule = obj.optString("globalRuleCode");
				team_draw_rule = obj.optString("itemRuleCode");

				// Each pond in the server array is mapped to a Pondbean by JSONUtil and appended
				// after mDatas was cleared.
				JSONArray array = obj.optJSONArray("ponds");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					Pondbean pondbean = JSONUtil.getObject(jsonObject,
							Pondbean.class);

					mDatas.add(pondbean);

				}

				// Staged local ponds replace server ponds with the same pondId and are appended at
				// the end. Example: server ponds with ids 1, 2, 3 and staged ids 2, 5 give the
				// order 1, 3, 2, 5.
				List<Pondbean> data = getChi(matchId, matchItemId);
				if (data != null) {
					for (int i = 0; i < data.size(); i++) {
						String pong_id = data.get(i).getPondId() + "";
						for (int j = 0; j < mDatas.size(); j++) {
							if (pong_id.trim().equals(
									(mDatas.get(j).getPondId() + "").trim())) {
								mDatas.remove(j);
							}
						}
					}
					mDatas.addAll(data);
				}
				if (saveList != null) {
					saveList.clear();
				}

				adapter.notifyDataSetChanged();

				// The labels are set in the order draw start, draw end, match start, match end, so
				// when each watcher fires, the earlier time it compares against is already
				// present. Blank server values leave a label unchanged.
				if (!CommUtils.isBlank(drawStartTime)) {
					tv_kaishi.setText(dateUtils(drawStartTime));
				}
				if (!CommUtils.isBlank(drawEndTime)) {
					tv_jieshu.setText(dateUtils(drawEndTime));
				}
				if (!CommUtils.isBlank(startTime)) {
					tv_kaishi1.setText(dateUtils(startTime));
				}
				if (!CommUtils.isBlank(endTime)) {
					tv_jieshu1.setText(dateUtils(endTime));
				}
				// globalRuleCode feeds the team-rule label and itemRuleCode the draw-rule label,
				// each through its reverse mapping.
				if (!CommUtils.isBlank(drawRule)) {
					tv_tuandui.setText(changeTeamRule2(drawRule));
				}
				if (!CommUtils.isBlank(team_draw_rule)) {
					tv_chouqian.setText(changeDrawRule2(team_draw_rule));
				}

			}

			if (what == 2) {
				// Staged rows are deleted on any OK save reply; only a true result shows the
				// toast, sets result 1 and closes the screen.
				deletePond(matchId, matchItemId);
				boolean result = response.optBoolean("result");
				if (result) {
					showToast("保存成功");
					setResult(1);
					finish();
				}
			}

		}
	}

	public String dateUtils(String dateTime) {
		// Turns "yyyy-MM-dd HH:mm:ss" into "MM月dd日 HH:mm", dropping year and seconds; input
		// lacking the space, the dashes or the colons throws ArrayIndexOutOfBoundsException.
		String strs[] = dateTime.split(" ");
		String strs2[] = strs[0].split("-");
		String strs3[] = strs[1].split(":");
		return strs2[1] + "月" + strs2[2] + "日" + " " + strs3[0] + ":"
				+ strs3[1];
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		JSONObject obj = null;
		// Content that does not parse as JSON leaves obj null and nothing is shown.
		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (obj == null) {
			return;
		}
		String rspcode = obj.optString("rspcode");
		String rspmsg = obj.optString("rspmsg");
		// Only save failures are reported: one rspcode gets a fixed local message, and every other
		// code shows the server's rspmsg.
		if (what == 2) {
			if ("02020014".equals(rspcode)) {
				showToast("池不存在");
			} else {
				showToast(rspmsg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_save:
			// The list includes the merged staged ponds, with their id, sequence and matchItemId.
			mList.clear();
			for (int i = 0; i < mDatas.size(); i++) {
				PondInfo info = new PondInfo();
				info.setPondId(mDatas.get(i).getPondId());
				info.setPondSeq(mDatas.get(i).getPondSeq());
				info.setMatchItemId(mDatas.get(i).getMatchItemId());
				mList.add(info);
			}

			// 满足这些条件后可以发送请求额
			String tv_drawStartTime = tv_kaishi.getText().toString();
			String tv_drawEndTime = tv_jieshu.getText().toString();
			String tv_startTime = tv_kaishi1.getText().toString();
			String tv_endTime = tv_jieshu1.getText().toString();
			// All four time labels must be filled; otherwise the toast at the else branch is shown
			// and nothing is sent.
			if (!tv_drawStartTime.equals("") && !tv_drawEndTime.equals("")
					&& !tv_startTime.equals("") && !tv_endTime.equals("")) {
				// Labels are converted back to "yyyy-MM-dd HH:mm:ss" with dateUtils2, which
				// assumes the current year.
				String drawStart_time = dateUtils2(tv_kaishi.getText()
						.toString());
				String drawEnd_time = dateUtils2(tv_jieshu.getText().toString());
				String start_time = dateUtils2(tv_kaishi1.getText().toString());
				String end_time = dateUtils2(tv_jieshu1.getText().toString());
				String drawRule = tv_chouqian.getText().toString().trim();
				String team_draw_rule = tv_tuandui.getText().toString().trim();

				Date dateDrawtime = null;
				Date dateDrawEndTime = null;
				Date dateStartTime = null;
				Date dateEndTime = null;

				// A parse failure is only logged, leaving the affected Date null for the
				// comparisons below.
				try {
					dateDrawtime = DateTool.convertString2Date(
							"yyyy-MM-dd HH:mm:ss", drawStart_time);
					dateDrawEndTime = DateTool.convertString2Date(
							"yyyy-MM-dd HH:mm:ss", drawEnd_time);
					dateStartTime = DateTool.convertString2Date(
							"yyyy-MM-dd HH:mm:ss", start_time);
					dateEndTime = DateTool.convertString2Date(
							"yyyy-MM-dd HH:mm:ss", end_time);
				} catch (android.net.ParseException e) {
					e.printStackTrace();
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}
				// Individual sessions need a draw-rule label and team sessions a team-rule label.
				if ((drawRule.equals("") || drawRule == null)
						&& !"team".equals(teamtype)) {
					showToast("抽签规则不能为空");
					break;
				}
				if (("".equals(team_draw_rule) || team_draw_rule == null)
						&& "team".equals(teamtype)) {
					showToast("团队规则不能为空");
					break;
				}

				// Each check needs DateTool.compare_date to return 1 with the later time given
				// first; any other value stops the save. The order enforced is draw start before
				// draw end, match start before match end, and draw end before match start.
				int num1 = DateTool.compare_date(dateDrawEndTime, dateDrawtime);
				if (num1 != 1) {
					showToast("抽签结束时间必须大于开始时间");
					break;
				}
				int num2 = DateTool.compare_date(dateEndTime, dateStartTime);
				if (num2 != 1) {
					showToast("比赛结束时间必须大于开始时间");
					break;
				}

				int num3 = DateTool.compare_date(dateStartTime, dateDrawEndTime);
				if (num3 != 1) {
					showToast("比赛时间必须大于抽签结束时间");
					break;
				}
				// A session with no ponds, from the server or staged, cannot be saved.
				if (mDatas.size() == 0) {
					showToast("请录入池");
					break;
				} else {
					// Only one rule code is sent, with the other left empty. For example, a team
					// label "全队不同池" becomes "1", and a draw label "不同池" becomes "2".
					if (rl_tuandui.getVisibility() == View.VISIBLE) {
						post("/manage/match/session/save.htm", HttpManager
								.getMatchSave(matchItemId, matchId, itemSeq,
										"",
										changeTeamRule(team_draw_rule), start_time,
										end_time, drawStart_time, drawEnd_time,
										mList), 2);
					} else {
						post("/manage/match/session/save.htm", HttpManager
								.getMatchSave(matchItemId, matchId, itemSeq,
										changeDrawRule(drawRule), "", start_time,
										end_time, drawStart_time, drawEnd_time,
										mList), 2);
					}
				}
			} else {
				showToast("时间不能为空");
				break;
			}

			break;
		case R.id.ll_back:
			// Leaving by the header back control discards the staged ponds, as the back key does.
			deletePond(matchId, matchItemId);
			finish();
			break;
		// 设置开始时间
		case R.id.tv_kaishi:
			showTimeDialog();
			break;
		// 抽签结束时间
		case R.id.tv_jieshu:
			// The pickers are chained: draw end needs draw start, match start needs both draw
			// times, and match end needs those plus match start, so each picker can be seeded from
			// the time before it.
			String kaishi = tv_kaishi.getText().toString();
			if (CommUtils.isBlank(kaishi)) {
				showToast("请先填写抽签开始时间");
			} else {
				showTimeDialog2();
			}
			break;
		// 比赛开始时间
		case R.id.tv_kaishi1:
			String kaishi2 = tv_kaishi.getText().toString();
			String jieshu = tv_jieshu.getText().toString();
			if (!CommUtils.isBlank(kaishi2) && !CommUtils.isBlank(jieshu)) {
				showTimeDialog1();
			} else {
				showToast("请先填写抽签时间");
			}
			break;
		// 比赛结束时间
		case R.id.tv_jieshu1:
			String kaishi0 = tv_kaishi.getText().toString();
			String jieshu1 = tv_jieshu.getText().toString();
			String kaishi3 = tv_kaishi1.getText().toString();
			if (!CommUtils.isBlank(kaishi0) && !CommUtils.isBlank(jieshu1)
					&& !CommUtils.isBlank(kaishi3)) {
				showTimeDialog3();
			} else {
				showToast("请先填写抽签和比赛开始时间");
			}
			break;

		// 抽签规则
		case R.id.rl_chouqian:
			// For the first session the row only loses focus and no dialog opens, so the preset
			// rule cannot change.
			if (title.equals("第一场")) {
				rl_chouqian.setFocusable(false);
			} else {
				if (title.equals("第二场")) {
					// The second session offers three choices and later sessions four; the tapped
					// index is written as label text, which changeDrawRule turns into a code when
					// saving.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GuiZeChoose.this);
					builder.setItems(R.array.dierchang,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										tv_chouqian.setText("无规则");
									} else if (which == 1) {
										tv_chouqian.setText("不同池");
									} else if (which == 2) {
										tv_chouqian.setText("同池不同区");
									}
								}
							});
					AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GuiZeChoose.this);
					builder.setItems(R.array.disanchang,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										tv_chouqian.setText("无规则");
									} else if (which == 1) {
										tv_chouqian.setText("不同池");
									} else if (which == 2) {
										tv_chouqian.setText("同池不同区");
									} else {
										tv_chouqian.setText("全场不同池");
									}
								}
							});
					AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
				}
			}
			break;
			// 团队规则
		case R.id.rl_tuandui:
			// Index 0 and 1 set the two team-rule labels; any other index changes nothing.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					GuiZeChoose.this);
			builder.setItems(R.array.zhengzhuang,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								tv_tuandui.setText("无规则");
							}
							if (which == 1) {
								tv_tuandui.setText("全队不同池");

							}
						}
					});
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
			break;
		case R.id.addChi:
			// Passes the ids AddChi needs; request code 1 ties the reply to onActivityResult,
			// which stages the returned pond.
			Intent addChi = new Intent(GuiZeChoose.this, AddChi.class);
			addChi.putExtra("matchId", matchId);
			addChi.putExtra("matchItemId", matchItemId);
			addChi.putExtra("itemSeq", itemSeq);
			addChi.putExtra("title", title);
			Bundle bundle = new Bundle();
			startActivityForResult(addChi, 1);
			break;
		}
	}

	// 设置开始时间
	public void showTimeDialog() {
		// Picks the draw start; create() gets no calendar here, while the other three pickers are
		// seeded from the time before them.
		AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this, true);
		builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaDateDialog dialog, String year,
					String month, String day, String hours, String minutes) {
				String time = year + month + day;
				// Written in the same "MM月dd日 HH:mm" form that dateUtils produces, so dateUtils2
				// can parse it back.
				tv_kaishi.setText(month + "月" + day + "日" + " " + hours + ":"
						+ minutes);
				// Blue styling marks a filled field; the watchers switch a rejected field to
				// common_shap2.
				tv_kaishi.setBackgroundResource(R.drawable.bg_write_blue);
				tv_kaishi.setTextColor(getResources().getColor(R.color.blue));
				dialog.dismiss();
			}
		});
		builder.setTimeGone(false);
		AreaDateDialog dialog = builder.create();
		dialog.show();
	}

	// 比赛开始时间
	public void showTimeDialog1() {
		// Seeds the match-start picker from the draw end time, parsed back from its label.
		Calendar calendar = new GregorianCalendar();
		Date dateDrawEndTime = null;
		String drawEnd_time = dateUtils2(tv_jieshu.getText().toString());
		try {
			dateDrawEndTime = DateTool.convertString2Date(
					"yyyy-MM-dd HH:mm:ss", drawEnd_time);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(dateDrawEndTime);
		AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this, true);
		builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaDateDialog dialog, String year,
					String month, String day, String hours, String minutes) {
				String time = year + month + day;
				tv_kaishi1.setText(month + "月" + day + "日" + " " + hours + ":"
						+ minutes);
				tv_kaishi1.setBackgroundResource(R.drawable.bg_write_blue);
				tv_kaishi1.setTextColor(getResources().getColor(R.color.blue));
				dialog.dismiss();
			}
		});
		builder.setTimeGone(false);
		AreaDateDialog dialog = builder.create(calendar);
		dialog.show();
	}

	// 抽签结束时间
	public void showTimeDialog2() {
		// Seeds the draw-end picker from the draw start time.
		Calendar calendar = new GregorianCalendar();
		Date dateDrawEndTime = null;
		String drawStart_time = dateUtils2(tv_kaishi.getText().toString());
		try {
			dateDrawEndTime = DateTool.convertString2Date(
					"yyyy-MM-dd HH:mm:ss", drawStart_time);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(dateDrawEndTime);
		AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this, true);
		builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaDateDialog dialog, String year,
					String month, String day, String hours, String minutes) {
				String time = year + month + day;
				tv_jieshu.setText(month + "月" + day + "日" + " " + hours + ":"
						+ minutes);
				tv_jieshu.setBackgroundResource(R.drawable.bg_write_blue);
				tv_jieshu.setTextColor(getResources().getColor(R.color.blue));
				dialog.dismiss();
			}
		});
		builder.setTimeGone(false);
		AreaDateDialog dialog = builder.create(calendar);
		dialog.show();
	}

	// 比赛结束时间
	public void showTimeDialog3() {
		// Seeds the match-end picker from the match start time.
		Calendar calendar = new GregorianCalendar();
		Date dateMatchStartTime = null;
		String matchStart_time = dateUtils2(tv_kaishi1.getText().toString());
		try {
			dateMatchStartTime = DateTool.convertString2Date(
					"yyyy-MM-dd HH:mm:ss", matchStart_time);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(dateMatchStartTime);
		AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this, true);
		builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaDateDialog dialog, String year,
					String month, String day, String hours, String minutes) {
				String time = year + month + day;
				tv_jieshu1.setText(month + "月" + day + "日" + " " + hours + ":"
						+ minutes);
				tv_jieshu1.setBackgroundResource(R.drawable.bg_write_blue);
				tv_jieshu1.setTextColor(getResources().getColor(R.color.blue));
				dialog.dismiss();
			}
		});
		builder.setTimeGone(false);
		AreaDateDialog dialog = builder.create(calendar);
		dialog.show();
	}

	// 月月日日日小时小时分分
	public String dateUtils2(String dateTime) {

		// Reverses dateUtils: the month is the text before 月, the day the text between 月 and 日,
		// and hour and minute are split on the colon. Date.getYear returns the year minus 1900,
		// which the Date constructor also expects, so the result carries the current year.
		// Example: "MM月dd日 HH:mm" becomes "yyyy-MM-dd HH:mm:00" with this year. Non-numeric parts
		// throw NumberFormatException.
		String[] strs = dateTime.split(" ");

		Date date = new Date();
		int year = date.getYear();
		String month = strs[0].split("日")[0].split("月")[0];
		String day = strs[0].split("日")[0].split("月")[1];
		String hour = strs[1].split(":")[0];
		String minute = strs[1].split(":")[1];
		Date time = new Date(year, Integer.parseInt(month) - 1,
				Integer.parseInt(day), Integer.parseInt(hour),
				Integer.parseInt(minute), 0);
		String formatted = DateTool.convertDate2String("yyyy-MM-dd HH:mm:ss",
				time);
		return formatted;
	}

	/**
	 * Fills one list row with the pond sequence followed by "号池" and the pond name.
	 */
	class MyAdapter extends CommonAdapter<Pondbean> {

		public MyAdapter(Context context, List<Pondbean> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);

		}

		@Override
		public void convert(CommonViewHolder helper, Pondbean item) {
			TextView tv_chi = helper.getView(R.id.tv_chi);
			TextView tv_name = helper.getView(R.id.tv_name);
			tv_chi.setText(item.getPondSeq() + "号池");
			tv_name.setText(item.getName());
		}

	}

	/*
	 * 判断时间设置的是否合理
	 */
	private void initTextView() {
		// tv_kaishi has no watcher; the draw end, match start and match end each check their own
		// time against the time before them. A rejected value is cleared, and that setText("")
		// fires the watcher again with blank text, which the blank check lets pass.
		tv_jieshu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String kaishi = tv_kaishi.getText().toString();
				String jieshu = s.toString();
				// Both times must be present; clearing an earlier field never clears a later one.
				if ((!CommUtils.isBlank(jieshu)) && (!CommUtils.isBlank(kaishi))) {
					Date dateDrawtime = null;
					Date dateDrawEndTime = null;
					try {
						dateDrawtime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(kaishi));
						dateDrawEndTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(jieshu));

						int num1 = DateTool.compare_date(dateDrawEndTime,
								dateDrawtime);
						// Equal or earlier draw end times are rejected, because only a compare
						// result of 1 passes.
						if (num1 != 1) {
							showToast("抽签结束时间必须大于结束时间");
							tv_jieshu.setText("");
							tv_jieshu
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.common_shap2));
						}

					} catch (android.net.ParseException e) {
						e.printStackTrace();
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
				}
			}
		});

		tv_kaishi1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects a match start that is not later than the draw end.
				String jieshu = tv_jieshu.getText().toString();
				String kaishi1 = s.toString();
				if ((!CommUtils.isBlank(kaishi1))
						&& (!CommUtils.isBlank(jieshu))) {
					Date dateDrawEndTime = null;
					Date startTime = null;
					try {
						dateDrawEndTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(jieshu));
						startTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(kaishi1));
						int num3 = DateTool.compare_date(startTime,
								dateDrawEndTime);
						if (num3 != 1) {
							showToast("比赛时间必须大于抽签结束时间");
							tv_kaishi1.setText("");
							tv_kaishi1
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.common_shap2));
						}

					} catch (android.net.ParseException e) {
						e.printStackTrace();
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
				}
			}
		});

		tv_jieshu1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects a match end that is not later than the match start.
				String kaishi1 = tv_kaishi1.getText().toString();
				String jieshu1 = s.toString();

				if ((!CommUtils.isBlank(kaishi1))
						&& (!CommUtils.isBlank(jieshu1))) {
					Date startTime = null;
					Date endTime = null;
					try {
						startTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(kaishi1));
						endTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(jieshu1));
						int num2 = DateTool.compare_date(endTime, startTime);
						if (num2 != 1) {
							showToast("比赛结束时间必须大于比赛开始时间");
							tv_jieshu1.setText("");
							tv_jieshu1
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.common_shap2));
						}

					} catch (android.net.ParseException e) {
						e.printStackTrace();
					} catch (java.text.ParseException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Label-to-code mapping for the draw rule: "无规则" gives "1", "不同池" gives "2", "全场不同池" gives
	 * "3", and any other label, including "同池不同区", gives "4".
	 */
	private String changeDrawRule(String rule) {

		return rule.equals("无规则") ? "1" : (("不同池").equals(rule) ? "2"
				: ("全场不同池").equals(rule) ? "3" : "4");

	}

	/**
	 * "无规则" gives "0"; any other team label gives "1".
	 */
	private String changeTeamRule(String rule) {
		return rule.equals("无规则") ? "0" : "1";
	}

	/**
	 * Reverses the draw mapping for server codes: "1", "2" and "3" give their labels, and any
	 * other code gives "同池不同区".
	 */
	private String changeDrawRule2(String rule) {

		return rule.equals("1") ? "无规则" : (rule.equals("2") ? "不同池" : (rule
				.equals("3") ? "全场不同池" : "同池不同区"));

	}

	/**
	 * "0" gives "无规则"; any other code gives "全队不同池".
	 */
	private String changeTeamRule2(String rule) {
		return rule.equals("0") ? "无规则" : "全队不同池";
	}

	/**
	 * Stores only saveList's first pond, keyed by pondId, matchId and item_id, with numeric ids
	 * stored as text.
	 */
	private void insertPond(String matchId, String item_id) {
		if ((db == null) || (!db.isOpen())) {
			db = IApp.getInstance().getChiDB().getWritableDatabase();
		}
		Pondbean bean = saveList.get(0);
		ContentValues values = new ContentValues();
		values.put("pondId", bean.getPondId() + "");
		values.put("pondSeq", bean.getPondSeq() + "");
		values.put("pondType", bean.getType());
		values.put("name", bean.getName());
		values.put("matchItemId", (bean.getMatchItemId()));
		values.put("matchId", matchId);
		values.put("item_id", item_id);
		db.insert("chi", null, values);
		db.close();

	}

	/**
	 * True when at least one row matches the pond, match and item triple; the handle is closed on
	 * both outcomes.
	 */
	private boolean havePondId(String pondId, String matchId, String item_id) {
		boolean result = false;
		if ((db == null) || (!db.isOpen())) {
			db = IApp.getInstance().getChiDB().getWritableDatabase();
		}
		Cursor cursor = db.rawQuery("select * from chi where pondId=? "
				+ "and matchId=? and item_id=?", new String[] { pondId,
				matchId, item_id });
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			db.close();
		} else {
			db.close();
			result = true;
		}
		return result;
	}

	/**
	 * Rewrites the non-key columns of the row for saveList's first pond; the key columns stay as
	 * they are.
	 */
	private void updateChi(String matchId, String item_id) {
		if ((db == null) || (!db.isOpen())) {
			db = IApp.getInstance().getChiDB().getWritableDatabase();
		}
		Pondbean bean = saveList.get(0);
		ContentValues values = new ContentValues();

		values.put("pondSeq", bean.getPondSeq() + "");
		values.put("pondType", bean.getType());
		values.put("matchItemId", (bean.getMatchItemId()));
		values.put("name", bean.getName());

		db.update("chi", values, "pondId=? and matchId=? and item_id=?",
				new String[] { bean.getPondId() + "", matchId, item_id });
		db.close();
	}

	/**
	 * Returns a fresh list each call, empty when no rows match; list also keeps it as a field.
	 */
	private List<Pondbean> getChi(String matchId, String item_id) {
		list = new ArrayList<Pondbean>();
		list.clear();
		if ((db == null) || (!db.isOpen())) {
			db = IApp.getInstance().getChiDB().getWritableDatabase();
		}
		Cursor cursor = db.rawQuery(
				"select * from chi where matchId=? and item_id=?",
				new String[] { matchId, item_id });
		if (cursor != null && cursor.moveToFirst()) {
			int size = cursor.getCount();
			for (int i = 0; i < size; i++) {
				Pondbean pond = new Pondbean();
				String cPondID = cursor.getString(cursor
						.getColumnIndex("pondId"));
				String cPondSeq = cursor.getString(cursor
						.getColumnIndex("pondSeq"));
				String cPondType = cursor.getString(cursor
						.getColumnIndex("pondType"));
				// pondId and pondSeq are stored as text and parsed here, so a non-numeric value
				// throws NumberFormatException; the pondType column feeds both setPondType and
				// setType.
				pond.setPondId(Long.parseLong(cPondID));
				pond.setPondSeq(Integer.parseInt(cPondSeq));
				pond.setPondType(cPondType);
				pond.setType(cursor.getString(cursor.getColumnIndex("pondType")));
				pond.setName(cursor.getString(cursor.getColumnIndex("name")));
				pond.setMatchItemId(cursor.getLong(cursor
						.getColumnIndex("matchItemId")));
				cursor.moveToNext();
				list.add(pond);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();

		return list;

	}

	/**
	 * Removes every staged pond for this match and item; called after a save reply, on the back
	 * button and on the back key.
	 */
	private void deletePond(String matchId, String item_id) {
		if ((db == null) || (!db.isOpen())) {
			db = IApp.getInstance().getChiDB().getWritableDatabase();
		}
		db.delete("chi", "matchId=? and item_id=?", new String[] { matchId,
				item_id });
		db.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key press is consumed after the staged rows are deleted; other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			deletePond(matchId, matchItemId);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
