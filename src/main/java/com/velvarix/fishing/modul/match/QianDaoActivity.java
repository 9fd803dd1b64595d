/*
 * Shows the user's entry card for one match, with a QR code that has the launcher icon drawn in
 * its centre. onLogicCreate finds the views, loads the avatar from a path saved in shared
 * preferences, and posts the card request for the intent's matchId. requestOnSuccess fills the
 * text views from the response and then calls createImage. createImage encodes the code into a
 * pixel array and overlays the icon with combineBitmaps. The title arrow and the back button do
 * the same thing: post a QianDaoToHome event with callBack true on ParkAppBus.main, then finish.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.velvarix.fishing.bean.AttendingCard;
import com.velvarix.fishing.bean.QianDaoToHome;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.view.CircleImageView;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QianDaoActivity extends BaseActivity implements View.OnClickListener {
	private TextView name,titles,huiyuan,shenfenzheng,diqu,tv_bind,bianhao,tuandui;
	private EditText et;
	private AttendingCard card = new AttendingCard();
	private Button bu;
	private TextView weiqiandao;
	private String matchId;
	private String title;
	private ImageButton btn_bindback;
	private int types;
	private CircleImageView headicon;
	private String logo;
	private int imageW;
	private int imageH;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		// The title depends only on this extra: 222 gives the signed-in heading, and any other
		// value gives the unsigned one, including the default -1 when the extra is missing.
		types = getIntent().getIntExtra("types", -1);
		if (types==222) {
			manager.setHeadOnlyName("我的参赛证(已签到)");
		}else {
			manager.setHeadOnlyName("我的参赛证(未签到)");
		}
		ImageView image = manager.getLeftView(ImageView.class);
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QianDaoToHome accountCentertoMyMain = new QianDaoToHome();
				accountCentertoMyMain.setCallBack(true);
				ParkAppBus.main.post(accountCentertoMyMain);
				finish();
			}
		});
		return null;
		
	}

	@Override
	protected int getContentId() {
		return R.layout.qiandao1;
	}

	@Override
	protected void onLogicCreate(View view) {
		// The avatar path defaults to an empty string when nothing was saved.
		SharedPreferences prefs =getSharedPreferences("Logo_path",  Context.MODE_PRIVATE);
		logo = prefs.getString("logo_path","");
		matchId = getIntent().getStringExtra("matchId");
		name=(TextView)findViewById(R.id.name);
		titles=(TextView)findViewById(R.id.title);
		huiyuan=(TextView)findViewById(R.id.huiyuan);
		shenfenzheng=(TextView)findViewById(R.id.shenfenzheng);
		diqu=(TextView)findViewById(R.id.diqu);
		tv_bind=(TextView)findViewById(R.id.tv_bind);
		//参赛团队
		tuandui=(TextView)findViewById(R.id.tuandui);
		weiqiandao=(TextView)findViewById(R.id.weiqiandao);	
		bianhao=(TextView)findViewById(R.id.bianhao);
		iv=(ImageView)findViewById(R.id.iv);
		btn_bindback=(ImageButton)findViewById(R.id.btn_bindback);
		btn_bindback.setOnClickListener(this);
		//参赛证头像
		headicon=(CircleImageView)findViewById(R.id.headicon);
		// If the load fails, the bundled head_icon drawable is shown; if it succeeds, the bitmap
		// is set on the view directly.
		ImageLoader.getInstance().displayImage(logo, headicon, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				headicon
				.setImageResource(R.drawable.head_icon);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				headicon
				.setImageBitmap(arg2);
				
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
		
		bu = (Button)findViewById(R.id.bu);
		// The request is sent only after every view is found, because requestOnSuccess writes into
		// them.
		attendingcard();
		
	}
	private void attendingcard() {//取参赛证
		post("/user/match/attendingcard.htm", HttpManager.getAttendingcard(matchId), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}
	/**
	 * Set in requestOnSuccess and read by createImage, so the QR can only be built after a card
	 * response has arrived.
	 */
	private String qrCodeContent;
	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		// Responses whose rspcode fails isOK leave the screen unchanged and build no QR code.
		if (isOK(rspcod)) {
			if (response.optJSONObject("cardInfo")!=null) {
				card = JSONUtil.getObject(response, "cardInfo", AttendingCard.class);
				qrCodeContent = card.getQrCodeContent().toString();
				if (card.getName()!=null) {
					name.setText("选手名称："+card.getName().toString());
				}
				if (card.getAssociatorId()!=null) {
					huiyuan.setText("会  员  ID："+card.getAssociatorId().toString());
				}
				
				if (card.getIdentityNo()!=null) {
					// Masks the ID number by keeping the first 4 characters and everything from
					// index 14 on. An 18-character number shows 4 characters, six asterisks, then
					// its last 4. The number must have at least 14 characters.
					String sf1 = card.getIdentityNo().substring(0, 4);
					String sf =card.getIdentityNo().substring(14);
					shenfenzheng.setText("身  份  证："+sf1+"******"+sf);
				}
				if (card.getTeamCode()!=null) {//用于判断是否应该显示  个人参赛不显示，团队参赛需要显示
					tuandui.setText("参赛团队："+card.getTeamName().toString());
				}else {//没有teamCode那就说明这里不显示了，把布局挤掉~~~~
					tuandui.setVisibility(View.GONE);
				}
				if (card.getAreaName()!=null) {
					// An area name containing 区 is replaced by the city: province plus city is
					// shown, and only if both are non-null. Otherwise province plus area name is
					// shown.
					if(card.getAreaName().contains("区")){
						if (card.getProvinceName()!=null&&card.getCityName()!=null) {
							diqu.setText("所属地区："+card.getProvinceName()+card.getCityName());
						}
					}else{
						diqu.setText("所属地区："+card.getProvinceName()+card.getAreaName());
					}
				}
				if (card.getSignedResult()!=null){
					// Only the exact value "unsigned" shows the not-signed label. Any other
					// non-null result hides it and shows the entry number, but only for team
					// entries.
					if (card.getSignedResult().equals("unsigned")) {
						weiqiandao.setVisibility(View.VISIBLE);
					} else {//显示签到成功并且会显示编号
						if (card.getTeamCode()!=null) {//用于判断是否应该显示编号  个人参赛不显示，团队参赛需要显示
							bianhao.setVisibility(View.VISIBLE);
							bianhao.setText("参赛编号："+card.getTeamCode());
						}else {//没有teamCode那就说明这里不显示了
							bianhao.setVisibility(View.GONE);
						}
						weiqiandao.setVisibility(View.GONE);
					}
				}
				if (card.getMatchName()!=null) {
					titles.setText(card.getMatchName());
				}
				if (card.getSignedResult()!=null) {
					// Only "signed" gives the signed heading; any other non-null value gives the
					// unsigned one.
					if ("signed".equals(card.getSignedResult())) {
						tv_bind.setText("我的参赛证(已签到)");
					} else {
						tv_bind.setText("我的参赛证(未签到)");
					}
				}
			}
			// Runs on every OK response, even without cardInfo. In that case the card is still the
			// instance held before.
			createImage(matchId,card.getAssociatorId(),card.getUserId());
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// The failure body is parsed as JSON and its rspmsg shown as a toast; if parsing fails,
		// the trace is only printed.
		JSONObject obj;
		try {
			obj = new JSONObject(content);
			String code = obj.optString("rspcode");
			String rsp = obj.optString("rspmsg");
			showToast(rsp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private ImageView iv;
	/**
	 * The QR is a 990 by 990 pixel square.
	 */
	private static final int QR_WIDTH = 990,QR_HEIGHT = 990;//二维码尺寸
	private void createImage(String matchId,String AssociatorId,String userid) {
		try{
			QRCodeWriter writer = new QRCodeWriter();
			// Payload layout: QR content, matchId and the keyword joined by ##, then && and the
			// member ID. For example, content A and match 7 for a non-member give
			// A##7##中国钓鱼协会&&00.
			final String text = qrCodeContent+"##"+matchId+"##"+"中国钓鱼协会"+"&&"+(AssociatorId==null||AssociatorId.equals("")?"00":AssociatorId);
			
			//中国钓鱼协会为关键字，&&后为会员ID，非会员为00
			if( text == null || "".equals(text) || text.length() < 1 ) {
				return;
			}
			writer.encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 lets the Chinese keyword encode correctly. Level H error correction keeps the
			// code readable even though the icon hides its centre. The margin is one module.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);

			QRCodeWriter writer2 = new QRCodeWriter();
			BitMatrix	block = writer2.encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,hints);


			// Array slots start at 0, which is transparent, and only dark modules are set to
			// opaque black. Light modules and the icon hole stay transparent rather than white.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];//定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
			Bitmap[] _bitmap = new Bitmap[2];
			Bitmap mBitmap= BitmapFactory.decodeResource(QianDaoActivity.this.getResources(),R.drawable.ic_launcher);
			imageW = mBitmap.getWidth();
			imageH= mBitmap.getHeight();
			// Centres the icon. For example, a 72 by 72 icon gives startW = 495 - 36 = 459.
			int startW=QR_WIDTH/2-imageW/2;
			int starH=QR_HEIGHT/2-imageH/2;
			_bitmap[1]= mBitmap;
			for (int y = 0; y < QR_HEIGHT; y++) {//从行开始迭代矩阵
				for (int x = 0; x < QR_WIDTH; x++) {//迭代列
					// The comparisons are strict, so the hole spans startW+1 to startW+imageW-1.
					// The row and column at the start edge keep their QR pixels, and the icon
					// drawn later covers them.
					if( x>startW&&x<(startW+imageW)&&y>starH&&y<(starH+imageH)){//该位置用于存放图片信息
						continue;
	                }else if(block.get(x, y)){//如果有黑块点，记录信息
					pixels[y * QR_WIDTH + x] = 0xff000000;//记录黑块信息
					}

				}
			}

			// ARGB_8888 keeps the alpha channel, so the transparent pixels survive into the
			// combined image.
			Bitmap	two_bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			two_bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			_bitmap[0] = two_bitmap;
			//设置白色区域为icon
			Bitmap bi = combineBitmaps(_bitmap,startW, starH );

			iv.setImageBitmap(bi);


		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns a new bitmap the size of bitmaps[0]. Index 0 is drawn at the origin and every later
	 * bitmap at (w, h). It reads no activity state.
	 */
	public static Bitmap combineBitmaps(Bitmap[] bitmaps, int w, int h) {

		Bitmap newBitmap = Bitmap.createBitmap(bitmaps[0].getWidth(),
				bitmaps[0].getHeight(), Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(newBitmap);

		for (int i = 0; i < bitmaps.length; i++) {
			if(i==0){
				cv.drawBitmap(bitmaps[0], 0, 0, null);
			}else{
				cv.drawBitmap(bitmaps[i], w, h, null);
			}

			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return newBitmap;
	}

	@Override
	public void onClick(View v) {
		// The back button repeats the title arrow's event post and finish.
		switch (v.getId()) {
		case R.id.btn_bindback:
			QianDaoToHome accountCentertoMyMain = new QianDaoToHome();
			accountCentertoMyMain.setCallBack(true);
			ParkAppBus.main.post(accountCentertoMyMain);
			finish();
			break;
		default:
			break;
		}
	}
}
