/*
 * Handles taps on push notifications. It parses the message's custom JSON and, for non-personal
 * notices, stores each notify_id once in the local notic_sys table. If the category is "version"
 * it forces an update check; otherwise redirect_type and redirect_url pick a match, payment,
 * sign-in or notice screen, or a web page. Every activity is started with FLAG_ACTIVITY_NEW_TASK
 * because the context passed in need not be an Activity. Any exception is caught and printed, so a
 * malformed payload simply opens nothing.
 */
package com.velvarix.fishing.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.NoticSysDetail;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.match.PayActivity;
import com.velvarix.fishing.modul.match.PaySuccessActiy;
import com.velvarix.fishing.modul.match.PayTeamSuccessActiy;
import com.velvarix.fishing.modul.match.QianDaoActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;

import java.util.Iterator;

import org.json.JSONObject;

public class UmengPushActionManager extends UmengNotificationClickHandler {
	private SQLiteDatabase db;
	private SQLiteDatabase db2;

	/**
	 * Opens the writable notice database lazily, and opens it again if an earlier handle was
	 * closed.
	 */
	private void initDB() {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getNoticDB().getWritableDatabase();
		}
	}

	private void initDB2() {
		if (db2 == null || !db2.isOpen()) {
			db2 = IApp.getInstance().getNoticDB2().getWritableDatabase();
		}
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		super.dealWithCustomAction(context, msg);
		try {
			JSONObject jsonObject = new JSONObject(msg.custom);
			String notify_id = jsonObject.optString("notify_id");
			boolean is_personal = jsonObject.optBoolean("is_personal");
			String open_method = jsonObject.optString("redirect_type");
			String value = jsonObject.optString("redirect_url");
			String category = jsonObject.optString("category");
			JSONObject params = jsonObject.optJSONObject("params");
			// Only broadcast notices are stored here. The count query acts as a duplicate check,
			// so tapping the same notify_id twice inserts one row.
			if (!is_personal) {
				initDB();
				Cursor c = db.rawQuery(
						"select * from notic_sys where notify_id=?",
						new String[] { notify_id });
				int count;
				// Closing in finally releases the cursor even if getCount throws.
				try {
					count = c.getCount();
				} finally {
					c.close();
				}
				if (count == 0) {
					ContentValues values = new ContentValues();
					// The whole payload is mapped to Notics and serialized again. It is marked
					// read because the user has just tapped it.
					Notics notic = JSON.parseObject(jsonObject.toString(),
							Notics.class);
					notic.setRead_status("read");
					values.put("notify_id", notify_id);
					values.put("json", JSON.toJSONString(notic));
					db.insert("notic_sys", null, values);
				}
			}

			// The version category wins over any redirect fields, so no screen is opened for it.
			if (category.equals("version")) {
				UmengUpdateAgent.forceUpdate(context);
			} else{
				// Each value string is checked separately, but they are all distinct, so at most
				// one screen opens.
				if ("activity".equals(open_method)) {
					if ("match".equals(value)) {
						
						Intent match = new Intent(context,
								MatchFirstToNextActiy.class);
						match.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						String matchId = params.optString("match_id");
						match.putExtra("matchId", matchId);
						context.startActivity(match);
					}
					if ("pay".equals(value)) {
						// A fee of "0" skips payment and goes straight to a success screen. For
						// example, pay_fee "0" with team_type "2" opens PayTeamSuccessActiy.
						if(params.optString("pay_fee").equals("0")){
							if(params.optString("team_type").equals("")||params.optString("team_type").equals("0")){
								Intent intent=new Intent(context,PaySuccessActiy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("matchId",params.optString("match_id"));
								context.startActivity(intent);
							}else{
								Intent intent=new Intent(context,PayTeamSuccessActiy.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("matchId",params.optString("match_id"));
								context.startActivity(intent);
							}
						}else{
						Intent pay = new Intent(context, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pay.putExtra("sname", params.optString("order_name"));
						pay.putExtra("money", params.optString("pay_fee"));
						pay.putExtra("waitTime",params.optString("waitTime"));
						pay.putExtra("matchId", params.optString("match_id"));
						pay.putExtra("Order_id", params.optString("order_id"));
						// An empty or "0" team_type counts as an individual entry.
						if(params.optString("team_type").equals("")||params.optString("team_type").equals("0")){
							pay.putExtra("teamtype", "geren");
						}else{
							pay.putExtra("teamtype", "team");
						}
						
						context.startActivity(pay);
						}
					}
					if ("system".equals(value)) {
						
						Intent system = new Intent(context,
								NoticSysDetail.class);
						system.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(system);
					}
					if ("sign".equals(value)) {
						Intent sign = new Intent(context,
								QianDaoActivity.class);
						sign.putExtra("matchId", params.optString("match_id"));
						sign.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(sign);
					}
				}
				// Push parameters become the query string of the URL, for example value plus
				// "?match_id=7" for params {"match_id":"7"}. Without params the URL is opened
				// unchanged.
				if ("web".equals(open_method)) {
					
					Intent intent = new Intent(context, AdWebActiy.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (null != params) {
						Iterator<String> it = params.keys();
						RequestParams p = new RequestParams();

						// append every pushed parameter to the target URL as a query string
						while (it.hasNext()) {
							String key = it.next();
							String data = params.getString(key);
							p.put(key, data);
						}
						String url = value + "?" + p;

						intent.putExtra("webview", url);
						context.startActivity(intent);
					} else {
						intent.putExtra("webview", value);
						context.startActivity(intent);
					}

				}
				// Text notices open the notice detail screen with no extras.
				if ("text".equals(open_method)) {
					Intent system = new Intent(context,
							NoticSysDetail.class);
					system.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(system);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These overrides only forward to the superclass behaviour.
	 */
	@Override
	public void dismissNotification(Context context, UMessage msg) {
		super.dismissNotification(context, msg);
	}

	@Override
	public void handleMessage(Context context, UMessage msg) {
		super.handleMessage(context, msg);
	}

	@Override
	public void launchApp(Context context, UMessage msg) {
		super.launchApp(context, msg);
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		super.openActivity(context, msg);
	}

	@Override
	public void openUrl(Context context, UMessage msg) {
		super.openUrl(context, msg);
	}
}
