/*
 * Shows a user's personal profile and lets them edit part of it. On creation it sends two
 * requests. Tag 2 loads the identity fields (name, ID number, area, photo), which are only
 * displayed. Tag 0 loads the editable contact and profile fields. Education and fishing age are
 * picked from a right-side sliding menu whose list adapter is swapped per row, and `flag` records
 * which label a tapped item goes to. The title bar's save button turns both labels back into
 * numeric codes, validates email and QQ, then posts tag 1; requestOnSuccess dispatches every reply
 * on its tag.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.wheelview.Area;
import com.velvarix.fishing.modul.wheelview.AreaCityDialog;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {
	private SlidingMenu menu;
	private ListView listView;
	/**
	 * Selects which array the shared sliding-menu list currently shows: 1 for fishing age, 2 for
	 * education; it is written before the menu opens and read by the item click listener.
	 */
	private int flag;
	private TextView tv_educationalStatus,tv_fishAge,tv_name,tv_IDcard,tv_sex,tv_Permanent;
	/**
	 * Array order equals the fish_age code sent to the server: the entry at index i is saved as
	 * code i, e.g. index 6 becomes "6"; the save handler and requestOnSuccess both depend on this
	 * order.
	 */
	private String[] fisgAge = {"1年以下","1年","2年","3年","4年","5年","5年以上"};
	/**
	 * Education codes are index plus one: index 0 is saved as "1" and index 5 as "6", matching the
	 * reverse mapping in requestOnSuccess.
	 */
	private String[] degree = {"初中及一下","高中及中专","大专","本科","硕士","博士"};
	/**
	 * Stays empty and is sent as the body of the tag 0 profile query; the save handler builds its
	 * own local map instead of filling this one.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	private View rl_1111;
	private EditText et_DetailedAddress,et_QQmailbox,et_QQ,et_WeChat,et_job,et_branch;
	String DayTime,HourTime,MinuteTime,MonthTime;
	private RelativeLayout rl_name,rl_IDcard,rl_Permanent,rl_educationalStatus,rl_fishAge;;
	private LinearLayout ll_PositivePhoto;
	private ImageView iv_PositivePhoto;
	private int time  = 1;
	String startTime = null;
	/**
	 * Area ids and names picked in the address dialog; the ids are passed back into the dialog
	 * builder on the next open and are null until a first pick.
	 */
	String province_id;
	String city_id;
	String region_id;
	String province_name;
	String city_name;
	String region_name;
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// The left title view closes the screen without saving.
		ImageView iv = manager.getLeftView(ImageView.class);
		manager.setHeadName("个人资料");
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv = manager.getRightView(TextView.class);
		tv.setText("保存");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String DetailedAddress = et_DetailedAddress.getText().toString();
				String QQmailbox = et_QQmailbox.getText().toString();
				String QQ = et_QQ.getText().toString();
				String WeChat = et_WeChat.getText().toString();
				String educationalStatus = tv_educationalStatus.getText().toString();
				String Age = tv_fishAge.getText().toString();
				String job = et_job.getText().toString();
				String branch = et_branch.getText().toString();
				// If the label matches none of the six entries, education stays empty and an empty
				// code is sent.
				String education = "";
				if(educationalStatus.equals("初中及一下")){
					education = "1";
				}else if(educationalStatus.equals("高中及中专")){
					education = "2";
				}else if(educationalStatus.equals("大专")){
					education = "3";
				}else if(educationalStatus.equals("本科")){
					education = "4";
				}else if(educationalStatus.equals("硕士")){
					education = "5";
				}else if(educationalStatus.equals("博士")){
					education = "6";
				}
				String fishAge = "";
				if(Age.equals("1年以下")){
					fishAge = "0";
				}else if(Age.equals("1年")){
					fishAge = "1";
				}else if(Age.equals("2年")){
					fishAge = "2";
				}else if(Age.equals("3年")){
					fishAge = "3";
				}else if(Age.equals("4年")){
					fishAge = "4";
				}else if(Age.equals("5年")){
					fishAge = "5";
				}else if(Age.equals("5年以上")){
					fishAge = "6";
				}
				// Checks run in order, email then QQ; an empty field skips its check and is sent
				// as an empty string, and a failed check shows one toast and posts nothing.
				if(!QQmailbox.equals("")&&!CommUtils.isEmail(QQmailbox)){
					PersonalDataActivity.this.showToast("邮箱格式不正确");
				}else if(!QQ.equals("") && !CommUtils.checkNum(QQ)){
					PersonalDataActivity.this.showToast("QQ只能输入数字");
				}else{
					// A local map is used so the field map used for the tag 0 query keeps no saved
					// values.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("resid_detail", DetailedAddress);
					params.put("email", QQmailbox);
					params.put("qq", QQ);
					params.put("micro", WeChat);
					params.put("education", education);
					params.put("fish_age", fishAge);
					params.put("com_position", job);
					params.put("the_club", branch);
					
					// Tag 1 routes the reply to the save branch of requestOnSuccess.
					PersonalDataActivity.this.post("/user/auth/authinfoupdate.htm", params, 1);
				}
				
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.personaldata_activity;
	}

	@Override
	protected void onLogicCreate(View view) {
		Intent intent = getIntent();
		intent.getStringExtra("Is_vip");
		intent.getStringExtra("User_status");
		intent.getStringExtra("Is_fish_vip");
		rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
		rl_IDcard = (RelativeLayout) view.findViewById(R.id.rl_IDcard);
		ll_PositivePhoto = (LinearLayout) view.findViewById(R.id.ll_PositivePhoto);
		rl_name.setFocusable(true);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_IDcard = (TextView) view.findViewById(R.id.tv_IDcard);
		tv_sex = (TextView) view.findViewById(R.id.tv_sex);
		rl_Permanent = (RelativeLayout) view.findViewById(R.id.rl_Permanent);
		tv_Permanent = (TextView) view.findViewById(R.id.tv_Permanent);
		iv_PositivePhoto = (ImageView) view.findViewById(R.id.iv_PositivePhoto);
		et_DetailedAddress = (EditText) view.findViewById(R.id.et_DetailedAddress);
		et_QQmailbox = (EditText) view.findViewById(R.id.et_QQmailbox);
		et_QQ = (EditText) view.findViewById(R.id.et_QQ);
		et_WeChat = (EditText) view.findViewById(R.id.et_WeChat);
		rl_educationalStatus = (RelativeLayout) view.findViewById(R.id.rl_educationalStatus);
		tv_educationalStatus = (TextView) view.findViewById(R.id.tv_educationalStatus);
		rl_fishAge = (RelativeLayout) view.findViewById(R.id.rl_fishAge);
		et_job = (EditText) view.findViewById(R.id.et_job);
		et_branch = (EditText) view.findViewById(R.id.et_branch);
		tv_fishAge = (TextView) view.findViewById(R.id.tv_fishAge);
		rl_1111 = (View) view.findViewById(R.id.rl_1111);
		// The menu holds the choice list; SLIDING_CONTENT keeps the title bar outside it, and
		// TOUCHMODE_NONE means it opens and closes only through toggle().
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setShadowDrawable(R.drawable.shadow_left);
		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		/**
		 * SLIDING_WINDOW will include the Title/ActionBar in the content
		 * section of the SlidingMenu, while SLIDING_CONTENT does not.
		 */
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.degree_activity);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// The list belongs to the menu layout, so it can only be found after setMenu has inflated
		// it.
		listView = (ListView) menu.findViewById(R.id.listView);
		 // Input caps: 30 characters for the address, 10 for the job, 15 for the club.
		 CommUtils.limitEdLengths(et_DetailedAddress, 30, this);
		 CommUtils.limitEdLengths(et_job, 10, this);
		 CommUtils.limitEdLengths(et_branch, 15, this);
		Map<String, Object> map = new HashMap<String, Object>();
		// The two loads fill disjoint views, so the order in which their replies arrive does not
		// matter.
		post("/user/getpersonalinfo.htm", map, 2);
		post("/user/auth/authinfoquery.htm", params, 0);
		rl_educationalStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// flag must be set before the list can be tapped so the click listener reads from
				// the degree array.
				flag = 2;
				menu.toggle();
				listView.setAdapter(new DegreeAdapter());
			}
		});
		rl_fishAge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 1;
				menu.toggle();
				listView.setAdapter(new fisgAgeAdapter());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both adapters return the position as the item id, so id indexes the array chosen
				// by flag; e.g. flag 1 and the third row give id 2 and the label "2年".
				int index = (int) id;
				if (flag == 1) {
					tv_fishAge.setText(fisgAge[index]);
				}else if(flag == 2){
					tv_educationalStatus.setText(degree[index]);
				}
				// A second toggle closes the menu after the pick.
				menu.toggle();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 carrying a "degree" extra sets the education label, and result code 1
		// carrying a "fisgAge" extra sets the fishing-age label; a null intent or a missing extra
		// changes nothing.
		if (data != null) {
			if (resultCode == 0 && data.getStringExtra("degree") != null) {
				tv_educationalStatus.setText(data.getStringExtra("degree"));
			}
			if (resultCode == 1 && data.getStringExtra("fisgAge") != null) {

				tv_fishAge.setText(data.getStringExtra("fisgAge"));
			}
		}
	}
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		Gson gson = new Gson();
		// Tag 0 fills the editable fields only when the response code is "00000000"; any other
		// code leaves them as they are.
		if(what == 0){
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),LoginInfoBean.class);
			if(loginInfoBean.getRspcode().equals("00000000")){
				et_DetailedAddress.setText(loginInfoBean.getResid_detail());
				et_QQmailbox.setText(loginInfoBean.getEmail());
				et_QQ.setText(loginInfoBean.getQq());
				et_WeChat.setText(loginInfoBean.getMicro());
				// Only the job field is guarded; the other fields get the value directly, and
				// TextView shows null as empty text.
				if(loginInfoBean.getCom_position()!=null){
					et_job.setText(loginInfoBean.getCom_position());
				}
				et_branch.setText(loginInfoBean.getThe_club());
				// Reverse of the save mapping: code n shows degree[n-1]; an unknown code leaves
				// the current label.
				if(loginInfoBean.getEducation()!=null){
					if(loginInfoBean.getEducation().equals("1")){
						tv_educationalStatus.setText("初中及一下");
					}else if(loginInfoBean.getEducation().equals("2")){
						tv_educationalStatus.setText("高中及中专");
					}else if(loginInfoBean.getEducation().equals("3")){
						tv_educationalStatus.setText("大专");
					}else if(loginInfoBean.getEducation().equals("4")){
						tv_educationalStatus.setText("本科");
					}else if(loginInfoBean.getEducation().equals("5")){
						tv_educationalStatus.setText("硕士");
					}else if(loginInfoBean.getEducation().equals("6")){
						tv_educationalStatus.setText("博士");
					}
				}
				// Code n shows fisgAge[n]; e.g. "0" gives the first entry, and an unknown code
				// leaves the label.
				if(loginInfoBean.getFish_age()!=null){
					if(loginInfoBean.getFish_age().equals("0")){
						tv_fishAge.setText("1年以下");
					}else if(loginInfoBean.getFish_age().equals("1")){
						tv_fishAge.setText("1年");
					}else if(loginInfoBean.getFish_age().equals("2")){
						tv_fishAge.setText("2年");
					}else if(loginInfoBean.getFish_age().equals("3")){
						tv_fishAge.setText("3年");
					}else if(loginInfoBean.getFish_age().equals("4")){
						tv_fishAge.setText("4年");
					}else if(loginInfoBean.getFish_age().equals("5")){
						tv_fishAge.setText("5年");
					}else if(loginInfoBean.getFish_age().equals("6")){
						tv_fishAge.setText("5年以上");
					}
				}
			}
		}
		// A save reply shows the server message only with the success code; other codes on this
		// path show nothing.
		if(what == 1){
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),LoginInfoBean.class);
			if(loginInfoBean.getRspcode().equals("00000000")){
			Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
			}
		}
		// Tag 2 does not check the response code; each non-null field is shown and null ones keep
		// their layout text.
		if(what == 2){
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),LoginInfoBean.class);
			String Ic_name = loginInfoBean.getIc_name();
			String Ic_no = loginInfoBean.getIc_no();
			String Area = loginInfoBean.getArea_cn();
		    String Url = loginInfoBean.getUrl();
			if(Ic_name!=null){
				tv_name.setText(Ic_name);
			}
			if(Ic_no!=null){
				tv_IDcard.setText(Ic_no);
			}
			if(Area!=null){
				tv_Permanent.setText(Area);
				// Once the server supplies an area, the row is disabled so it can no longer be
				// tapped.
				rl_Permanent.setEnabled(false);
			}
			if(Url!=null){
				ImageLoader.getInstance().displayImage(Url, iv_PositivePhoto);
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
		// The failure body is parsed as the same bean; when parsing fails or yields null, no toast
		// is shown.
		LoginInfoBean loginInfoBean;
		try {
			loginInfoBean = gson.fromJson(content,LoginInfoBean.class);
		} catch (JsonSyntaxException e) {
			loginInfoBean = null;
		}
		if (loginInfoBean != null) {
			Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Rows are inflated fresh on every call and convertView is ignored; getItemId returning the
	 * position is what the item click listener relies on.
	 */
	class DegreeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return degree.length;
		}

		@Override
		public Object getItem(int position) {
			return degree[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getBaseContext(), R.layout.degree_item, null);
			TextView tv_degree = (TextView) view.findViewById(R.id.tv_degree);
			tv_degree.setText(degree[position]);
			return view;
		}

	}

	/**
	 * Reuses the degree row layout and its tv_degree text view, so both lists look the same.
	 */
	class fisgAgeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fisgAge.length;
		}

		@Override
		public Object getItem(int position) {
			return fisgAge[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getBaseContext(), R.layout.degree_item,null);
			TextView tv_fisgAge = (TextView) view.findViewById(R.id.tv_degree);
			tv_fisgAge.setText(fisgAge[position]);
			return view;
		}

	}
	//选择省市区
	public void showAddressDialog() {
		time=0;

		AreaCityDialog.Builder builder = new AreaCityDialog.Builder(this,false, province_id,
				city_id, region_id);
		AreaCityDialog.OnDialogDismiss dialogDismiss = new AreaCityDialog.OnDialogDismiss() {

			@Override
			public void dialogDismissEvent(AreaCityDialog dialog,
										   Area province, Area city, Area region) {
				dialog.dismiss();

				// The label joins province, city and region names with single spaces; ids and
				// names are kept in fields so the next dialog opens with them.
				tv_Permanent.setText(province.getName() + " " + city.getName()
						+ " " + region.getName());
				province_id = province.getId();
				city_id = city.getId();
				region_id = region.getId();
				province_name = province.getName();
				city_name = city.getName();
				region_name = region.getName();
				String areaId = province_id + "," + city_id + "," + region_id;

			}
		};
		builder.setDialogDismissListener(dialogDismiss);
		AreaCityDialog dialog = builder.create();
		dialog.show();
	}

}
