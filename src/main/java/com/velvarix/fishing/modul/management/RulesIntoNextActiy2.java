/*
 * Drives a screen for entering the draw and match times, the draw or team rule, and the ponds with
 * their lettered areas and seat counts. In edit mode ("xiugai") the pond layout is loaded from the
 * detail endpoint (flag 1); otherwise one pond with two empty areas is seeded locally. pondList is
 * the single model that ChiAdapter and the nested QuAdapter read and change directly, and the
 * title-bar save button posts it (flag 2). The four time fields must be filled in order, and text
 * watchers clear a field whose time does not come after the previous one.
 */
package com.velvarix.fishing.modul.management;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AreaBean;
import com.velvarix.fishing.bean.PondBean;
import com.velvarix.fishing.bean.Ranks;
import com.velvarix.fishing.bean.Rules2;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.wheelview.AreaDateDialog;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.DateTool;
import com.velvarix.fishing.widget.CustomListview;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the time fields, the rule rows and the add-pond row itself; the save button
 * has its own listener.
 */
public class RulesIntoNextActiy2 extends BaseActivity implements OnClickListener{
	
	private LinearLayout root;
	private RelativeLayout new_chi;
	private ChiAdapter chiAdapter;
	private CustomListview lv_chi;
	private RelativeLayout add_chi;
	/**
	 * Number used to build the key of the next pond added, so the keys stay "pond_1" to "pond_n";
	 * it is set to 1 on a fresh screen and to the loaded size in edit mode.
	 */
	int count_chi;
	private String matchItemId,itemSeq,type,teamtype;
	/**
	 * Keys are "pond_1", "pond_2", and so on. The adapters find rows by rebuilding these keys from
	 * list positions, so the keys must run without gaps from 1.
	 */
	private Map<String,PondBean> pondList;
	private Map<String,Ranks> qu = new HashMap<String, Ranks>();
	private String title;
	private TextView tv_jieshu,tv_kaishi;
	private TextView tv_kaishi1,tv_jieshu1;
	private RelativeLayout rl_chouqian,rl_tuandui;
	private TextView tv_chouqian,tv_tuandui;
	private ScrollView scrollView;
	private Rules2 rules2;
	private String matchId;
	/**
	 * Read with a default of true. When false, the time fields, the rule rows and the per-row add,
	 * delete and seat inputs are disabled.
	 */
	private boolean isEdit;
	private Map<String, AreaBean> areaList;
	
	@Override
	protected TitleManager addTitle(TitleManager t) {
		// The extras are read here and not in onLogicCreate because the save listener below needs
		// matchId, and the title extra drives the rule choices later.
		matchId=getIntent().getStringExtra("matchId");
		title=getIntent().getStringExtra("title");
		isEdit=getIntent().getBooleanExtra("isEdit", true);
		t.setHeadName("抽签规则录入");
		TextView text =t.getRightView(TextView.class);
		text.setText("保存");
		text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The whole pondList map is sent as "ponds". On success, requestOnSuccess with
				// flag 2 closes the screen.
				Map<String, Object> pondMap = new HashMap<String, Object>();
				pondMap.put("matchId",matchId);
				pondMap.put("ponds",pondList);
				post("/manage/match/pond/save.htm", pondMap,2);
			}
		});
		return t;
	}
	
	
	@Override
	protected int getContentId() {
		return R.layout.rulesinto_next;
	}

	@Override
	protected void onLogicCreate(View root) {
		matchItemId=getIntent().getStringExtra("matchItemId");
		itemSeq=getIntent().getStringExtra("itemSeq");
		type=getIntent().getStringExtra("types");
		teamtype=getIntent().getStringExtra("teamtype");
		lv_chi=(CustomListview) findViewById(R.id.pl_chishu);
		add_chi=(RelativeLayout) findViewById(R.id.new_chi);
		this.root=(LinearLayout) root.findViewById(R.id.root);
		// In edit mode the adapter is only created after the detail response arrives, so
		// chiAdapter stays null until then; the add-pond click checks for this.
		if("xiugai".equals(type)){
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("matchId",matchId);
			post("/manage/match/pond/detail.htm", map,1);
		}else{
			initData();
			chiAdapter = new ChiAdapter();
			lv_chi.setAdapter(chiAdapter);
			// Matches the single pond_1 that initData just created, so the next added pond becomes
			// pond_2.
			count_chi=1;
		}
		if(isEdit){
			add_chi.setOnClickListener(this);
		}
		scrollView = (ScrollView) root.findViewById(R.id.sv_view);
		tv_jieshu=(TextView) findViewById(R.id.tv_jieshu);
		tv_kaishi=(TextView) findViewById(R.id.tv_kaishi);
		tv_jieshu1=(TextView) findViewById(R.id.tv_jieshu1);
		tv_kaishi1=(TextView) findViewById(R.id.tv_kaishi1);
		tv_chouqian=(TextView) findViewById(R.id.tv_chouqian);
		tv_tuandui=(TextView) findViewById(R.id.tv_tuandui);
		rl_chouqian=(RelativeLayout) findViewById(R.id.rl_chouqian);
		rl_tuandui=(RelativeLayout) findViewById(R.id.rl_tuandui);
		tv_kaishi1.setOnClickListener(this);
		tv_kaishi.setOnClickListener(this);
    	tv_jieshu.setOnClickListener(this);
    	tv_jieshu1.setOnClickListener(this);
    	rl_chouqian.setOnClickListener(this);
		rl_tuandui.setOnClickListener(this);
		// The first round starts out showing the no-rule text, and its rule row opens no chooser
		// in onClick.
		if("第一场".equals(title)){
			tv_chouqian.setText("无规则");
		}
		// Only one of the two rule rows is shown: the team rule for team matches, the draw rule
		// otherwise.
		if("team".equals(teamtype)){
			rl_chouqian.setVisibility(View.GONE);
		}else{
			rl_tuandui.setVisibility(View.GONE);
		}
		initTextView();
		if(!isEdit){
			tv_kaishi.setEnabled(false);
			tv_jieshu.setEnabled(false);
			tv_kaishi1.setEnabled(false);
			tv_jieshu1.setEnabled(false);
			rl_chouqian.setEnabled(false);
			rl_tuandui.setEnabled(false);
		}
	}
	
	/**
	 * Installs three watchers that keep the times in a chain: draw end after draw start, match
	 * start after draw end, match end after match start. Each watcher compares its own field only
	 * with the field just before it.
	 */
	private void initTextView(){
		tv_jieshu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				String kaishi = tv_kaishi.getText().toString();
				String jieshu = s.toString();
				// Both texts are in the dialog's "month月day日 HH:mm" form; dateUtils2 turns each
				// into a full timestamp in the current year before they are compared.
				if (!CommUtils.isBlank(jieshu) && !CommUtils.isBlank(kaishi)) {
					Date dateDrawtime;
					try {
						dateDrawtime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(kaishi));
						Date dateDrawEndTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(jieshu));
						int result = DateTool.compare_date(dateDrawEndTime,
								dateDrawtime);
						// Only a compare_date result of 1 counts as later; any other result
						// rejects the entry.
						if (result != 1) {
							showToast("抽签结束时间必须大于结束时间");
							// Clearing the field runs this watcher again with a blank value, which
							// the blank check above skips, so this does not loop.
							tv_jieshu.setText("");
							tv_jieshu.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.common_shap2));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
					
				}
		});
		tv_kaishi1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Compares the new match start with the draw end. The draw start is not checked
				// again here because the draw end was already checked against it.
				String drawEndTime = tv_jieshu.getText().toString();
				String kaishi1 = s.toString();
				if(!CommUtils.isBlank(kaishi1) &&!CommUtils.isBlank(drawEndTime)){
					Date dateDrawEndTime;
					try {
						dateDrawEndTime = DateTool.convertString2Date(
								"yyyy-MM-dd HH:mm:ss", dateUtils2(drawEndTime));
						Date startTime = DateTool.convertString2Date("yyyy-MM-dd HH:mm:ss", dateUtils2(kaishi1));
						int result = DateTool.compare_date(startTime, dateDrawEndTime);
						if (result != 1) {
							showToast("比赛时间必须大于抽签结束时间");
							tv_kaishi1.setText("");
							tv_kaishi1.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shap2));
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
			}
		}
		});
		tv_jieshu1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Compares the new match end with the match start, the last link in the chain.
				String starttime = tv_kaishi1.getText().toString();
				String jieshu1 = s.toString();
				if(!CommUtils.isBlank(starttime) &&!CommUtils.isBlank(jieshu1)){
				Date startTime;
				try {
					startTime = DateTool.convertString2Date("yyyy-MM-dd HH:mm:ss", dateUtils2(starttime));
					Date endTime = DateTool.convertString2Date("yyyy-MM-dd HH:mm:ss", dateUtils2(jieshu1));
					int result = DateTool.compare_date(endTime, startTime);
					if (result != 1) {
						showToast("比赛结束时间必须大于比赛开始时间");
						tv_jieshu1.setText("");
						tv_jieshu1.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_shap2));
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
	}
		});
	}
	
		
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 软键盘弹出时滚动到底部
	 */
	private void input(){
		   // The listener stays registered, so it runs on every layout pass. A root view taller
		   // than this layout by more than 100 pixels is taken to mean the soft keyboard is shown.
		   root.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){  
		        public void onGlobalLayout() {  
		            int curHeight = root.getRootView().getHeight();
		            int myHeight = root.getHeight();
		            if (curHeight - myHeight > 100) {
		            	// Posting the scroll to the handler makes it run after the current layout
		            	// pass, when the ScrollView knows its new content height.
		            	Handler handler = new Handler();
		            	handler.post(new Runnable()  
		            	{  
		            	    public void run() {  
		            	        scrollView.fullScroll(ScrollView.FOCUS_DOWN);  
		            	    }  
		            	}); 
		            }  
		        }  
		     }); 
	}
	/**
	 * 初始化 
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// Seeds the fresh-entry model: pond_1 holding area_1 and area_2, each an empty AreaBean,
		// so the list shows one pond with areas A and B.
		pondList = new HashMap<String,PondBean>();
		Map<String, AreaBean> area = new HashMap<String, AreaBean>();
		PondBean pondBean = new PondBean();
		for (int i = 1; i <= 2; i++) {
			AreaBean areaBean = new AreaBean();
			area.put("area_"+i, areaBean);
		}
		pondBean.setAreas(area);
		pondList.put("pond_1", pondBean);
	}

	


	private String changeDrawRule(String rule){
		// Maps the draw-rule text to its code: the no-rule text gives "1", the "not the same as
		// the previous round" text gives "2", and any other text gives "3".
		return rule.equals("无规则")?"1":"与上一场不重复".equals(rule)?"2":"3";
	}
	
	private String changeTeamRule(String rule){
		// The no-rule text gives "0"; any other team-rule text gives "1".
		return rule.equals("无规则")?"0":"1";
	}
	
	private String changeDrawRule2(String rule){
		// Reverse of changeDrawRule: "1" and "2" give their texts, and every other code gives the
		// third text.
		return rule.equals("1")?"无规则":rule.equals("2")?"与上一场不重复":"全场不重复";
	}
	
	private String changeTeamRule2(String rule){
		return rule.equals("0")?"无规则":"全队不同池";
	}
	@Override
	protected boolean requestOnStart(int flag) {
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void requestOnSuccess(int statusCode, JSONObject json, int flag) {
		String rspcod = json.optString("rspcode");
		// Any response code that isOK rejects is dropped silently here, for both flags.
		if(!isOK(rspcod)){
			return;
		}
		if(flag==1){
			Map<String, PondBean> p =new HashMap<String, PondBean>();
			try {
				JSONObject jsonObj = json.optJSONObject("ponds");
				// Reads ponds by rebuilding the keys "pond_1" to "pond_n", where n is the number
				// of keys in the object. This keeps the model's gap-free numbering, but a reply
				// whose keys skip a number would give a null object here.
				for(int i = 1;i<=jsonObj.length();i++){
					Map<String, AreaBean> area_map=new HashMap<String, AreaBean>();
					JSONObject obj_ponds= jsonObj.optJSONObject("pond_"+i);
					String pondId =obj_ponds.optString("pondId");
					String pondName =obj_ponds.optString("pondName");
					// The areas value is read as a string and parsed again, so it works whether
					// the server sends a nested object or its JSON text.
					String areas =obj_ponds.optString("areas");
					JSONObject obj_areas=new JSONObject(areas);
					for(int j = 1;j<=obj_areas.length();j++){
					   JSONObject obj_area=obj_areas.optJSONObject("area_"+j);
					   String areaId=obj_area.optString("areaId");
					   String areaName=obj_area.optString("areaName");
					   int seat_number=obj_area.optInt("seat_number");
					   AreaBean areaBean=new AreaBean(areaId, areaName, seat_number);
					   area_map.put("area_"+j, areaBean);
					}
					PondBean pondBean = new PondBean(pondId, pondName, area_map);
					p.put("pond_"+i,pondBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			pondList=p;
			// count_chi follows the loaded size, so a new pond continues the numbering; for
			// example, three loaded ponds make the next one pond_4.
			count_chi=pondList.size();
			chiAdapter = new ChiAdapter();
			lv_chi.setAdapter(chiAdapter);
		}
		if(flag==2){
			// The result code 1 tells the calling screen that the save succeeded.
			setResult(1);
			finish();
		}
	}
	
	@Override
	protected boolean requestOnFinish(int flag) {
		return false;
	}
	
	@Override
	protected void requestOnFailure(Throwable error, String content, int flag) {
		// If the failure body is not JSON, obj stays empty, so rspcode and msg become empty
		// strings and the toast shows nothing useful.
		JSONObject obj = new JSONObject();
		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String rspcode = obj.optString("rspcode");
		String msg = obj.optString("rspmsg");
		if (flag==2) {
			if("02020005".equals(rspcode)){
				showToast("上一场还未录入，请先录入");
			}else if("02020004".equals(rspcode)){
				showToast("池位数不够");
			}else if("02020008".equals(rspcode)){
				// For this code the pond number is taken from the second comma-separated part of
				// rspmsg; a message of "x,3" shows "3号池位数不够". A message with no comma would make
				// [1] throw ArrayIndexOutOfBoundsException.
				String part=msg.split(",")[1];
				showToast(part+"号池位数不够");
			}else{
				showToast(msg);
			}
		}else{
			showToast(msg);
		}
		
	}
	

	
	/**
	 * 切割字符串
	 * @param date
	 * @return
	 */
	public String dateUtils(String date) {
		// Turns "yyyy-MM-dd HH:mm:ss" text into the display form "MM月dd日 HH:mm". The year and
		// seconds are dropped, and the month and day keep whatever leading zeros the input had.
		String d1 = date.split(" ")[0];
		String s1 = d1.split("-")[1];
		String s2 = d1.split("-")[2];
		String t1 = date.split(" ")[1];
		String t2 = t1.split(":")[0];
		String t3 = t1.split(":")[1];
		String temp = s1+"月"+s2+"日"+" "+t2+":"+t3;
		return temp;
	}
	
	/**
	 * Inverse of the display format: splits "month月day日 HH:mm" on the space, "日", "月" and ":",
	 * then builds a Date. The year is always the current one.
	 */
	public String dateUtils2(String date) {
		String d1 = date.split(" ")[0];
		Date d =new Date();
		// Date.getYear returns the year minus 1900, which is the same offset the deprecated Date
		// constructor below expects, so the two cancel out.
		int year=d.getYear();
		String month=d1.split("日")[0].split("月")[0];
		String day=d1.split("日")[0].split("月")[1];
		String t2 = date.split(" ")[1].split(":")[0];
		String t3 = date.split(" ")[1].split(":")[1];
		// The month is reduced by 1 because the Date month is zero-based. The seconds are fixed at
		// 0, so two times in the same minute compare as equal and the watchers reject them.
		Date temp = new Date(year,Integer.parseInt(month)-1,Integer.parseInt(day),Integer.parseInt(t2),Integer.parseInt(t3),0);
		String t=DateTool.convertDate2String(
				"yyyy-MM-dd HH:mm:ss", temp);
		return t;
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_kaishi:
			showTimeDialog();
			break;
		case R.id.tv_jieshu:
			// Each later time field opens its picker only once all earlier fields are filled, so
			// the watchers always have a value to compare with.
			String startText=tv_kaishi.getText().toString();
			if(CommUtils.isBlank(startText)){
				showToast("请先填写抽签开始时间");
				return;
			}
			showTimeDialog2();
			break;
		case R.id.tv_kaishi1:
			String kaishi=tv_kaishi.getText().toString();
			String jieshu=tv_jieshu.getText().toString();
			if(CommUtils.isBlank(kaishi)||CommUtils.isBlank(jieshu)){
				showToast("请先填写抽签时间");
				return;
			}
			showTimeDialog1();
			break;
		case R.id.tv_jieshu1:
			String kaishi0=tv_kaishi.getText().toString();
			String jieshu0=tv_jieshu.getText().toString();
			String kaishi1=tv_kaishi1.getText().toString();
			if(CommUtils.isBlank(kaishi0)||CommUtils.isBlank(jieshu0)||CommUtils.isBlank(kaishi1)){
				showToast("请先填写抽签和比赛开始时间");
				return;
			}
			showTimeDialog3();
			break;
		case R.id.rl_chouqian://抽签规则
			// For the first round no chooser opens, so its draw rule keeps the text set in
			// onLogicCreate.
			if (title.equals("第一场")) {
				rl_chouqian.setFocusable(false);
			} else if(title.equals("第二场")){
			AlertDialog.Builder builder = new Builder(RulesIntoNextActiy2.this);
			builder.setItems(R.array.dierchang,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The which indices follow the order of the entries in the dierchang array
					// resource.
					if (which == 0) {
						tv_chouqian.setText("无规则");
					}
					if (which == 1) {
						tv_chouqian.setText("与上一场不重复");
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
			}else{
				AlertDialog.Builder builder = new Builder(RulesIntoNextActiy2.this);
				builder.setItems(R.array.disanchang,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							tv_chouqian.setText("无规则");
						}
						if (which == 1) {
							tv_chouqian.setText("与上一场不重复");
						}
						if (which==2) {
							// This text differs from the one changeDrawRule2 produces for code
							// "3", but both reach code "3" in changeDrawRule through its default
							// branch.
							tv_chouqian.setText("与全场不重复");
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}
			break;
		case R.id.rl_tuandui://团队规则
			AlertDialog.Builder builder1 = new Builder(RulesIntoNextActiy2.this);
			builder1.setItems(R.array.zhengzhuang, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						tv_tuandui.setText("无规则");
					}
					if (which == 1) {
						tv_tuandui.setText("全队不同池");
					}
				}
			});
			AlertDialog alert1 = builder1.create();
			alert1.setCanceledOnTouchOutside(true);
			alert1.show();
			break;
		case R.id. new_chi:
			// In edit mode before the detail response arrives, both are null, so the click does
			// nothing.
			if(pondList==null||chiAdapter==null){
				break;
			}
			// Incrementing before building the key gives the new pond the number after the last
			// one; for example, with pond_1 and pond_2 present it becomes pond_3.
			count_chi++;
			PondBean pondBean = new PondBean();
			Map<String, AreaBean> qu = new HashMap<String, AreaBean>();
			for (int i = 1; i <= 2; i++) {
				AreaBean areaBean = new AreaBean();
				qu.put("area_" + i, areaBean);
				pondBean.setAreas(qu);
				// This runs on each loop pass but stores the same pond object under the same key,
				// so the result is one pond with two areas.
				pondList.put("pond_" + count_chi, pondBean);
			}
			chiAdapter.notifyDataSetChanged();
			// As in input(), the scroll is posted so it runs after the list has laid out the new
			// row.
			Handler handler = new Handler();
			handler.post(new Runnable()  
	    	{  
	    	    public void run() {  
	    	        scrollView.fullScroll(ScrollView.FOCUS_DOWN);  
	    	    }  
	    	}); 
			break;
		}
		
	}
	
	/**
	 * Shows one row per pond, with a nested QuAdapter for its areas. Row position p always reads
	 * key "pond_(p+1)". No view is recycled: each call inflates a new row, and
	 * notifyDataSetChanged rebuilds every pond and area list.
	 */
	class ChiAdapter extends BaseAdapter {
		/**
		 * Overwritten on every getView call, so it only holds the areas of the last row built.
		 */
		Map<String, AreaBean> qushu2;
		@Override
		public int getCount() {
			return pondList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return pondList.get("pond_" + (arg0 + 1));
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			View inflate = View.inflate(RulesIntoNextActiy2.this,R.layout.rulesinto_next_item, null);
			LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.chi_item);
			RelativeLayout add_qu = (RelativeLayout) inflate.findViewById(R.id.new_qu);
			final TextView chi_num = (TextView) inflate.findViewById(R.id.tv_chishu);
			TextView tv_del = (TextView) inflate.findViewById(R.id.tv_del);
			if(!isEdit){
				add_qu.setEnabled(false);
				tv_del.setEnabled(false);
			}
			// Only the last row can show the delete button, and only when more than one pond
			// exists, so deleting always removes the highest key and the numbering stays gap-free.
			if(position +1 >= pondList.size() ){//只有一个池位，不能删除
				if(pondList.size()!=1){
					tv_del.setVisibility(View.VISIBLE);
				}
			}
			qushu2 = pondList.get("pond_" + (position + 1)).getAreas();
			chi_num.setText((position + 1)+"号池");
			CustomListview lv_qushu = (CustomListview) inflate.findViewById(R.id.pl_qushu);
			QuAdapter quAdapter = new QuAdapter(qushu2);
			lv_qushu.setAdapter(quAdapter);
			add_qu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AreaBean areaBean = new AreaBean();
					Map<String, AreaBean> qushu2 = pondList.get("pond_"+ (position + 1)).getAreas();
					// The new area's key is one past the current count; for example, with area_1
					// and area_2 present the new key is area_3. This relies on the area keys
					// having no gaps.
					pondList.get("pond_"+ (position + 1)).getAreas().put("area_"+ (qushu2.size() + 1), areaBean);
					
					chiAdapter.notifyDataSetChanged();
					
				}
			});
			tv_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(RulesIntoNextActiy2.this)
					.setTitle("你删除后数据将不再显示，是否删除？").setPositiveButton("确认",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// count_chi is decreased together with removing the last key, so the
							// next added pond reuses that number.
							count_chi--;
							pondList.remove("pond_" + (position + 1));
							chiAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			});
			return inflate;
		}
	}
	
	/**
	 * Lists the areas of one pond, labelled by letter in position order. It writes seat numbers
	 * straight into the AreaBean objects it holds, which are the same objects held in pondList, so
	 * the save button sends the edits.
	 */
	class QuAdapter extends BaseAdapter {
		Map<String, AreaBean> qushu;
		/**
		 * Labels exist only for the first 26 positions, A to Z.
		 */
		String[] num = new String[] { "A", "B", "C", "D", "E", "F", "G","H", "I", "J", "K", "L", "M", "N", "O", "P","Q", "R", "S", "T", "U", "V", "W", "X", "Y","Z" };
		public QuAdapter(Map<String, AreaBean> qushu) {
			this.qushu = qushu;
		}

		@Override
		public int getCount() {
			return qushu.size();
		}

		@Override
		public Object getItem(int arg0) {
			return qushu.get("area_" + (arg0 + 1));
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			View inflate = View.inflate(RulesIntoNextActiy2.this,R.layout.qushu_item, null);
			ImageView quxiugai = (ImageView) inflate.findViewById(R.id.quxiugai);
			TextView qu_name= (TextView) inflate.findViewById(R.id.tv_qushu);
			final EditText editText=(EditText) inflate.findViewById(R.id.et_weishu2);
			if(!isEdit){
				quxiugai.setEnabled(false);
				editText.setEnabled(false);
			}
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			AreaBean rank =qushu.get("area_" + (position + 1));
			// On focus, a "0" is cleared so the user can type at once. Otherwise, including when
			// focus leaves, an empty field is filled back with "0".
			editText.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus&&"0".equals(editText.getText().toString())){
						editText.setText("");
					}else{
						if(CommUtils.isBlank(editText.getText().toString())){
							editText.setText("0");
						}
					}
				}
			});
			if(rank!=null){
				// This setText runs before the text watcher is added below, so showing the stored
				// value does not write it back.
				editText.setText(rank.getSeatNum()+"");
			}
			// The remove icon appears only on the last area, so removal always drops the highest
			// area key.
			if(qushu.size()==position+1){
				quxiugai.setVisibility(View.VISIBLE);
			}
			qu_name.setText(num[position]);
			editText.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					temp=s;
					if(count>0&&!"".equals(s)){
						// Only edits that insert characters update the bean; deletions do not, so
						// clearing the field leaves the old seat number in the model. The number
						// input type keeps the text parsable as an int.
						qushu.get("area_"+(position+1)).setSeatNum(Integer.parseInt(s.toString()));
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Text longer than three characters has the character at index 2 removed, and
					// the cursor is placed after the third; for example, typing "1234" leaves
					// "124".
					if(temp.length()>3){
						s.delete(2, 3);
						editText.setText(s);
						int tempSelection = 3;
						editText.setSelection(tempSelection);
					}
				}
			});
			quxiugai.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the last area, then redraws the pond list so this pond's QuAdapter
					// is rebuilt from the smaller map.
					qushu.remove("area_" + (position + 1));
					chiAdapter.notifyDataSetChanged();
				}
			});
			return inflate;
		}
	}
	
    /**
     * Opens the date-time picker for the draw start. The text it writes uses the "month月day日
     * HH:mm" form that dateUtils2 parses, and setting it triggers the draw-end watcher's
     * comparison indirectly through later edits.
     */
    public void showTimeDialog() {
        AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this,true);
        builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
            @Override public void dialogDismissEvent(AreaDateDialog dialog, String sYear, String sMonth, String sDay, String sHour, String sMinutes) {
                String result = sYear + sMonth + sDay;
                tv_kaishi.setText(sMonth+"月"+sDay+"日 "+sHour+":"+sMinutes);
                tv_kaishi.setBackgroundResource(R.drawable.bg_write_blue);
    			tv_kaishi.setTextColor(getResources().getColor(R.color.blue));
                dialog.dismiss();
            }
        });
        builder.setTimeGone(false);
        AreaDateDialog dialog = builder.create();
        dialog.show();
    }
    
    public void showTimeDialog1() {
        AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this,true);
        builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
            @Override public void dialogDismissEvent(AreaDateDialog dialog, String sYear, String sMonth, String sDay,String sHour, String sMinutes) {
                String result = sYear + sMonth + sDay;
                // Setting this text fires the match-start watcher, which compares it with the draw
                // end.
                tv_kaishi1.setText(sMonth+"月"+sDay+"日 "+sHour+":"+sMinutes);
                tv_kaishi1.setBackgroundResource(R.drawable.bg_write_blue);
    			tv_kaishi1.setTextColor(getResources().getColor(R.color.blue));
                dialog.dismiss();
            }
        });
        builder.setTimeGone(false);
        AreaDateDialog dialog = builder.create();
        dialog.show();
    }
    
    public void showTimeDialog2() {
        AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this,true);
        builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
            @Override public void dialogDismissEvent(AreaDateDialog dialog, String sYear, String sMonth, String sDay, String sHour, String sMinutes) {
                String result = sYear + sMonth + sDay;
                // Setting this text fires the draw-end watcher, which clears it again if it is not
                // after the draw start.
                tv_jieshu.setText(sMonth+"月"+sDay+"日 "+sHour+":"+sMinutes);
                tv_jieshu.setBackgroundResource(R.drawable.bg_write_blue);
    			tv_jieshu.setTextColor(getResources().getColor(R.color.blue));
                dialog.dismiss();
            }
        });
        builder.setTimeGone(false);
        AreaDateDialog dialog = builder.create();
        dialog.show();
    }
    
    public void showTimeDialog3() {
        AreaDateDialog.Builder builder = new AreaDateDialog.Builder(this,true);
        builder.setDialogDismissListener(new AreaDateDialog.OnDateDialogDismiss() {
            @Override public void dialogDismissEvent(AreaDateDialog dialog, String sYear, String sMonth, String sDay, String sHour, String sMinutes) {
                String result = sYear + sMonth + sDay;
                // Setting this text fires the match-end watcher, which checks it against the match
                // start.
                tv_jieshu1.setText(sMonth+"月"+sDay+"日 "+sHour+":"+sMinutes);
                tv_jieshu1.setBackgroundResource(R.drawable.bg_write_blue);
    			tv_jieshu1.setTextColor(getResources().getColor(R.color.blue));
                dialog.dismiss();
            }
        });
        builder.setTimeGone(false);
        AreaDateDialog dialog = builder.create();
        dialog.show();
    }
	
}
