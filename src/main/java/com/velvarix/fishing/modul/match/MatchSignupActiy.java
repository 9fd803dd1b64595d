/*
 * Runs the signup form for one match. onLogicCreate reads the match detail and context from the
 * launching Intent and the user config preferences, then fills the form and sets up the limit
 * banner and the city or manufacturer picker row. onClick checks the input and posts an enroll
 * request. requestOnSuccess then opens the payment or success screen, and requestOnFailure turns
 * error codes into toasts or dialogs, some of which can post again. The area and region_name
 * fields are set in onActivityResult and read later by onClick and the dialogs, so a picker must
 * return before those values exist.
 */
package com.velvarix.fishing.modul.match;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.MatchDetail;
import com.velvarix.fishing.bean.MatchEnroll;
import com.velvarix.fishing.db.CityDB;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.SelectAreaActiy;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.DialogUtils;
import com.velvarix.fishing.utils.JSONUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchSignupActiy extends BaseActivity implements OnClickListener,TextWatcher{
	
	
	private TextView match_signup_btn;
	private RelativeLayout match_signup_mode,match_signup_name_relaive;
	private EditText match_signup_name;
	private RelativeLayout match_signup_city;
	private TextView match_signup_certified_city;
	private TextView match_signup_fee;
	private EditText match_signup_contactmode;
	private TextView match_signup_changephone;
	private TextView match_signup_ed;
	private TextView match_signup_ed1;
	private TextView match_signup_all;
	private TextView match_signup_adress;
	private TextView match_signup_s_time;
	private TextView match_signup_m_time;
	private TextView match_signup_level;
	/**
	 * Copied from the detail's individual_or_team. The value "individual" selects the individual
	 * path, and any other value is treated as a team. It stays null when the detail gives none.
	 */
	private String tuan_or_ge;
	private TextView match_signup;
	private RelativeLayout chuangjian;
	private RelativeLayout jiaru;
	private String matchId;
	private ImageView match_signup_log;
	private TextView match_signup_title;
	private String user_level;
	private TextView match_sign_limt;
	private TextView matche_sign_state;
	private MatchDetail detail;
	private CityDB cityDB = IApp.getInstance().getCityDB();
	private TextView tv_xianbao;
	private RelativeLayout rl_xianbao;
	private TextView tv_xuanze;
	/**
	 * Last space-separated token of the area name returned by the area picker. The all_city quota
	 * messages show it.
	 */
	private String region_name;
	/**
	 * Id sent as the area argument of every enroll request. The manufacturer picker sets it from
	 * "nameid" and the area picker from "area". It is also passed back to the manufacturer picker
	 * as its current choice.
	 */
	private String area;
	private String team_name;
	private String nameid;
	private String region_id = null;
	private String bstype;
	/**
	 * Opened in onLogicCreate and read there for the prefilled phone ("Tel") and the label shown
	 * in the state field ("Ic_name").
	 */
	SharedPreferences sp;
	/**
	 * 返回的对象
	 */
	private	MatchEnroll enroll = new MatchEnroll();

	@Override
	protected int getContentId() {
		return R.layout.match_signup;
	}

	@Override
	protected void onLogicCreate(View view) {
		sp = getSharedPreferences("userConfigFile", Activity.MODE_PRIVATE);
		team_name = getIntent().getStringExtra("team_name");
		matchId = getIntent().getStringExtra("matchId");
		detail = (MatchDetail) getIntent().getSerializableExtra("detail");
		user_level = getIntent().getStringExtra("user_level");
		bstype = getIntent().getStringExtra("bstype");
		match_signup_mode = (RelativeLayout) findViewById(R.id.match_signup_mode);
		
		match_signup_name_relaive = (RelativeLayout) findViewById(R.id.match_signup_name_relaive);
		// The team name row is made visible only for bstype "tuandui". For any other value it
		// keeps the layout's visibility.
		if(bstype.equals("tuandui")){
			match_signup_name_relaive.setVisibility(View.VISIBLE);
		}
		match_signup_name = (EditText) findViewById(R.id.match_signup_name);
		// A team name passed in by the caller is prefilled and made non-focusable, so the user
		// submits it unchanged.
		if (team_name != null) {
			match_signup_name.setText(team_name);
			match_signup_name.setFocusable(false);
		}
		match_signup_name.addTextChangedListener(this);
		
		match_signup_city = (RelativeLayout) findViewById(R.id.match_signup_city);
	
		
		match_signup_certified_city = (TextView) findViewById(R.id.match_signup_certified_city);
		match_signup_fee = (TextView) findViewById(R.id.match_signup_fee);
		// The fee is shown with a yuan sign prefix only when the detail carries one. Otherwise the
		// layout's default text remains.
		if (detail.getEntry_fee()!= null) {
			match_signup_fee.setText("￥"+detail.getEntry_fee().toString());
		}
		match_signup_contactmode = (EditText) findViewById(R.id.match_signup_contactmode);
		match_signup_contactmode.setText(sp.getString("Tel", ""));
		matche_sign_state  = (TextView) findViewById(R.id.matche_sign_state);
		matche_sign_state.setText(sp.getString("Ic_name", ""));
		match_signup_ed = (TextView) findViewById(R.id.match_signup_ed);
		match_signup_ed1 = (TextView) findViewById(R.id.match_signed1);
		match_signup_all = (TextView) findViewById(R.id.match_signup_all);
		rl_xianbao = (RelativeLayout) findViewById(R.id.rl_xianbao);
		tv_xianbao = (TextView) findViewById(R.id.tv_xianbao);
		tv_xuanze = (TextView) findViewById(R.id.tv_xuanze);
		match_signup = (TextView) findViewById(R.id.match_signup);
		// The individual and team branches differ in their count units (人 or 队). In the team
		// branch the picker row is always shown, even without a limit type.
		if (detail.getIndividual_or_team()!= null) {
			 tuan_or_ge = detail.getIndividual_or_team();
			if (tuan_or_ge.equals("individual")) {
				match_signup_all.setText(detail.getParticipants_num().toString()+"人");
				if (detail.getEnroll_count() != null) {
					match_signup_ed.setText("已报名： "+detail.getEnroll_count().toString()+"人");
				}
				// The limit type sets the banner text and whether the picker row appears.
				// "business" also sets tv_xuanze to the manufacturer prompt, and onClick later
				// compares against that text to decide which picker to open and which error to
				// show. For example, all_city with a limit total of 5 gives "[每个城市]限报[5]人".
				if (detail.getOtherLimitType() != null) {
					rl_xianbao.setVisibility(View.VISIBLE);
					if ("signle_city".equals(detail.getOtherLimitType())) {
						
						if (detail.getLimitName() != null) {
							tv_xianbao.setText("["+detail.getLimitName()+"]限报["+detail.getLimitTotalNumber()+"]人");
						}
						
					}else if ("all_city".equals(detail.getOtherLimitType())) {
						match_signup_city.setVisibility(View.VISIBLE);
						tv_xianbao.setText("[每个城市]限报["+detail.getLimitTotalNumber()+"]人");
						
					}else if ("business".equals(detail.getOtherLimitType())) {
						match_signup_city.setVisibility(View.VISIBLE);
						tv_xuanze.setText("请选择厂商");
						tv_xianbao.setText("[每个厂商]限报["+detail.getLimitTotalNumber()+"]人");
						
					}else if ("area_members_absolute".equals(detail.getOtherLimitType())) {
						tv_xianbao.setText("只限["+detail.getLimitName()+"]会员报名");
						
					}
					
				}
			}else {
				match_signup_city.setVisibility(View.VISIBLE);
				match_signup.setText("参赛队数：");
				match_signup_all.setText(detail.getParticipants_num().toString()+"队");
				if (detail.getEnroll_count() != null) {
					match_signup_ed.setText("已报名： "+detail.getEnroll_count().toString()+"队");
				}
				// For teams the picker row is forced visible whenever any limit type exists,
				// including signle_city and area_members_absolute.
				if (detail.getOtherLimitType() != null) {
					rl_xianbao.setVisibility(View.VISIBLE);
					match_signup_city.setVisibility(View.VISIBLE);
					if ("signle_city".equals(detail.getOtherLimitType())) {
						
						if (detail.getLimitName() != null) {
							tv_xianbao.setText("["+detail.getLimitName()+"]限报["+detail.getLimitTotalNumber()+"]队");
						}
						
					}else if ("all_city".equals(detail.getOtherLimitType())) {
						tv_xianbao.setText("[每个城市]限报["+detail.getLimitTotalNumber()+"]队");
						
					}else if ("business".equals(detail.getOtherLimitType())) {
						tv_xuanze.setText("请选择厂商");
						tv_xianbao.setText("[每个厂商]限报["+detail.getLimitTotalNumber()+"]队");
						
					}else if ("area_members_absolute".equals(detail.getOtherLimitType())) {
						tv_xianbao.setText("只限["+detail.getLimitName()+"]会员报名");
						
					}
					
				}
			}
		}
		match_sign_limt = (TextView) findViewById(R.id.match_sign_limt);
		// Maps the detail's required level code to a display label. An unknown code leaves the
		// layout's text as it is.
		if (detail.getUser_level() != null) {
			String user_level = detail.getUser_level();
			if (user_level.equals("general")) {
				match_sign_limt.setText("普通会员");
			}else if (user_level.equals("certified")) {
				match_sign_limt.setText("认证用户");
			}else if (user_level.equals("association")) {
				match_sign_limt.setText("中钓协会员");
			}else if (user_level.equals("athlete")) {
				match_sign_limt.setText("运动员");
			}
		}
		match_signup_adress = (TextView) findViewById(R.id.match_signup_adress);
		match_signup_adress.setText(detail.getAddress());
		match_signup_s_time = (TextView) findViewById(R.id.match_signup_s_time);
		// Start times are formatted with Dateutils.fromdian and end times with fromdians, joined
		// by " - ".
		match_signup_s_time.setText(Dateutils.fromdian(detail.getEnroll_start_time())+" - "+(Dateutils.fromdians(detail.getEnroll_end_time())));
		match_signup_m_time = (TextView) findViewById(R.id.match_signup_m_time);
		match_signup_m_time.setText(Dateutils.fromdian(detail.getLiving_start_time())+" - "+(Dateutils.fromdians(detail.getLiving_end_time())));
		match_signup_level = (TextView) findViewById(R.id.match_signup_level);
		if (detail.getLevelName() != null) {
			match_signup_level.setText(detail.getLevelName());
		}
		match_signup_title = (TextView) findViewById(R.id.match_signup_title);
		if (detail.getTitle() != null) {
			match_signup_title.setText(detail.getTitle());
		}
		match_signup_log = (ImageView) findViewById(R.id.match_signup_log);
		if (detail.getThum_img_url() != null) {
			ImageLoader.getInstance().displayImage(detail.getThum_img_url(), match_signup_log, IApp.getInstance().option4_zixun);
		}
		// Listeners are attached only after every view is filled, so a click always sees the
		// finished form state.
		match_signup_btn = (TextView) findViewById(R.id.match_signup_btn);
		match_signup_btn.setOnClickListener(this);
		match_signup_city.setOnClickListener(this);
		match_signup_mode.setOnClickListener(this);
	}

	@Override
	protected boolean requestOnStart(int tag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {
		// Only responses whose rspcode passes isOK are handled. Any other code returns here
		// without a toast or navigation.
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// Tag 1 is the team enroll posted from onClick. Tag 2 is the individual enroll and
			// every confirmation re-post from showBuilder1.
			if (tag == 1) {
				enroll = JSONUtil.getObject(response, "result", MatchEnroll.class);
				if (enroll.getEnroll_status()!= null) {
					// A status of wait_pay opens the payment screen. It passes the fee, order id,
					// displayed title, pay wait time, team type, match id and level name.
					if(enroll.getEnroll_status().equals("wait_pay")){
						Intent intent = new Intent(this, PayActivity.class);
						intent.putExtra("money", detail.getEntry_fee().toString());
						intent.putExtra("Order_id", enroll.getOrder_id());
						intent.putExtra("sname", match_signup_title.getText().toString());
						intent.putExtra("waitTime", enroll.getPay_wait_time());
						intent.putExtra("teamtype", tuan_or_ge);
						intent.putExtra("matchId", matchId);
						intent.putExtra("saiji", detail.getLevelName());
						startActivity(intent);
					}
					else if ("success".equals(enroll.getEnroll_status())) {
						if (detail.getIndividual_or_team().equals("team")) {
							Intent intent = new Intent(this, PayTeamSuccessActiy.class);
							intent.putExtra("matchId", matchId);
							startActivity(intent);
						}
						else{
							Intent intent = new Intent(this, PaySuccessActiy.class);
							intent.putExtra("matchId", matchId);
							startActivity(intent);
						}
					}else {
						showToast("请联系后台管理员");
					}
				}else {
					showToast("接口请求数据为空");
				}
			}if (tag == 2) {
				enroll = JSONUtil.getObject(response, "result", MatchEnroll.class);
				if(enroll.getEnroll_status() == null){
					showToast("接口请求数据为空");
				}
				else if("wait_pay".equals(enroll.getEnroll_status())){
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("money", detail.getEntry_fee().toString());
					intent.putExtra("Order_id", enroll.getOrder_id());
					intent.putExtra("sname", match_signup_title.getText().toString());
					intent.putExtra("waitTime", enroll.getPay_wait_time());
					intent.putExtra("teamtype", tuan_or_ge);
					intent.putExtra("matchId", matchId);
					intent.putExtra("saiji", detail.getLevelName());
					startActivity(intent);
				}
				else if ("success".equals(enroll.getEnroll_status())) {
				if (detail.getIndividual_or_team().equals("team")) {
						Intent intent = new Intent(this, PayTeamSuccessActiy.class);
						intent.putExtra("matchId", matchId);
						startActivity(intent);
					}
					else{
						Intent intent = new Intent(this, PaySuccessActiy.class);
						intent.putExtra("matchId", matchId);
						startActivity(intent);
					}
				}else {
					showToast("请联系后台管理员");
				}
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int tag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int tag) {
		try {
			// content must be JSON. Otherwise the exception is logged and the user is asked to
			// retry later.
			JSONObject obj = new JSONObject(content);
			String rspcod = obj.optString("rspcode");
			String rsp = obj.optString("rspmsg");
			// For team requests, the 02030007 code shows a plain notice. It names region_name for
			// all_city limits and the limit name otherwise. The 02030010 code opens dialog type 4,
			// which only dismisses.
			if (tag==1) {
				if (rspcod.equals("02040004")) {
					showBuilder2();
					
				}else if (rspcod.equals("02030007")) {
					if ("all_city".equals(detail.getOtherLimitType())) {
						DialogUtils.ShowDialog(this,"您户籍所在地["+region_name+"]名额已满","确定");
					}else {
						DialogUtils.ShowDialog(this,"您户籍所在地["+detail.getLimitName()+"]名额已满","确定");
					}
					
				}else if (rspcod.equals("02040012")) {
					DialogUtils.ShowDialogs(this,"选择的城市不是户籍所在地["+rsp+"]，队长只能代表户籍所在地参赛","确定");
					
									
				}else if (rspcod.equals("02030010")) {
					showBuilder1(rsp,4);
				}else if (rspcod.equals("00000044")) {
					showToast("请更新新版本");
				}else {
					showToast(rsp);
				}
			}
			// For individual requests, the same codes open showBuilder1 types 1 to 3, whose
			// confirm action can post the enroll again with the confirm flag set. 02040004 offers
			// the join-team dialog in both tags, and unknown codes show the server's rspmsg.
			if (tag==2) {
				if (rspcod.equals("02040004")) {
					showBuilder2();
					
				}else if (rspcod.equals("02030007")) {
					showBuilder1(rsp,1);
					
				}else if (rspcod.equals("02040012")) {
					showBuilder1(rsp,2);
										
				}else if (rspcod.equals("02030010")) {
					showBuilder1(rsp,3);
				}else if (rspcod.equals("00000044")) {
					showToast("请更新新版本");
				}else {
					showToast(rsp);
				}
			}
		
			

		} catch (JSONException e) {
			e.printStackTrace();	
			showToast("加入失败，请稍后重试");
		}
	}

	
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("比赛报名");
		return manager;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The current tv_xuanze text picks the picker: the manufacturer list with request code 12
		// and the current area, or the area selector with 15. onActivityResult dispatches on the
		// child's resultCode, not on these request codes.
		case R.id.match_signup_city:
			if (tv_xuanze.getText().toString().equals("请选择厂商")) {
				Intent intent = new Intent(this, ChangeCSActiy.class);
				intent.putExtra("nameid", area);
				startActivityForResult(intent, 12);
			}else {
				Intent intent = new Intent(this, SelectAreaActiy.class);
				startActivityForResult(intent, 15);
			}
			break;
		case R.id.match_signup_btn:
			// Team signups need a non-empty name that passes CommUtils.myCheck. Each break leaves
			// the switch before any request is posted.
			if (!tuan_or_ge.equals("individual")) {
			if (match_signup_name.getText().toString().equals("")) {
				showToast("请输入队伍名");
				break;
			}
			if (!CommUtils.myCheck(match_signup_name.getText().toString())) {
				showToast("队伍名不可输入特殊字符");
				break;
			}
			}
			if (tuan_or_ge.equals("individual")) {
				// For individuals an empty selection blocks the post only when the picker row is
				// visible. With no limit type the request goes out with area possibly still null.
				if (StringUtils.isEmpty(match_signup_certified_city.getText())&&match_signup_city.getVisibility()==View.VISIBLE) {
					if (tv_xuanze.getText().toString().equals("请选择厂商")) {
						showToast("请选择厂商");
						break;
					}else {
						showToast("请选择城市");
						break;
					}
					
				}
				
				// Individual enrolls send a null team name with the confirm flag false and tag 2,
				// so a failure can lead to the confirmation dialogs.
				post("/user/match/enroll.htm", HttpManager.getMatchEnroll(matchId,null, area, match_signup_contactmode.getText().toString(), false),2);
				
			}else {
				// For teams an empty selection always blocks the post, even when the picker row is
				// hidden. In that case no toast appears and the break still skips the request.
				if (StringUtils.isEmpty(match_signup_certified_city.getText())) {
					
					if (tv_xuanze.getText().toString().equals("请选择厂商")) {
						showToast("请选择厂商");
						break;
					}
					if (match_signup_city.getVisibility()==View.VISIBLE) {
						showToast("请选择城市");
						
					}
					break;
					
				}
				
				// Team enrolls send the typed name with the confirm flag false and tag 1.
				post("/user/match/enroll.htm", HttpManager.getMatchEnroll(matchId,match_signup_name.getText().toString(), area, match_signup_contactmode.getText().toString(), false),1);
			}
			
			
			break;
			
		default:
			break;
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 11 replaces the contact phone, 12 stores a manufacturer name and id, and 15
		// stores an area. Any other code leaves the form untouched.
		if(resultCode == 11){
			String tel = data.getStringExtra("tel");
			match_signup_contactmode.setText(tel);			
		}else if (resultCode == 12) {
			String name = data.getStringExtra("changshangname");
			area = data.getStringExtra("nameid");
			match_signup_certified_city.setText(name);
			
		}else if (resultCode == 15) {
			String areaName = data.getStringExtra("areaName");
			// region_name keeps only the last word, for example "A B C" becomes "C", while the
			// full string stays on screen.
			String str[] = areaName.split(" ");
			region_name = str[str.length-1];
			area = data.getStringExtra("area");
			match_signup_certified_city.setText( areaName);
		}
	}
	
	// type: 1 quota full, 2 city is not the home region, 3 area members only, 4 captain must represent home region
private void showBuilder1(String rsp, final int type){
		
		// Builds a titleless dialog from the wenxin2 layout. Its tianxie area is the single
		// confirm action, and the queding text is its label.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.wenxin2,(ViewGroup) findViewById(R.id.pop));
		TextView top  = (TextView)layout.findViewById(R.id.top);
		TextPaint tp = top.getPaint();
		tp.setFakeBoldText(true);
		TextView body  = (TextView)layout.findViewById(R.id.body);
		TextView queding = (TextView)layout.findViewById(R.id.queding);
		dialog.setContentView(layout);
		RelativeLayout tianxie = (RelativeLayout)layout.findViewById(R.id.tianxie);
		// Type 1 names the full quota by region_name for all_city limits and by the detail's limit
		// name otherwise. It offers to enter for another place.
		if (type==1) {
			if ("all_city".equals(detail.getOtherLimitType())) {
				top.setText("["+region_name+"]名额已满");
				body.setText("如果代表外地参赛，参赛时将出示外地证明。否则可能会取消比赛资格");
				queding.setText("代表外地参赛");
				
			}else {
				top.setText("["+detail.getLimitName()+"]名额已满");
				body.setText("如果代表外地参赛，参赛时将出示外地证明。否则可能会取消比赛资格");
				queding.setText("代表外地参赛");
				
			}
			
		}else if (type==2) {
			// Type 2 shows the server's rspmsg as the home region and keeps the layout's default
			// button text.
			top.setText("您户籍所在地:"+"["+rsp+"]");
			body.setText("您将代表["+region_name+"]参赛。如果确定参赛，现场需出示该地居住证明，否则可能会被取消比赛资格。");
			
		}else if (type==3){
			top.setText("温馨提示");
			body.setText("本比赛仅限["+detail.getLimitName()+"]地区会员参赛，您非本地会员，如需参赛需现场出示本地居住证明，否则可能会被取消资格");
			queding.setText("确定参赛");
		}else if (type==4){
			top.setText("温馨提示");
			body.setText("本比赛仅限["+detail.getLimitName()+"]地区会员参赛，队长只能代表户籍所在地参赛");
			queding.setText("确定");
		}
		
		tianxie.setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				// On confirm, type 1 re-posts only for signle_city and asks for a new city for
				// all_city. Type 4 only closes. Types 2 and 3 re-post. Every re-post uses tag 2, a
				// null team name and the confirm flag true, and the dialog is dismissed in every
				// case.
				if (type==1) {
					if ("signle_city".equals(detail.getOtherLimitType())) {
						post("/user/match/enroll.htm", HttpManager.getMatchEnroll(matchId,null, area, match_signup_contactmode.getText().toString(), true),2);	
						
					}else if ("all_city".equals(detail.getOtherLimitType())) {
						dialog.dismiss();
						showToast("请重新选择城市");
					}
				}else if (type==4) {
					dialog.dismiss();
				}else {
					post("/user/match/enroll.htm", HttpManager.getMatchEnroll(matchId,null, area, match_signup_contactmode.getText().toString(), true),2);
				}
				dialog.dismiss();
			}
		});
	
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialog.show();
	}


	
	/**
	 * Builds a dialog from the wenxin layout with two actions. genghuan only closes the dialog,
	 * while rl_jiaru opens the join screen for this match. The chuangjian and jiaru fields are
	 * reassigned on every call.
	 */
	private void showBuilder2(){
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.wenxin,(ViewGroup) findViewById(R.id.pop));
		
		dialog.setContentView(layout);
		chuangjian = (RelativeLayout)layout.findViewById(R.id.genghuan);
		jiaru = (RelativeLayout)layout.findViewById(R.id.rl_jiaru);
		chuangjian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
			}
		});
		jiaru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MatchSignupActiy.this,MatchJoinActiy.class);
				intent.putExtra("matchId", matchId);
				startActivity(intent);
				dialog.dismiss();
				
			}
		});
		
		
	
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	
	
}
