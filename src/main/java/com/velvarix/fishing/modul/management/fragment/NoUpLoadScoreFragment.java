/*
 * Shows the score rows saved in the local SQLite score table for one match, session, pond and area
 * that have not reached the server, and re-submits them. Rows are loaded into mDatas on each
 * resume, with rows whose yichang column is "true" listed first, and tapping a row opens
 * ScoreInputUpdateDetail with its values. The re-upload button posts every row with confirm_input
 * false. Each response bumps count: a success deletes the local row and notifies the host activity
 * through NumBack, and an "exists" answer queues the row in upLoadData. Once count reaches size, a
 * dialog lists the queued rows, and its submit button posts all remaining rows again with
 * confirm_input true.
 */
package com.velvarix.fishing.modul.management.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.ScoreInputUpdateDetail;
import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import com.velvarix.fishing.utils.CommUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoUpLoadScoreFragment extends BaseFragment {
	
	private PullToRefreshListView mPull;
	private MyAdapter adapter;
	/**
	 * Backing list shared with MyAdapter; getScoreDB clears and refills this same instance, so
	 * notifyDataSetChanged alone is enough to refresh the list.
	 */
	private List<ScoreInfo> mDatas = new ArrayList<ScoreInfo>();
	/**
	 * Rows the server answered with "exists" in the current round; the confirmation dialog lists
	 * them, and the list is cleared when a new round starts or the dialog is cancelled.
	 */
	private List<ScoreInfo> upLoadData = new ArrayList<ScoreInfo>();
	private DialogAdapter dialogAdapter;
	/**
	 * One handle reused by the three database helpers; each reopens it when it is null or closed
	 * and closes it before returning.
	 */
	private SQLiteDatabase db;
	private String matchId;
	private String matchSessionId;
	private String match_item_id;
	private Button btn_reUpLoad;
	private String title;
	private NumBack numBack;
	private String pondId;
	private String areaId;
	/**
	 * count tallies responses of the current round, successes and failures alike, and size is the
	 * number of posts sent; the dialog logic runs only when the two are equal.
	 */
	private int count;
	private int size;

	/**
	 * Implemented by the host activity; numRefresh is called after each local row is deleted.
	 */
	public interface NumBack{
		void numRefresh();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement NumBack.
		numBack = (NumBack) activity;
	}
	
	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		// No title bar is built; the title is only kept to pass on to the detail screen.
		title = getArguments().getString("title");
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_manager_score_no_upload_fragment;
	}

	@Override
	protected void onLogicCreate(View rootView) {
		matchId = getArguments().getString("matchId");
		match_item_id = getArguments().getString("match_item_id");
		matchSessionId = getArguments().getString("matchSessionId");
		pondId = getArguments().getString("pondId");
		areaId = getArguments().getString("areaId");
		
		mPull = (PullToRefreshListView) rootView.findViewById(R.id.no_upload_lv);
		// Pulling is disabled, so the widget acts as a plain list.
		mPull.setMode(PullToRefreshBase.Mode.DISABLED);
		btn_reUpLoad = (Button) rootView.findViewById(R.id.ReUpLoad);
		initClick();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so rows changed or removed while the fragment was hidden are
		// shown, and size is reset to the new row count.
		getScoreDB();
		size = mDatas.size();
		
		adapter = new MyAdapter(mDatas);
		mPull.setAdapter(adapter);
	}
	
	private void initClick(){
		mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity,ScoreInputUpdateDetail.class);
				// MyAdapter.getItemId returns the row index in its list, which is mDatas, so id
				// indexes mDatas directly.
				ScoreInfo info = mDatas.get((int) id);
				intent.putExtra("sign_no", info.getSign_no());
				Float weight = info.getWeight();
				Short number = info.getNumber();
				intent.putExtra("id", info.getId());
				// A missing weight or number is sent as 0 rather than left out.
				if(weight!=null){
					intent.putExtra("weight", info.getWeight());
				}else{
					intent.putExtra("weight", 0);
				}
				if(number!=null){
					intent.putExtra("number", info.getNumber());
				}else{
					intent.putExtra("number", 0);
				}

				intent.putExtra("score", info.getScore());
				intent.putExtra("match_id", info.getMatch_id());
				intent.putExtra("match_item_id", info.getMatch_item_id());
				intent.putExtra("matchSessionId", matchSessionId);
				intent.putExtra("localUpate", "true");
				intent.putExtra("title", title);
				intent.putExtra("pondId", pondId);
				intent.putExtra("areaId", areaId);
				intent.putExtra("type", info.getPondType());
				intent.putExtra("koufen", info.getDeduct_score());
				startActivity(intent);
			}
		});
		
		btn_reUpLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a new round: count is reset and size is fixed to the number of posts
				// about to go out, so with 3 rows the dialog check waits for the third response.
				count=0; size=mDatas.size();
				upLoadData.clear();
				for (int i=0;i<mDatas.size();i++) {
					ScoreInfo info = mDatas.get(i);
					String match_id = info.getMatch_id();
					String  match_item_id= info.getMatch_item_id();
					String sign_no = info.getSign_no();//得到卡号或者证件号
					Float weight = info.getWeight();
					Short number = info.getNumber();
					float score = info.getScore();
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("match_id", match_id);
					map.put("match_item_id", info.getMatch_item_id());
					map.put("match_session_id", matchSessionId);
					// Weight is scaled by 1000 before sending, so 2.5 goes out as 2500.0; a null
					// weight or number is left out of the map.
					if(weight!=null){map.put("weight", info.getWeight()*1000);}
					if(number!=null){map.put("number", info.getNumber());}
					map.put("score", score);
					map.put("deduct_score", info.getDeduct_score());
					map.put("confirm_input", false);
					// Identifiers of 9 or more characters go as associator_id and shorter ones as
					// sign_no, so "123456789" is sent as associator_id and "1024" as sign_no.
					if(sign_no.length()>=9){
						map.put("associator_id", sign_no);
					}else{
						map.put("sign_no", sign_no);
					}
					// The request code is the row index, but the response handlers do not use it
					// to find the row.
					post("manage/match/session/score/input.htm", map, i);
				}
			}
		});
	}
	
	
	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		// Counted before the rspcode check, so rejected responses still advance the round.
		count++;
		String rspcode = response.optString("rspcode");
		if(isOK(rspcode)){
			String input_result = response.optString("input_result");//返回结果
			JSONObject obj = response.optJSONObject("score_info");
			String sign_no = obj.optString("sign_no");
			String associator_id = obj.optString("associator_id");
			String name = obj.optString("name");
			
			// The server returns either sign_no or associator_id. Whichever is present is matched
			// against the local sign_no column, which stores both kinds of identifier.
			if("success".equals(input_result)){
				if(CommUtils.isBlank(sign_no)){
					deleteScoreDB(associator_id,matchId,matchSessionId);
					numBack.numRefresh();
				}else{
					deleteScoreDB(sign_no,matchId,matchSessionId);
					numBack.numRefresh();
				}
			}
			
			// An "exists" result leaves the local row in place and queues it for the confirmation
			// dialog, together with the name from the response.
			if("exists".equals(input_result)){
				ScoreInfo info;
				if(CommUtils.isBlank(sign_no)){
					info = getScoreById(associator_id);
				}else{
					info = getScoreById(sign_no);
				}
				if(info!=null){
					info.setName(name);
					upLoadData.add(info);
				}
			}
		}
		// Reloading after every response drops rows that were just deleted, so the list shrinks as
		// successes arrive.
		getScoreDB();
		adapter.notifyDataSetChanged();
		// With three rows answered success, exists, exists, count reaches 3 on the last reply. By
		// then mDatas holds two rows and upLoadData two entries, so the dialog opens once.
		if(count==size && mDatas.size()>0 && upLoadData.size()>0){
			showDialog(upLoadData);
		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		JSONObject obj = null;
		// A body that is not JSON leaves obj null, so rspmsg stays null and only the dialog check
		// remains.
		try {
			obj = new JSONObject(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every failure counts toward size, whether or not its body parses as JSON.
		count++;
		String rspmsg = obj!=null ? obj.optString("rspmsg") : null;//返回结果
		if(count==size){
			if(mDatas.size()>0){
				// The not-signed-in toast depends only on the message of the response that
				// completes the round.
				if(rspmsg!=null&&"用户未签到".equals(rspmsg)){
					showToast("以上卡号未签到");
				}
				if(upLoadData.size()>0){
					showDialog(upLoadData);
				}
			}
		}
		
	}
	//删除成功添加到数据库后删除之前的
	private void deleteScoreDB(String sign_no,String match_id,String matchSessionId){
		// Deletes only within this fragment's match, session, pond and area, matching the given
		// identifier against the sign_no column.
		if(db==null||!db.isOpen()){
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();	
		}
		db.delete("score", "sign_no=? and match_id=? and session_id=? and pondId=? and areaId=?", new String[]{sign_no,match_id,matchSessionId,pondId,areaId});
		db.close();
	}
	
	private ScoreInfo getScoreById(String sign_id){
		if(db==null||!db.isOpen()){
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();	
		}
		Cursor cursor = db.rawQuery("select * from score where sign_no=? and match_id=? and session_id=? and pondId=? and areaId=?", new String[]{sign_id,matchId,matchSessionId,pondId,areaId});
		// When nothing matches, it closes the cursor and the database and returns null, and the
		// caller then skips queuing.
		if(!cursor.moveToFirst()){
			cursor.close();
			db.close();
			return null;
		}
		String sign_no = cursor.getString(cursor.getColumnIndex("sign_no"));
		String weight = cursor.getString(cursor.getColumnIndex("weight"));
		String num = cursor.getString(cursor.getColumnIndex("number"));
		String score = cursor.getString(cursor.getColumnIndex("score"));
		ScoreInfo scoreInfo = new ScoreInfo();
		if(sign_no!=null){scoreInfo.setSign_no(sign_no);}
		if(!CommUtils.isBlank(weight)){scoreInfo.setWeight(Float.parseFloat(weight));}
		// The cast to short keeps the low 16 bits, so a stored 40000 would become -25536.
		if(!CommUtils.isBlank(num)){scoreInfo.setNumber((short)Integer.parseInt(num));}
		if(score!=null){scoreInfo.setScore(Float.parseFloat(score));}
		// Fewer columns are read than in getScoreDB; id, pondType and koufen are left unset here.
		if(matchId!=null){scoreInfo.setMatch_id(matchId);}
		if(match_item_id!=null){scoreInfo.setMatch_item_id(match_item_id);}
		cursor.close();
		db.close();
		return scoreInfo;
	}
	
	private void getScoreDB(){
		List<ScoreInfo> listException = new ArrayList<ScoreInfo>();
		List<ScoreInfo> listNormal = new ArrayList<ScoreInfo>();
		// Cleared in place rather than replaced, because MyAdapter keeps a reference to this list.
		mDatas.clear();
		if(db==null||!db.isOpen()){
			db = IApp.getInstance().getScoreInputDB().getWritableDatabase();	
		}
		Cursor cursor = db.rawQuery("select * from score where match_id=? and session_id=? and pondId=? and areaId=?",new String[]{matchId,matchSessionId,pondId,areaId});
		if(cursor!=null && cursor.moveToFirst()){
			// This local count shadows the response-counter field and holds only the number of
			// rows.
			int count = cursor.getCount();
			for(int i=0;i<count;i++){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String yichang = cursor.getString(cursor.getColumnIndex("yichang"));
				String sign_no = cursor.getString(cursor.getColumnIndex("sign_no"));
				String weight = cursor.getString(cursor.getColumnIndex("weight"));
				String num = cursor.getString(cursor.getColumnIndex("number"));
				String score = cursor.getString(cursor.getColumnIndex("score"));
				String pondType = cursor.getString(cursor.getColumnIndex("pondType"));
				String koufen = cursor.getString(cursor.getColumnIndex("koufen"));
				ScoreInfo scoreInfo = new ScoreInfo();
				scoreInfo.setId(id);
				if(yichang!=null){scoreInfo.setYichang(yichang);}
				if(sign_no!=null){scoreInfo.setSign_no(sign_no);}
				// A blank weight or number leaves the field null, which the adapter shows as 0.0
				// or 0.
				if(!CommUtils.isBlank(weight)){scoreInfo.setWeight(Float.parseFloat(weight));}
				if(!CommUtils.isBlank(num)){scoreInfo.setNumber((short)Integer.parseInt(num));}
				if(score!=null){scoreInfo.setScore(Float.parseFloat(score));}
				if(matchId!=null){scoreInfo.setMatch_id(matchId);}
				if(match_item_id!=null){scoreInfo.setMatch_item_id(match_item_id);}
				// 异常记录排在前面
				if("true".equals(scoreInfo.getYichang())){
					listException.add(scoreInfo);
				}else{
					listNormal.add(scoreInfo);
				}
				if(pondType!=null){scoreInfo.setPondType(pondType);}
				// The koufen column is loaded as the deduct score that is sent on upload.
				if(!CommUtils.isBlank(koufen)){scoreInfo.setDeduct_score(Float.parseFloat(koufen));}
				cursor.moveToNext();
			}
			mDatas.addAll(listException);
			mDatas.addAll(listNormal);
		}
		cursor.close();
		db.close();
	}
	
	class MyAdapter extends BaseAdapter{

		private List<ScoreInfo> list;
		
		public MyAdapter(List<ScoreInfo> list) {
			super();
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every row and convertView is not reused. Because red text
			// and the alternate background are only ever set, never reset, no styling carries over
			// from another row.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.match_manager_score_input_info_item2, null);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_noUpLoad);
			TextView tv_id = (TextView)view.findViewById(R.id.score_info_card2);
			TextView tv_weight = (TextView) view.findViewById(R.id.score_info_weight2);
			TextView tv_score = (TextView) view.findViewById(R.id.score_info_grade2);
			TextView tv_num = (TextView) view.findViewById(R.id.score_info_num2);
			ImageView iv_arrow = (ImageView) view.findViewById(R.id.arrow);
			ImageView iv_yichang = (ImageView) view.findViewById(R.id.iv_yichang);
			
			// Odd positions get the alternate background, which stripes the list.
			if(position%2 !=0){
				ll.setBackgroundColor(getResources().getColor(R.color._bg));
			}
			ScoreInfo info = list.get(position);
			// Rows flagged in yichang get red text, the red arrow and the exception icon.
			if("true".equals(info.getYichang())){
				tv_id.setTextColor(getResources().getColor(R.color.red2));
				tv_weight.setTextColor(getResources().getColor(R.color.red2));
				tv_score.setTextColor(getResources().getColor(R.color.red2));
				tv_num.setTextColor(getResources().getColor(R.color.red2));
				iv_arrow.setImageResource(R.drawable.red_arrow);
				iv_yichang.setImageResource(R.drawable.yichang);
			}
			tv_id.setText(info.getSign_no()+"");
			Float weight = info.getWeight();
			Short number = info.getNumber();
			
			if(weight!=null){
				tv_weight.setText(CommUtils.convertDecimal(weight+""));
			}else{
				tv_weight.setText("0.0");
			}
			
			if(number!=null){
				tv_num.setText(info.getNumber()+"");
			}else{
				tv_num.setText("0");
			}
			tv_score.setText(CommUtils.convertDecimal(info.getScore()+""));
			
			return view;
		}
		
	}
	
	/**重新上传
	 * @param list
	 */
	private void showDialog(List<ScoreInfo> list){
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_grade_input2, null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_cancel2);
		TextView tv_submit = (TextView) view.findViewById(R.id.dialog_submit2);
		ListView lv = (ListView) view.findViewById(R.id.lv_dialog);
		dialogAdapter = new DialogAdapter(mActivity, list, R.layout.dialog_grade_input2_item);
		lv.setAdapter(dialogAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// 给两个按钮监听事件
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Cancelling ends the round without resending; the queued rows stay in the local
				// table.
				count = 0;
				upLoadData.clear();
			}
		});	
		
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resends every row still in mDatas, not only the listed ones, with confirm_input
				// true. The responses go through requestOnSuccess again as a new round.
				count=0; size=mDatas.size();
				upLoadData.clear();
				for(int i=0;i<mDatas.size();i++) {
					ScoreInfo info = mDatas.get(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					
					if(info.getSign_no().length()>=9){
						map.put("associator_id", info.getSign_no());
					}else{
						map.put("sign_no", info.getSign_no());
					}
					if((Float)info.getWeight()!=null){map.put("weight", info.getWeight()*1000);}
					// Unlike the first upload, number is put into the map even when it is null.
					map.put("number", info.getNumber());
					map.put("score", info.getScore());
					map.put("deduct_score", info.getDeduct_score());
					map.put("match_id", info.getMatch_id());
					map.put("match_item_id", info.getMatch_item_id());
					map.put("match_session_id", matchSessionId);
					map.put("confirm_input", true);
					post("manage/match/session/score/input.htm", map, i);
				}
				alertDialog.dismiss();
			}	
		});
	}
	
	class DialogAdapter extends CommonAdapter<ScoreInfo>{
		public DialogAdapter(Context context, List<ScoreInfo> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		
		@Override
		public void convert(CommonViewHolder helper, ScoreInfo item) {
			// Shows each queued row's identifier together with the name taken from the server
			// response.
			TextView tv_id = helper.getView(R.id.dialog_id2);
			TextView tv_name2 = helper.getView(R.id.dialog_name2);
			tv_id.setText(item.getSign_no()+"");
			tv_name2.setText(item.getName()+"");
		}
	}
	
	
	class ViewHolder {
		private TextView tv_id;
		private TextView tv_weight;
		private TextView tv_num;
		private TextView tv_score;
		private LinearLayout ll;
	}

}
