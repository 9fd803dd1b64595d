/*
 * Provides an abstract fragment base that builds a white vertical layout with an optional title
 * over an inflated body. It sends JSON POST requests whose replies are written into the same
 * SQLite `cache` table the activities use. post copies the map into a JSONObject and replays the
 * cached row when offline; otherwise it posts with an empty md5. The inner handler passes the
 * server reply to requestOnSuccess first, then inserts or overwrites the cached json for the key.
 * Subclasses return true from requestOnStart or requestOnFinish to manage their own loading
 * indicator.
 */
package com.velvarix.fishing.base;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
    protected String TAG;
    private View title;
    private View bodyView;
    private LinearLayout layout;
    /**
     * Set in onAttach before onCreateView. It is used for the layout, dialogs, params and network
     * checks.
     */
    protected Activity mActivity;
    private ProgressDialog dialog;
    private SQLiteDatabase db;
    /**
     * The cache suffix of the most recent post; the handler stores replies only while it is
     * non-null, and post always sets it to at least "".
     */
    private String huancun =null;
    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Used as the page name in onResume and onPause.
        TAG = getClass().getSimpleName();
        layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        TitleManager manager = new TitleManager(mActivity);
		TitleManager title = addTitle(manager);
        int bodyid = getContentId();
        bodyView = View.inflate(mActivity, bodyid, null);
        // Only the manager is checked for null; its title view is added as returned.
        if(title!=null){
            layout.addView(title.getTitleView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        layout.addView(bodyView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Receives the outer layout holding both title and body.
        onLogicCreate(layout);
        return layout;
    }

    protected abstract int getContentId();

    protected abstract TitleManager addTitle(TitleManager manager);

    protected abstract void onLogicCreate(View bodyView);

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses an empty suffix, so the cache key is the URL type alone.
     */
    protected void post(String UrlType, Map<String, Object> map, int what) {
        post(UrlType, map, what, "");
    }

    protected void post(String UrlType, Map<String, Object> map, int what, String cache) {
        // A null suffix becomes "" so neither the key nor huancun is null.
        if (cache == null) {
            cache = "";
        }
         this.huancun = cache;
        Cursor cursor = null;
        RequestParams params = HttpManager.getBaseParams(mActivity);
        try {
            JSONObject jsonObject = new JSONObject();
            // Map entries are copied one by one into a JSONObject, whose text becomes
            // json_content.
            Set<Entry<String, Object>> entrySet = map.entrySet();
            for (Entry<String, Object> entry : entrySet) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            if (db == null || !db.isOpen()) {
                db = IApp.getInstance().getHostCacheHelper().getWritableDatabase();
            }
            // The key is URL type plus suffix, e.g. "home/list.htm" + "" gives "home/list.htm".
            cursor = db.rawQuery("select * from cache where interface = ?",
                    new String[]{UrlType + cache});
            // When offline, a toast is shown and the cached row is replayed with status 200.
            // requestOnStart is skipped while the host activity is finishing, but success and
            // finish still run. No request is sent.
            if (!NetUtil.hasNetwork(mActivity)) {
                showToast("请检查网络是否正常");
                if (cursor != null && cursor.moveToFirst()) {
                    String cacheJson = cursor.getString(cursor.getColumnIndex("json"));
                    if (!mActivity.isFinishing()) {
                        requestOnStart(what);
                    }
                    requestOnSuccess(200, new JSONObject(cacheJson), what);
                    requestOnFinish(what);
                }
                return;
            } else {
                // The md5 is always empty here, so the server never gets a cached hash from
                // fragments.
                params.put("md5", "");
                params.put("json_content", jsonObject.toString());
            }
            // Built only for the log line.
            String requestUrl = HttpManager.getUrl() + UrlType + "?" + params;
            Log.i(UrlType + ":what::" + what, "requestUrl============================" + requestUrl);

            // Passes the host activity as the request's context along with the URL and params.
            IApp.getInstance().client.post(mActivity, HttpManager.getUrl() + UrlType.toString(), params, new HttpJsonHttpResponseHandler(UrlType, what, cache));
        }catch (Exception e){
            // Errors are only printed; no hook runs for a request that fails here.
            e.printStackTrace();
        }finally {
            // Closed after each call; the handler reopens the database when it needs it.
            if(db!=null){
                db.close();
            }
            if(cursor!=null){
                cursor.close();
            }
        }
    }

    protected abstract void requestOnSuccess(int status, JSONObject response, int what);

    protected abstract boolean requestOnStart(int what);

    protected abstract boolean requestOnFinish(int what);

    protected abstract void requestOnFailure(Throwable throwable, String response, int what);

    protected void showProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(mActivity, "    正在加载..    ");
        dialog.show();
    }

    protected void showProgressDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (msg == null || "".equals(msg)) {
            dialog = new ProgressDialog(mActivity, "    正在加载..    ");
        } else {
            dialog = new ProgressDialog(mActivity, msg);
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

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        // Ends page tracking and dismisses any progress dialog when the fragment pauses.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Carries the URL type, what code and cache suffix of one request, so the reply is routed to
     * the right hook and cache row.
     */
    private class HttpJsonHttpResponseHandler extends JsonHttpResponseHandler{
        private String tag;
        private int what;
        private String cacheType;
        public HttpJsonHttpResponseHandler(String tag, int what,String cacheType) {
            this.tag = tag;
            this.what = what;
            this.cacheType = cacheType;
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The subclass receives the server reply before the cache write, so the cache step
            // never changes what it sees.
            requestOnSuccess(statusCode, response, what);
            Log.i(tag + ":what:" + what, "onSuccess==========" + response);
            Cursor cursor = null;
            try {

                if (db == null || !db.isOpen()) {
                    db = IApp.getInstance().getHostCacheHelper().getWritableDatabase();
                }
                cursor = db.rawQuery("select * from cache where interface = ?",
                        new String[]{tag+cacheType});
                String cacheMd5 = null;
                if (cursor != null && cursor.moveToFirst()) {
                    cacheMd5 = cursor.getString(cursor.getColumnIndex("md5"));
                }
                // huancun is shared by all requests; whichever post ran last decides this check.
                if(huancun!=null){
                    // With no row, the key and json are inserted without an md5; with a row, only
                    // its json is overwritten.
                    if (cursor != null && !cursor.moveToFirst()) {
                        ContentValues values = new ContentValues();
                        values.put("interface", tag+cacheType);
                        values.put("json", response.toString());
                        db.insert("cache", null, values);
                    }else {
                        ContentValues values = new ContentValues();
                        values.put("json", response.toString());
                        db.update("cache", values, "interface = ? ",
                                new String[]{tag+cacheType});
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

        }

        @Override
        public void onStart() {
            // The default dialog is skipped when the subclass handles the start or the host
            // activity is finishing.
            if (!requestOnStart(what)&&!mActivity.isFinishing()) {
                showProgressDialog();
            }
            super.onStart();
        }

        @Override
        public void onFinish() {
            // The dialog is closed unless the subclass reports it handled the finish.
            if (!requestOnFinish(what)) {
                closeProgressDialog();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // The error body's JSON text becomes the message when one was sent.
            String msg = "";
            if (errorResponse != null) {
                msg = errorResponse.toString();
            }
            Log.i(tag + ":what:" + what, "onFailure=============" + msg);
            requestOnFailure(throwable, msg, what);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            String msg = responseString != null ? responseString : "";
            Log.i(tag + ":what:" + what, "onFailure=============" + msg);
            requestOnFailure(throwable, msg, what);
        }
    }
}
