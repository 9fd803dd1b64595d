/*
 * Loads and saves a match's pond layout: the number of ponds, the number of areas per pond and the
 * number of seats per area. Each resume posts the match id to the detail endpoint as request 2,
 * fills the three fields from the reply, and locks every control when the reply says the layout
 * may not be changed. The pond and area counts are picked from a left sliding menu whose single
 * ListView is reused: a click sets flag and swaps in ChiAdapter or QuAdapter, and the item click
 * reads the array that flag selects. Saving checks all three fields and posts them as request 1;
 * on success a timer closes the screen after three seconds, and both exits cancel that timer
 * first.
 */
package com.velvarix.fishing.modul.management;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 赛度资料录入2
 */
public class RulesIntoNextActiy3 extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rl_chiNum, rl_quNum;
	private TextView tv_chiNum, tv_quNum;
	private LinearLayout ll_save;
	private EditText et_weishu;
	/**
	 * Created only by MyTimer after a successful save, so it stays null until then; both exit
	 * paths check for null before cancelling.
	 */
	private Timer timer;
	private SlidingMenu menu;
	private ListView listView;
	/**
	 * Tells the item click which array the menu is showing: 1 for pond counts, 2 for area counts.
	 * It is 0 before any pick, and then an item click only closes the menu.
	 */
	private int flag;
	private String matchId, teamtype, types;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("比赛场次设置");

		ImageView iv = manager.getLeftView(ImageView.class);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels a pending auto-close so the scheduled task does not call finish again
				// after the user has already left.
				if (timer != null) {
					timer.cancel();
				}
				finish();
			}
		});

		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.rulesinto_next2;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only the first, so the fields are reloaded from the server
		// whenever the screen comes back to the front; the reply is handled by the what == 2
		// branch.
		sendPost();

	}

	@Override
	protected void onLogicCreate(View view) {
		matchId = getIntent().getStringExtra("matchId");
		teamtype = getIntent().getStringExtra("teamtype");
		types = getIntent().getStringExtra("types");
		
		rl_chiNum = (RelativeLayout) view.findViewById(R.id.rl_chiNum);
		rl_quNum = (RelativeLayout) view.findViewById(R.id.rl_quNum);
		tv_chiNum = (TextView) view.findViewById(R.id.tv_chiNum);
		tv_quNum = (TextView) view.findViewById(R.id.tv_quNum);
		ll_save = (LinearLayout) view.findViewById(R.id.ll_save);
		et_weishu = (EditText) view.findViewById(R.id.et_weishu);

		// Caps the seat count at two characters: onTextChanged shows the warning and
		// afterTextChanged truncates, so typing "123" leaves "12" with the cursor at the end. The
		// setText call runs the watcher again, but with only two characters nothing more is cut.
		et_weishu.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 2) {
					showToast("位数最多输入两位");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() > 2) {
					et_weishu.setText(str.substring(0, 2));

					et_weishu.setSelection(str.substring(0, 2).length());
				}
			}
		});

		rl_chiNum.setOnClickListener(this);
		rl_quNum.setOnClickListener(this);
		ll_save.setOnClickListener(this);

		// The menu must be built and initSlidingMenu called before the item listener below,
		// because listView is only assigned inside initSlidingMenu; reversing the order leaves
		// listView null.
		menu = new SlidingMenu(this);
		initSlidingMenu();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Both adapters return the position as the item id, so arg3 indexes the same array
				// the list is showing.
				int position = (int) arg3;
				if (flag == 1) {
					tv_chiNum.setText(chiNum[position]);
				} else if (flag == 2) {
					tv_quNum.setText(quNum[position]);
				}
				// Closes the menu that onClick opened, returning to the form.
				menu.toggle();
			}
		});
	}

	private void sendPost() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("matchId", matchId);
		// Request code 2 sends the reply to the detail branch of requestOnSuccess.
		post("/manage/match/pond/detail3.htm", map, 2);
	}

	/**
	 * The choices offered for the pond count. Saving parses the chosen text with Integer.parseInt,
	 * so every entry must be a plain integer.
	 */
	private String[] chiNum = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10" };

	private String[] quNum = { "2", "4", "6", "8", "10", "12", "14", "16" };

	private void initSlidingMenu() {
		// 设置滑动方式
		menu.setMode(1);
		// 设置滑动阴影
		menu.setShadowDrawable(R.drawable.shadow_left);
		// 设置侧边栏展开后主界面的剩余宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		menu.setFadeDegree(0.35f);

		menu.attachToActivity(this, 1);
		// 设置侧边栏的布局
		menu.setMenu(R.layout.degree_activity);
		// 设置触摸模式
		menu.setTouchModeAbove(2);

		// The ListView belongs to the menu layout set just above, not to the activity content, so
		// it has to be looked up through menu after setMenu.
		listView = (ListView) menu.findViewById(R.id.listView);

	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		// The reply is only acted on when isOK accepts its rspcode; otherwise it is dropped
		// without any message.
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			if (what == 1) {
				boolean result = response.optBoolean("result");
				if (result) {
					showToast("保存成功");
					// Disabling save stops a second submission during the three seconds before the
					// timer closes the screen.
					ll_save.setEnabled(false);
					MyTimer();
				} else {
					showToast("保存失败");
				}
			}

			if (what == 2) {
				JSONObject object = response.optJSONObject("detail");
				if (object != null) {
					// optInt returns 0 when a key is missing, and the checks below skip zero, so a
					// missing or zero value leaves that field's current text unchanged.
					int chiNum = object.optInt("pondTotal");// 池数
					int quNum = object.optInt("everyPondAreaTotal");// 区数
					int weiNum = object.optInt("everyAreaSeatTotal");// 区位数

					if (chiNum!=0) {
						tv_chiNum.setText(chiNum + "");
					}
					
					if (quNum!=0) {
						tv_quNum.setText(quNum + "");
					}
					
					if (weiNum!=0) {
						et_weishu.setText(weiNum + "");
					}

					// optBoolean defaults to false, so a reply without "revisability" also locks
					// every control.
					boolean isEdit = object.optBoolean("revisability");
					if (!isEdit) {// 不可以编辑删除场次
						et_weishu.setEnabled(false);
						ll_save.setEnabled(false);
						rl_chiNum.setEnabled(false);
						rl_quNum.setEnabled(false);
						ll_save.setBackgroundResource(R.drawable.huiyuan_button);
					}
				}

			}

		}
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}

	@Override
	public void onClick(View v) {
		// Each opening of the menu installs a new adapter, so the list always matches the flag set
		// just before it.
		switch (v.getId()) {

		case R.id.rl_chiNum:
			flag = 1;
			menu.toggle();
			listView.setAdapter(new ChiAdapter());
			break;

		case R.id.rl_quNum:
			flag = 2;
			menu.toggle();
			listView.setAdapter(new QuAdapter());
			break;

		// The checks run in order and stop at the first failure, which shows a toast and posts
		// nothing. Only when all pass are the three values sent as integers.
		case R.id.ll_save:
			if (CommUtils.isBlank(tv_chiNum.getText().toString())) {
				showToast("请选择池数");
			} else if (CommUtils.isBlank(tv_quNum.getText().toString())) {
				showToast("请选择区数");
			} else if (CommUtils.isBlank(et_weishu.getText().toString())) {
				showToast("请输入区位数");
			} else if (Integer.parseInt(et_weishu.getText().toString()) <= 0) {
				showToast("位数必须大于0");
			} else if (et_weishu.getText().toString().length() > 2) {
				showToast("位数最多输入两位");
			} else {
				// 保存数据
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("matchId", matchId);
				map.put("pondTotal", Integer.parseInt(tv_chiNum.getText().toString()));
				map.put("everyPondAreaTotal", Integer.parseInt(tv_quNum.getText().toString()));
				map.put("everyAreaSeatTotal", Integer.parseInt(et_weishu.getText().toString()));

				// Request code 1 sends the reply to the save branch of requestOnSuccess.
				post("/manage/match/pond/save3.htm", map, 1);
			}
			break;
		}
	}

	/**
	 * 倒计时
	 */
	public void MyTimer() {
		// Schedules one run after 3000 ms. The task runs on the Timer's own thread; cancelling
		// inside run ends that thread after this single run, then finish closes the screen.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				finish();
			}
		}, 3000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down action of the back key is handled here; returning true stops the default
		// back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (timer != null) {
				timer.cancel();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows chiNum in the sliding menu. The item id equals the position, which the item click
	 * relies on when it indexes chiNum.
	 */
	class ChiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return chiNum.length;
		}

		@Override
		public Object getItem(int position) {
			return chiNum[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused.
			View view = View.inflate(getBaseContext(), R.layout.degree_item,
					null);
			TextView tv_fisgAge = (TextView) view
					.findViewById(R.id.tv_degree);
			tv_fisgAge.setText(chiNum[position]);

			return view;
		}
	}

	/**
	 * Shows quNum in the sliding menu in the same way as ChiAdapter, with the item id equal to the
	 * position.
	 */
	class QuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return quNum.length;
		}

		@Override
		public Object getItem(int position) {
			return quNum[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(getBaseContext(), R.layout.degree_item,
					null);
			TextView tv_fisgAge = (TextView) view
					.findViewById(R.id.tv_degree);
			tv_fisgAge.setText(quNum[position]);

			return view;
		}
	}

}
