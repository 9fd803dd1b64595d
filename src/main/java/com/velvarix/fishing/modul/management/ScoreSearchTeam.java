/*
 * Searches team or individual scores of a match and shows the results in one of two fragments
 * swapped into the same container. onLogicCreate reads ids and the is_totalScore flag from the
 * Intent, shows the team fragment and rewrites the "match_info" shared preferences with those
 * values. Tapping a tab sets isTeam, the hint and the indicators, then swaps the fragment. Tapping
 * the search icon sends one of four requests, chosen by isTeam and by whether is_totalScore is
 * present. Team searches use request code 1 and person searches use code 2. requestOnSuccess
 * routes each parsed list to the matching fragment's callback.
 */
package com.velvarix.fishing.modul.management;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.TeamScoreInfo;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.modul.management.fragment.PersonScoreFragment;
import com.velvarix.fishing.modul.management.fragment.TeamScoreFragment;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ScoreSearchTeam extends BaseActivity implements View.OnClickListener {

	private TextView btn_team;
	private TextView btn_person;
	private ImageView iv_team;
	private ImageView iv_person;
	private EditText etSearch;
	private ImageView iv_search;
	private FragmentManager fragmentManager;
	private String matchId;
	private String match_item_id;
	private String is_totalScore;

	/**
	 * It is public static, so the last entered keyword can be read from outside the activity. Each
	 * send method refreshes it before validating.
	 */
	public static String key;
	private List<TeamScoreInfo> list_team = new ArrayList<TeamScoreInfo>();
	private List<ScoreInfo> list_person = new ArrayList<ScoreInfo>();

	/**
	 * Both fragments are created once with the activity and reused on every tab switch. The
	 * replace calls reattach these same instances, so the result callbacks always reach these
	 * objects.
	 */
	private TeamScoreFragment teamScoreFragment = new TeamScoreFragment();
	private PersonScoreFragment personScoreFragment = new PersonScoreFragment();

	/**
	 * Defines the callback contract for delivering search results: team lists go through
	 * callBackTeam and person lists through callBackPerson.
	 */
	public interface ScoreBack {
		public void callBackTeam(List<TeamScoreInfo> list_team);

		public void callBackPerson(List<ScoreInfo> list_person);
	}

	/**
	 * Starts true to match the team fragment that onLogicCreate shows first; only the tab clicks
	 * in onClick change it.
	 */
	private boolean isTeam = true;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		ImageView iv = (ImageView) manager.getLeftView(ImageView.class);
		manager.setHeadName(getIntent().getStringExtra("title"));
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
		return R.layout.match_manager_score_search_team;
	}

	@Override
	protected void onLogicCreate(View view) {

		is_totalScore = getIntent().getStringExtra("is_totalScore");
		matchId = getIntent().getStringExtra("matchId");
		match_item_id = getIntent().getStringExtra("match_item_id");
		fragmentManager = getSupportFragmentManager();

		btn_team = (TextView) view.findViewById(R.id.btn_teamScore);
		btn_person = (TextView) view.findViewById(R.id.btn_personScore);

		iv_team = (ImageView) view.findViewById(R.id.iv_teamScore);
		iv_person = (ImageView) view.findViewById(R.id.iv_personScore);

		etSearch = (EditText) view.findViewById(R.id.score_input_et);
		iv_search = (ImageView) view.findViewById(R.id.iv_search);

		btn_team.setOnClickListener(this);
		btn_person.setOnClickListener(this);

		fragmentManager.beginTransaction()
				.replace(R.id.ScoreSearchTeam_content, teamScoreFragment)
				.commit();

		SharedPreferences sp = getSharedPreferences("match_info", MODE_PRIVATE);
		// Clearing first removes keys left by an earlier launch. When the Intent lacks
		// is_totalScore, the key is absent from the prefs instead of keeping an old value.
		sp.edit().clear().commit();
		if (is_totalScore!=null) {
			sp.edit().putString("is_totalScore", is_totalScore).commit();
		}
		sp.edit().putString("matchId", matchId).commit();
		sp.edit().putString("match_item_id", match_item_id).commit();

		initClick();
		
		// Holds the field's initial text at creation; it is overwritten on each search attempt.
		key = etSearch.getText().toString();
	}

	private void initClick() {

		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The response branch, and the fragment it reaches, are picked by the request code
				// of the search that was sent.
				if (isTeam) {
					// Here the presence of is_totalScore, not its value, selects the totals
					// endpoints. ScoreSearchDetailTeam instead tests for the exact string "false".
					if (is_totalScore != null) {
						sendPostTeamTotal();
					} else {
						sendPostTeam();
					}
				} else {
					if (is_totalScore != null) {
						sendPostPerson4Total();
					} else {
						sendPostPerson();
					}
				}

			}
		});

	}

	private void sendPostTeam() {

		key = etSearch.getText().toString();
		// An empty field shows a toast and sends nothing; text made only of whitespace still
		// passes.
		if (key == null || "".equals(key)) {
			showToast("请输入关键字");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("match_id", matchId);
		map.put("match_item_id", match_item_id);
		// A key for which CommUtils.isChinese returns true is sent as name; anything else, such as
		// "A123", is sent as sign_no.
		if (CommUtils.isChinese(key)) {
			map.put("name", key);
		}else {
			map.put("sign_no", key);
		}
		post("/manage/match/item/score/team/list.htm", map, 1);
	}

	private void sendPostTeamTotal() {

		key = etSearch.getText().toString();
		if (key == null || "".equals(key)) {
			showToast("请输入关键字");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// The totals team search always sends the key as name, uses camelCase matchId and sends no
		// item id.
		map.put("name", key);
		post("/manage/match/item/score/team/count/list.htm", map, 1);

	}

	private void sendPostPerson() {

		key = etSearch.getText().toString();
		if (key == null || "".equals(key)) {
			showToast("请输入关键字");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("match_id", matchId);
		map.put("match_item_id", match_item_id);
		if (CommUtils.isChinese(key)) {
			map.put("name", key);
		}else {
			map.put("sign_no", key);
		}
		post("/manage/match/item/score/member/list.htm", map, 2);

	}

	private void sendPostPerson4Total() {

		key = etSearch.getText().toString();
		if (key == null || "".equals(key)) {
			showToast("请输入关键字");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// The test is inverted relative to sendPostPerson. A non-matching key goes as idNo instead
		// of sign_no, which fits the ID-number hint that onClick sets in totals mode.
		if (!CommUtils.isChinese(key)) {
			map.put("idNo", key);
		}else {
			map.put("name", key);
		}
		post("/manage/match/item/score/member/count/list.htm", map, 2);

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		if (what == 1 || what == 2) {
			if (what == 1) {
				// clear() empties the list instance that the fragment received on the previous
				// search, and only then is the field pointed at the newly parsed list.
				list_team.clear();
				list_team = JSONUtil.getList(response, "teamScores",
						TeamScoreInfo.class);
				// An empty result only shows a toast and skips the callback, so the fragment is
				// not handed the empty list.
				if (list_team.size() == 0) {
					showToast("你所查的数据找不到");
				}else {
					teamScoreFragment.callBackTeam(list_team);
				}
			} else {
				list_person.clear();
				list_person = JSONUtil.getList(response, "score_list",
						ScoreInfo.class);
				if (list_person.size() == 0) {
					showToast("你所查的数据找不到");
				}else {
					personScoreFragment.callBackPerson(list_person);
				}
			}

		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	/**
	 * Failures are ignored: there is no toast and neither fragment receives anything.
	 */
	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_teamScore:
			isTeam = true;
			etSearch.setHint("输入团队名搜索");
			iv_team.setVisibility(View.VISIBLE);
			iv_person.setVisibility(View.INVISIBLE);
			fragmentManager
					.beginTransaction()
					.replace(R.id.ScoreSearchTeam_content, teamScoreFragment)
					.commit();
			break;
		case R.id.btn_personScore:
			// The person hint asks for an ID number in totals mode and a card number otherwise,
			// matching the idNo and sign_no parameters sent by the two person searches.
			if (is_totalScore!=null) {
				etSearch.setHint("输入身份证号/姓名进行查询");
			}else {
				etSearch.setHint("输入卡号/姓名进行查询");
			}
			
			isTeam = false;
			iv_team.setVisibility(View.INVISIBLE);
			iv_person.setVisibility(View.VISIBLE);
			fragmentManager
					.beginTransaction()
					.replace(R.id.ScoreSearchTeam_content,
							personScoreFragment).commit();
			break;

		default:
			break;
		}
	}

}
