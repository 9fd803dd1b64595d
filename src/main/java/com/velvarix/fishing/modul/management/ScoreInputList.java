/*
 * Lists every seat in one pond area of a match session with each angler's name, card number and
 * score, and reloads the list from the server on every resume. The sort direction is a boolean
 * kept in the "isPositive" preferences file; it is read on resume and flipped by the order toggle,
 * and each flip triggers a new request. Each response is split into rows without a score_id (not
 * entered) and rows with one (uploaded), and the summary line shows both counts. A row opens the
 * entry page (ScoreInputPage2, given the not-entered list) or the edit page (ScoreXiuGai). The
 * header buttons open ScoreInputPage and ScoreInputInfo, and every screen is handed the same match
 * identifiers taken from this screen's intent.
 */
package com.velvarix.fishing.modul.management;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.DrawList;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//显示所有钩位user,成绩等信息
public class ScoreInputList extends BaseActivity implements OnClickListener {
	private LinearLayout ll_back,ll_input,ll_upload;
	private ListView lv;
	private TextView tv_title,tv_pailie;
	private TextView tv_tongji,tv_type;
	private MyAdapter adapter;
	/**
	 * Backs the adapter and is replaced with a new list on each successful response, so the
	 * adapter and click handlers read it through the field rather than holding a reference.
	 */
	private List<DrawList> mDatas = new ArrayList<DrawList>(); // 所有成员
	/**
	 * Rebuilt from mDatas on every response; holds rows whose score_id is null or 0 and is passed
	 * whole to the entry page.
	 */
	private List<DrawList> noUpLoad = new ArrayList<DrawList>();
	private List<DrawList> hasUpLoad = new ArrayList<DrawList>();
	private String title,matchId,match_item_id,teamtype,pondId,areaId,type;
	private String matchSessionId;
	private SharedPreferences sp;
	private boolean flag;
	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.score_input_list;
	}

	@Override
	protected void onLogicCreate(View view) {
		// All extras are read as strings; areaId and pondId must hold numbers because sendPost
		// parses them.
		title=getIntent().getStringExtra("title");
		matchId=getIntent().getStringExtra("matchId");
		match_item_id=getIntent().getStringExtra("match_item_id");
		teamtype=getIntent().getStringExtra("teamtype");
		pondId=getIntent().getStringExtra("pondId");
		areaId=getIntent().getStringExtra("areaId");
		type=getIntent().getStringExtra("type");
		matchSessionId=getIntent().getStringExtra("matchSessionId");
		
		ll_back=(LinearLayout) view.findViewById(R.id.ll_back);
		tv_title=(TextView) view.findViewById(R.id.tv_title);
		tv_pailie=(TextView) view.findViewById(R.id.tv_pailie);
		
		ll_input=(LinearLayout) view.findViewById(R.id.ll_input);
		ll_upload=(LinearLayout) view.findViewById(R.id.ll_uploads);
		tv_tongji=(TextView) view.findViewById(R.id.tv_tongji);
		tv_type=(TextView) view.findViewById(R.id.tv_type);
		
		
		ll_back.setOnClickListener(this);
		ll_input.setOnClickListener(this);
		tv_pailie.setOnClickListener(this);
		ll_upload.setOnClickListener(this);
		tv_title.setText("成绩录入("+title+")");
		lv = (ListView) view.findViewById(R.id.lv);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
		//默认正序排列
		sp = this.getSharedPreferences("isPositive", Context.MODE_PRIVATE);
		flag = sp.getBoolean("isPositive", true);
		sendPost(flag);
	}

	/**
	 * 请求数据
	 * isPositive,是否正序
	 */
	private void sendPost(boolean flag){
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("matchSessionId", matchSessionId);
		map.put("matchId", matchId);
		// Long.parseLong and Integer.parseInt throw NumberFormatException if either id is null or
		// not numeric.
		map.put("areaId", Long.parseLong(areaId));
		map.put("pondId", Integer.parseInt(pondId));
		map.put("isPositive", flag);
	
		// Request code 1; requestOnSuccess does not check the code because this is the only
		// request this screen sends.
		post("/match/session/score/area/member/list.htm",map, 1);
	}
	
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// Clearing mDatas empties the old list only; the next line swaps in the parsed list.
			mDatas.clear();
			noUpLoad.clear();
			hasUpLoad.clear();
			mDatas = JSONUtil.getList(response, "score_list", DrawList.class);
			adapter.notifyDataSetChanged();
			for(int i=0;i<mDatas.size();i++){//未上传成绩
				Long score_id=mDatas.get(i).getScore_id();
				// A null id and a zero id both count as not entered, the same rule getView uses to
				// choose between the entry and edit links.
				if(score_id==null||score_id==0){
					noUpLoad.add(mDatas.get(i));
				}else{//已上传
					hasUpLoad.add(mDatas.get(i));
				}

			}
			// For example 3 rows without an id and 5 with one give "未录入3人/已上传5人".
			tv_tongji.setText("未录入"+noUpLoad.size()+"人/已上传"+hasUpLoad.size()+"人");
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mDatas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			convertView = LayoutInflater.from(ScoreInputList.this).inflate(R.layout.score_input_list_item, null);
			
			TextView tv_weihao = (TextView) convertView.findViewById(R.id.tv_weihao);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_vipId = (TextView) convertView.findViewById(R.id.tv_vipId);
			TextView tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			
			LinearLayout ll_inputGrade = (LinearLayout) convertView.findViewById(R.id.ll_inputGrade);
			LinearLayout ll_xiugai = (LinearLayout) convertView.findViewById(R.id.ll_xiugai);
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_content);

			// tv_type is the activity's column header, not part of the row; it depends only on
			// type, and an unknown type leaves its text unchanged.
			if("N".equals(type)){
				tv_type.setText("成绩(尾)");
			}else if("W".equals(type)){
				tv_type.setText("成绩(kg)");
			}else if("S".equals(type)){
				tv_type.setText("成绩(分)");
			}
			
			final String name = mDatas.get(position).getName();
			String sign_no = mDatas.get(position).getSign_no();
			String associator_id = mDatas.get(position).getAssociator_id();
			int weight = mDatas.get(position).getWeight();
			Float score = mDatas.get(position).getScore();
			Short num = mDatas.get(position).getNumber();
			Long score_id = mDatas.get(position).getScore_id();//上传至服务器后，id
			
			tv_weihao.setText(mDatas.get(position).getSeat_seq()+"");
			
			if(score_id==null||score_id==0){//未录入显示录入入口，已录入显示修改入口
				ll_inputGrade.setVisibility(View.VISIBLE);
				ll_xiugai.setVisibility(View.GONE);
			}else{
				ll_inputGrade.setVisibility(View.GONE);
				ll_xiugai.setVisibility(View.VISIBLE);
			}

			if (name!=null) {
				tv_name.setText(name);	
			}
			// The card column shows sign_no, or associator_id when sign_no is blank.
			if(CommUtils.isBlank(sign_no)){//显示associatorId 
				tv_vipId.setText(associator_id);
			}else{
				tv_vipId.setText(sign_no);
			}
			
			// Any type other than N or W is treated as S and shows score, hiding the cell when it
			// is null; W divides grams by 1000 (2500 becomes 2.5) before convertDecimal; N shows
			// the count and leaves the text untouched when it is null.
			if(!"N".equals(type)){
				if(!"W".equals(type)){//S
					if(score!=null){
						tv_grade.setText(score+"");
					}else{
						tv_grade.setVisibility(View.INVISIBLE);
					}
				}else{//W
					tv_grade.setText(CommUtils.convertDecimal(weight/1000f+""));
				}
			}else{//N
				if(num!=null){
					tv_grade.setText(num+"");
				}
			}
					
			// position is captured as final, and the row is looked up in mDatas when the click
			// happens.
			ll_inputGrade.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(ScoreInputList.this,ScoreInputPage2.class);
					intent.putExtra("matchId", matchId);
					intent.putExtra("match_item_id", match_item_id);
					intent.putExtra("title", title);
					intent.putExtra("teamtype",teamtype);
					intent.putExtra("pondId", pondId);
					intent.putExtra("areaId", areaId);
					intent.putExtra("matchSessionId", matchSessionId);
					intent.putExtra("type",type);
					intent.putExtra("seatSeq",mDatas.get(position).getSeat_seq());
					
					Bundle bundle = new Bundle();    
                    
					// The cast holds because noUpLoad is an ArrayList; the whole not-entered list
					// goes with the intent, not only this row.
					bundle.putSerializable("list_noUpload", (Serializable) noUpLoad);
					intent.putExtras(bundle);
					
					startActivity(intent);
				}
			});
			
			// Editing opens from a tap on the grade text; ll_xiugai only shows or hides.
			tv_grade.setOnClickListener(new OnClickListener() {//修改成绩
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(ScoreInputList.this,ScoreXiuGai.class);
					
					intent.putExtra("title", title);
					intent.putExtra("matchId", matchId);
					intent.putExtra("match_item_id", match_item_id);
					intent.putExtra("matchSessionId", matchSessionId);
					intent.putExtra("teamtype", teamtype);
					intent.putExtra("pondId", pondId);
					intent.putExtra("areaId", areaId);
					intent.putExtra("type", type);
					
					intent.putExtra("score_id", mDatas.get(position).getScore_id());
					intent.putExtra("name", mDatas.get(position).getName());
					intent.putExtra("deduct_score", mDatas.get(position).getDeduct_score());
					// A blank sign_no falls back here, as in the row display.
					if(!CommUtils.isBlank(mDatas.get(position).getSign_no())){
						intent.putExtra("kahao", mDatas.get(position).getSign_no());
					}else{
						intent.putExtra("kahao", mDatas.get(position).getAssociator_id());
					}
					
					// Only the value matching type is sent, each under its own key; string
					// concatenation turns a null number or score into "null".
					if("N".equals(type)){
						intent.putExtra("weishu", mDatas.get(position).getNumber()+"");
					}else if("W".equals(type)){
						intent.putExtra("weight", mDatas.get(position).getWeight()+"");
					}else{
						intent.putExtra("score", mDatas.get(position).getScore()+"");
					}
					
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_pailie://切换正序逆序
				// This local shadows the field and reads the stored value, so the toggle always
				// flips what was last saved; commit writes synchronously before the new request
				// goes out.
				boolean flag = sp.getBoolean("isPositive", true);
				if(flag){
					tv_pailie.setText("按正序排列");
					sp.edit().putBoolean("isPositive", false).commit();
					sendPost(false);
				}else{
					tv_pailie.setText("按逆序排列");
					sp.edit().putBoolean("isPositive", true).commit();
					sendPost(true);
				}
			break;
		case R.id.ll_input:
			Intent input = new Intent(this,ScoreInputPage.class);//成绩录入第一张页面
			input.putExtra("type", type);
			input.putExtra("matchId", matchId);
			input.putExtra("match_item_id", match_item_id);
			input.putExtra("teamtype", teamtype);
			input.putExtra("title", title);
			input.putExtra("areaId", areaId);
			input.putExtra("pondId", pondId);
			input.putExtra("matchSessionId", matchSessionId);
			startActivity(input);
			break;
		case R.id.ll_uploads:
			Intent info = new Intent(this,ScoreInputInfo.class);
			// The id goes out under "match_id" here but under "matchId" to the other screens.
			info.putExtra("match_id", matchId);
			info.putExtra("match_item_id", match_item_id);
			info.putExtra("matchSessionId", matchSessionId);
			info.putExtra("teamtype", teamtype);
			info.putExtra("areaId", areaId);
			info.putExtra("type", type);
			info.putExtra("pondId", pondId);
			info.putExtra("title", title);
			startActivity(info);
			break;
		default:
			break;
		}
	}

}
