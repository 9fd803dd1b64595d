/*
 * Base activity that stacks an optional title bar over a subclass layout and sends POST requests
 * that share an SQLite response cache. post looks up the cache row keyed by URL type plus a
 * suffix. Offline, it replays the stored JSON; online, it sends the stored md5 along with the
 * JSON-encoded parameters. The response handler compares the returned latestquery with that md5 to
 * insert, reuse or update the row, then reports to the subclass. Subclasses supply the layout, the
 * title and the request callbacks, all keyed by the caller's what code, and may take over the
 * default progress dialog.
 */
package com.velvarix.fishing.base;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.widget.BaseDialog;
import com.velvarix.fishing.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public abstract class BaseActivity extends RootActivity {

	private TitleManager title;
	private com.velvarix.fishing.widget.ProgressDialog dialog;
	/**
	 * Shared by post and the response handler; each closes it when done, so both reopen it from
	 * the cache helper when it is null or closed.
	 */
	private SQLiteDatabase db;
	private LinearLayout layout;
	public String class_name;
	protected View bodyView;

	public String getClassName() {
		return class_name;
	}

	public void setClassName(String class_name) {

		this.class_name = class_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IApp.getInstance().addActivity(this);

		// Window features must be requested before setContentView, which runs below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		layout = new LinearLayout(this);
		TitleManager manager = new TitleManager(this);

		layout.setOrientation(LinearLayout.VERTICAL);
		// A null result, or a manager without a title view, leaves the body alone in the layout.
		title = addTitle(manager);
		int bodyid = getContentId();
		bodyView = View.inflate(this, bodyid, null);
		if (title != null && title.getTitleView() != null)
			layout.addView(title.getTitleView(), new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setContentView(layout);

		// Runs after setContentView, so subclasses can find their views inside the layout passed
		// in.
		onLogicCreate(layout);

	}

	protected void post(String UrlType, Map<String, Object> map, int what) {
		post(UrlType, map, what, "");
	}

	protected void post(String UrlType, Map<String, Object> map, int what,
			String cache) {
		// Without this, concatenation would append the text null to the key; for example, list.htm
		// with a null suffix would become list.htmnull instead of list.htm.
		if (cache == null) {
			cache = "";
		}

		RequestParams params = HttpManager.getBaseParams(this);
		Cursor cursor = null;
		try {
			// 转换成json格式传参数
			Gson gson = new Gson();
			String jsonContent = gson.toJson(map);

			if (db == null || !db.isOpen()) {
				db = IApp.getInstance().getHostCacheHelper()
						.getWritableDatabase();
			}
			cursor = db.rawQuery("select * from cache where interface = ?",
					new String[] { UrlType + cache });

			// Offline, a cached row is replayed through the normal callbacks as a status 200
			// success; with no row, no callback runs. The finally block still closes db and cursor
			// after this return.
			if (!NetUtil.hasNetwork(this)) {
				showToast("请检查网络是否正常");

				if (cursor != null && cursor.moveToFirst()) {

					String cacheJson = cursor.getString(cursor
							.getColumnIndex("json"));
					if (!isFinishing()) {
						requestOnStart(what);
					}
					requestOnSuccess(200, new JSONObject(cacheJson), what);
					requestOnFinish(what);
				}
				return;
			}
			// 拼接参数的md5到接口的参数
			// 如果有缓存，查询出来，追加到接口请求参数
			if (cursor != null && cursor.moveToFirst()) {
				String cacheMd5 = cursor.getString(cursor
						.getColumnIndex("md5"));
				// Only the md5 stored for this key is sent; the handler later compares it with the
				// response's latestquery.
				params.put("md5", cacheMd5);
			}

			params.put("json_content", jsonContent);
			

			// Built only for the log line; the real request passes params separately.
			String requestUrl = HttpManager.getUrl() + UrlType + "?" + params;
			Log.i(UrlType + ":what:" + what, "requestUrl==============="
					+ requestUrl);

			// The handler carries UrlType, what and the suffix so it can rebuild the same cache
			// key when the response arrives.
			IApp.getInstance().client.post(HttpManager.getUrl() + UrlType,
					params, new HttpJsonHttpResponseHandler(UrlType, what,
							cache));
		} catch (Exception e) {
			// Any exception, such as unparsable cached JSON, is only printed, and the remaining
			// callbacks are skipped.
			e.printStackTrace();

		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}

	}

	private class HttpJsonHttpResponseHandler extends JsonHttpResponseHandler {

		/**
		 * The rspcode from the cached JSON, compared with the live response's rspcode below.
		 */
		private String rs;
		private int what;
		private String tag;
		private String cache;

		public HttpJsonHttpResponseHandler(String tag, int what, String cache) {
			super();
			this.tag = tag;
			this.what = what;
			this.cache = cache;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			Log.i(tag + ":what:" + what, "onSuccess=============" + response.toString());
			// 处理缓存
			{
				String cacheMd5 = null;
				Cursor cursor = null;
				try {
					if (db == null || !db.isOpen()) {

						db = IApp.getInstance().getHostCacheHelper()
								.getWritableDatabase();
					}

					// 获取json字符串中的最新有效查询缓存的MD5
					String jsonMd5 = response.optString("latestquery");
					cursor = db.rawQuery(
							"select * from  cache  where interface  = ?",
							new String[] { tag + cache });

					if (cursor != null && cursor.moveToFirst()) {
						// 直接从数据库取缓存的MD查到结果的md5和接口
						cacheMd5 = cursor.getString(cursor
								.getColumnIndex("md5"));
						String json = cursor.getString(cursor
								.getColumnIndex("json"));
						JSONObject jsonObject = new JSONObject(json);
						rs = jsonObject.optString("rspcode");

					}

					// Responses without latestquery skip the cache step and pass through
					// unchanged.
					if (StringUtils.isNotEmpty(jsonMd5)) {
						// With no row for this key yet, one is inserted holding the md5, the key
						// and the full response.
						if (cursor != null && !cursor.moveToFirst()) {
							ContentValues values = new ContentValues();
							// 更新MD5
							values.put("md5", jsonMd5);
							// 更新获取有效信息缓存的接口
							values.put("interface", tag + cache);
							// 把返回的json字符串，添加到对应MD5的里面
							values.put("json", response.toString());

							// 添加有效信息到缓存，md5跟json
							db.insert("cache", null, values);

							// 从缓存，根据传过来的MD5查询，跟返回有效信息来对比
						} else if (cacheMd5.equals(jsonMd5)
								&& rs.equals(response.optString("rspcode"))) {
							String cacheJson = cursor.getString(cursor
									.getColumnIndex("json"));
							String inter = cursor.getString(cursor
									.getColumnIndex("interface"));
							// When md5 and rspcode both match, the cached JSON replaces the live
							// response, except for home/search/list.htm, which keeps the live one.
							if(!"home/search/list.htm".equals(inter)){
								response = new JSONObject(cacheJson);
							}
						} else if (!cacheMd5.equals(jsonMd5)) {
							ContentValues values = new ContentValues();
							// 更新MD5
							values.put("md5", jsonMd5);
							// 把返回的json字符串，添加到对应MD5的里面
							values.put("json", response.toString());

							db.update("cache", values, "interface = ? ",
									new String[] { tag + cache });

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					
					if (db != null)
						db.close();
					if (cursor != null)
						cursor.close();
				}
			}

			// Runs after the cache step even when that step threw, passing either the live or the
			// cached response.
			requestOnSuccess(statusCode, response, what);
		}

		@Override
		public void onStart() {
			// A subclass returning true handles the start itself; otherwise the default dialog
			// shows unless the activity is finishing.
			if (!requestOnStart(what)) {

				if (!isFinishing()) {
					showProgressDialog("");
				}

			}
		}

		@Override
		public void onFinish() {
			// Same choice as onStart: when the subclass returns true, closing the progress dialog
			// is left to it.
			if (!requestOnFinish(what)) {
				closeProgressDialog();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			String error = "";
			if (errorResponse != null) {
				error = errorResponse.toString();
			}
			Log.i(tag + ":what:" + what, "onFailure=============" + error);

			requestOnFailure(throwable, error, what);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Both failure paths pass the subclass a non-null error string, which is empty when
			// nothing came back.
			String error = responseString != null ? responseString : "";
			Log.i(tag + ":what:" + what, "onFailure=============" + error);
			requestOnFailure(throwable, error, what);
		}
	};

	protected void showProgressDialog() {
		// Any dialog still showing is dismissed before the field is replaced, so only one stays
		// tracked.
		if (dialog != null && dialog.isShowing()) {

			dialog.dismiss();
		}

		dialog = new com.velvarix.fishing.widget.ProgressDialog(this,
				"    正在加载..    ");
		dialog.show();

	}

	protected void showProgressDialog(String msg) {
		if (dialog != null && dialog.isShowing()) {

			dialog.dismiss();
		}
		// Null or empty text falls back to the default loading message.
		if (msg != null && !"".equals(msg)) {
			dialog = new com.velvarix.fishing.widget.ProgressDialog(this, msg);
		} else {
			dialog = new com.velvarix.fishing.widget.ProgressDialog(this,
					"    正在加载..    ");
		}

		dialog.show();

	}

	public void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected boolean isOK(String rspcod) {
		// Success means exactly the string 00000000; null gives false.
		return "00000000".equals(rspcod);

	}

    /**
     * 处理请求结束，返回true，不处理去程框
     */
	protected abstract boolean requestOnFinish(int what);

    /**
     * 处理请求开始，返回true，不处理去程框
     */
	protected abstract boolean requestOnStart(int what);

	protected abstract void requestOnFailure(Throwable throwable, String error,
			int what);

	protected abstract void requestOnSuccess(int statusCode,
			JSONObject response, int what);

	protected abstract void onLogicCreate(View view);

	protected abstract int getContentId();

	protected abstract TitleManager addTitle(TitleManager title);


	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();

	}

	@Override
	protected void onPause() {
		// Closed here so no progress dialog stays up once the activity pauses.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
		if (dialog != null && dialog.isShowing()) {

			dialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the activity to IApp.finishActivity, pairing with addActivity in onCreate.
		IApp.getInstance().finishActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Id -1 falls through to the framework; any other id builds a BaseDialog from the view
		// hooks, using the Bundle variants only when args is non-null.
		if (args == null) {
			if (id != -1)
				return new BaseDialog(id, this, getDialogView(id));
		} else {
			if (id != -1)
				return new BaseDialog(id, this, getDialogView(id, args));
		}
		return super.onCreateDialog(id, args);
	}

	private View getDialogView(int id, Bundle args) {

		// The args-only hook wins, and the id-plus-args hook is asked only when it returns null;
		// both default to null.
		View view = getReslutView(args);

		if (view == null) {
			view = getReslutView(id, args);
		}

		return view;
	}

	protected View getReslutView(Bundle args) {
		return null;
	}

	protected View getReslutView(int id, Bundle args) {
		return null;
	}

	private View getDialogView(int id) {

		// Same order without args: the no-argument hook first, then the id hook.
		View view = getReslutView();

		if (view == null) {
			view = getReslutView(id);
		}

		return view;
	}

	protected View getReslutView(int id) {
		return null;
	}

	protected View getReslutView() {
		return null;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// While a view has focus, a touch only hides the soft keyboard and returns whether it was
		// hidden; super runs only when nothing has focus.
		if(getCurrentFocus()!=null){
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService("input_method");
			result = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

}
