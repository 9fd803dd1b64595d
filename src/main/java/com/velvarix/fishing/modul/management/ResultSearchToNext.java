/*
 * Shows the ponds of one match session, each as a row that holds its own nested list of areas, and
 * lets the user open a search screen. addTitle reads the intent extras and picks the header from
 * fromWhere, and onLogicCreate then relies on those fields, which are assigned nowhere else.
 * onLogicCreate posts the pond request, and requestOnSuccess fills pondList. ChiAdapter shares
 * that list and builds one QuAdapter per pond from its areas.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AreaList;
import com.velvarix.fishing.bean.PondList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.adapter.QuAdapter;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 成绩查询选择场次结果
 *
 */
public class ResultSearchToNext extends BaseActivity implements View.OnClickListener{
	//从哪来的
	private String fromWhere;
	//赛事ID
	private String matchId;
	//赛事item的竞赛ID
	private String match_item_id;
	//队个人赛
	private String teamtype;
	//标题栏
	private String title="";
	private RelativeLayout main_search;
	private EditText et;
	//场次序号的中文数字
	private String[] num = { "0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十","十一", "十二", "十三", "十四", "十五" };
	
	private CustomListview cl_chi;
	private List<PondList> pondList=new ArrayList<PondList>();
	private List<AreaList> arealist = new ArrayList<AreaList>();
	private Map<String, Map<String, String>> chi=new HashMap<String, Map<String,String>>();
	Map<String, String> qu = new HashMap<String, String>();
	private ChiAdapter adapter;
	//竞赛
	private String itemId;
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		fromWhere = getIntent().getStringExtra("fromWhere");
		matchId = getIntent().getStringExtra("matchId");
		match_item_id = getIntent().getStringExtra("match_item_id");
		teamtype = getIntent().getStringExtra("teamtype");
		title=getIntent().getStringExtra("title");
		// title carries the session number as text and is used as an index into num; for example
		// "3" gives the header "第三场", while a missing title leaves 0 and gives "第0场".
		int squence=0;
		if(title!=null){
			squence = Integer.parseInt(title);
		}
		// The two score modes get fixed headers, and every other caller gets the numbered session
		// header.
		if ("scoreInput".equals(fromWhere)) {
			titleManager.setHeadName("选择录入成绩池位号");
		}else if ("scoreSearch".equals(fromWhere)){
			titleManager.setHeadName("成绩查询选择池区");
		}else {
			titleManager.setHeadName("第" + num[squence] + "场");
		}
		return titleManager;
	}

	@Override
	protected int getContentId() {
		return R.layout.resultsearchtonext;
	}

	@Override
	protected void onLogicCreate(View view) {
		itemId=getIntent().getStringExtra("itemId");
		main_search=(RelativeLayout) findViewById(R.id.main_search);
		et=(EditText) view.findViewById(R.id.main_et);
		
		cl_chi=(CustomListview) findViewById(R.id.cl_chi);
		// The adapter is given this same pondList instance, so later additions reach it without
		// being passed again.
		adapter = new ChiAdapter(this,pondList);
		cl_chi.setAdapter(adapter);
		// The score modes hide the search bar and request ponds by match_item_id, while every
		// other caller shows the bar and uses the itemId extra.
		if ("scoreSearch".equals(fromWhere)||"scoreInput".equals(fromWhere)) {
			main_search.setVisibility(View.GONE);
			post("/match/session/area/list.htm",HttpManager.getPondList(match_item_id), 1);
		}else{
			main_search.setVisibility(View.VISIBLE);
			post("/match/session/area/list.htm",HttpManager.getPondList(itemId), 1);
		}
		main_search.setOnClickListener(this);
		et.setOnClickListener(this);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject responseBody,int what) {
		String rspcod = responseBody.optString("rspcode");
        if (isOK(rspcod)) {
            // New ponds are appended to the shared list rather than replacing it, and
            // notifyDataSetChanged makes the list redraw from it.
            pondList.addAll(JSONUtil.getList(responseBody, "ponds", PondList.class)) ;
            adapter.notifyDataSetChanged();
        }
	}

	@Override
	protected void requestOnFailure(Throwable error, String content,int what) {
		
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}
	
	/**
	 * Turns each pond into one row whose inner CustomListview lists that pond's areas.
	 */
	class ChiAdapter extends BaseAdapter {
		private Context con;
		private List<PondList> pondList;

		public ChiAdapter(Context con,List<PondList> pondList) {
			this.con = con;
			this.pondList=pondList;
		}
		@Override
		public int getCount() {
			return pondList.size();
		}

		@Override
		public Object getItem(int position) {
			return pondList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			CustomListview cl_chi = null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder ;
			if (convertView != null && convertView.getTag() != null) {
				holder =  (Holder) convertView.getTag();
			} else {
				// Each new row reads the pond's id, type, match item id and session id and passes
				// them to the QuAdapter for its areas.
				holder=new Holder();
				
				// The numeric pond id is turned into a String because QuAdapter takes it in that
				// form.
				String pondId = new StringBuilder(String.valueOf(pondList.get(position).getPondId())).toString();
				String type = pondList.get(position).getPondType();
				long matchItemId=pondList.get(position).getMatchItemId();
				String matchSessionId=pondList.get(position).getMatchSessionId();
				convertView = LayoutInflater.from(con).inflate(R.layout.resultsearchtonext_item, null);
				// This gives the pond a 1-based ordinal, so position 0 is passed as 1.
				int num=position + 1;
				CustomListview cl_qu = (CustomListview) convertView.findViewById(R.id.cl_qu);
				QuAdapter adapter;
				// This picks the item id the same way as onLogicCreate, so the areas belong to the
				// same item as the ponds.
				if ("scoreSearch".equals(fromWhere)||"scoreInput".equals(fromWhere)) {
					adapter = new QuAdapter(ResultSearchToNext.this,pondList.get(position).getAreas() ,num, match_item_id,pondId,fromWhere,matchId, teamtype,type,matchSessionId,matchItemId);
				}else{
					adapter = new QuAdapter(ResultSearchToNext.this,pondList.get(position).getAreas() ,num, itemId,pondId,fromWhere,matchId, teamtype,type,matchSessionId,matchItemId);
				}
				cl_qu.setAdapter(adapter);
				
				holder.cl_chi = cl_qu;
			}

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// The search bar and the edit field both open RSTNSouSuoActiy with the same itemId.
		switch (v.getId()) {
		case R.id.main_search:
			Intent intent= new Intent(this,RSTNSouSuoActiy.class);
			intent.putExtra("itemId", itemId);
			startActivity(intent);
			break;
		case R.id.main_et:
			Intent intent1= new Intent(this,RSTNSouSuoActiy.class);
			intent1.putExtra("itemId", itemId);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
