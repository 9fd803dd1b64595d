/*
 * Shows a match filter screen. It loads the match levels from the server into a checkbox list,
 * pre-checks the levels whose ids were saved earlier, and takes a search word. Confirming, by the
 * button or the Enter key, writes the checked level ids and names and the search text into shared
 * preferences, then returns to MatchFirstFragmentActiy with type 1111. Reset unchecks every row
 * and clears the stored filters. The checked set is kept in saijis, which each row's checkbox
 * listener keeps in step.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.SaiJi;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MatchSousuoActiy extends BaseActivity implements
		View.OnClickListener {
	private ImageView image;// 返回
	private CustomListview cl_menu;
	private Button bt_queding;
	private Button bt_chongzhi;
	private EditText main_et;
	private SharedPreferences sp;
	private CheckBox ch_chance;
    /**
     * Saved level ids, split from the comma-joined "saijiId" preference. convert reads them to
     * pre-check rows, so they must be set before the adapter binds any row.
     */
    private  String[] saijiIds;
    private String saijiid;
    private String sousuo;
	/**
	 * saiji backs the adapter, saijis holds the checked levels that get saved, and saij collects
	 * every row checkbox so reset can uncheck them.
	 */
	private List<SaiJi> saiji = new ArrayList<SaiJi>();// 级别
	private List<SaiJi> saijis = new ArrayList<SaiJi>();// 已选级别
	private List<CheckBox> saij = new ArrayList<CheckBox>();
	MenuAdapter adapter = null;

	class MenuAdapter extends CommonAdapter<SaiJi> {

		public MenuAdapter(Context context, List<SaiJi> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);

		}

		@Override
		public void convert(CommonViewHolder helper, final SaiJi item) {
			TextView tv_name = helper.getView(R.id.tv_name);
			final String id = item.getLevel_id();
			tv_name.setText(item.getName());
			ch_chance = helper.getView(R.id.ch_chance);
			saij.add(ch_chance);
			// Each saved id that equals this row's level_id checks the box and puts the item in
			// saijis. The remove before the add keeps a row that is bound again from being listed
			// twice.
			for (int i = 0; i < saijiIds.length; i++) {
			
				if (id.equals(saijiIds[i])) {
					ch_chance.setChecked(true);
					saijis.remove(item);
					saijis.add(item);
				}
			}
			// Adds the item to saijis when checked and removes it when unchecked, so the saved set
			// follows the boxes.
			ch_chance
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked == true) {
								saijis.add(item);
							} else {
								saijis.remove(item);
							}

						}
					});

		}
	}

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.leftmenu;
	}

	@Override
	protected void onLogicCreate(View view) {
		// The stored value is comma-joined, so "3,7" splits into "3" and "7".
		saijiid=this.getSharedPreferences("Match_SaijiId", Context.MODE_PRIVATE).getString("saijiId", "");
		saijiIds=saijiid.split(",");
		bt_queding = (Button) findViewById(R.id.bt_queding);
		bt_chongzhi = (Button) findViewById(R.id.bt_chongzhi);
		main_et = (EditText) findViewById(R.id.main_et);
		image = (ImageView) findViewById(R.id.image);
		cl_menu = (CustomListview) findViewById(R.id.cl_menu);
		adapter = new MenuAdapter(this, saiji, R.layout.matchmenu_item);
		cl_menu.setAdapter(adapter);
	
		// Request code 1. The reply arrives in requestOnSuccess, which fills saiji.
		post("/match/level/all.htm", HttpManager.getMatchLevel(), 1);

		bt_queding.setOnClickListener(this);
		bt_chongzhi.setOnClickListener(this);
		image.setOnClickListener(this);
		main_et.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the key-up of Enter, so one press saves once rather than on both
				// down and up.
				if (((keyCode == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_UP)) {
					StringBuffer strname = new StringBuffer();
					StringBuffer strid = new StringBuffer();
					// Joins the checked levels with commas and no trailing comma. Levels A (id 3)
					// and B (id 7) give "A,B" and "3,7".
					for (int i = 0; i < saijis.size(); i++) {
						if ((i + 1) == saijis.size()) {
							strname.append(saijis.get(i).getName() + "");
							strid.append(saijis.get(i).getLevel_id() + "");
						} else {
							strname.append(saijis.get(i).getName() + ",");
							strid.append(saijis.get(i).getLevel_id() + ",");
						}
					}
					sp = MatchSousuoActiy.this.getSharedPreferences(
							"Match_SaijiId", Context.MODE_PRIVATE);
					// Clearing first drops every other key in this preference file before the new
					// ids and names are written. Each commit writes synchronously.
					sp.edit().clear().commit();
					sp.edit().putString("saijiId", strid.toString())
							.commit();
					sp.edit().putString("saijiname", strname.toString())
							.commit();

					sp = MatchSousuoActiy.this.getSharedPreferences("Match_Sousuo",
							Context.MODE_PRIVATE);
					sousuo = main_et.getText().toString();
					sp.edit().putString("sousuo", sousuo)
							.commit();
					Intent intent = new Intent(getApplicationContext(),MatchFirstFragmentActiy.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings back an existing MatchFirstFragmentActiy and
					// closes the activities above it. The type is sent as the int 1111.
					intent.putExtra("type", 1111).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					  // Returning true consumes the Enter key so the EditText does not also handle
					  // it.
					  return true;  
				            }  
				return false;
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response,
			int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// A good reply replaces the level list and forgets the old checkboxes, since every row
			// is bound again after notifyDataSetChanged.
			saiji.clear();
			saij.clear();
			saiji.addAll(JSONUtil.getList(response, "levels", SaiJi.class));
			adapter.notifyDataSetChanged();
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
		switch (v.getId()) {
		case R.id.image:
			finish();
			break;
		case R.id.bt_queding:

			// Same saving steps as the Enter key handler.
			StringBuffer strname = new StringBuffer();
			StringBuffer strid = new StringBuffer();
			for (int i = 0; i < saijis.size(); i++) {
				if ((i + 1) == saijis.size()) {
					strname.append(saijis.get(i).getName() + "");
					strid.append(saijis.get(i).getLevel_id() + "");
				} else {
					strname.append(saijis.get(i).getName() + ",");
					strid.append(saijis.get(i).getLevel_id() + ",");
				}
			}
			sp = MatchSousuoActiy.this.getSharedPreferences(
					"Match_SaijiId", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			sp.edit().putString("saijiId", strid.toString())
					.commit();
			sp.edit().putString("saijiname", strname.toString())
					.commit();
			
			if(!main_et.getText().equals("")){
				sp = MatchSousuoActiy.this.getSharedPreferences("Match_Sousuo",
						Context.MODE_PRIVATE);
			   sousuo = main_et.getText().toString();
				sp.edit().putString("sousuo", sousuo)
						.commit();
			}else {
			   sousuo=null;
			}
			
			
			Intent intent = new Intent(getApplicationContext(),MatchFirstFragmentActiy.class);
			intent.putExtra("type", 1111).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			break;
		case R.id.bt_chongzhi:
			main_et.setText("");
			// Unchecking each box fires its listener, which removes the item from saijis, so the
			// saved selection empties as well.
			for (int i = 0; i < saij.size(); i++) {
				saij.get(i).setChecked(false);
			}
			sp = MatchSousuoActiy.this.getSharedPreferences("Match_Sousuo",
					Context.MODE_PRIVATE);
			sp.edit().clear().commit();

			sp = MatchSousuoActiy.this.getSharedPreferences("Match_Diquname",
					Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			sp = MatchSousuoActiy.this.getSharedPreferences("Match_SaijiId",
					Context.MODE_PRIVATE);
			sp.edit().clear().commit();
			break;
		default:
			break;

		}

	}

}
