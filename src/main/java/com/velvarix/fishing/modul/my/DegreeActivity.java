/*
 * Shows a fixed list of six education levels. The tapped one goes back to the caller as the
 * "degree" extra with result code 0, and the screen closes. The adapter reads the same array and
 * reports each row's position as its id, so the click handler can index the array with that id.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

/**
 * 学历选择
 *
 */
public class DegreeActivity extends BaseActivity{
	private String[] degree = {
			"初中及一下","高中及中专","大专","本科","硕士","博士"
	};

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.degree_activity;
	}

	@Override
	protected void onLogicCreate(View view) {
		 ListView listView = (ListView)view.findViewById(R.id.listView);
		 listView.setAdapter(new DegreeAdapter());
		 
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The id equals the position because getItemId returns position. Tapping the third
				// row gives id 2, which selects "大专".
				int ID = (int)id;
				Intent intent = new Intent();
				intent.putExtra("degree", degree[ID]);
				setResult(0, intent);
				finish();
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {

	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {

	}
	class DegreeAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return degree.length;
		}
		@Override
		public Object getItem(int position) {
			return degree[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused; this is workable
			// for six rows.
			View view = View.inflate(getBaseContext(),R.layout.degree_item, null);
			TextView tv_degree = (TextView)view.findViewById(R.id.tv_degree);
			tv_degree.setText(degree[position]);
			return view;
		}
	}
}
