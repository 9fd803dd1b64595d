/*
 * Gathers a name, an ID number, an area and one photo, and posts them to "/user/auth/tobevip.htm".
 * onLogicCreate first reads earlier values and status flags from the launching Intent and binds
 * the views. It then runs initData, which fills and locks fields, initClick, which wires the
 * listeners, and init, which builds the example-photo dialog. Photos arrive through
 * onActivityResult, from the camera (request 1) or the gallery (request 2), and become the single
 * entry of logo_paths. The area comes from SelectAreaActiy (request 15). If request 1 succeeds
 * with rspcode "00000000", ApplyFishActivity opens and this screen closes.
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
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.SelectAreaActiy;
import com.velvarix.fishing.modul.wheelview.Area;
import com.velvarix.fishing.modul.wheelview.AreaCityDialog;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.FileUtil;
import com.velvarix.fishing.utils.ImageUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaiDiCertification2 extends BaseActivity {
	private EditText etName, etId;
	private RelativeLayout rl_permanentArea;
	private LinearLayout ll_takePic,example_pic;
	private Dialog dialog;
	private RelativeLayout rl_click;
	private TextView tv_permanentArea, tv_zhangcheng,tv_timeoneminute;
	private RelativeLayout submit;
	private ImageView takePic;
	private CheckBox ck;
	/**
	 * Area id sent as "area". It comes from the Intent, from the request-15 result, or from
	 * showAddressDialog as "province,city,region" ids.
	 */
	private String idString;
	/**
	 * Read from the views only when submit is clicked, then read by sendPost.
	 */
	private String name, cardId, area;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照成功时回调标记
	/**
	 * Holds at most one entry. initData adds to the empty list once, and each photo result clears
	 * the list before adding. The entry is either the intent's image URL or the string from
	 * ImageUtils.GetImageStr.
	 */
	private List<String> logo_paths = new ArrayList<String>();
	String HourTime,MinuteTime,DayTime,MonthTime,startTime=null;
	/**
	 * All copied from Intent extras in onLogicCreate. Any may be null, and initData checks each
	 * one before use.
	 */
	String is_vip,passportName,passportNo,passportImgUrl,area2,user_status;
	private TextView name_yes,huzhao_yes;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("加入中钓协预备会员");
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
		return R.layout.layout_waidi2;
	}

	/**
	 * Set only when the AreaCityDialog closes, and passed back into its builder so the next dialog
	 * gets the last choice.
	 */
	String province_id, city_id, region_id;
	String province_name, city_name, region_name;

	@Override
	protected void onLogicCreate(View view) {
		is_vip=getIntent().getStringExtra("is_vip");
		passportName=getIntent().getStringExtra("passportName");
		passportNo=getIntent().getStringExtra("passportNo");
		passportImgUrl=getIntent().getStringExtra("passportImgUrl");
		area2=getIntent().getStringExtra("area");
		user_status=getIntent().getStringExtra("user_status");
		idString=getIntent().getStringExtra("idString");
		
		etName = (EditText) view.findViewById(R.id.huzhao_name);
		etId = (EditText) view.findViewById(R.id.huzhao);
		rl_permanentArea = (RelativeLayout) view
				.findViewById(R.id.rl_permanentArea);
		tv_permanentArea = (TextView) view.findViewById(R.id.tv_permanentArea);
		submit = (RelativeLayout) view.findViewById(R.id.rl_huzhao_submit);
		example_pic = (LinearLayout) view.findViewById(R.id.example_pic);
		takePic = (ImageView) view.findViewById(R.id.paizhao);
		ck = (CheckBox) view.findViewById(R.id.ck_submit);
		tv_zhangcheng = (TextView) view.findViewById(R.id.zhangcheng);
		tv_timeoneminute = (TextView) view.findViewById(R.id.tv_timeoneminute);
		name_yes=(TextView) view.findViewById(R.id.name_yes);
		huzhao_yes=(TextView) view.findViewById(R.id.huzhao_yes);
		// initData needs the views bound above. The example_pic listener set in initClick uses
		// dialog, which init creates. That works only because clicks come after onLogicCreate
		// returns.
		initData();
		initClick();
		init();
	}


	/**
	 * Needs logo_paths to be non-empty, or get(0) throws. The submit listener checks this first.
	 * Request code 1 is what requestOnSuccess matches.
	 */
	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("passportName", name);
		map.put("passportNo", cardId);

		map.put("passportImgUrl", logo_paths.get(0));
		map.put("area", idString);
		map.put("area_cn", area);
		post("/user/auth/tobevip.htm", map, 1);
	}
	/**
	 * 添加 Data
	 */
	private void initData() {
		//1.审核通过的时候数据不能编辑
		if(user_status!=null && user_status.equals("2")){
			// user_status "2" locks only the name and number fields. The photo and area stay
			// editable unless is_vip locks them below.
			name_yes.setVisibility(View.VISIBLE);
			huzhao_yes.setVisibility(View.VISIBLE);
			etName.setEnabled(false);
			etId.setEnabled(false);
			
		}
		//2.回填已有资料
		if(passportName!=null){
			etName.setText(passportName);
		}
		if(passportNo!=null){
			etId.setText(passportNo);
		}
		if(passportImgUrl!=null){
			ImageLoader.getInstance().displayImage(passportImgUrl, takePic);
			logo_paths.add(passportImgUrl);
		}
		// When is_vip is "2" or "3", the stored area text is not shown. idString still holds the
		// value from the Intent.
		if(area2!=null && !"2".equals(is_vip) && !"3".equals(is_vip))
		{
			tv_permanentArea.setText(area2);
		}
		// 判断加入状态
		// 0 审核中
		// 1 已加入
		// 2 失败
		if (is_vip!=null){
			// "0" and "1" disable the photo, area, fields, checkbox and submit, and show the
			// unable_click background. "1" also disables the example-photo link. "2" only changes
			// the text and background and leaves submit's enabled state unchanged.
			if(is_vip.equals("0")){
				tv_timeoneminute.setText("审核中");
				takePic.setEnabled(false);
				submit.setEnabled(false);
				rl_permanentArea.setEnabled(false);
				etName.setEnabled(false);
				etId.setEnabled(false);
				ck.setClickable(false);
				submit.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.unable_click));
			}else if(is_vip.equals("1")){
				tv_timeoneminute.setText("已加入");
				takePic.setEnabled(false);
				rl_permanentArea.setEnabled(false);
				submit.setEnabled(false);
				etName.setEnabled(false);
				etId.setEnabled(false);
				example_pic.setEnabled(false);
				ck.setClickable(false);
				submit.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.unable_click));
			}else if(is_vip.equals("2")){
				tv_timeoneminute.setText("审核失败，可点击重新提交");
				submit.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.can_click));
				
			}
		}
	}

	private void initClick() {
		ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Ticking the box enables submit and unticking it disables it. Where initData has
				// not locked the checkbox, this box decides whether submit can be pressed.
				if (isChecked) {
					ck.setBackgroundResource(R.drawable.edit_yes);
					submit.setEnabled(true);
					submit.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.can_click));
				} else {
					ck.setBackgroundResource(R.drawable.edit_no);
					submit.setEnabled(false);
					submit.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.unable_click));
				}
			}
		});

		tv_zhangcheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WaiDiCertification2.this, FishRulesActivity.class));
			}
		});
		

		
		
		rl_permanentArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WaiDiCertification2.this,
						SelectAreaActiy.class);
				// The result for request 15 is read in onActivityResult from the "areaName" and
				// "areaid" extras.
				startActivityForResult(i, 15);
			}
		});

		example_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		
		
		takePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();

			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs in two stages. An empty field or no photo gives a toast. If all
				// are filled, a bad name or number opens the ShowMsg dialog instead. For example,
				// a 21-character number fails the length check even if isNumAndEn accepts it.
				name = etName.getText().toString();
				cardId = etId.getText().toString();
				area = tv_permanentArea.getText().toString();
				
				if (name.length() > 0 && cardId.length() > 0
						&& area.length() > 0 && logo_paths.size() > 0) {
					boolean nameValid = CommUtils.isRealName(name);
					boolean cardValid = false;
					// cardValid needs both isNumAndEn to be true and at most 20 characters. A
					// 20-character value passes and a 21-character value does not.
					if (CommUtils.isNumAndEn(cardId) && cardId.length() <= 20) {
						cardValid = true;
					}
					if (nameValid && cardValid) {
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

	private void init() {
		/**
		 * 为照片的页面加一个弹出窗
		 */
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.example_pic);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		dialog.setCancelable(true);
		ll_takePic = (LinearLayout) dialog.findViewById(R.id.paishe);
		rl_click = (RelativeLayout) dialog.findViewById(R.id.rl_click);

		ImageView iv = (ImageView) dialog.findViewById(R.id.pic);
		iv.getLayoutParams().height = d.getWidth();
		iv.setLayoutParams(iv.getLayoutParams());

		// Dismisses the sample dialog first. It starts the camera only if some activity resolves
		// the capture intent, and otherwise does nothing.
		ll_takePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
				}
			}
		});
		rl_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private Bitmap bmp;

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		// Only request 1 with rspcode "00000000" moves on. Any other code, and any failure
		// (requestOnFailure is empty), leaves the user on this screen with no message.
		if (what == 1
				&& response.optString("rspcode").equals("00000000")) {
			Intent intent = new Intent(getBaseContext(),
					ApplyFishActivity.class);
			startActivity(intent);
			finish();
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
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker usually returns null data. Each branch checks data, so a cancel
		// leaves the text, idString and logo_paths as they were.
		if (requestCode == 15 && data != null) {
			tv_permanentArea.setText(data.getStringExtra("areaName"));
			idString=data.getStringExtra("areaid");
		}
		if (requestCode == 1 && data != null) {
			// The image is taken from the "data" extra, which the camera fills when no output file
			// is given. It goes to zoomBitmap with 263 and 154, and the result replaces any
			// earlier entry in logo_paths.
			Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
			Bitmap zoomBitmap = ImageUtils.zoomBitmap(photo, 263, 154);
			takePic.setImageBitmap(zoomBitmap);
			String logo_path = ImageUtils.GetImageStr(zoomBitmap);
			if (logo_paths.size() > 0) {
				logo_paths.clear();
			}
			logo_paths.add(logo_path);
		}
		// Before decoding the gallery image, the old bmp is recycled. The finally block closes the
		// stream even if decoding throws. A FileNotFoundException is only printed, so the earlier
		// photo stays in logo_paths.
		if (requestCode == 2 && data != null) {
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			try {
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
				takePic.setImageBitmap(zoomBitmap);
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

	/**
	 * Shows msg in the common_join_fish layout. Its alert_submit area is the only control that
	 * dismisses the dialog.
	 */
	private void ShowMsg(String msg) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.common_join_fish, null);
		TextView tv_content = (TextView) view.findViewById(R.id.alert_content);
		LinearLayout ll_submit = (LinearLayout) view
				.findViewById(R.id.alert_submit);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		tv_content.setText(msg);
		alertDialog.show();
		ll_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 选择地址
	 */
	public void showAddressDialog() {
		// Starts from the last chosen ids, which are null the first time. On dismiss the label
		// becomes the three names joined by spaces, and idString becomes the ids joined by commas.
		// Ids 11, 1101 and 110101 give "11,1101,110101".
		AreaCityDialog.Builder builder = new AreaCityDialog.Builder(this,
				Boolean.valueOf(false), province_id, city_id, region_id);
		builder.setDialogDismissListener(new AreaCityDialog.OnDialogDismiss() {
			@Override
			public void dialogDismissEvent(AreaCityDialog dialog,
					Area provinceArea, Area cityArea, Area regionArea) {
				dialog.dismiss();
				tv_permanentArea.setText(provinceArea.getName() + " "
						+ cityArea.getName() + " " + regionArea.getName());
				province_id = provinceArea.getId();
				city_id = cityArea.getId();
				region_id = regionArea.getId();
				province_name = provinceArea.getName();
				city_name = cityArea.getName();
				region_name = regionArea.getName();
				idString=province_id + "," + city_id
						+ "," + region_id;
				
			}
		});
		AreaCityDialog dialog = builder.create();
		dialog.show();
	}

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("免冠正面照设置")
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								if (intent.resolveActivity(getPackageManager()) != null) {
									startActivityForResult(intent,
											PHOTO_REQUEST_TAKEPHOTO);
								}
							}
						})
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_PICK,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, 2);
							}
						}).show();

	}

}
