/*
 * Builds the user's electronic card from nickname, phone, avatar path, QR content and associatorId
 * kept in the userConfigFile preferences, and draws a QR code with an avatar in its centre.
 * createImage encodes the payload into the bitMatrix field. It then uses the built-in head_icon at
 * once or loads the avatar asynchronously, falling back to head_icon on failure. Each path clears
 * the square under the avatar, paints the dark modules into a pixel array and has combineBitmaps
 * draw the avatar over that square. The load callbacks read bitMatrix and write imageW and imageH
 * after createImage has returned.
 */
package com.velvarix.fishing.modul.my;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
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
import com.velvarix.fishing.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MingPianActiy extends BaseActivity {
	/**
	 * The QR side is 700 pixels; the loops in the ImageLoader callbacks use the literal 700, so
	 * they must change along with these constants.
	 */
	private static final int QR_WIDTH = 700;
	private static final int QR_HEIGHT = 700;

	private TextView name, photo;
	private CircleImageView headicon;
	private String names;
	private String tel;
	private String logo;
	private String url;
	private String associatorId;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("我的电子名片");
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.mingpian;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		SharedPreferences sp = getSharedPreferences("userConfigFile", MODE_PRIVATE);
		logo = sp.getString("logo_path", "");
		names = sp.getString("nick_name", "");
		tel = sp.getString("Tel", "");
		url = sp.getString("qrCodeContent", "");
		associatorId = sp.getString("associatorId", "");

		name = (TextView) findViewById(R.id.name);
		photo = (TextView) findViewById(R.id.photo);
		name.setText(names);
		photo.setText(tel);
		headicon = (CircleImageView) findViewById(R.id.headicon);
		iv = (ImageView) findViewById(R.id.iv);

		ImageLoader.getInstance().displayImage(logo, headicon, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				headicon.setImageResource(R.drawable.head_icon);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				headicon.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		// Runs after iv is bound, since every branch of createImage ends by setting iv's bitmap.
		createImage();
	}

	@Override
	protected boolean requestOnStart(int requestTag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {
	}

	@Override
	protected boolean requestOnFinish(int statusCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int statusCode) {
	}

	private ImageView iv;
	BitMatrix bitMatrix;
	private int imageW, imageH;

	private void createImage() {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			String data = null;
			// Payload is url, "##0000##", the association name, "&&", then associatorId, or "00"
			// when it is null or empty; e.g. url "U" and id "42" give "U##0000##中国钓鱼协会&&42".
			if (associatorId != null && !associatorId.equals("")) {
				data = url + "##" + "0000" + "##" + "中国钓鱼协会" + "&&" + associatorId;
			} else {
				data = url + "##" + "0000" + "##" + "中国钓鱼协会" + "&&" + "00";
			}
			 // UTF-8 is needed for the Chinese text in the payload, and level H lets a reader
			 // recover roughly 30% of damaged codewords, which is what allows the avatar to cover
			 // the centre.
			 Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();  
		        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  //设置字符编码
		        //设置容错级别,这里选择最高H级别  
		        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);   
		        hints.put(EncodeHintType.MARGIN, 1);//设置空白边距的宽度  
			// Width and height are both 700, so bitMatrix.get(x, y) is valid for x and y from 0 to
			// 699.
			bitMatrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, QR_HEIGHT, QR_WIDTH,
					hints);
			// A new int array is all zeros, that is fully transparent; only dark modules are set,
			// so light modules stay transparent rather than white.
			int[] pixels = new int[QR_HEIGHT * QR_WIDTH];
			// When the stored logo path contains "null", the built-in icon is scaled to 170×170
			// and used at once, with no loading.
			if (logo.contains("null")) {
				Bitmap[] mBitmap = new Bitmap[2];
				mBitmap[1] =  ImageUtils.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_icon), 170, 170) ;
				imageW = mBitmap[1].getWidth();
				imageH = mBitmap[1].getHeight();
				// With a 170-pixel icon: 700/2 − 170/2 = 265, so the icon spans 265 to 434 on both
				// axes.
				int startW = (QR_WIDTH / 2 - imageW / 2);
				int starH = (QR_HEIGHT / 2 - imageH / 2);
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						
						// leave the area under the logo blank
						if (x > startW && x < startW + imageW && y > starH && y < starH + imageH) {
							continue;
						}
						if (bitMatrix.get(x, y)) {
							// Row-major index with stride QR_WIDTH, matching the stride given to
							// setPixels; 0xff000000 is opaque black in ARGB.
							pixels[y * QR_WIDTH + x] = 0xff000000;
						}

					}
				}

				Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
				mBitmap[0] = bitmap;

				iv.setImageBitmap(combineBitmaps(mBitmap, startW, starH));

			} else {
				// loadImage returns at once and the callbacks run later, outside this try block;
				// they share the local pixels array and the fields bitMatrix, imageW and imageH.
				ImageLoader.getInstance().loadImage(logo, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						Bitmap[] mBitmap = new Bitmap[2];
						// scaleBitmap decides the size here, so the offsets come from the bitmap
						// it returns rather than a fixed 170.
						mBitmap[1] = ImageUtils.scaleBitmap(
								BitmapFactory.decodeResource(getResources(), R.drawable.head_icon));
						imageW = mBitmap[1].getWidth();
						imageH = mBitmap[1].getHeight();
						int startW = (QR_WIDTH / 2 - imageW / 2);
						int starH = (QR_HEIGHT / 2 - imageH / 2);

						for (int y = 0; y < 700; y++) {
							for (int x = 0; x < 700; x++) {
								if (x > startW && x < startW + imageW && y > starH && y < starH + imageH) {
									continue;
								}
								if (bitMatrix.get(x, y)) {
									pixels[y * QR_WIDTH + x] = 0xff000000;
								}

							}
						}

						Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

						bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
						mBitmap[0] = bitmap;

						iv.setImageBitmap(combineBitmaps(mBitmap, startW, starH));
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Bitmap[] mBitmap = new Bitmap[2];
						mBitmap[1] = ImageUtils.scaleBitmap(loadedImage);
						
						imageW = mBitmap[1].getWidth();
						imageH = mBitmap[1].getHeight();
						int startW = (QR_WIDTH / 2 - imageW / 2);
						int starH = (QR_HEIGHT / 2 - imageH / 2);
						for (int y = 0; y < 700; y++) {
							for (int x = 0; x < 700; x++) {
								if (x > startW && x < startW + imageW && y > starH && y < starH + imageH) {
									continue;
								}
								if (bitMatrix.get(x, y)) {
									pixels[y * QR_WIDTH + x] = 0xff000000;
								}

							}
						}
						Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

						bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
						mBitmap[0] = bitmap;
						iv.setImageBitmap(combineBitmaps(mBitmap, startW, starH));
					}

					// A cancelled load leaves iv without an image.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns a bitmap the size of mBitmaps[0], with mBitmaps[0] drawn at the origin and every
	 * later entry at (w, h); callers pass the QR bitmap first and the avatar second, so the avatar
	 * covers the cleared centre.
	 */
	public static Bitmap combineBitmaps(Bitmap[] mBitmaps, int w, int h) {

		Bitmap newBitmap = Bitmap.createBitmap(mBitmaps[0].getWidth(), mBitmaps[0].getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newBitmap);
		for (int i = 0; i < mBitmaps.length; i++) {
			if (i == 0)
				cv.drawBitmap(mBitmaps[0], 0, 0, null);
			else
				cv.drawBitmap(mBitmaps[i], w, h, null);

			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return newBitmap;
	}

}
