/*
 * An Android screen where the user enters a name and a passport number, attaches a photo, and
 * submits them for verification. Intent extras prefill the fields and set the screen's state from
 * a status code. The photo comes from the camera or the gallery through onActivityResult, which
 * keeps it as a string in logo_paths. The submit click checks the input and calls sendPost with
 * request id 1, and requestOnSuccess then acts on the returned verify_result. onLogicCreate must
 * bind the views before initData and init run.
 */
package com.velvarix.fishing.modul.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Passport;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.FileUtil;
import com.velvarix.fishing.utils.ImageUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaiDiCertification extends BaseActivity {

	private RelativeLayout rl_submit;
	private RelativeLayout rl_click;
	private LinearLayout ll_takePic;
	private ImageView iv_pic;
	private Bitmap bmp;
	private EditText etName;
	private EditText etId;
	private String name;
	private String cardId;
	private LinearLayout ll_pic;
	/**
	 * Becomes true when a prefilled image URL or a new photo is added to logo_paths; submit
	 * refuses to send while it is false.
	 */
	private boolean hasPic = false;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private Dialog dialog;
	/**
	 * Holds at most one entry, the prefilled URL or the string made from the latest photo, because
	 * each new photo clears the list before adding; sendPost reads index 0.
	 */
	private List<String> logo_paths = new ArrayList<String>();
	String user_status ;
	String passportName;
	String passportNo;
	String passportImgUrl;
	private TextView tv_timeoneminute;
	private TextView tv_tip;
	
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("实名认证");
		ImageView iv = (ImageView) titleManager.getLeftView(ImageView.class);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.layout_waidi;
	}

	@Override
	protected void onLogicCreate(View view) {
		// Any missing extra comes back null, and initData then leaves that field at its layout
		// default.
		user_status = getIntent().getStringExtra("user_status");
		passportName = getIntent().getStringExtra("passportName");
		passportNo = getIntent().getStringExtra("passportNo");
		passportImgUrl = getIntent().getStringExtra("passportImgUrl");
		rl_submit = (RelativeLayout) view.findViewById(R.id.rl_huzhao_submit);
		etName = (EditText) view.findViewById(R.id.huzhao_name);
		etId = (EditText) view.findViewById(R.id.huzhao);
		ll_pic = (LinearLayout) view.findViewById(R.id.example_pic);
		iv_pic = (ImageView) view.findViewById(R.id.paizhao);
		tv_timeoneminute = (TextView) view.findViewById(R.id.tv_timeoneminute);
		tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		// initData and initClick use the views bound above, and init builds the dialog that the
		// ll_pic click shows.
		initData();
		initClick();
		init();
	}

	/**
	 * 对数据进行赋值初始化
	 */
	private void initData() {
		if (passportName != null) {
			etName.setText(passportName);
		}
		if (passportNo != null) {
			etId.setText(passportNo);
		}
		if (passportImgUrl != null) {
			ImageLoader.getInstance().displayImage(passportImgUrl,iv_pic);
			logo_paths.add(passportImgUrl);
			hasPic = true;
		}
		// Status "1" relabels the button and shows the tip, "2" locks every input, "3" only
		// changes the label, and any other value keeps the layout defaults.
		if(user_status != null){
			if(user_status.equals("1")){
				tv_timeoneminute.setText("修改并提交");
				tv_tip.setVisibility(View.VISIBLE);
			}else if(user_status.equals("2")){
				tv_timeoneminute.setText("认证成功");
				// Disabled views get no clicks, so in status "2" neither photo chooser can open
				// and submit cannot fire.
				iv_pic.setEnabled(false);
				rl_submit.setEnabled(false);
				etName.setEnabled(false);
				etId.setEnabled(false);
				ll_pic.setEnabled(false);
			}else if(user_status.equals("3")){
				tv_timeoneminute.setText("认证失败,点击重新认证");
			}
		}
	}

	/**
	 * 发送user/auth/passport.htm认证护照的信息
	 */
	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("passportNo", cardId);
		// Safe to index because the submit click calls this only when hasPic is true, and hasPic
		// is set only alongside an add to logo_paths.
		map.put("strPassportImg", logo_paths.get(0));
		post("user/auth/passport.htm", map, 1);
	}

	/**
	 * 初始化dialog并取消dialog的事件监听
	 */
	private void init() {
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.example_pic);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth());
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(true);
		ll_takePic = (LinearLayout) dialog.findViewById(R.id.paishe);
		rl_click = (RelativeLayout) dialog.findViewById(R.id.rl_click);
		ImageView iv = (ImageView) dialog.findViewById(R.id.pic);
		iv.getLayoutParams().height = display.getWidth();
		iv.setLayoutParams(iv.getLayoutParams());
		ll_takePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// If no app handles ACTION_IMAGE_CAPTURE, the click only dismisses the dialog.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				}
			}
		});
		rl_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 初始话点击事件的监听
	 */
	private void initClick() {
		ll_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		iv_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		rl_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				name = etName.getText().toString();
				cardId = etId.getText().toString();
				// All three must be present; for example, an empty passport field gives the "fill
				// in everything" toast and does not reach the format checks.
				if (name.length() > 0 && cardId.length() > 0 && hasPic) {
					boolean isRealName = CommUtils.isRealName(name);
					boolean isPass = false;
					// The passport number must pass isNumAndEn and be at most 20 characters, so a
					// 21-character value goes to ShowMsg.
					if (CommUtils.isNumAndEn(cardId) && cardId.length() <= 20) {
						isPass = true;
					}
					if (isRealName && isPass) {
						sendPost();
					} else {
						ShowMsg("请输入正确的姓名或护照号");
					}
				} else {
					showToast("请将信息填写完整");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither camera path passes EXTRA_OUTPUT, so the camera app returns a small bitmap in the
		// "data" extra. resultCode is not checked here, only that data is present.
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO && data != null) {
			Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
			// Both photo sources pass through zoomBitmap with 263 and 154 and through GetImageStr,
			// so the preview and the stored string are handled the same way.
			Bitmap zoomBitmap = ImageUtils.zoomBitmap(photo, 263, 154);
			iv_pic.setImageBitmap(zoomBitmap);
			hasPic = true;
			String logo_path = ImageUtils.GetImageStr(zoomBitmap);
			if (logo_paths.size() > 0) {
				logo_paths.clear();
			}
			logo_paths.add(logo_path);
		}
		// 使用系统当然方式选取照片
		if (requestCode == 2 && data != null) {
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			try {
				// Recycles the previously decoded gallery bitmap before replacing it, so only one
				// full-size decode is held at a time.
				if (bmp != null) {
					bmp.recycle();
				}
				InputStream in = cr.openInputStream(uri);
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					FileUtil.closeQuietly(in);
				}
				Bitmap zoomBitmap = ImageUtils.zoomBitmap(bmp, 263, 154);
				iv_pic.setImageBitmap(zoomBitmap);
				hasPic = true;
				String logo_path = ImageUtils.GetImageStr(zoomBitmap);
				if (logo_paths.size() > 0) {
					logo_paths.clear();
				}
				logo_paths.add(logo_path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		if (what == 1) {
			// "success" and "verifing" both open AccountCenterActivity2 and close this screen,
			// "fail" only updates the label, and "verifed" shows a toast and disables submit; any
			// other result changes nothing.
			Passport p = JSONUtil.getObject(response, "passport", Passport.class);
			String result = p.getVerify_result();
			if(result.equals("success")){
				tv_timeoneminute.setText("认证成功");
				rl_submit.setEnabled(false);
				Intent i = new Intent(this,AccountCenterActivity2.class);
				startActivity(i);
				finish();
			}else if(result.equals("verifing")){
				tv_timeoneminute.setText("修改并提交");
				tv_tip.setVisibility(View.VISIBLE);
				Intent i = new Intent(this,AccountCenterActivity2.class);
				startActivity(i);
				finish();
			}else if(result.equals("fail")){
				tv_timeoneminute.setText("认证失败");
			}else if(result.equals("verifed")){
				showToast("你已身份证认证过");
				rl_submit.setEnabled(false);
			}
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	/**
	 * 提示dialog的显示
	 * 
	 * @param msg
	 */
	private void ShowMsg(String msg) {
		// Builds a one-button alert from a custom layout, whose alert_submit area dismisses it.
		View view = LayoutInflater.from(this).inflate(R.layout.common_join_fish, null);
		TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
		LinearLayout ll_submit = (LinearLayout) view.findViewById(R.id.alert_submit);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		tv_content.setText(msg);
		alertDialog.show();
		ll_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 使用当前时间拍照取名
	 * 
	 * @return
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so the name is IMG_, eight date digits, an underscore,
		// six time digits, then .jpg, built once when the activity instance is created.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 弹出选择对话框dialog 1选择拍照 2选择系统相册
	 */
	private void showDialog() {
		// "拍照" reuses PHOTO_REQUEST_TAKEPHOTO like the example dialog does, while "相册" starts a
		// gallery pick with request code 2; both results are handled in onActivityResult.
		new AlertDialog.Builder(this).setTitle("免冠正面照设置").setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				}

			}
		}).setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				// Restricts the pick to images in external media storage, and the chosen item's
				// Uri comes back through data.getData().
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
			}
		}).show();
	}
}
