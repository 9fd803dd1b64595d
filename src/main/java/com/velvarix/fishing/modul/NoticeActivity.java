/*
 * Builds a summary list with at most one row each for system, pay and match notices. Creation
 * posts the system request (code 1) with any stored last_max_id, and requestOnFinish then chains
 * the personal request (code 2). Each response adds its notices to mData_total, and after the
 * personal one classify trims the list. Hide flags in the "MaxId" preferences drop a category
 * until a later response carries a notice of that kind. Taps open the system detail or personal
 * screen, long presses offer to delete a category, and each pause posts an unread-count request
 * (code 4) whose answer becomes the activity result.
 */
package com.velvarix.fishing.modul;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.utils.Dateutils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.widget.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {

	private SharedPreferences sp;
	private MyAdapter adapter;
	private ProgressDialog dialog;
	private Cursor cursor1;
	private Cursor cursor2;
	private SQLiteDatabase db;
	private SQLiteDatabase db2;
	private HashMap<String, Object> map4Person;
	private int flag = 1;
	private String maxId4person;
	private String maxId4Sys;
	private HashMap<String, Object> map4Sys;
	/**
	 * Each flag is set once the system or personal request is done; the empty-message view appears
	 * only when both are set and mData_total is empty.
	 */
	boolean isEnd4Person = false;
	boolean isEnd4Sys = false;
	private ImageView point;
	private int noRead_count;
	private ListView mPull;
	private LinearLayout ll;

	protected void onDestroy() {
		super.onDestroy();
		if (cursor1 != null) {
			cursor1.close();
		}
		if (cursor2 != null) {
			cursor2.close();
		}
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("通知");
		ImageView iv = (ImageView) manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.home_activity_notice;

	}

	/**
	 * Backing list of the adapter; classify rebuilds it in the order system, pay, match, and
	 * clicks look rows up in it.
	 */
	private LinkedList<Notics> mData_total = new LinkedList<Notics>();
	private List<Notics> mDatas_sys = new ArrayList<Notics>();
	private List<Notics> mDatas_person = new ArrayList<Notics>();
	private List<Notics> orderList = new ArrayList<Notics>();
	/**
	 * Filled by classify with unread items first, and handed whole to NoticPersonActivity for the
	 * tapped row.
	 */
	private List<Notics> payList = new ArrayList<Notics>();
	private List<Notics> matchList = new ArrayList<Notics>();

	@Override
	protected void onLogicCreate(View view) {
		//获取类名
		String className = NoticeActivity.class.getName();
		setClassName(className);
		sp = getSharedPreferences("MaxId", Context.MODE_PRIVATE);

		mPull = (ListView) view.findViewById(R.id.home_notic);
	
		ll = (LinearLayout) view.findViewById(R.id.notic_noMessag);

		// Without network nothing is posted, so no callback runs and the list never receives its
		// adapter.
		if (!NetUtil.hasNetwork(this)) {
			showToast("请检查网络连接!");
		} else {
			// The stored newest system id is sent, so only newer system notices come back and a
			// hidden system row stays hidden until one arrives.
			if (mDatas_sys.isEmpty()) {
				maxId4Sys = sp.getString("maxId4Sys", null);
			}
			map4Sys = new HashMap<String, Object>();
			if (maxId4Sys != null && !maxId4Sys.isEmpty()) {
				map4Sys.put("last_max_id", maxId4Sys);
			}
			post("message/system/message/list.htm", map4Sys, 1);// 系统通知的数据
		}

		// Built over mData_total here, but attached to mPull only when the personal request
		// succeeds or fails.
		adapter = new MyAdapter(getApplicationContext(), mData_total,
				R.layout.home_activity_notice_list_item);
		initClick();

	}

	private void initClick() {
		mPull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int position = (int) arg3;
				Notics data = mData_total.get(position);
				String type = data.getRedirect_url();

				// is_personal is compared as the string "true"; a personal row of a type other
				// than match or pay opens the person screen with no extras.
				if ("true".equals(data.getIs_personal())) {
					Intent intent = new Intent(NoticeActivity.this,
							NoticPersonActivity.class);
					if ("match".equals(type)) {
						intent.putExtra("type", "match");
						// matchList and payList are ArrayList instances, which is what lets this
						// cast succeed.
						intent.putExtra("list", (Serializable) matchList);
					}
					if ("pay".equals(type)) {
						intent.putExtra("type", "pay");
						intent.putExtra("list", (Serializable) payList);
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							NoticSysDetail.class);
					startActivity(intent);

				}
			}
		});

		// Personal rows of other types get no dialog, yet returning true still consumes the long
		// press.
		mPull.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int position = (int) arg3;
				String Is_personal = mData_total.get(position)
						.getIs_personal();
				String type = mData_total.get(position).getRedirect_url();
				if ("false".equals(Is_personal)) {
					showDialog("sys");
				} else {
					if ("match".equals(type)) {
						showDialog("match");
					} else if ("pay".equals(type)) {
						showDialog("pay");
					}

				}

				return true;
			}
		});
	}

	private void getData4Sys() {
		if (db == null || !db.isOpen()) {
			db = IApp.getInstance().getNoticDB().getWritableDatabase();
		}
		int num;
		cursor1 = db
				.rawQuery("select * from notic_sys", null);
		num = cursor1.getCount();
		if (cursor1 != null && cursor1.moveToFirst()) {

			for (int i = 0; i < num; i++) {
				String json = cursor1.getString(cursor1
						.getColumnIndex("json"));
				Notics notice = JSON.parseObject(json, Notics.class);
				mDatas_sys.add(notice);
				cursor1.moveToNext();
			}
		}
	}

	/**
	 * dialog is dismissed but never set back to null, so only the first request of this activity
	 * shows it.
	 */
	protected boolean requestOnStart(int what) {
		if (dialog == null) {
			dialog = new ProgressDialog(this, "    正在加载..    ");
			dialog.show();
		}
		return true;
	}

	// 每个what对应的List数据来自于这个返回的JO
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {

		String rspcode = response.optString("rspcode");
		response.optJSONArray("notifies");
		String last_max_id = response.optString("last_max_id");
		if (what == 1) {
			sp.edit().putString("maxId4Sys", last_max_id)
					.commit();
			// Any system notice in the response clears a hide flag set by a long-press delete, so
			// the system row returns.
			if (JSONUtil.getList(response, "notifies", Notics.class).size() > 0) {
				sp.edit().putString("hideSys", "false").commit();
			}
			mDatas_sys
					.addAll(JSONUtil.getList(response, "notifies", Notics.class));

			// The system row joins at the front when any system notice is unread, else at the end;
			// either way it is element 0. Example: [read A, unread B] puts A at the front.
			if (HasNoRead(mDatas_sys)) {
				mData_total.addFirst(mDatas_sys.get(0));
			} else if (mDatas_sys.size() > 0) {
				mData_total.addLast(mDatas_sys.get(0));
			}

			isEnd4Sys = true;
			// The personal request is posted only after this one finishes, so isEnd4Person is
			// still false here and the empty view is decided in the code 2 paths.
			if (isEnd4Person && isEnd4Sys && mData_total.size() == 0) {
				ll.setVisibility(View.VISIBLE);
			}

			}
			if (what == 2) {
				if (isOK(rspcode)) {
					List<Notics> list = JSONUtil.getList(response, "notifies", Notics.class);
					if (list.size()>0) {
						for (int j = 0; j < list.size(); j++) {
							String isPerson = list.get(j).getIs_personal();
							String type = list.get(j).getRedirect_url();
							// A personal pay or match notice in the response clears that
							// category's hide flag.
							if (("true".equals(isPerson))&&("pay".equals(type))) {
								sp.edit().putString("hidePay", "false").commit();
							}else if ("true".equals(isPerson)&&("match".equals(type))) {
								
								sp.edit().putString("hideMatch", "false").commit();
							}
						}
					}
					
					// New notices go before earlier ones, and the split below then puts unread
					// before read. Example: [read A, unread B, read C] becomes [B, A, C], with
					// order kept inside each group.
					mDatas_person.addAll(0,
							JSONUtil.getList(response, "notifies", Notics.class));
					
					List<Notics> read = new ArrayList<Notics>();
					List<Notics> noRead = new ArrayList<Notics>();
					// 把mDatas_person集合中所有的已读排在后面,未读排在前面
					for (int i = 0; i < mDatas_person.size(); i++) {
						String status = mDatas_person.get(i)
								.getRead_status();
						if ("readed".equals(status)) {
							read.add(mDatas_person.get(i));
						} else {
							noRead.add(mDatas_person.get(i));
						}
					}
					mDatas_person.clear();
					mDatas_person.addAll(read);
					mDatas_person.addAll(0, noRead);
					read.clear();
					noRead.clear();

					sp.edit().putString("maxId4person", last_max_id)
							.commit();

					// Placement here does not change the result: classify rebuilds mData_total
					// from per-category lists, and moving the personal block relative to system
					// rows leaves each category's own order unchanged.
					if (HasNoRead(mDatas_sys)) {
						mData_total.addAll(mDatas_person);
					} else {
						mData_total.addAll(0, mDatas_person);
					}

					isEnd4Person = true;
					if (isEnd4Person && isEnd4Sys && mData_total.size() == 0) {
						ll.setVisibility(View.VISIBLE);
					}
				}

				// Runs even when rspcode is not OK, so the adapter is attached in either case.
				classify(mData_total);
				mPull.setAdapter(adapter);

			}
			if (what == 3) {
				response.optString("result");
			}
			if (what == 4) {
				String count = response.optString("count");
				// A missing count becomes 0; a non-numeric value makes parseInt throw.
				if (count == null || count.isEmpty()) {
					noRead_count = 0;
				} else {
					noRead_count = Integer.parseInt(count);
				}
				Intent intent = new Intent();
				intent.putExtra("noRead_count", noRead_count);
				// Result code 3 carries the unread count back to the screen that started this
				// activity.
				setResult(3, intent);
			}

		}

	@Override
	protected boolean requestOnFinish(int what) {
		 if (dialog!=null&&dialog.isShowing()) {
		 dialog.dismiss();
		 }
		// Runs whether code 1 succeeded or failed, so the personal request always follows the
		// system one; an empty stored maxId4person is not sent.
		if (what == 1) {
			flag_sys = true;
			map4Person = new HashMap<String, Object>();
			maxId4person = sp.getString("maxId4person", "");
			if (maxId4person != null && !"".equals(maxId4person)) {
				map4Person.put("last_max_id", maxId4person);
			}
			post("user/message/mine/list.htm", map4Person, 2);// 用户通知赛事支付的数据
		}

		if (what == 2) {
			flag_person = true;
	}
		return true;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		// A failed personal request still marks that side done and shows what the system response
		// produced.
		if (what == 2) {
			isEnd4Person = true;
			classify(mData_total);
			mPull.setAdapter(adapter);
			if (isEnd4Sys && mData_total.size() == 0) {
				ll.setVisibility(View.VISIBLE);
			}
		}
		
	}

	private boolean flag_sys = false;
	private boolean flag_person = false;

	/**
	 * A hide flag of "false" or "" (never set) keeps a category. Personal unread items go to the
	 * front of their list and others to the back, while system items keep their order. mData_total
	 * then keeps only the first of each. Example: pay items [read P1, unread P2] give payList [P2,
	 * P1], so P2 is the pay row.
	 */
	private void classify(List<Notics> mList) {

		List<Notics> sysList = new ArrayList<Notics>();
		String hideSys = sp.getString("hideSys", "");
		String hideMatch = sp.getString("hideMatch", "");
		String hidePay = sp.getString("hidePay", "");
		for (int i = 0; i < mList.size(); i++) {
			Notics notic = mList.get(i);
			String type = notic.getRedirect_url();
			String status = notic.getRead_status();
			if ("true".equals(notic.getIs_personal())) {
				if ("match".equals(type)) {
					if ("false".equals(hideMatch) || "".equals(hideMatch)) {
						if (status.equals("unread")) {
							matchList.add(0, notic);
						} else {
							matchList.add(notic);
						}
					}
				}
				if ("pay".equals(type)) {
					if ("false".equals(hidePay) || "".equals(hidePay)) {
						if (status.equals("unread")) {
							payList.add(0, notic);
						} else {
							payList.add(notic);
						}
					}
				}
			} else {
				if ("false".equals(hideSys)|| "".equals(hideSys)) {
					sysList.add(notic);
				}
			}
		}
		mData_total.clear();
		if (sysList.size() > 0) {
			mData_total.add(sysList.get(0));
		}
		if (payList.size() > 0) {
			mData_total.add(payList.get(0));

		}
		if (matchList.size() > 0) {
			mData_total.add(matchList.get(0));
		}
	}

	/**
	 * Confirming removes the rows of the tag's category and stores its hide flag as "true";
	 * classify honors that flag on later loads until a matching notice resets it.
	 */
	private void showDialog(final String tag) {
		new AlertDialog.Builder(this).setTitle("确认删除？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if ("sys".equals(tag)) {
							for (int i = 0; i < mData_total.size(); i++) {
								if("false".equals(mData_total.get(i).getIs_personal())){
									mData_total.remove(i);
									sp.edit().putString("hideSys", "true").commit();
								}
							}
							adapter.notifyDataSetChanged();
						} else if ("match".equals(tag)) {
							for (int i = 0; i < mData_total.size(); i++) {
								if("match".equals(mData_total.get(i).getRedirect_url())&&("true".equals(mData_total.get(i).getIs_personal()))){
									mData_total.remove(i);
									sp.edit().putString("hideMatch", "true").commit();
								}
							}
							adapter.notifyDataSetChanged();
						} else if ("pay".equals(tag)) {
							for (int i = 0; i < mData_total.size(); i++) {
								if("pay".equals(mData_total.get(i).getRedirect_url())&& ("true".equals(mData_total.get(i).getIs_personal()))){
									mData_total.remove(i);
									sp.edit().putString("hidePay", "true").commit();
								}
							}
							adapter.notifyDataSetChanged();
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).show();
	}

	/**
	 * Returns true at the first "unread" status; an empty list gives false.
	 */
	public boolean HasNoRead(List<Notics> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getRead_status().equals("unread")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every pause, including leaving the screen, posts the unread-count request answered in branch
	 * 4.
	 */
	protected void onPause() {
		super.onPause();
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		post("message/persional/count.htm", map, 4);
	}
	/**
	 * Personal rows get a type icon, their title and an unread dot; system rows get the system
	 * icon and a fixed title.
	 */
	class MyAdapter extends CommonAdapter<Notics> {

		public MyAdapter(Context context, List<Notics> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Notics item) {
			ImageView notic_sign = (ImageView) helper.getView(R.id.notic_sign);
			ImageView iv = (ImageView) helper.getView(R.id.notice_iv);
			TextView tv_time = (TextView) helper.getView(R.id.notice_time);
			TextView tv_title = (TextView) helper.getView(R.id.notice_title);
			TextView tv_notic = (TextView) helper.getView(R.id.notice_content);
			String create_time = item.getCreate_time();
			if (create_time != null) {
				String time = Dateutils.formatDateTime(create_time);
				tv_time.setText(time);
			}
			String title = item.getTitle();
			String content = item.getContent();
			if (content != null) {
				tv_notic.setText(content);
			}
			String is_personal = item.getIs_personal();
			String type = item.getRedirect_url();
			if ("true".equals(is_personal)) {
				iv.setImageResource(R.drawable.sys_notic);
				if ("match".equals(type)) {
					iv.setImageResource(R.drawable.notic_match);
				}
				if ("pay".equals(type)) {
					iv.setImageResource(R.drawable.notic_pay);
				}
				if (title != null) {
					tv_title.setText(title);
				}
				if ("unread".equals(item.getRead_status())) {
					notic_sign.setVisibility(View.VISIBLE);
				} else {
					notic_sign.setVisibility(View.GONE);
				}
			} else {
				iv.setImageResource(R.drawable.sys_notic);
				if (title != null) {
					// The title is replaced by the fixed label, but only when the item has a
					// title.
					tv_title.setText("系统通知");

				}

			}
		}
	}
}
