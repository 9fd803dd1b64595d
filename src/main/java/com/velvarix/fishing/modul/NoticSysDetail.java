/*
 * Shows the system notices in a list. On creation it posts the system message request with no
 * parameters under request code 1. A successful response stores last_max_id in the "MaxId"
 * preferences and binds the parsed notices to MyAdapter. Each row shows time, title and content,
 * plus a detail link. Tapping the link does one of three things: it forces an update check, opens
 * AdWebActiy with the item's params appended as a query string, or opens MatchFirstToNextActiy
 * with the match_id param.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.JSONUtil;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticSysDetail extends BaseActivity{
	/**
	 * Opens the same "MaxId" preferences file that NoticeActivity uses; the "maxId4Sys" value
	 * written here is the one NoticeActivity sends as last_max_id.
	 */
	private SharedPreferences sp;
	private MyAdapter adapter;
	
	@Override
	protected void onPause() {
		super.onPause();
		if (db!=null) {
			db.close();
		}
		if(cursor!=null){
			cursor.close();
		}
		
	};
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("系统通知");
		ImageView iv = (ImageView) manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.home_activity_notice_sys_detail;
	}

	private ListView lv;
	private Cursor cursor;
	private List<Notics> mDatas = new ArrayList<Notics>();
	private SQLiteDatabase db;
	
	@Override
	protected void onLogicCreate(View view) {
		lv = (ListView) view.findViewById(R.id.notic_sys_lv);
		HashMap<String, Object> map = new HashMap<String, Object>();
		sp = getSharedPreferences("MaxId", Context.MODE_PRIVATE);
		// The map stays empty, so no last_max_id is sent, unlike NoticeActivity's request to the
		// same path; code 1 is the value requestOnSuccess checks.
		post("message/system/message/list.htm", map, 1);//系统通知的数据
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcode = response.optString("rspcode");
		response.optJSONArray("notifies");
		String last_max_id = response.optString("last_max_id");
		// Both branches sit inside this check, so an unsuccessful rspcode leaves the list and the
		// stored id untouched.
		if (isOK(rspcode)) {
			if (what == 1) {
				// optString returns "" when last_max_id is missing; NoticeActivity skips empty
				// values, so an empty store means its next request carries no id.
				sp.edit().putString("maxId4Sys", last_max_id)
				.commit();
				// Notices are appended to mDatas, and a new adapter is bound over that same list
				// on each response.
				mDatas.addAll(JSONUtil.getList(response, "notifies", Notics.class));
				adapter = new MyAdapter(getApplicationContext(), mDatas,
						R.layout.home_activity_notice_sys_detail_item);
				lv.setAdapter(adapter);
			}
		
		if (what == 2) {
			response.optString("result");
			
		}}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		
	}

	class MyAdapter extends CommonAdapter<Notics> {
		public MyAdapter(Context context, List<Notics> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		@Override
		public void convert(CommonViewHolder helper, Notics item) {
			TextView tv_time = (TextView) helper.getView(R.id.notic_sys_time);
			TextView tv_title = (TextView) helper.getView(R.id.notic_sys_title);
			TextView tv_content = (TextView) helper
					.getView(R.id.notic_sys_content);
			TextView tv_detail = (TextView) helper
					.getView(R.id.notic_sys_detail);
			// The checks run in order, and a later match overrides an earlier one. A "version"
			// item therefore shows the link even if it redirects to activity/system. Any other
			// combination hides the link.
			tv_detail.setVisibility(View.GONE);
			if (item.getRedirect_type().equals("activity")
					&& item.getRedirect_url().equals("system")) {
				tv_detail.setVisibility(View.GONE);
			}
			if (item.getRedirect_type().equals("activity")
					&& item.getRedirect_url().equals("match")) {
				tv_detail.setVisibility(View.VISIBLE);
			}
			if (item.getRedirect_type().equals("web")) {
				tv_detail.setVisibility(View.VISIBLE);
			}
			if (item.getCategory().equals("version")) {
				tv_detail.setVisibility(View.VISIBLE);
			}
			String time = Dateutils.formatDateTime(item
					.getCreate_time());
			tv_time.setText(time);
			tv_title.setText(item.getTitle());
			tv_content.setText(item.getContent());
			tv_detail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String redirect_url = item.getRedirect_url();
					String redirect_type = item.getRedirect_type();
					String category = item.getCategory();
					JSONObject params = null;
					try {
						// Null params leave params null; a malformed string is only logged and
						// also leaves it null, so a web link opens redirect_url unchanged and a
						// match link does nothing.
						if (item.getParams()!=null) {
							params = new JSONObject(item.getParams());
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The version category wins over any redirect type: only the update check
					// runs.
					if(category.equals("version")){
						UmengUpdateAgent.forceUpdate(NoticSysDetail.this);
					}else {
						if ("web".equals(redirect_type)) {
							Intent intent = new Intent(NoticSysDetail.this,AdWebActiy.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (params!=null) {
								Iterator<String> it = params.keys();
								RequestParams  p = new RequestParams();
								while(it.hasNext()){
									String key = it.next();
									String data = params.optString(key);
									p.put(key, data);
								}
								// RequestParams renders its entries as key=value pairs joined by
								// &, so params {"id":"7"} with redirect_url "u" give "u?id=7".
								String url = redirect_url+"?"+p;
								intent.putExtra("webview", url);
								startActivity(intent);
							}else{
								intent.putExtra("webview", redirect_url);
								startActivity(intent);
							}
						}
						 // This is not an else-if, but redirect_type cannot be both "web" and
						 // "activity", so at most one screen starts; a missing match_id is passed
						 // as "" by optString.
						 if ("activity".equals(redirect_type)&&"match".equals(redirect_url)&&params!=null) {
							Intent match = new Intent(NoticSysDetail.this,MatchFirstToNextActiy.class);
							match.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							String matchId = params.optString("match_id");
							match.putExtra("matchId", matchId);
							startActivity(match);
							
						}
					}
				}
			});
		}

	}

}
