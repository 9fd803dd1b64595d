/*
 * List adapter that shows one row per F1 item, with a day label, a weather icon and two text
 * fields. The list is swapped through change, which replaces it and refreshes the view. A null
 * list becomes an empty one, so getCount returns 0 instead of failing.
 */
package com.velvarix.fishing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.bean.F1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WeekAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<F1> list;
	private Context context;

	public WeekAdapter(Context context, List<F1> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		setHomeRmds(list);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void setHomeRmds(List<F1> homeRmds) {
		if (homeRmds == null) {
			this.list = new ArrayList<F1>();
		} else {
			this.list = homeRmds;
		}
	}
	
	public void change(List<F1> homeRmds) {
		setHomeRmds(homeRmds);
		notifyDataSetChanged();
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

		ViewHolder viewHolder = null;
		// Rows are inflated once and their child views cached in a ViewHolder tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_period_item, null);

			viewHolder.home_week = (TextView) convertView
					.findViewById(R.id.home_week);
			viewHolder.home_iv_week_image = (ImageView) convertView
					.findViewById(R.id.home_iv_week_image);
			viewHolder.home_tv_degree = (TextView) convertView
					.findViewById(R.id.home_tv_degree);
			viewHolder.day_degress = (TextView) convertView
					.findViewById(R.id.home_day_degress);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		F1 forecast = list.get(position);
		// Only the first three positions get a label: today, tomorrow and the day after.
		if (position == 0) {
			viewHolder.home_week.setText("今天");
		}

		else if (position == 1) {
			viewHolder.home_week.setText("明天");

		} else if (position == 2) {
			viewHolder.home_week.setText("后天");
		}

		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		
		// Before 18:00 local time the day icon set is used, and from 18:00 on the night set; for
		// example, hour 17 picks weather_day and hour 18 picks weather_night.
		if (hour < 18) {
			int j = 0;
			// Arrays.binarySearch needs weahterstr sorted ascending; a miss returns a negative
			// value, so j stays 0 and the first icon is shown.
			if (Arrays.binarySearch(AppConfig.weahterstr, forecast.getFa()) >= 0) {
				j = Arrays.binarySearch(AppConfig.weahterstr, forecast.getFa());

			}
			viewHolder.home_iv_week_image
					.setImageResource(AppConfig.weather_day[j]);
		} else {

			int j = 0;
			if (Arrays.binarySearch(AppConfig.weahterstr, forecast.getFa()) >= 0) {
				j = Arrays.binarySearch(AppConfig.weahterstr, forecast.getFa());

			}
			viewHolder.home_iv_week_image
					.setImageResource(AppConfig.weather_night[j]);

		}

		viewHolder.day_degress.setText(forecast.getFc());
		viewHolder.home_tv_degree.setText(forecast.getFd());
		return convertView;
	}

	class ViewHolder {
		private TextView home_week, home_tv_degree, day_degress;
		private ImageView home_iv_week_image;

	}

}
