/*
 * Lets the user pick a place by walking down an area hierarchy one list at a time, each list
 * fetched from "/china/areas.htm" for the parent code. Every successful response increments the
 * depth counter i and replaces the list; tapping an item records its code and name for that depth
 * and requests its children. When a response returns no children, the picked names and codes are
 * sent back with result code 15 and the screen closes. The title's back icon and the back key
 * share the same step-up logic.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Areas;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectAreaActiy extends BaseActivity {
    private ListView listview;
    private List<Areas> lists = new ArrayList<Areas>();
    private MyAdapter adapter;
    // current depth of the area hierarchy (province, city, district)
    private int i = 0;
    // true while the child list of a tapped item is being requested
    private boolean loading;
    /**
     * Codes chosen at depths 1 to 3; a deeper code is cleared whenever a shallower one is picked
     * again.
     */
    private String area1;
    private String area2;
    private String area3;
    private String areaName1;
    private String areaName2;
    private String areaName3;



    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        titleManager.setHeadName("选择地区");
        ImageView iv = titleManager.getLeftView(ImageView.class);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same step-up as onBackPressed; see the trace there.
                i--;
                if (i == 1) {
                    i = 0;
                    areaslist(null);
                } else if (i == 2) {
                    i = 1;
                    areaslist(area1);

                } else {
                    finish();
                }
            }
        });

        return titleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.select_area;
    }

    @Override
    protected void onLogicCreate(View v) {
        listview = (ListView) findViewById(R.id.listview);
        adapter = new MyAdapter(this, lists, R.layout.select_area_item);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ignores taps while a child list is loading. With no network, loading stays
                // false, so taps are not blocked while no request can finish.
                if (loading) {
                    return;
                }
                loading = NetUtil.hasNetwork(SelectAreaActiy.this);
                areaslist(lists.get((int)id).getCode());
                // i is the depth of the list currently shown, for example 1 for the top list after
                // the first response.
                if (SelectAreaActiy.this.i == 1) {
                    area1 = lists.get((int)id).getCode();
                    areaName1 = lists.get((int)id).getNameCn();
                    // Picking a new top-level area clears both deeper levels, so stale codes from
                    // an earlier path are not returned.
                    area2 = null;
                    areaName2 = "";
                    area3 = null;
                    areaName3 = "";
                } else if (SelectAreaActiy.this.i == 2) {
                    area2 = lists.get((int)id).getCode();
                    if(lists.get((int)id).getNameCn()!= null){
                        areaName2 = lists.get((int)id).getNameCn();
                    }else{
                        areaName2 = "";
                    }
                } else if (SelectAreaActiy.this.i == 3) {
                    area3 = lists.get((int)id).getCode();
                    if(lists.get((int)id).getNameCn()!= null){
                        areaName3 = lists.get((int)id).getNameCn();
                    }else{
                        areaName3 = "";
                    }

                }

            }
        });
        // Loads the top-level list; its response raises i from 0 to 1.
        areaslist(null);
    }

    private void areaslist(String areaId) {
        post("/china/areas.htm", HttpManager.getAreas(areaId), 1);
    }

    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
        String rspcod = response.optString("rspcode");
        response.optString("areas");
        if (isOK(rspcod)) {
            // i counts lists loaded, so it equals the depth of the list now shown.
            i++;
            lists.clear();
            lists.addAll(JSONUtil.getList(response, "areas", Areas.class));
            // An empty child list means the tapped area is a leaf, and "area" is the deepest code
            // that was set. A level never set leaves its name blank, but its code still appears
            // as "null" in areaid, for example "A,B,null" for a leaf at depth 2.
            if (lists.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent();
                intent.putExtra("areaName",areaName1+" "+areaName2+" "+areaName3);
                intent.putExtra("area",area3 != null ? area3 : area2 != null ? area2 : area1);
                intent.putExtra("areaid",area1+","+area2+","+area3);
                setResult(15, intent);
                finish();
            }
        }
    }

    @Override
    protected boolean requestOnFinish(int what) {
        // Clears the loading flag however the request ended, so the list accepts taps again.
        loading = false;
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    @Override
    public void onBackPressed() {
        // The counter is lowered first, then reset one level lower than the target because the
        // reload's response adds one back. Example: at depth 3, i becomes 2, is set to 1, and
        // area1's children are requested; the response brings i back to 2. At depth 1 the
        // decrement leaves 0, so the screen closes without a result.
        i--;

        if (i == 1) {
            i = 0;
            areaslist(null);
        } else if (i == 2) {
            i = 1;
            areaslist(area1);

        } else {
            finish();
        }
    }

    /**
     * Binds each area's Chinese name into the item's text view of select_area_item.
     */
    class MyAdapter extends CommonAdapter<Areas> {
        public MyAdapter(Context context, List<Areas> lists, int itemLayoutId) {
            super(context, lists, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, Areas item) {
            TextView text = helper.getView(R.id.text);

            text.setText(item.getNameCn());


        }
    }


}
