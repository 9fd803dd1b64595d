/*
 * Edits a set of draw rules made of numbered pools, each holding lettered zones, plus four time
 * fields and a level choice. Pools live in chishu under keys key1 to keyN, and each pool's zones
 * live in its map under qu1 to quN. Both list adapters turn row position p into key p+1, so keys
 * must stay contiguous from 1, with c tracking N. onLogicCreate seeds the data through initData
 * before binding ChishuAdapter, which nests one QushuAdapter per pool row. Pool and zone clicks
 * edit these maps in place and then notify the adapter; an area dialog feeds a city name into
 * params.
 */
package com.velvarix.fishing.modul.management;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.Ranks;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.wheelview.Area;
import com.velvarix.fishing.modul.wheelview.AreaCityDialog;
import com.velvarix.fishing.utils.DateTimePickDialogUtil;
import com.velvarix.fishing.utils.MatchConditionFilter;
import com.velvarix.fishing.widget.CustomListview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RulesIntoNextActiy extends BaseActivity implements View.OnClickListener {
	private String initEndDateTime = "";
	private  String types;
	/**
	 * Number of pools and the key number of the last one; stays 0 unless the types extra is
	 * "xinjian", in which case it starts at cishus.
	 */
	private int c;
	private  CustomListview pl_chishu; 
	private RelativeLayout new_chi;
	private TextView tv_jieshu;
	private TextView tv_kaishi;
	private TextView tv_jieshu1;
	private TextView tv_kaishi1;
	private ChishuAdapter adapter;
	private TextView tv_chouqian;
	private TextView tv_tuandui;
	private RelativeLayout rl_chouqian;
	private RelativeLayout rl_tuandui;
	private int cishus=1;//次数
	private int qushu=3;//区数

	private int mYear;

	private int mMonth;

	private int mDay;
	private int mHour;
	private int mMin;



	private int type =1;
	/**
	 * Zone counter, reset to 3 when a pool is added and raised by each added zone; each
	 * QushuAdapter copies its value when its pool row is bound.
	 */
	public  int  q=3;

	/**
	 * Single Ranks instance that initData, the new-pool click and the add-zone click put under
	 * every zone key they create.
	 */
	Ranks rank = new Ranks();
	private Map<String, Ranks> ran = new HashMap<String,Ranks>();
	/**
	 * Pool key to zone map; the same map object is handed to ChishuAdapter, so in-place puts and
	 * removes show up after notifyDataSetChanged.
	 */
	Map<String, Map<String, Ranks>> chishu = new HashMap<String, Map<String,Ranks>>();

	/**
	 * Values collected from dialogs, keyed by condition name; filled only through dataAddHashMap.
	 */
	HashMap<String, Object> params = new HashMap<String, Object>();
	private String title;
	@Override
	protected TitleManager addTitle(final TitleManager manager) {
		 title = getIntent().getStringExtra("title");
		manager.setHeadName(title+"抽签规则");
		TextView rightView = manager.getRightView(TextView.class);
		rightView.setText("保存");
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return manager;
	}

	/**
	 * 布局
	 */
	@Override
	protected int getContentId() {
		return R.layout.rulesinto_next;
	}

	/**
	 * 控件初始化
	 */
	@Override
	protected void onLogicCreate(View view) {
		types=getIntent().getStringExtra("types");
		// A types extra other than "xinjian" leaves c at 0, so initData adds no pool and the list
		// starts empty.
		if (types.equals("xinjian")) {
			c = cishus;
		}
		// Runs before the adapter is built, so its first getCount already sees the seeded pools.
		initData();
		System.out.println(chishu.size());
		pl_chishu = (CustomListview) findViewById(R.id.pl_chishu);
		new_chi = (RelativeLayout) findViewById(R.id.new_chi);
		tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
		tv_kaishi = (TextView) findViewById(R.id.tv_kaishi);
		tv_jieshu1 = (TextView) findViewById(R.id.tv_jieshu1);
		tv_kaishi1 = (TextView) findViewById(R.id.tv_kaishi1);
		tv_chouqian = (TextView) findViewById(R.id.tv_chouqian);
		tv_tuandui = (TextView) findViewById(R.id.tv_tuandui);
		rl_chouqian = (RelativeLayout) findViewById(R.id.rl_chouqian);
		rl_tuandui = (RelativeLayout) findViewById(R.id.rl_tuandui);
		tv_kaishi1.setOnClickListener(this);
		tv_kaishi.setOnClickListener(this);
		tv_jieshu.setOnClickListener(this);
		tv_jieshu1.setOnClickListener(this);
		rl_chouqian.setOnClickListener(this);
		rl_tuandui.setOnClickListener(this);
		new_chi.setOnClickListener(this);
		adapter = new ChishuAdapter(this, chishu,c ,type);
		pl_chishu.setAdapter(adapter);
		
		
		
	}

	/**
	 * Fills ran with qu1 and qu2, then puts that one map under key1 to key(c); with c at 1 this
	 * yields a single pool of two zones.
	 */
	private void initData() {
		for (int i = 1; i < 3; i++) {
			rank.setName("成功");
			ran.put("qu"+i, rank);
		}

		for(int i =1;i<=c;i++){
			
		chishu.put("key"+i, ran);	
		}
		
	}

	/**
	 * 请求开始
	 * 
	 * @param what
	 *            请求码
	 */
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	/**
	 * 请求成功
	 * 
	 * @param statusCode
	 * @param response
	 * @param what
	 *            请求码
	 */

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {

	}

	/**
	 * 请求结束
	 * 
	 * @param what
	 *            请求码
	 */
	@Override
	protected boolean requestOnFinish(int what) {
		
		return false;
	}

	/**
	 * 请求失败
	 * 
	 * @param error
	 * @param content
	 * @param what
	 *            请求码
	 */
	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_kaishi:
			initViewData();
			// initViewData has just set initEndDateTime to tomorrow at the current time, which the
			// picker receives as its starting value along with the field it is given to fill.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(RulesIntoNextActiy.this,initEndDateTime);
	         dateTimePicKDialog.dateTimePicKDialog(tv_kaishi);  
			 break;
			 
		case R.id.tv_jieshu:
			initViewData();
			 DateTimePickDialogUtil  dateTimePicKDialog2 = new DateTimePickDialogUtil(RulesIntoNextActiy.this,initEndDateTime);
	         dateTimePicKDialog2.dateTimePicKDialog(tv_jieshu);
			 break;
			  
	case R.id.tv_kaishi1:
		initViewData();
		DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(RulesIntoNextActiy.this,initEndDateTime);
		dateTimePicKDialog1.dateTimePicKDialog(tv_kaishi1);
			 break;
	case R.id.tv_jieshu1:
		initViewData();
		DateTimePickDialogUtil dateTimePicKDialog3 = new DateTimePickDialogUtil(RulesIntoNextActiy.this,initEndDateTime);
        dateTimePicKDialog3.dateTimePicKDialog(tv_jieshu1);
			 break;
	case R.id.rl_chouqian:

		AlertDialog.Builder builder = new AlertDialog.Builder(RulesIntoNextActiy.this);
		// Indices 0 to 3 map to the four level labels; any other index leaves tv_chouqian
		// unchanged.
		builder.setItems(R.array.zhengzhuang, new DialogInterface.OnClickListener() {
		    
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			
			if (which == 0)
			    tv_chouqian.setText("轻");
			if (which == 1)
			    tv_chouqian.setText("中");
			if (which == 2)
			    tv_chouqian.setText("重");
			if (which == 3)
			    tv_chouqian.setText("无");
		    }
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
		 
			 break;
	case R.id.new_chi:
		// c and the key number move together, so the new pool lands right after the last one; with
		// two pools it becomes key3.
		c+=1;
		type+=1;
		// The new pool gets its own map, so existing pools keep their zones. It is then filled
		// with qu1 and qu2.
		ran = new HashMap<String,Ranks>();
		// Reset so zone rows bound for the new pool compare its two zones against q-1.
		q = 3;
			for (int i = 1; i < 3; i++) {
				rank.setName("成功");
				ran.put("qu"+i, rank);
			}
			chishu.put("key"+c,ran);
			chishu.size();
			adapter.notifyDataSetChanged();
			showToast("新增一个池");
			 break;
	default:
		break;
	}
	
	}


	/**
	 * Adds one day to the current time and reads each field back by formatting; "MM" gives a month
	 * from 1 to 12, and Integer.valueOf drops leading zeros, so a minute of 5 appears as "5" in
	 * initEndDateTime.
	 */
	private void initViewData() {
		
		final SimpleDateFormat sf = new SimpleDateFormat("yyyy");
		SimpleDateFormat sf1 = new SimpleDateFormat("MM");
		SimpleDateFormat sf2 = new SimpleDateFormat("dd");
		SimpleDateFormat sf3 = new SimpleDateFormat("HH");
		SimpleDateFormat sf4 = new SimpleDateFormat("mm");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		sf.format(c.getTime());
		mYear = Integer.valueOf(sf.format(c.getTime()));
		mMonth = Integer.valueOf(sf1.format(c.getTime()));
		mDay = Integer.valueOf(sf2.format(c.getTime()));
		mHour = Integer.valueOf(sf3.format(c.getTime()));
		mMin = Integer.valueOf(sf4.format(c.getTime()));
		initEndDateTime = mYear +   "年" + mMonth + "月" +  mDay + "日"+mHour+":"+mMin;
	
	}

	/**
	 * Writes the month, day, hour and minute set by initViewData into all four time fields,
	 * padding values under 10, so hour 9 and minute 5 give "09:05"; those fields must be set
	 * before it runs.
	 */
	private void updateDateDisplayInit() {
		tv_kaishi.setText(new StringBuilder().append((mMonth < 10) ? "0" + mMonth : mMonth)
				.append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日 ").append((mHour < 10) ? "0" + mHour : mHour).append(":")
			.append((mMin < 10) ? "0" + mMin : mMin));
		
		tv_kaishi1.setText(new StringBuilder().append((mMonth < 10) ? "0" + mMonth : mMonth)
				.append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日 ").append((mHour < 10) ? "0" + mHour : mHour).append(":")
			.append((mMin < 10) ? "0" + mMin : mMin));
		
		tv_jieshu.setText(new StringBuilder().append((mMonth < 10) ? "0" + mMonth : mMonth)
				.append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日 ").append((mHour < 10) ? "0" + mHour : mHour).append(":")
			.append((mMin < 10) ? "0" + mMin : mMin));
		
		tv_jieshu1.setText(new StringBuilder().append((mMonth < 10) ? "0" + mMonth : mMonth)
				.append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日 ").append((mHour < 10) ? "0" + mHour : mHour).append(":")
			.append((mMin < 10) ? "0" + mMin : mMin));
		
		
		
	}


	/**
	 * Lists pools in key order, one row per entry of the shared chishu map; the c and type
	 * constructor arguments are not kept, so the remove click reads the activity's own c.
	 */
	class ChishuAdapter extends BaseAdapter {
		private Context con;
		private  Map<String, Map<String, Ranks>> chishu;
    public   ChishuAdapter(Context con, Map<String, Map<String, Ranks>> chishu,int c,int  type){

    	this.con = con;
		this.chishu = chishu;
		
}
		@Override
		public int getCount() {
			return  chishu.size();
		}

		@Override
		public Object getItem(int position) {
			// Position 0 reads key1; if the keys have a gap, this returns null.
			return chishu.get("key"+(position+1));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so convertView is never reused and each row
			// gets fresh listeners and a fresh zone adapter.
			convertView = LayoutInflater.from(con).inflate(R.layout.rulesinto_next_item,null);
			
			 final int i = position + 1;
	 
			
			// The pool's own zone map, not a copy, so zones added through this row's click also
			// land in chishu.
			final	Map<String, Ranks> rands  = chishu.get("key"+i);
			rands.size();
		    CustomListview pl_qushu = (CustomListview) convertView.findViewById(R.id.pl_qushu);
			TextView tv_chishu = (TextView) convertView.findViewById(R.id.tv_chishu);
			TextView tv_qushu = (TextView) convertView.findViewById(R.id.tv_qushu);
	         RelativeLayout layout = (RelativeLayout) findViewById(R.id.new_qu);
			tv_chishu.setText(i+"号池");
			final ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			// The row labelled 1号池 hides its remove icon; every other row shows one.
			if (tv_chishu.getText().toString().equals("1号池")) {
				iv_img.setVisibility(View.GONE);	
			}else {
				iv_img.setVisibility(View.VISIBLE);
			}
			// Snapshot of the activity's q taken at bind time; the zone adapter keeps this value
			// even after later zone clicks raise the field.
			final int q = RulesIntoNextActiy.this.q;
			final  QushuAdapter adapter1 = new QushuAdapter(con,rands,q);
			
			pl_qushu.setAdapter(adapter1);
			tv_qushu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // q still counts up; the new zone is stored under this pool's next number.
					 RulesIntoNextActiy.this.q+=1;
					rank.setName("成功");
					rands.put("qu"+(rands.size()+1),rank);
					adapter1.notifyDataSetChanged();
				}
			});
			iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove the last pool, then step the pool count back
						chishu.remove("key"+c);
					  c = c-1;
					adapter.notifyDataSetChanged();
				}
			});

			
			return convertView;
		}

		
	
		public class Holder{  
			TextView tv_chishu = null;
			TextView tv_qushu = null;
            ImageView iv_img = null;
           RelativeLayout new_qu = null;
			CustomListview pl_qushu;  
	        } 
	}
	
	
	
	/**
	 * Lists one pool's zones by key qu1 to quN and makes the quxiugai icon visible when the zone
	 * count equals m-1, where m is the q value given at construction.
	 */
	class QushuAdapter extends BaseAdapter{
		private Context con;
		private  Map<String, Ranks> rand;
		private  String[] num = { "A", "B", "C", "D", "E", "F", 
				  "G", "H", "I", "J", "K", "L", "M",  
				  "N", "O", "P", "Q", "R", "S", "T",  
				  "U", "V", "W", "X", "Y", "Z" }; 
		private  int  m;
	
		
		
		public  QushuAdapter(Context con, Map<String, Ranks> rand,int  q){
			
			this.con = con;
			this.rand = rand;
			this.m = q;
		}

		@Override
		public int getCount() {
			rand.size();
			return rand.size();
		}

		@Override
		public Object getItem(int position) {
			// Position 0 reads qu1, matching the labelling in getView.
			return rand.get("qu"+(position+1));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(con).inflate(R.layout.qushu_item,null);
			ImageView quxiugai = (ImageView) convertView.findViewById(R.id.quxiugai);
			TextView view = (TextView) convertView.findViewById(R.id.tv_weishu);
			int n = m-3;
			TextView tv_qushu = (TextView) convertView.findViewById(R.id.tv_qushu);
			// Each row is labelled by its position, so the first row gives "A区"; labels wrap
			// after "Z".
			tv_qushu.setText( num[position % num.length]+"区");
			
			// With q at 3, a pool of two zones shows the icon on every row; after one zone is
			// added, the size is 3 while m stays 3, so rows rebound by this adapter no longer set
			// it visible.
			if (rand.size() ==  m-1 ) {
				quxiugai.setVisibility(View.VISIBLE);
			}


			return convertView;
		}
		public class Holder{  
	        TextView tv_qushu = null;  
	        TextView tv_weishu = null;  
	        ImageView quxiugai = null;
	        }   
		
	}
	/**
	 * Opens the area picker; when it is dismissed with a choice, the city name is stored in params
	 * under "DISTICT" and, if the shared filter is accepting conditions, added there as well.
	 */
	public void showAddressDialog() {
        AreaCityDialog.Builder builder = new AreaCityDialog.Builder(
                this,false,"","","");
        builder.setDialogDismissListener(new AreaCityDialog.OnDialogDismiss() {
            @Override
            public void dialogDismissEvent(AreaCityDialog dialog, Area province,
                                           Area city, Area district) {
               dialog.dismiss();
             String zone_id = district.getId();
             String province_name = province.getName();
             String city_name = city.getName();
             String zone_name = district.getName();
             dataAddHashMap("DISTICT", city_name);
             
            if (MatchConditionFilter.getInstance().isAddSelectedCondition()) {
            	MatchConditionFilter.getInstance().addSelectedData("DISTICT", city_name);  
            }
            }
        });
        AreaCityDialog pickDialog = builder.create();
        pickDialog.show();
	}
	
    private void dataAddHashMap(String type,String value){
    	// TextUtils.isEmpty is true for both null and "", so an empty city leaves any earlier
    	// value under the key in place.
    	if (! TextUtils.isEmpty(value)) {
			params.put(type,value);
		}	
    }

    private void deleteHashMap(String type){
    	// Removes the key outright; removing a key that is not present leaves params unchanged.
    	params.remove(type);
    }
}
