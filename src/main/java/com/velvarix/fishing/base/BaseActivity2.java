/*
 * Provides an abstract activity base that stacks an optional title bar above an inflated body
 * layout and sends JSON POST requests through a local SQLite `cache` table. Subclasses supply the
 * layout id, the title and their setup through the abstract hooks. They receive every result
 * through requestOnStart, requestOnSuccess, requestOnFinish and requestOnFailure, each tagged with
 * the caller's `what` code. post reads the cache row keyed by URL type plus cache suffix, then
 * either replays it when offline or sends its md5 with the request. The inner handler then reuses
 * or refreshes that row. The `db` field is shared by post and the handler, and each reopens it
 * when it finds it closed.
 */
package com.velvarix.fishing.base;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.widget.BaseDialog;
import com.velvarix.fishing.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public abstract class BaseActivity2 extends RootActivity {
    /**
     * Inflated from getContentId in onCreate; protected so subclasses can find their views in it.
     */
    protected View bodyView;
    private LinearLayout layout;
    private TitleManager title;
    /**
     * Holds at most one progress dialog; each show call dismisses the previous one before creating
     * a new one.
     */
    private ProgressDialog dialog;
    /**
     * Opened from the application's cache helper on demand and closed again in the finally blocks
     * of post and onSuccess, so both check isOpen before use.
     */
    private SQLiteDatabase db;
    /**
     * Sent to LoginActivity as the "className" extra when a response carries the login redirect
     * code.
     */
    public String class_name;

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
        // Android requires requestWindowFeature before setContentView, so it runs here before the
        // layout is built and set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(this);
        TitleManager manager = new TitleManager(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // addTitle may return null or a manager without a view; either way only the body is added.
        title = addTitle(manager);
        int bodyid = getContentId();
        bodyView = View.inflate(this, bodyid, null);

        if (title != null && title.getTitleView() != null) {
            layout.addView(title.getTitleView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // The body gets MATCH_PARENT height so it fills the space left below the WRAP_CONTENT
        // title.
        layout.addView(bodyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Receives the outer layout, which holds both title and body, so subclasses can look up
        // views from either part.
        onLogicCreate(layout);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Ends the page started under TAG in onResume, and dismisses any progress dialog so none
        // stays attached after the activity leaves the foreground.
        MobclickAgent.onPageEnd(TAG);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IApp.getInstance().finishActivity(this);
    }

    protected abstract int getContentId();

    protected abstract TitleManager addTitle(TitleManager manager);

    protected abstract void onLogicCreate(View bodyView);

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // For any id other than -1, builds a BaseDialog whose content comes from the getReslutView
        // hooks; whether args is null picks which pair of hooks is asked. Id -1 goes to the
        // default implementation.
        if (args == null) {
            if (id != -1) {
                return new BaseDialog(id, this, getDialogView(id));
            }

        } else {
            if (id != -1) {
                return new BaseDialog(id, this, getDialogView(id, args));
            }
        }
        return super.onCreateDialog(id, args);
    }

    /**
     * Asks the bundle-only hook first and falls back to the id-plus-bundle hook; both return null
     * unless a subclass overrides them.
     */
    private View getDialogView(int id, Bundle args) {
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

    /**
     * Tries the no-argument hook first, then the id hook; the first non-null view wins.
     */
    private View getDialogView(int id) {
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
        // Activity touch events that no view consumed hide the soft keyboard while a view holds
        // focus. The result of hideSoftInputFromWindow is returned and the default handling is
        // skipped in that case.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses an empty cache suffix, so the cache key is the URL type alone.
     */
    protected void post(String UrlType, Map<String, Object> map, int what, Context context) {
        post(UrlType, map, what, "", context);
    }

    protected void post(String UrlType, Map<String, Object> map, int what, String cache, Context context) {
        // A null suffix becomes "" so the key is not built as, for example, "home/list.htm" +
        // "null".
        if (cache == null) {
            cache = "";
        }
        RequestParams params = null;

        // A given context supplies the base params and the network check; null falls back to this
        // activity.
        if (context == null) {
            params = HttpManager.getBaseParams(BaseActivity2.this);
        } else {
            params = HttpManager.getBaseParams(context);
        }
        Cursor cursor = null;
        try {
            Gson gson = new Gson();
            // The request map is serialized with Gson and sent as json_content, unless the suffix
            // is "images".
            String jsonContent = gson.toJson(map);

            if (db == null || !db.isOpen()) {
                db = IApp.getInstance().getHostCacheHelper().getWritableDatabase();
            }
            // The key is URL type plus suffix: "home/list.htm" with "images" looks up
            // "home/list.htmimages".
            cursor = db.rawQuery("select * from cache where interface = ?",
                    new String[]{UrlType + cache});
            if (context != null) {
                // When offline, a toast is shown and the cached JSON is replayed through start,
                // success and finish with status 200, as if the server had answered. With no
                // cached row only the toast appears. Either way no request is sent.
                if (!NetUtil.hasNetwork(context)) {
                    showToast("请检查网络是否正常");
                    if (cursor != null && cursor.moveToFirst()) {
                        String cacheJson = cursor.getString(cursor.getColumnIndex("json"));
                        requestOnStart(what);
                        requestOnSuccess(200, new JSONObject(cacheJson), what);
                        requestOnFinish(what);
                    }
                    return;
                }
            }
                // This is the same offline path for calls without a context, checked against this
                // activity.
                if (context == null && !NetUtil.hasNetwork(BaseActivity2.this)) {
                    if (!NetUtil.hasNetwork(BaseActivity2.this)) {
                        showToast("请检查网络是否正常");
                        if (cursor != null && cursor.moveToFirst()) {
                            String cacheJson = cursor.getString(cursor.getColumnIndex("json"));
                            requestOnStart(what);
                            requestOnSuccess(200, new JSONObject(cacheJson), what);
                            requestOnFinish(what);
                        }
                        return;
                    }
                } else {
                    // This branch runs only when online. With the "images" suffix, the cached JSON
                    // is delivered at once and the request is still sent with neither md5 nor
                    // json_content, so the hooks can run once from cache and again from the
                    // server.
                    if (cache.equals("images")) {
                        if (cursor != null && cursor.moveToFirst()) {
                            String cacheJson = cursor.getString(cursor.getColumnIndex("json"));
                            requestOnStart(what);
                            requestOnSuccess(200, new JSONObject(cacheJson), what);
                            requestOnFinish(what);
                        }
                    } else {
                        if (cursor != null && cursor.moveToFirst()) {
                            // The stored md5 is sent so the server can compare it with its latest
                            // result; with no row, md5 is left out.
                            String cacheMd5 = cursor.getString(cursor.getColumnIndex("md5"));
                            params.put("md5", cacheMd5);
                        }
                        params.put("json_content", jsonContent);
                    }
                }
            // Built only for the log line, from the params' string form.
            String requestUrl = HttpManager.getUrl() + UrlType + "?" + params;
            Log.i(UrlType + ":what:" + what, "requestUrl===============" + requestUrl);

            // The reply arrives asynchronously in the handler, which carries the same URL type,
            // what and suffix so it finds the same cache row.
            IApp.getInstance().client.post(HttpManager.getUrl() + UrlType, params, new HttpJsonHttpResponseHandler(UrlType, what, cache));

        } catch (Exception e) {
            // Errors, including parsing a cached row, are only printed; no hook runs for a request
            // that fails here.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected abstract void requestOnSuccess(int statusCode, JSONObject response, int what);

    /**
     * Return true when the subclass manages its own loading indicator; false makes the handler
     * show the default progress dialog.
     */
    protected abstract boolean requestOnStart(int what);

    /**
     * Return true to keep the progress dialog open; false lets the handler close it.
     */
    protected abstract boolean requestOnFinish(int what);

    /**
     * msg is the error body's JSON text or the raw response string, and "" when neither exists.
     */
    protected abstract void requestOnFailure(Throwable error, String msg, int what);

    protected void showProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this, "    正在加载..    ");
        dialog.show();
    }

    protected void showProgressDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null or empty message falls back to the default loading text.
        if (msg == null || "".equals(msg)) {
            dialog = new ProgressDialog(this, "    正在加载..    ");
        } else {
            dialog = new ProgressDialog(this, msg);
        }
        dialog.show();
    }

    public void closeProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected boolean isOK(String rspcod) {
        // True only when rspcode equals the fixed success string exactly; null gives false.
        return "00000000".equals(rspcod);
    }

    /**
     * Binds one request's URL type, what code and cache suffix, so its callbacks reach the
     * subclass hooks with the right what and rebuild the same cache key.
     */
    private class HttpJsonHttpResponseHandler extends JsonHttpResponseHandler {
        private String tag;
        private int what;
        /**
         * Holds the rspcode stored in the cached JSON; it is set only when a cached row exists.
         */
        private String cachedRspcode;
        private String cache;

        public HttpJsonHttpResponseHandler(String tag, int what, String cache) {
            this.tag = tag;
            this.what = what;
            this.cache = cache;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            Log.i(tag + ":what:" + what, "onSuccess=============" + response.toString());
            Cursor cursor = null;
            try {
                // This fixed code opens LoginActivity with "logins" 111 and the class name, then
                // finishes this activity. The cache is untouched, yet requestOnSuccess still runs
                // below with the server reply.
                if (response.optString("rspcode").equals("06020001")) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("logins", 111);
                    intent.putExtra("className", getClassName());
                    startActivity(intent);
                    finish();
                } else {
                    if (db == null || !db.isOpen()) {
                        db = IApp.getInstance().getHostCacheHelper().getWritableDatabase();
                    }
                    // latestquery is the server's md5 for this result; when it is empty the cache
                    // is neither reused nor written.
                    String jsonMd5 = response.optString("latestquery");
                    cursor = db.rawQuery("select * from  cache  where interface  = ?",
                            new String[]{tag + cache});
                    String cacheMd5 = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        cacheMd5 = cursor.getString(cursor.getColumnIndex("md5"));
                        String json = cursor.getString(cursor.getColumnIndex("json"));
                        cachedRspcode = new JSONObject(json).optString("rspcode");
                    }
                    if (StringUtils.isNotEmpty(jsonMd5)) {
                        // moveToFirst returning false means no row exists for the key, so a new
                        // row is inserted with md5, key and the full response.
                        if (cursor != null && !cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            values.put("md5", jsonMd5);
                            values.put("interface", tag + cache);
                            values.put("json", response.toString());
                            db.insert("cache", null, values);
                        } else {
                            // If the md5 and rspcode both match, the cached JSON replaces the
                            // reply, except for the stored interface "home/search/list.htm".
                            // Example: cached md5 "a1", latestquery "a1" and equal rspcodes
                            // deliver the cached body.
                            if (cacheMd5.equals(jsonMd5) && cachedRspcode.equals(response.optString("rspcode"))) {
                                String cacheJson = cursor.getString(cursor.getColumnIndex("json"));
                                String inter = cursor.getString(cursor.getColumnIndex("interface"));
                                if (!"home/search/list.htm".equals(inter)) {
                                    response = new JSONObject(cacheJson);
                                }
                            } else {
                                // A changed md5 overwrites the row's md5 and json. If only the
                                // rspcode differs, the row is kept and the server reply passes
                                // through unchanged.
                                if (!cacheMd5.equals(jsonMd5)) {
                                    ContentValues values = new ContentValues();
                                    values.put("md5", jsonMd5);
                                    values.put("json", response.toString());
                                    db.update("cache", values, "interface = ? ",
                                            new String[]{tag + cache});
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            // This runs after the finally block, so the subclass gets a response even when cache
            // handling threw. It is either the server reply or the cached JSON chosen above.
            requestOnSuccess(statusCode, response, what);
        }

        @Override
        public void onStart() {
            // The default dialog appears only when the subclass does not handle the start itself.
            if (!requestOnStart(what)) {
                showProgressDialog("");
            }
        }

        @Override
        public void onFinish() {
            if (!requestOnFinish(what)) {
                closeProgressDialog();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable error, JSONObject errorResponse) {

            String msg = "";
            // The error body's JSON text becomes msg when the server sent one.
            if (errorResponse != null) {
                msg = errorResponse.toString();
            }
            Log.i(tag + ":what:" + what, "onFailure=============" + msg);
            requestOnFailure(error, msg, what);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable error) {
            // A null raw body becomes "" so requestOnFailure never receives null text.
            String msg = responseString != null ? responseString : "";
            Log.i(tag + ":what:" + what, "onFailure=============" + msg);
            requestOnFailure(error, msg, what);
        }
    }

}
