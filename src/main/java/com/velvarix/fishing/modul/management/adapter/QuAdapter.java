/*
 * Lists the areas of one pond for a match session and opens the next screen for a tapped area.
 * Every row shares the constructor's match, item, pond and session values; only the area name and
 * id come from the row.
 */
package com.velvarix.fishing.modul.management.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.bean.AreaList;
import com.velvarix.fishing.modul.management.ResultSearchToNextDetail;
import com.velvarix.fishing.modul.management.ScoreInputList;
import com.velvarix.fishing.modul.management.ScoreSearchDetail;
import com.velvarix.fishing.modul.management.ScoreSearchTeam;
import com.velvarix.fishing.modul.match.ChiQuToNextActiy;

import java.util.List;

/**
 * The areas of one pond; a tapped area opens, by fromWhere, the draw list, the score entry list,
 * the score ranking or the area ranking of that pond and area.
 */
public class QuAdapter extends CommonAdapter<AreaList> {
	private int pondNum;
	private String itemId, pondId, fromWhere, matchId, teamtype, type, matchSessionId;

	public QuAdapter(Context context, List<AreaList> areas, int pondNum, String itemId, String pondId, String fromWhere,
			String matchId, String teamtype, String type, String matchSessionId, long matchItemId) {
		super(context, areas, R.layout.qu_item);
		this.pondNum = pondNum;
		this.itemId = itemId;
		this.pondId = pondId;
		this.fromWhere = fromWhere;
		this.matchId = matchId;
		this.teamtype = teamtype;
		this.type = type;
		this.matchSessionId = matchSessionId;
	}

	@Override
	public void convert(CommonViewHolder helper, final AreaList item) {
		// Pond number 3 and area name A give the title 3号池A区, shown in the row and passed on to
		// the next screen.
		final String title = pondNum + "号池" + item.getAreaName() + "区";
		((TextView) helper.getView(R.id.tv_qu)).setText(title);
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any fromWhere not matched below, including null, opens ResultSearchToNextDetail;
				// scoreSearch picks the team ranking only when teamtype is team.
				Class<?> cls = ResultSearchToNextDetail.class;
				if ("scoreInput".equals(fromWhere)) {
					cls = ScoreInputList.class;
				} else if ("scoreSearch".equals(fromWhere)) {
					cls = "team".equals(teamtype) ? ScoreSearchTeam.class : ScoreSearchDetail.class;
				} else if ("ChiQu".equals(fromWhere)) {
					cls = ChiQuToNextActiy.class;
				}
				Intent i = new Intent(mContext, cls);
				i.putExtra("title", title);
				i.putExtra("matchId", matchId);
				i.putExtra("itemId", itemId);
				// itemId goes in under two keys so target screens reading either name get it.
				i.putExtra("match_item_id", itemId);
				i.putExtra("matchSessionId", matchSessionId);
				i.putExtra("teamtype", teamtype);
				i.putExtra("type", type);
				i.putExtra("pondId", pondId);
				// The extras are shared by all four targets, so each receives the full set whether
				// it reads them or not.
				i.putExtra("areaId", item.getAreaId());
				mContext.startActivity(i);
			}
		});
	}
}
