/*
 * Lists DrawLists search results, with one row per entry showing a name, a pond/area/seat position
 * and an associator id. getView reuses the Holder stored as a recycled view's tag when one exists
 * and otherwise inflates rsnsousuo_item and collects its views. It then copies in the fields that
 * are present. The list is held by reference, so the adapter must be notified after callers change
 * it.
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
import com.velvarix.fishing.bean.DrawLists;

import java.util.List;

public class RstSouSuoAdapterAdapter extends BaseAdapter{
	private Context con;
	private List<DrawLists> drawlist;
	public RstSouSuoAdapterAdapter(Context con,List<DrawLists> drawlist){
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
		// Ids are list positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		final TextView weihao,xingming,huiyuan;
		final LinearLayout ll_bg;
		// Inflation happens whenever the offered view is missing or carries no tag; otherwise the
		// tag's Holder supplies the views.
		if (convertView==null || convertView.getTag()==null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.rsnsousuo_item, null);
			weihao=(TextView) convertView.findViewById(R.id.chiqu);
			xingming=(TextView) convertView.findViewById(R.id.xingming);
			huiyuan=(TextView) convertView.findViewById(R.id.huiyuan);
			ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.weihao = weihao;
			holder.xingming = xingming;
			holder.huiyuan = huiyuan;
			holder.ll_bg = ll_bg;
		}else{
			holder=(Holder)convertView.getTag();
			weihao=holder.weihao;
			xingming=holder.xingming;
			huiyuan=holder.huiyuan;
			ll_bg = holder.ll_bg;
		}
		// Even positions get the white background, and odd positions keep the background the row
		// view already has.
		if(position%2==0){
			ll_bg.setBackgroundResource(R.color.white);
		}
		if(drawlist.get(position).getName()!=null){
			xingming.setText(drawlist.get(position).getName().toString());
		}
		// Only the seat is checked, but the text joins pond, area and seat with slashes; pond 2,
		// area 3 and seat 15 show as 2/3/15.
		if(drawlist.get(position).getSeatSeq()!=null){
			weihao.setText(drawlist.get(position).getPondSeq()+"/"+drawlist.get(position).getAreaSeq().toString()+"/"+drawlist.get(position).getSeatSeq().toString());
		}
		// Each field is written only when present; otherwise the view keeps its current text.
		if(drawlist.get(position).getAssociatorId()!=null){
			huiyuan.setText(drawlist.get(position).getAssociatorId().toString());
		}
		return convertView;
	}

	public class Holder {
		TextView weihao = null;
		TextView xingming = null;
		TextView huiyuan = null;
		LinearLayout ll_bg=null;
	}
}
