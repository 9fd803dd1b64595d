/*
 * Builds a member card screen from values saved in the "userConfigFile" preferences: region, name,
 * a masked ID card number, the member ID drawn as one image per character, and a QR code with an
 * avatar pasted in its centre. onLogicCreate binds the views and click listeners, then calls
 * initData, which fills the text and image rows and ends by calling createImage. createImage draws
 * the QR code at once with the bundled head_icon, or waits for ImageLoader callbacks that build it
 * from the downloaded avatar. Tapping tv_registered hides the back bar, saves a PNG of the whole
 * window and closes the screen.
 */
package com.velvarix.fishing.modul.my;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.view.CircleImageView;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.ImageUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class QianDaoKaActiy extends BaseActivity {
	private TextView sheng;
	private TextView shi;
	private TextView name;
	private TextView shenfen;
	private TextView huiyuanhao;
	private ImageButton btn_setback;
	private ImageView iv;
	private TextView tv_registered;
	private RelativeLayout rl_goback;
	private LinearLayout pics;
	private SharedPreferences sp;
	private String is_vip;
	private String user_status;
	private String card;
	private String ic_name;
	private LinearLayout ll;
	private String passportName;
	private String passportNo;
	private String passportImgUrl;
	private String area_cn;
	private String provinceName;
	private String cityName;
	private String areaName;
	private String associatorId;
	private String logo_path;
	private String qrCodeContent;
	private CircleImageView headicon;
	private int imageW, imageH;
	/**
	 * Written by createImage before the avatar download starts and read later inside the
	 * ImageLoader callbacks, which is why it is a field rather than a local.
	 */
	BitMatrix bitMatrix;
	/**
	 * Both sides are 700 px, so the centre offsets below use QR_WIDTH for the vertical axis too;
	 * changing only one of these would put the avatar off centre vertically.
	 */
	private static final int QR_WIDTH = 700;
	private static final int QR_HEIGHT = 700;
	/**
	 * Indexed by a digit character parsed with Integer.parseInt, so entry d is the picture for
	 * digit d.
	 */
	private int[] num = { R.drawable.ling, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.sex,
			R.drawable.seven, R.drawable.eight, R.drawable.nine };

	/**
	 * Returns null instead of a TitleManager; going back is handled by btn_setback in this
	 * screen's own layout.
	 */
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.qiandaoka;
	}

	@Override
	protected void onLogicCreate(View view) {
		sp = getSharedPreferences("userConfigFile", MODE_PRIVATE);
		is_vip = sp.getString("logo_path", "");
		btn_setback = (ImageButton) findViewById(R.id.btn_setback);
		iv = (ImageView) findViewById(R.id.iv);
		sheng = (TextView) findViewById(R.id.sheng);
		shi = (TextView) findViewById(R.id.shi);
		name = (TextView) findViewById(R.id.name);
		shenfen = (TextView) findViewById(R.id.shenfen);
		huiyuanhao = (TextView) findViewById(R.id.huiyuanhao);
		rl_goback = (RelativeLayout) findViewById(R.id.rl_goback);
		tv_registered = (TextView) findViewById(R.id.tv_registered);
		ll = (LinearLayout) findViewById(R.id.pic);
		pics = (LinearLayout) findViewById(R.id.pics);
		headicon = (CircleImageView) findViewById(R.id.headicon);
		// The back bar is hidden just before the capture, and jieping finishes the activity, so
		// the bar is never made visible again.
		tv_registered.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_goback.setVisibility(View.GONE);
				jieping(v);
			}
		});
		btn_setback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}

	private void initData() {
		is_vip = sp.getString("is_vip", "");
		user_status = sp.getString("user_status", "");
		card = sp.getString("ic_no", "");
		ic_name = sp.getString("Ic_name", "");
		passportName = sp.getString("passportName", "");
		passportNo = sp.getString("passportNo", "");
		passportImgUrl = sp.getString("passportImgUrl", "");
		area_cn = sp.getString("area_cn", "");
		provinceName = sp.getString("provinceName", "");
		cityName = sp.getString("cityName", "");
		areaName = sp.getString("areaName", "");
		associatorId = sp.getString("associatorId", "");
		logo_path = sp.getString("logo_path", "");
		qrCodeContent = sp.getString("qrCodeContent", "");
		ImageLoader.getInstance().displayImage(logo_path, headicon);
		ImageView ivw;
		// The returned count i is used as a split point: the first i characters become letter
		// images in pics and the rest become digit images in ll.
		int i = CommUtils.count_abc(associatorId);
		if (i > 0) {
			// For example, with associatorId "bg12345" and i = 2, the label reads "ID: bg  12345".
			huiyuanhao.setText("ID: " + associatorId.substring(0, i) + "  "
					+ associatorId.substring(i));
			for (int k = 0; k < i; k++) {
				String str = associatorId.substring(k + 0, k + 1);
				ivw = new ImageView(this);
				// A character not in this list still gets an ImageView added, but with no
				// background.
				if ("b".equals(str)) {
					ivw.setBackgroundResource(R.drawable.bb);
				} else if ("g".equals(str)) {
					ivw.setBackgroundResource(R.drawable.gg);
				} else if ("f".equals(str)) {
					ivw.setBackgroundResource(R.drawable.ff);
				} else if ("h".equals(str)) {
					ivw.setBackgroundResource(R.drawable.hh);
				} else if ("j".equals(str)) {
					ivw.setBackgroundResource(R.drawable.jj);
				} else if ("k".equals(str)) {
					ivw.setBackgroundResource(R.drawable.kk);
				} else if ("m".equals(str)) {
					ivw.setBackgroundResource(R.drawable.mm);
				} else if ("n".equals(str)) {
					ivw.setBackgroundResource(R.drawable.nn);
				} else if ("t".equals(str)) {
					ivw.setBackgroundResource(R.drawable.tt);
				} else if ("w".equals(str)) {
					ivw.setBackgroundResource(R.drawable.ww);
				} else if ("x".equals(str)) {
					ivw.setBackgroundResource(R.drawable.xx);
				} else if ("z".equals(str)) {
					ivw.setBackgroundResource(R.drawable.zz);
				}
				pics.addView(ivw);
			}
			String id = associatorId.substring(i);
			for (int j = 0; j < id.length(); j++) {
				// A non-digit character makes parseInt throw NumberFormatException, and nothing in
				// initData or onLogicCreate catches it.
				int c = num[Integer.parseInt(id.substring(j + 0, j + 1))];
				ImageView	iv = new ImageView(this);
				iv.setBackgroundResource(c);
				ll.addView(iv);
			}

		} else {
			// With no letter prefix, only IDs longer than 3 characters are shown: "12345678" gives
			// "ID: 123  45678", with 1, 2, 3 in pics and 4 to 8 in ll. Shorter IDs leave the label
			// and both rows empty.
			if (associatorId.length() > 3) {
				huiyuanhao.setText("ID: " + associatorId.substring(0, 3) + "  "
						+ associatorId.substring(3));
				int c;
				for (int k = 0; k < 3; k++) {
					c = num[Integer
							.parseInt(associatorId.substring(k + 0, k + 1))];
					ivw = new ImageView(this);
					ivw.setBackgroundResource(c);
					pics.addView(ivw);
				}
				for (int j = 3; j < associatorId.length(); j++) {
					c = num[Integer
							.parseInt(associatorId.substring(j + 0, j + 1))];
					ImageView	iv = new ImageView(this);
					iv.setBackgroundResource(c);
					ll.addView(iv);
				}
			}
		}
			if (provinceName != null) {
				// When province and city have the same name, the area is shown on the second line
				// so the same name does not appear twice.
				if (provinceName.equals(cityName)) {
					if (areaName != null) {
						sheng.setText(provinceName);
						shi.setText(areaName);
					} else {
						sheng.setText(provinceName);
					}
				} else {
					sheng.setText(provinceName);
					shi.setText(cityName);
				}
			}
			name.setText(ic_name);
			// Keeps the first 4 characters and everything from index 14. An 18-character number
			// shows 4 characters, six asterisks, then its last 4. Numbers of 14 characters or
			// fewer leave shenfen blank.
			if (card.length() > 14) {
				String sf1 = card.substring(0, 4);
				String sf = card.substring(14);
				shenfen.setText(sf1 + "******" + sf);
			}
		// Runs last because it needs associatorId, qrCodeContent and logo_path, which are loaded
		// above.
		createImage();

	}

	/**
	 * The BaseActivity request hooks are stubs here, because nothing in this class issues a
	 * request.
	 */
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
	}

	/**
	 * Writes the root view's drawing cache to /sdcard/ as a PNG named by the current time with
	 * pattern yyyy-MM-dd_HH-mm-ss. Locale.US keeps the digits ASCII. finish runs whether or not
	 * the file was written.
	 */
	protected void jieping(View v) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
				Locale.US);
		String fname = "/sdcard/" + sdf.format(new Date()) + ".png";
		View view = v.getRootView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		// If no bitmap can be built, this only logs, and the screen still closes.
		if (null != bitmap) {
			// 有bitmap
			System.out.println("bitmapgot!");
			try {
				FileOutputStream out = new FileOutputStream(fname);
				// 压缩成png，100%显示效果
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("file" + fname + "outputdone.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { // 无bitmap
			System.out.println("bitmap is NULL!");

		}
		finish();
	}

	private void createImage() {
		try {
			new QRCodeWriter();
			String content;
			// Payload layout: qrCodeContent, "##0000##", the association name, "&&", then the
			// member ID, or "00" when the ID is null or empty.
			if (associatorId != null && !associatorId.equals("")) {
				content = qrCodeContent + "##" + "0000" + "##" + "中国钓鱼协会"
						+ "&&" + associatorId;
			} else {
				content = qrCodeContent + "##" + "0000" + "##" + "中国钓鱼协会"
						+ "&&" + "00";
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H keeps the code readable with about 30% of it damaged, which leaves room for
			// the avatar drawn over the centre.
			hints.put(EncodeHintType.ERROR_CORRECTION,
					ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 2);
			bitMatrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// The array starts as all zeros, which is transparent in ARGB. Only dark modules are
			// set to opaque black, so light modules stay see-through.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// A logo_path containing the text "null" selects the bundled head_icon, drawn
			// synchronously. Any other value is downloaded first.
			if (logo_path.contains("null")) {
				Bitmap bitmap2 = ImageUtils.zoomBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.head_icon), 170, 170);
				imageW = bitmap2.getWidth();
				imageH = bitmap2.getHeight();
				// Centres the avatar. If the scaled bitmap is 170 px wide, startW = 350 - 85 =
				// 265. The strict comparisons then leave columns 266 to 434 blank, and the overlay
				// drawn at 265 covers them.
				int startW = QR_WIDTH / 2 - imageW / 2;
				int starH = QR_WIDTH / 2 - imageH / 2;
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (x > startW && x < startW + imageW && y > starH
								&& y < starH + imageH) {// 该位置用于存放图片信息
						} else {
							if (bitMatrix.get(x, y)) {
								pixels[y * QR_WIDTH + x] = 0xff000000;
							}
						}

					}
				}
				Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH,
						QR_HEIGHT);
				Bitmap[] bb = new Bitmap[] { bitmap, bitmap2 };
				Bitmap b = combineBitmaps(bb, startW, starH);
				iv.setImageBitmap(b);
			} else {
				// From here on the QR bitmap is produced only when a callback fires. The pixels
				// array and the bitMatrix field are captured for use at that later time.
				ImageLoader.getInstance().loadImage(logo_path,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
								// If the download fails, the bundled head_icon is used instead,
								// scaled with scaleBitmap rather than the zoomBitmap call used in
								// the synchronous branch.
								Bitmap bitmap2 = ImageUtils
										.scaleBitmap(BitmapFactory
												.decodeResource(getResources(),
														R.drawable.head_icon));
								imageW = bitmap2.getWidth();
								imageH = bitmap2.getHeight();
								int startW = QR_WIDTH / 2 - imageW / 2;
								int starH = QR_WIDTH / 2 - imageH / 2;
								for (int y = 0; y < QR_HEIGHT; y++) {
									for (int x = 0; x < QR_WIDTH; x++) {
										if (x > startW && x < startW + imageW
												&& y > starH && y < starH + imageH) {// 该位置用于存放图片信息
										} else {
											if (bitMatrix.get(x, y)) {
												pixels[y * QR_WIDTH + x] = 0xff000000;
											}
										}

									}
								}
								Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH,
										QR_HEIGHT, Bitmap.Config.ARGB_8888);
								bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0,
										QR_WIDTH, QR_HEIGHT);
								Bitmap[] bb = new Bitmap[] { bitmap, bitmap2 };
								Bitmap b = combineBitmaps(bb, startW, starH);
								iv.setImageBitmap(b);
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								// The downloaded avatar is scaled first, and its actual size sets
								// the blank area and the offsets.
								Bitmap bitmap2 = ImageUtils.scaleBitmap(arg2);
								imageW = bitmap2.getWidth();
								imageH = bitmap2.getHeight();
								int startW = QR_WIDTH / 2 - imageW / 2;
								int starH = QR_WIDTH / 2 - imageH / 2;
								for (int y = 0; y < QR_HEIGHT; y++) {
									for (int x = 0; x < QR_WIDTH; x++) {
										if (x > startW && x < startW + imageW
												&& y > starH && y < starH + imageH) {// 该位置用于存放图片信息
										} else {
											if (bitMatrix.get(x, y)) {
												pixels[y * QR_WIDTH + x] = 0xff000000;
											}
										}

									}
								}
								Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH,
										QR_HEIGHT, Bitmap.Config.ARGB_8888);
								bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0,
										QR_WIDTH, QR_HEIGHT);
								Bitmap[] bb = new Bitmap[] { bitmap, bitmap2 };
								Bitmap b = combineBitmaps(bb, startW, starH);
								iv.setImageBitmap(b);
							}

							// On cancellation no QR code is drawn, so iv stays empty.
							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Output takes the size of bitmaps[0], which is drawn at the origin. Every later bitmap is
	 * drawn at (w, h) over what is already there. An empty array throws on bitmaps[0].
	 */
	public static Bitmap combineBitmaps(Bitmap[] bitmaps, int w, int h) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmaps[0].getWidth(),
				bitmaps[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newBitmap);
		for (int i = 0; i < bitmaps.length; i++) {
			if (i == 0) {
				cv.drawBitmap(bitmaps[0], 0, 0, null);
			} else {
				cv.drawBitmap(bitmaps[i], w, h, null);
			}
			// No transform is applied between save and restore, so the canvas state is the same on
			// each pass.
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return newBitmap;
	}
}
