/*
 * Edits the signed-in user's profile details for the association application. On create, it
 * queries the current values (tag 2) and fills the form, turning stored education codes "1"–"6"
 * and fishing-age codes "0"–"6" into display labels. Education and fishing age are chosen in
 * DegreeActivity and FishingAgeActivity, whose results come back through onActivityResult as label
 * text. On submit, the labels are mapped back to codes, the email and QQ fields are checked, and
 * an update is posted (tag 1). A successful update shows the server message, then opens
 * AccountCenterActivity2 and closes this screen.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApplyFishActivity extends BaseActivity {

	private EditText et_DetailedAddress;// 详细地址
	private EditText et_QQmailbox;// QQ邮箱
	private EditText et_QQ;// QQ
	private EditText et_WeChat;// 微信
	private RelativeLayout rl_educationalStatus;// 学历
	/**
	 * Holds the education label, not its code. The submit handler converts it back to a code.
	 */
	private TextView tv_educationalStatus;
	private RelativeLayout rl_fishAge;// 钓龄
	/**
	 * Holds the fishing-age label, which the submit handler converts back to a code.
	 */
	private TextView tv_fishAge;
	private EditText et_job;// 职位
	private EditText et_branch;// 分会

	private RelativeLayout rl_Certification_submit;// 提交

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("个人资料");
		// The left icon closes the screen. The right text opens AccountCenterActivity2 and then
		// finishes, so no update is sent.
		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv = manager.getRightView(TextView.class);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ApplyFishActivity.this,
						AccountCenterActivity2.class);
				startActivity(i);
				finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.apply_fish_association;
	}

	@Override
	protected void onLogicCreate(View view) {
		et_DetailedAddress = (EditText) view
				.findViewById(R.id.et_DetailedAddress);
		et_QQmailbox = (EditText) view.findViewById(R.id.et_QQmailbox);
		et_QQ = (EditText) view.findViewById(R.id.et_QQ);
		et_WeChat = (EditText) view.findViewById(R.id.et_WeChat);
		rl_educationalStatus = (RelativeLayout) view
				.findViewById(R.id.rl_educationalStatus);
		tv_educationalStatus = (TextView) view
				.findViewById(R.id.tv_educationalStatus);
		rl_fishAge = (RelativeLayout) view.findViewById(R.id.rl_fishAge);
		tv_fishAge = (TextView) view.findViewById(R.id.tv_fishAge);
		et_job = (EditText) view.findViewById(R.id.et_job);
		et_branch = (EditText) view.findViewById(R.id.et_branch);
		rl_Certification_submit = (RelativeLayout) view
				.findViewById(R.id.rl_Certification_submit);

		Map<String, Object> map = new HashMap<String, Object>();
		// Sends an empty parameter map. The response is handled in the what == 2 branch, which
		// fills every field.
		post("/user/auth/authinfoquery.htm", map, 2);

		rl_educationalStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent DegreeAIntent = new Intent(getBaseContext(),
						DegreeActivity.class);
				// Uses request code 0, but onActivityResult tells the two pickers apart by
				// resultCode, not by this code.
				startActivityForResult(DegreeAIntent, 0);
			}
		});

		rl_fishAge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent FishingAgeAIntent = new Intent(getBaseContext(),
						FishingAgeActivity.class);
				startActivityForResult(FishingAgeAIntent, 1);
			}
		});

		rl_Certification_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String DetailedAddress = et_DetailedAddress.getText()
						.toString().trim();
				String QQmailbox = et_QQmailbox.getText().toString().trim();
				String QQ = et_QQ.getText().toString().trim();
				String WeChat = et_WeChat.getText().toString().trim();
				String educationalStatus = tv_educationalStatus.getText()
						.toString().trim();
				String Age = tv_fishAge.getText().toString().trim();
				String job = et_job.getText().toString().trim();
				String branch = et_branch.getText().toString().trim();

				// Education stays "" when the label matches none of the six options, for example
				// when nothing has been chosen, and that empty string is sent as is.
				String education = "";
				if (educationalStatus.equals("初中及一下")) {
					education = "1";
				} else if (educationalStatus.equals("高中及中专")) {
					education = "2";
				} else if (educationalStatus.equals("大专")) {
					education = "3";
				} else if (educationalStatus.equals("本科")) {
					education = "4";
				} else if (educationalStatus.equals("硕士")) {
					education = "5";
				} else if (educationalStatus.equals("博士")) {
					education = "6";
				}
				// Fishing-age codes follow the labels in order. For example, "1年以下" becomes "0",
				// "3年" becomes "3" and "5年以上" becomes "6".
				String fishAge = "";
				if (Age.equals("1年以下")) {
					fishAge = "0";
				} else if (Age.equals("1年")) {
					fishAge = "1";
				} else if (Age.equals("2年")) {
					fishAge = "2";
				} else if (Age.equals("3年")) {
					fishAge = "3";
				} else if (Age.equals("4年")) {
					fishAge = "4";
				} else if (Age.equals("5年")) {
					fishAge = "5";
				} else if (Age.equals("5年以上")) {
					fishAge = "6";
				}


				// The email is validated only when it is filled in, and QQ is checked for digits
				// only when it is filled in. For example, a blank email with QQ "12a" shows the QQ
				// toast and sends nothing.
				if (!QQmailbox.equals("")) {
					if (!CommUtils.isEmail(QQmailbox)) {
						showToast("邮箱格式不正确");
					} else if (!QQ.equals("") && !CommUtils.checkNum(QQ)) {
						showToast("QQ只能输入数字");
					} else {

						// The keys are the server's field names. The same eight fields are sent
						// from both branches, including an empty email when none was entered.
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("resid_detail", DetailedAddress);
						params.put("email", QQmailbox);
						params.put("qq", QQ);
						params.put("micro", WeChat);
						params.put("education", education);
						params.put("fish_age", fishAge);
						params.put("com_position", job);
						params.put("the_club", branch);
						post("/user/auth/authinfoupdate.htm", params, 1);
					}
				} else {

					if (!QQ.equals("") && !CommUtils.checkNum(QQ)) {
						showToast("QQ只能输入数字");
					} else {

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("resid_detail", DetailedAddress);
						params.put("email", QQmailbox);
						params.put("qq", QQ);
						params.put("micro", WeChat);
						params.put("education", education);
						params.put("fish_age", fishAge);
						params.put("com_position", job);
						params.put("the_club", branch);
						post("/user/auth/authinfoupdate.htm", params, 1);
						
					}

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

		Gson gson = new Gson();

		// Tag 1 is the update response. It shows rspmsg, opens the account center and finishes
		// this screen, without checking the response code.
		if (what == 1) {
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),
					LoginInfoBean.class);

			Toast.makeText(getBaseContext(), loginInfoBean.getRspmsg(),
					Toast.LENGTH_SHORT).show();

			Intent i = new Intent(ApplyFishActivity.this,
					AccountCenterActivity2.class);
			startActivity(i);
			finish();
		}

		// Tag 2 is the query response. The text fields are set straight from the bean, and the two
		// coded fields are mapped to labels below.
		if (what == 2) {
			LoginInfoBean loginInfoBean = gson.fromJson(response.toString(),
					LoginInfoBean.class);

			et_DetailedAddress.setText(loginInfoBean.getResid_detail());
			et_QQmailbox.setText(loginInfoBean.getEmail());
			et_QQ.setText(loginInfoBean.getQq());
			et_WeChat.setText(loginInfoBean.getMicro());

			// A null code leaves the current label unchanged, and so does any code outside
			// "1"–"6".
			if (loginInfoBean.getEducation() != null) {

				if (loginInfoBean.getEducation().equals("1")) {
					tv_educationalStatus.setText("初中及一下");

				} else if (loginInfoBean.getEducation().equals("2")) {
					tv_educationalStatus.setText("高中及中专");
				} else if (loginInfoBean.getEducation().equals("3")) {
					tv_educationalStatus.setText("大专");
				} else if (loginInfoBean.getEducation().equals("4")) {
					tv_educationalStatus.setText("本科");
				} else if (loginInfoBean.getEducation().equals("5")) {
					tv_educationalStatus.setText("硕士");
				} else if (loginInfoBean.getEducation().equals("6")) {
					tv_educationalStatus.setText("博士");
				}
			}
			// Uses the reverse of the submit mapping. For example, "6" is shown as "5年以上".
			if (loginInfoBean.getFish_age() != null) {
				if (loginInfoBean.getFish_age().equals("0")) {
					tv_fishAge.setText("1年以下");
				} else if (loginInfoBean.getFish_age().equals("1")) {
					tv_fishAge.setText("1年");

				} else if (loginInfoBean.getFish_age().equals("2")) {
					tv_fishAge.setText("2年");

				} else if (loginInfoBean.getFish_age().equals("3")) {
					tv_fishAge.setText("3年");
				} else if (loginInfoBean.getFish_age().equals("4")) {
					tv_fishAge.setText("4年");

				} else if (loginInfoBean.getFish_age().equals("5")) {
					tv_fishAge.setText("5年");

				} else if (loginInfoBean.getFish_age().equals("6")) {

					tv_fishAge.setText("5年以上");
				}
			}

			et_job.setText(loginInfoBean.getCom_position());
			et_branch.setText(loginInfoBean.getThe_club());
			

		}

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker results are identified by resultCode. A resultCode of 0 carries the "degree"
		// extra, and 1 carries the "fisgAge" extra. A null extra leaves the current label in
		// place.
		if (data != null) {
			if (resultCode == 0 && data.getStringExtra("degree") != null) {
				tv_educationalStatus.setText(data.getStringExtra("degree"));

			}
			if (resultCode == 1) {
				if (data.getStringExtra("fisgAge") != null) {
					tv_fishAge.setText(data.getStringExtra("fisgAge"));
				}

			}
		}
	}

}
