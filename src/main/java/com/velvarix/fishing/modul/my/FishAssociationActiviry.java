/*
 * Handles the application to join the association as a preparatory member. On creation it posts
 * request code 0 to fetch the personal profile. requestOnSuccess uses that reply to prefill name,
 * ID and area, and to lock or show controls based on is_vip and user_status. The submit button is
 * enabled by the agreement checkbox; it validates the form and posts request code 1. Success
 * stores is_vip "0" and the area text in preferences, then opens ApplyFishActivity. The area id in
 * idString comes from the profile, from the area picker result (request 15) or from
 * showAddressDialog.
 */
package com.velvarix.fishing.modul.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.SelectAreaActiy;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.wheelview.Area;
import com.velvarix.fishing.modul.wheelview.AreaCityDialog;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.widget.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加入中钓协
 *
 */
public class FishAssociationActiviry extends BaseActivity {
	private ProgressDialog dialog;
	private EditText et_name;
	private EditText et_IDcard;
	private TextView tv_timeoneminute;
	private RelativeLayout rl_permanentArea;
	private RelativeLayout rl_Certification_submit;
	private String picfile;
	private File[] arr;
	private TextView tv_permanentArea;
	private List<String> uploadList = new ArrayList<String>();
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * When this list is non-empty, its first path is sent as "url" with the membership request.
	 */
	private List<String> logo_paths = new ArrayList<String>();
	 private int time = 1;
	 String startTime = null;
	 private String team_name;
	 private RelativeLayout rl_head;
	private TextView card_yes;
	private TextView name_yes;
	private CheckBox checkBox;
	private String user_status;
	private RelativeLayout rl_submit_aotai;
	private TextView tv_zhangcheng;
	private ImageView area_arrow;
	/**
	 * Keeps the area name from the profile reply.
	 */
	private String Area_cn;
	/**
	 * The area id sent as "area". It is set from the profile's getArea, from the picker's "areaid"
	 * extra, or in showAddressDialog as province, city and region ids joined by commas.
	 */
	private String idString;



	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("加入中钓协预备会员");
		// The left title view is expected to be an ImageView; tapping it closes the screen.
		ImageView iv = manager.getLeftView(ImageView.class);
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
		return R.layout.fish_association_activiry;
	}

	@Override
	protected void onLogicCreate(View view) {
		user_status = getIntent().getStringExtra("user_status");
	 name_yes = (TextView) view.findViewById(R.id.name_yes);
	card_yes = (TextView) view.findViewById(R.id.card_yes);


		checkBox = (CheckBox)view.findViewById(R.id.ck_submit);
		 rl_submit_aotai = (RelativeLayout) view.findViewById(R.id.rl_submit_aotai);
		tv_zhangcheng = (TextView) view.findViewById(R.id.zhangcheng);
		 area_arrow = (ImageView) view.findViewById(R.id.area_arrow);
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_IDcard = (EditText) view.findViewById(R.id.et_IDcard);
		rl_permanentArea = (RelativeLayout) view.findViewById(R.id.rl_permanentArea);
		tv_permanentArea = (TextView) view.findViewById(R.id.tv_permanentArea);
		rl_Certification_submit = (RelativeLayout) view.findViewById(R.id.rl_Certification_submit);
		tv_timeoneminute = (TextView) view.findViewById(R.id.tv_timeoneminute);
		
		//获取个人信息
		Map<String, Object> map = new HashMap<String, Object>();
		// Request code 0 marks the profile fetch in requestOnSuccess; the parameter map is empty.
		post("/user/getpersonalinfo.htm", map, 0);

		rl_permanentArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FishAssociationActiviry.this,SelectAreaActiy.class);
				// Request code 15 is matched in onActivityResult to read the chosen area name and
				// id.
				startActivityForResult(i, 15);
			}
		});
		//加入中钓协
		rl_Certification_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = et_name.getText().toString();
				String IDcard = et_IDcard.getText().toString();
				String permanentArea = tv_permanentArea.getText().toString();
				// The fields are not trimmed, so whitespace counts as filled. Missing fields show
				// a toast. Present fields must pass both the ID and real-name checks, or a dialog
				// explains the error.
				if(name.length()>0&&IDcard.length()>0&&permanentArea.length()>0){
					boolean flag1 = CommUtils.isIDCard(IDcard);
					boolean flag2 = CommUtils.isRealName(name);
					if(flag1 && flag2){
						params = new HashMap<String, Object>();
						params.put("ic_no", IDcard);
						params.put("ic_name", name);
						params.put("area",idString);
						// "url" is added only when a path exists, so the request may omit it.
						if(logo_paths.size()>0){
							params.put("url", logo_paths.get(0));
						}
						params.put("area_cn",permanentArea);
						post("/user/auth/tobevip.htm", params, 1);
					}else{
						ShowDialog("请输入正确的姓名或身份证号");
					}
				}else{
					showToast("请将信息填写完整");
				}

			}
		});


		// The checkbox gates submission: checked enables the button with the can_click background,
		// and unchecked disables it with unable_click.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					checkBox.setBackgroundResource(R.drawable.edit_yes);
					rl_Certification_submit.setEnabled(true);
					rl_Certification_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.can_click));

				}else{
					checkBox.setBackgroundResource(R.drawable.edit_no);
					rl_Certification_submit.setEnabled(false);
					rl_Certification_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.unable_click));
				}
			}
		});

		rl_submit_aotai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(FishAssociationActiviry.this,WaiDiCertification2.class);
				startActivity(intent);
			}
		});

		//章程
		tv_zhangcheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(FishAssociationActiviry.this,FishRulesActivity.class));
			}
		});
	}


	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		Gson gson = new Gson();
		LoginInfoBean loginInfoBean = gson.fromJson(response.toString(), LoginInfoBean.class);
		//判断登录过期
		if(loginInfoBean.getRspmsg().equals("登录过期，重新登录")){
			finish();
		}else{
			// Code 0 is the profile reply and code 1 is the membership submit reply.
			if(what == 0){
				Area_cn = loginInfoBean.getArea_cn();

				//判断认证状态
				if(loginInfoBean.getIs_vip().equals("0")){
					rl_submit_aotai.setVisibility(View.GONE);
					tv_timeoneminute.setText("正在审核");
					rl_Certification_submit.setEnabled(false);
					checkBox.setClickable(false);

					if(loginInfoBean.getArea_cn()!=null){
						tv_permanentArea.setText(loginInfoBean.getArea_cn());
						idString=loginInfoBean.getArea();
						rl_permanentArea.setClickable(false);
						area_arrow.setVisibility(View.GONE);
					}
						
				}else if(loginInfoBean.getIs_vip().equals("1")){
					rl_submit_aotai.setVisibility(View.GONE);
					rl_Certification_submit.setVisibility(View.GONE);
					if(loginInfoBean.getArea_cn()!=null){
						tv_permanentArea.setText(loginInfoBean.getArea_cn());
						idString=loginInfoBean.getArea();
						rl_permanentArea.setClickable(false);
						area_arrow.setVisibility(View.GONE);
					}


				}else if(loginInfoBean.getIs_vip().equals("2")){
					tv_timeoneminute.setText("审核失败，点击可重新提交");
					rl_Certification_submit.setVisibility(View.VISIBLE);
				}else{
					rl_submit_aotai.setVisibility(View.VISIBLE);
					rl_Certification_submit.setVisibility(View.VISIBLE);
				}

				// Name and ID are prefilled when present. With user_status "2", each is locked,
				// its badge shown and the other-region entry hidden.
				if(loginInfoBean.getIc_name()!=null){
					et_name.setText(loginInfoBean.getIc_name());
					if(loginInfoBean.getUser_status().equals("2")){
						et_name.setEnabled(false);
						name_yes.setVisibility(View.VISIBLE);
						rl_submit_aotai.setVisibility(View.GONE);
					}

				}
				if(loginInfoBean.getIc_no()!=null){
					et_IDcard.setText(loginInfoBean.getIc_no());
					if(loginInfoBean.getUser_status().equals("2")){
						et_IDcard.setEnabled(false);

						card_yes.setVisibility(View.VISIBLE);
						rl_submit_aotai.setVisibility(View.GONE);
					}
				}
				// This runs for every is_vip value. A profile area locks the picker, so idString
				// keeps the profile's area id.
				if(loginInfoBean.getArea_cn()!=null){
					tv_permanentArea.setText(loginInfoBean.getArea_cn());
					idString=loginInfoBean.getArea();
					rl_permanentArea.setClickable(false);
					area_arrow.setVisibility(View.GONE);
				}

			}else if(what == 1){
				// Only rspcode "00000000" counts as accepted. A returned is_vip of "3" shows a
				// failure toast and keeps the screen open.
				if(loginInfoBean.getRspcode().equals("00000000")){
					if ("3".equals(loginInfoBean.getIs_vip())) {
						showToast("审核失败");
					}else {
						//跳转申请捕鱼许可
						Intent intent = new Intent(getBaseContext(),ApplyFishActivity.class);
						SharedPreferences sp = this.getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);
						// Marks the user as under review locally and stores the displayed area
						// text, not its id.
						sp.edit().putString("is_vip", "0").commit();
						sp.edit().putString("Area",tv_permanentArea.getText().toString()).commit();
						startActivity(intent);
						finish();
					}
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
		Gson gson = new Gson();
		LoginInfoBean loginInfoBean = null;
		try {
			loginInfoBean =gson.fromJson(content, LoginInfoBean.class);
		} catch (JsonParseException e) {
			loginInfoBean = null;
		}
		// An unparsable failure body shows nothing.
		if (loginInfoBean != null) {
			Toast.makeText(getBaseContext(),loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a one-message dialog from the common_join_fish layout; its submit area only dismisses
	 * it.
	 */
	private void ShowDialog(String msg) {
		View view = (LayoutInflater.from(FishAssociationActiviry.this)).inflate(R.layout.common_join_fish, null);
		TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
		LinearLayout	ll_submit = (LinearLayout)view.findViewById(R.id.alert_submit);
		//创建对话框
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FishAssociationActiviry.this);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		tv_content.setText(msg);
		alertDialog.show();
		ll_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the picker closes without a result; resultCode itself is not checked.
		if(requestCode == 15 && data != null){
			tv_permanentArea.setText(data.getStringExtra("areaName"));
			idString=data.getStringExtra("areaid");
		}
	}

	/**
	 * 地址选择器
	 *
	 */
	String DayTime;
	/**
	 * The province, city and region ids persist between openings of the address dialog and are
	 * passed back into its builder each time.
	 */
	String HourTime;
	String MinuteTime;
	String MonthTime;
	String city_id;
	String city_name;
	String province_id;
	String province_name;
	String region_id;
	String region_name;
	/**
	 * On dismissal, the three names are written space-separated into the area text and the ids
	 * become idString. For example, ids "1", "2", "3" give "1,2,3".
	 */
	public void showAddressDialog() {
		time = 0;
		AreaCityDialog.Builder builder = new AreaCityDialog.Builder(this, false, province_id, city_id, region_id);
		builder.setDialogDismissListener(new AreaCityDialog.OnDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaCityDialog dialog, Area province_areaArea,
										   Area city_areaArea, Area region_areaArea) {
				dialog.dismiss();
				tv_permanentArea.setText(province_areaArea.getName() + " " + city_areaArea.getName() + " " + region_areaArea.getName());

				province_id = province_areaArea.getId();
				city_id = city_areaArea.getId();
				region_id = region_areaArea.getId();
				province_name = province_areaArea.getName();
				city_name = city_areaArea.getName();
				region_name = region_areaArea.getName();

					idString=province_id+","+city_id+","+region_id;

			}
		});
		final AreaCityDialog dialog = builder.create();
		dialog.show();
	}
}
