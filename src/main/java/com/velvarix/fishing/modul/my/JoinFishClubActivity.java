/*
 * Collects a name, an ID-card number and a permanent residence area and submits them to join the
 * club. onLogicCreate reads the caller's extras: user_status "2" fills in and locks the name and
 * ID fields and blocks the area picker, and type 111 hides the submit row. The picker stores its
 * chosen ids in idString, which the submit handler later sends as "area". The reply arrives in
 * requestOnSuccess or requestOnFailure; on a success code it opens the success screen, records
 * membership in preferences, announces it on the ParkAppBus main bus and closes.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AddJoinAccount;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.wheelview.Area;
import com.velvarix.fishing.modul.wheelview.AreaCityDialog;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JoinFishClubActivity extends BaseActivity {

	String DayTime, HourTime, MinuteTime, MonthTime;

	private TextView jiaru;
	private EditText et_name, et_IDcard;
	private RelativeLayout rl_permanentArea, rl_Certification_submit;
	private int type;
	private String user_status;// 用户状态

	/**
	 * 永久居住地
	 */
	private TextView tv_permanentArea;
	private int time = 1;
	String startTime = null;

	String province_id, city_id, region_id, province_name, city_name, region_name;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("加入钓天下俱乐部");
		return titleManager;
	}

	private String idString;

	@Override
	protected int getContentId() {
		return R.layout.foin_fishclub_activity;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		Intent intent = getIntent();
		// Defaults to 1 when the caller passes no type; only 111 changes the layout.
		type = intent.getIntExtra("type", 1);
		user_status = intent.getStringExtra("user_status");
		String Ic_no = intent.getStringExtra("Ic_no");
		String Ic_name = intent.getStringExtra("Ic_name");
		String area = intent.getStringExtra("area");

		jiaru = (TextView) findViewById(R.id.jiaru);
		et_name = (EditText) contentView.findViewById(R.id.et_name);
		et_IDcard = (EditText) contentView.findViewById(R.id.et_IDcard);
		rl_permanentArea = (RelativeLayout) contentView.findViewById(R.id.rl_permanentArea);
		tv_permanentArea = (TextView) contentView.findViewById(R.id.tv_permanentArea);
		rl_Certification_submit = (RelativeLayout) contentView.findViewById(R.id.rl_Certification_submit);
		
		if (type == 111) {
			rl_Certification_submit.setVisibility(View.GONE);
		}
		
		jiaru.setText("已同意加入《钓天下俱乐部》");
		if (user_status.equals("2")) {
			et_name.setText(Ic_name);
			et_IDcard.setText(Ic_no);
			// The area text is shown as passed, but idString stays unset because the picker is
			// never opened in this state, so a submit sends a null "area" beside the filled
			// "area_cn".
			tv_permanentArea.setText(area);
			et_name.setEnabled(false);
			et_IDcard.setEnabled(false);

		} else {
			et_name.setEnabled(true);
			et_IDcard.setEnabled(true);
		}

		/**
		 * 永久居住地
		 */
		rl_permanentArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (user_status.contains("2")) {

				} else {
					showAddressDialog();
				}
			}
		});

		/**
		 * 提交信息
		 */
		rl_Certification_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString();
				String IDcard = et_IDcard.getText().toString();
				tv_permanentArea.getText().toString();

				// Only the ID number is checked; the name and area go out as typed, even when
				// empty.
				if (!CommUtils.isIDCard(IDcard)) {
					Toast.makeText(getBaseContext(), "请输入正确的身份证号", Toast.LENGTH_LONG).show();
				} else {
					params = new HashMap<String, Object>();
					params.put("ic_name", name);
					params.put("ic_no", IDcard);
					params.put("area", idString);
					params.put("area_cn", tv_permanentArea.getText().toString());
					// Request tag 1; it is the only request this screen makes, so the callbacks
					// below do not branch on the tag.
					post("/user/auth/tobetopdiaoyu.htm", params, 1);
				}
			}
		});
	}

	private Map<String, Object> params;

	@Override
	protected boolean requestOnStart(int requestTag) {
		return true;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {
		Gson gson = new Gson();
		LoginInfoBean loginInfoBean = gson.fromJson(response.toString(), LoginInfoBean.class);
		// Any other rspcode is passed over silently: no toast, and the screen stays open.
		if (loginInfoBean.getRspcode().equals("00000000")) {
			Intent intent = new Intent(getBaseContext(), JoinFishClubSuccessActivity.class);
			startActivity(intent);

			// Is_fish_vip goes to userConfigFile, the same preferences file MingPianActiy reads
			// the profile from.
			SharedPreferences user = getSharedPreferences("userConfigFile", MODE_PRIVATE);
			user.edit().putString("Is_fish_vip", "1").apply();

			AddJoinAccount addPracToFirstFrag = new AddJoinAccount();
			addPracToFirstFrag.setCallBack(true);
			// Tells subscribers on the main bus that an account joined, with callBack set to true.
			ParkAppBus.main.post(addPracToFirstFrag);

			finish();
		}
	}

	@Override
	protected boolean requestOnFinish(int statusCode) {
		return true;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int statusCode) {
		Gson gson = new Gson();
		LoginInfoBean loginInfoBean = null;
		// Content may not be JSON; a parse error, or Gson returning null for null content, falls
		// through to the generic message.
		try {
			loginInfoBean = gson.fromJson(content, LoginInfoBean.class);
		} catch (JsonParseException e) {
			loginInfoBean = null;
		}
		if (loginInfoBean != null) {
			Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getBaseContext(), "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 选择永久居住地
	 */

	public void showAddressDialog() {
		time = 0;
		// The last chosen ids are passed back in, so they are null until the first selection.
		AreaCityDialog.Builder dialog = new AreaCityDialog.Builder(this, false, province_id, city_id, region_id);
		dialog.setDialogDismissListener(new AreaCityDialog.OnDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaCityDialog dialog, Area provinceArea, Area cityArea, Area regionArea) {
				dialog.dismiss();
				tv_permanentArea.setText(provinceArea.getName() + " " + cityArea.getName() + " " + regionArea.getName());
				province_id = provinceArea.getId();
				city_id = cityArea.getId();
				region_id = regionArea.getId();
				province_name = provinceArea.getName();
				city_name = cityArea.getName();
				region_name = regionArea.getName();

				// Example: ids "1", "2" and "3" give "1,2,3", the value sent as "area"; the
				// space-separated names go to the text view and to area_cn.
				idString = province_id + "," + city_id + "," + region_id;
			}
		});

		AreaCityDialog areaCityDialog = dialog.create();
		areaCityDialog.show();
	}
}
