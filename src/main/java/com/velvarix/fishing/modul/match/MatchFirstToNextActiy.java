/*
 * Loads a match's detail, sponsors and videos, and routes the user to sign-up, results or
 * check-in. onLogicCreate sends one request to match/detail.htm. requestOnSuccess fills the views
 * and refills the logo and video lists in place, and the status string decides which buttons show.
 * Sign-up needs the detail from that response and a stored SessionId. Both the title's back icon
 * and the system back go through onBackPressed, which first brings back the main screen when
 * toMain is set.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MatchDetail;
import com.velvarix.fishing.bean.Shipin;
import com.velvarix.fishing.bean.ZhanZhuShang;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.home.video.FishVedioPlayerActivity;
import com.velvarix.fishing.modul.match.adapter.FishVedioAdapter;
import com.velvarix.fishing.modul.match.adapter.ZanZhuAdapter;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomGridview;
import com.velvarix.fishing.widget.CustomListview;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Match detail: the match, its sponsors and videos; the way into sign-up, results and the entry card.
 */
public class MatchFirstToNextActiy extends BaseActivity implements View.OnClickListener {
	private String matchId;
	// Set when opened from a success screen or a shared link: back then returns to the main screen.
	private boolean toMain;
	/**
	 * Null until the detail request succeeds; sign-up taps are ignored until then.
	 */
	private MatchDetail detail;
	private ImageView iv_image;
	private TextView tv_title, tv_status, tv_time, tv_enroll, tv_address, tv_fee, tv_level, tv_count;
	private Button bt_signup, bt_jieguo, bt_qiandao;
	/**
	 * Holds the sponsor logo URLs taken from detail. ZanZhuAdapter holds this same list, so it is
	 * cleared and refilled rather than reassigned.
	 */
	private List<String> logos = new ArrayList<String>();
	private List<Shipin> videos = new ArrayList<Shipin>();
	private ZanZhuAdapter zanzhu;
	private FishVedioAdapter vedio;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("赛事详情");
		manager.getLeftView(ImageView.class).setOnClickListener(this);
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_detail;
	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		// Either extra's presence sets toMain, whatever its value; MatchJoinSuccessActiy sends
		// "typess".
		toMain = getIntent().getStringExtra("typess") != null || getIntent().getStringExtra("fenxiang") != null;
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_enroll = (TextView) findViewById(R.id.tv_enroll);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_count = (TextView) findViewById(R.id.tv_count);
		bt_signup = (Button) findViewById(R.id.bt_signup);
		bt_jieguo = (Button) findViewById(R.id.bt_jieguo);
		bt_qiandao = (Button) findViewById(R.id.bt_qiandao);
		bt_signup.setOnClickListener(this);
		bt_jieguo.setOnClickListener(this);
		bt_qiandao.setOnClickListener(this);
		zanzhu = new ZanZhuAdapter(this, logos, R.layout.tupian);
		((CustomGridview) findViewById(R.id.gv_zanzhu)).setAdapter(zanzhu);
		vedio = new FishVedioAdapter(this, videos, R.layout.match_video_item);
		CustomListview lv_video = (CustomListview) findViewById(R.id.lv_video);
		lv_video.setAdapter(vedio);
		lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(MatchFirstToNextActiy.this, FishVedioPlayerActivity.class);
				// Positions in the list view match indexes in videos, which requestOnSuccess keeps
				// in step with the adapter.
				intent.putExtra("videoID", videos.get(position).getVideo_id());
				intent.putExtra("videoType", videos.get(position).getType());
				startActivity(intent);
			}
		});
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		post("match/detail.htm", map, 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		// A non-OK response leaves every view unchanged and leaves detail as it was.
		if (!isOK(response.optString("rspcode")))
			return;
		detail = JSONUtil.getObject(response, "detail", MatchDetail.class);
		ImageLoader.getInstance().displayImage(detail.getImg_url(), iv_image, IApp.getInstance().defOptions);
		tv_title.setText(detail.getTitle());
		String status = detail.getStatus();
		// enroll, coming and living map to their own labels; any other value, including null,
		// shows 已结束.
		tv_status.setText("enroll".equals(status) ? "报名中" : "coming".equals(status) ? "即将开始"
				: "living".equals(status) ? "进行中" : "已结束");
		tv_time.setText("比赛时间：" + detail.getLiving_start_time() + " - " + detail.getLiving_end_time());
		tv_enroll.setText("报名时间：" + detail.getEnroll_start_time() + " - " + detail.getEnroll_end_time());
		tv_address.setText("地址：" + detail.getAddress());
		// A null or zero fee shows 免费; a fee of 50 shows 报名费：￥50.
		tv_fee.setText(detail.getEntry_fee() == null || detail.getEntry_fee() == 0 ? "免费" : "报名费：￥" + detail.getEntry_fee());
		tv_level.setText(detail.getLevelName());
		tv_count.setText("已报名：" + detail.getEnroll_count() + "/" + detail.getParticipants_num());
		// Sign-up shows only during enrolment, and results only while living or over. The check-in
		// button's visibility is not changed here.
		bt_signup.setVisibility("enroll".equals(status) ? View.VISIBLE : View.GONE);
		bt_jieguo.setVisibility("living".equals(status) || "over".equals(status) ? View.VISIBLE : View.GONE);
		logos.clear();
		if (detail.getSponsors() != null)
			for (ZhanZhuShang z : detail.getSponsors())
				logos.add(z.getLogo());
		zanzhu.notifyDataSetChanged();
		videos.clear();
		// Videos come from the top-level "videos" array of the response, not from detail.
		videos.addAll(JSONUtil.getList(response, "videos", Shipin.class));
		vedio.notifyDataSetChanged();
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bt_signup:
			if (detail == null)
				return;
			// A missing or empty SessionId means no login session, so SelectPicPopupWindow opens
			// instead of the sign-up form, still with matchId.
			if (getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).getString("SessionId", "").length() == 0) {
				intent = new Intent(this, SelectPicPopupWindow.class);
			} else {
				intent = new Intent(this, MatchSignupActiy.class);
				intent.putExtra("detail", detail);
				// bstype is "tuandui" when individual_or_team is "team"; any other value,
				// including null, gives "geren".
				intent.putExtra("bstype", "team".equals(detail.getIndividual_or_team()) ? "tuandui" : "geren");
				intent.putExtra("user_level", detail.getUser_level());
			}
			break;
		case R.id.bt_jieguo:
			intent = new Intent(this, BSJieGuoActiy.class);
			break;
		case R.id.bt_qiandao:
			intent = new Intent(this, QianDaoActivity.class);
			break;
		// The title's left icon is the only other view using this listener, so the default branch
		// handles back.
		default:
			onBackPressed();
			return;
		}
		// All three targets receive matchId.
		intent.putExtra("matchId", matchId);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if (toMain)
			startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}
}
