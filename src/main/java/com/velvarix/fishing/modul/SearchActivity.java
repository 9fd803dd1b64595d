/*
 * Lets the user type a search keyword, shows a hot-keyword grid and a saved history list, and
 * opens SearchDetailActivity. The keyword is handed over through the "Search_Key" preferences
 * under "key", not through the Intent, and this screen finishes after each search. History is kept
 * as one comma-joined string in the SEARCH_HISTORY preferences file: saveSearchHistory moves the
 * entered text to the front, deleteSearchHistory drops one entry, clearSearcHistory empties it,
 * and initSearchHistory reloads historyList from it before the adapter is refreshed.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    private ImageView iv_search;
    private TextView tv_cancel;
    private EditText et;
    private GridView gv_hot;

    /**
     * Filled in initData with ten copies of one fixed keyword; none of the request callbacks
     * update it.
     */
    private List<String> hotList = new ArrayList<String>();
    private MyAdapter adapter;
    private MyListAdapter adapters;
    /**
     * Entries parsed from the saved history string in stored order, which puts the most recent
     * first.
     */
    private List<String> historyList = new ArrayList<String>();

    private ListView lv_history;
    private TextView tv_clear;
    /**
     * Used both as the preferences file name and as the key of the history string inside it.
     */
    public static final String SEARCH_HISTORY = "search_history";

    @Override
    protected TitleManager addTitle(TitleManager manager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.layout_home_main_search;
    }

    @Override
    protected void onLogicCreate(View view) {
        iv_search = (ImageView) view.findViewById(R.id.home_search_cat);
        tv_cancel = (TextView) view.findViewById(R.id.search_cancel);
        et = (EditText) view.findViewById(R.id.et_search);
        et.requestFocus();
        gv_hot = (GridView) view.findViewById(R.id.gv_hot_search);
        lv_history = (ListView) findViewById(R.id.lv_history_search);
        // The clear-history footer is inflated on its own and added before setAdapter, which older
        // Android versions require for footer views.
        View v = LayoutInflater.from(this).inflate(R.layout.search_foot, null);
        tv_clear = (TextView) v.findViewById(R.id.tv_clear);
        lv_history.addFooterView(v);
        initClick();
        // initData runs before the adapters are built, so hotList and historyList already hold
        // their entries when the views are first drawn.
        initData();
        adapter = new MyAdapter(getApplicationContext(), hotList, R.layout.search_hot_item);
        gv_hot.setAdapter(adapter);
        adapters = new MyListAdapter(getApplicationContext(), historyList, R.layout.search_history_item);
        lv_history.setAdapter(adapters);
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;

                // Acting only on ACTION_UP starts one search per Enter press, because both the
                // down and up events reach this listener. The method returns true only when a
                // search starts, so Enter on blank input is passed on.
                if (keyCode == KeyEvent.KEYCODE_ENTER/*回车键*/ && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = et.getEditableText().toString().trim();
                    if (!keyword.equals("")) {
                        flag = true;
                        saveSearchHistory();
                        Intent intent = new Intent(getApplicationContext(), SearchDetailActivity.class);
                        SharedPreferences sp = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
                        // Both branches leave "key" holding the new keyword; the else branch also
                        // clears every other entry in Search_Key first.
                        if (sp.getString("key", "").trim() == null || sp.getString("key", "").trim().equals("")) {
                            sp.edit().putString("key", keyword).commit();
                        } else {
                            sp.edit().clear().commit();
                            sp.edit().putString("key", keyword).commit();
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        showToast("请输入关键字");
                    }
                }

                return flag;
            }

        });
    }

    private void initClick() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as Enter: blank input shows a toast, otherwise history is saved, the
                // keyword is stored and the detail screen opens.
                String keyword = et.getEditableText().toString().trim();
                if (!keyword.equals("")) {
                    saveSearchHistory();

                    Intent intent = new Intent(getApplicationContext(), SearchDetailActivity.class);
                    SharedPreferences sp = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
                    if (sp.getString("key", "").trim() == null || sp.getString("key", "").trim().equals("")) {
                        sp.edit().putString("key", keyword).commit();
                    } else {
                        sp.edit().clear().commit();
                        sp.edit().putString("key", keyword).commit();
                    }
                    startActivity(intent);
                    finish();
                } else {
                    showToast("请输入关键字");
                }
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearcHistory();
            }
        });
    }

    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {

    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    private void initData() {
        for (int i = 0; i < 10; i++) {
            hotList.add("路亚竿");
        }
        initSearchHistory();
    }

    private void initSearchHistory() {
        historyList.clear();
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // Splitting an empty string gives one empty element, which is how an empty or missing
        // history is detected. Java's split drops trailing empty strings, so "b,a," reads back as
        // [b, a] with no blank entry. INVISIBLE hides the list and its footer but keeps their
        // space.
        String record = sp.getString(SEARCH_HISTORY, "").trim();
        String[] hisArrays = record.split(",");
        if (hisArrays[0].equals("")) {
            lv_history.setVisibility(View.INVISIBLE);
        } else {
            lv_history.setVisibility(View.VISIBLE);
            for (int i = 0; i < hisArrays.length; i++) {
                historyList.add(hisArrays[i]);
            }
        }
    }

    private void clearSearcHistory() {
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,
                Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        initSearchHistory();
        adapters.notifyDataSetChanged();
    }

    private void deleteSearchHistory(String key) {
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // Only the first equal entry is removed. Example: "a,b," gives [a, b], and deleting "a"
        // writes "b,". Deleting the last entry leaves the list empty, and the file is cleared.
        String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
        ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).equals(key)) {
                    history.remove(i);
                    break;
                }
            }
        }
        if ((history != null) && (history.size() > 0)) {
            StringBuilder tmpHistorySb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                tmpHistorySb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, tmpHistorySb.toString()).commit();

        } else {
            sp.edit().clear().commit();
        }
    }

    private void saveSearchHistory() {
        // Blank text is not saved.
        String text = et.getText().toString().trim();
        if ((text == null) || (text.length() < 1)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
        ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        // Moves the text to the front with no duplicates: stored "a,b," and text "b" gives [b, a],
        // written as "b,a,". With nothing stored, the split yields one empty element, so "c" gives
        // [c, ""], written as "c,,", which the next split reads back as [c].
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (text.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, text);
        }
        if ((history == null) || (history.size() > 0)) {
            StringBuilder tmpHistorySb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                tmpHistorySb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, tmpHistorySb.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
        }
    }

    class MyListAdapter extends CommonAdapter<String> {
        public MyListAdapter(Context context, List<String> mDatas,
                             int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, final String item) {
            TextView tv = helper.getView(R.id.history_record);
            LinearLayout btn_delete = helper.getView(R.id.btn_delete);
            ImageButton btn_delete2=helper.getView(R.id.btn_delete2);
            tv.setText(item);
            // Both delete controls remove this entry from storage, reload historyList from it and
            // refresh the list.
            btn_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteSearchHistory(item);
                    initSearchHistory();
                    adapters.notifyDataSetChanged();

                }
            });
            btn_delete2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteSearchHistory(item);
                    initSearchHistory();
                    adapters.notifyDataSetChanged();
                }
            });
            // Tapping a row searches for that entry directly. It does not call saveSearchHistory,
            // so the entry keeps its place in the history.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = item;
                    Intent intent = new Intent(getApplicationContext(), SearchDetailActivity.class);
                    SharedPreferences sp = getSharedPreferences("Search_Key", Context.MODE_PRIVATE);
                    if (sp.getString("key", "").trim() == null || sp.getString("key", "").trim().equals("")) {
                        sp.edit().putString("key", keyword).commit();
                    } else {
                        sp.edit().clear().commit();
                        sp.edit().putString("key", keyword).commit();
                    }
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Hot-keyword cells only set their text; no click handler is attached here.
     */
    class MyAdapter extends CommonAdapter<String> {

        public MyAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, String item) {
            TextView tv = helper.getView(R.id.search_hot_item);
            tv.setText(item);
        }
    }

}
