/*
 * Lets the user pick a city from the app's city database, filtering the list as they type, and
 * returns the choice to the caller. The adapter and the list share one citys list; show refills it
 * in place and notifies the adapter, so the adapter never needs replacing. A tapped row sets
 * result code 1 with the city name and closes the screen.
 */
package com.velvarix.fishing.modul;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.City;
import com.velvarix.fishing.db.CityDB;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择城市：city.db 里的城市，可按城市名或拼音查找，选中后以 resultCode 1 带回 cityname
 */
public class CitysActivity extends BaseActivity {
	private List<City> citys = new ArrayList<City>();
	private CommonAdapter<City> adapter;
	private CityDB mCityDB;

	@Override
	protected int getContentId() {
		return R.layout.citys;
	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		titleManager.setHeadName("选择城市");
		return titleManager;
	}

	@Override
	protected void onLogicCreate(View view) {
		mCityDB = IApp.getInstance().getCityDB();
		((TextView) view.findViewById(R.id.citys_current)).setText("当前城市：" + CommUtils.getStr(getIntent().getStringExtra("cityname")));
		ListView lv = (ListView) view.findViewById(R.id.citys_lv);
		adapter = new CommonAdapter<City>(this, citys, R.layout.select_area_item) {
			@Override
			public void convert(CommonViewHolder helper, City item) {
				((TextView) helper.getView(R.id.text)).setText(item.getCityName());
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("cityname", citys.get((int) id).getCityName());
				setResult(1, intent);
				finish();
			}
		});
		((EditText) view.findViewById(R.id.citys_et)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming first means spaces alone count as empty and bring back the full list.
				show(s.toString().trim());
			}
		});
		// The initial empty key fills the list with every city before the user types.
		show("");
	}

	private void show(String key) {
		citys.clear();
		// An empty key loads all cities; a key of only ASCII letters is treated as pinyin and
		// lowercased, so "BJ" queries getCityByPY("bj"); anything else, such as Chinese text or
		// digits, goes to getAllby.
		citys.addAll(key.isEmpty() ? mCityDB.getAllCity()
				: key.matches("[a-zA-Z]+") ? mCityDB.getCityByPY(key.toLowerCase()) : mCityDB.getAllby(key));
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean requestOnStart(int what) {
		// Cities come from the local database alone, so these request callbacks return false or do
		// nothing.
		return false;
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable throwable, String error, int what) {
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
	}
}
