/*
 * Lists DrawList entries for a result search, with one row per entry showing seat number, name,
 * sign number and associator id. getView reuses the Holder from a recycled view's tag when there
 * is one and otherwise inflates resultsearch_item and collects its views. Fields are copied only
 * when present, and odd rows get the _bg color. Ids are positions, so they follow the list order.
 */
package com.velvarix.fishing.modul.management.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.bean.DrawList;

import java.util.List;

public class SearchDetailAdapter extends BaseAdapter{
	private Context con;
	private List<DrawList> drawlist;
	public SearchDetailAdapter(Context con, List<DrawList> drawlist){
		this.con = con;
		this.drawlist = drawlist;
	}
	
	@Override
	public int getCount() {
		return drawlist.size();
	}

	@Override
	public Object getItem(int position) {
		return drawlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		final TextView weihao,xingming,kahao,huiyuan;
		final LinearLayout ll_bg;
		// A view is inflated whenever the offered view is missing or untagged; otherwise its
		// Holder provides the text views and background layout.
		if (convertView==null || convertView.getTag()==null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.resultsearch_item, null);
			weihao=(TextView) convertView.findViewById(R.id.weihao);
			xingming=(TextView) convertView.findViewById(R.id.xingming);
			kahao=(TextView) convertView.findViewById(R.id.kahao);
			huiyuan=(TextView) convertView.findViewById(R.id.huiyuan);
			ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.weihao = weihao;
			holder.xingming = xingming;
			holder.kahao = kahao;
			holder.huiyuan = huiyuan;
			holder.ll_bg = ll_bg;
		}else{
			holder=(Holder)convertView.getTag();
			weihao=holder.weihao;
			xingming=holder.xingming;
			kahao=holder.kahao;
			huiyuan=holder.huiyuan;
			ll_bg = holder.ll_bg;
		}
		// Odd positions (1, 3, 5) get _bg, and even positions keep the layout's own background,
		// which gives alternating stripes.
		if(position%2!=0){
			ll_bg.setBackgroundResource(R.color._bg);
		}
		// Sign number, name and associator id are set only when non-null, so an absent value keeps
		// the view's current text.
		if(drawlist.get(position).getSign_no()!=null){
			kahao.setText(drawlist.get(position).getSign_no().toString());
		}
		if(drawlist.get(position).getName()!=null){
			xingming.setText(drawlist.get(position).getName().toString());
		}
		// Seat 0 counts as no seat and leaves the text unchanged; seat 7 shows as "7".
		if(drawlist.get(position).getSeatSeq()!=0){
			weihao.setText(drawlist.get(position).getSeatSeq()+"");
		}
		if(drawlist.get(position).getAssociator_id()!=null){
			huiyuan.setText(drawlist.get(position).getAssociator_id());
		}
		return convertView;
	}

	public class Holder {
		TextView weihao = null;
		TextView xingming = null;
		TextView kahao = null;
		TextView huiyuan = null;
		LinearLayout ll_bg=null;
	}
}
