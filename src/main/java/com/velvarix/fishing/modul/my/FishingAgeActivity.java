/*
 * Lets the user pick a span of fishing experience from a fixed list of seven labels and hands the
 * choice back to the screen that opened it. The inner adapter and the click handler read the same
 * fisgAge array. Because getItemId returns the position, a row's id is also its array index. The
 * click puts that label in the "fisgAge" extra, sets the result and finishes.
 */
package com.velvarix.fishing.modul.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;

import org.json.JSONObject;

public class FishingAgeActivity extends BaseActivity{

	private String[] fisgAge = { "1年以下", "1年", "2年", "3年", "4年", "5年", "5年以上" };
	private ImageView btn_setback;

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected int getContentId() {
		return R.layout.degree_activity;
	}

	@Override
	protected void onLogicCreate(View contentView) {
		
		ListView listView = (ListView) contentView.findViewById(R.id.listView);
		listView.setAdapter(new fisgAgeAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping the third row gives id 2 and returns "2年".
				int ID = (int) id;
				Intent intent = new Intent();
				intent.putExtra("fisgAge", fisgAge[ID]);
				// Result code 1, not RESULT_OK, so the caller must test for 1 before reading the
				// extra.
				FishingAgeActivity.this.setResult(1, intent);
				FishingAgeActivity.this.finish();

			}
		});
	}
	
	class fisgAgeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return fisgAge.length;
		}
		
		@Override
		public Object getItem(int position) {
			return fisgAge[position];
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused; each row only
			// shows its label.
			View view = View.inflate(getBaseContext(), R.layout.degree_item, null);
			TextView tv_fisgAge = (TextView) view.findViewById(R.id.tv_degree);
			tv_fisgAge.setText(fisgAge[position]);
			return view;
		}
		
	}

	@Override
	protected boolean requestOnStart(int requestTag) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int requestTag) {

	}

	@Override
	protected boolean requestOnFinish(int statusCode) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int statusCode) {

	}

}
