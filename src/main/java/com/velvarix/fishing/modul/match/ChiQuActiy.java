/*
 * Lists the ponds of one match session, each with its own nested list of areas. onLogicCreate
 * posts the session id from the intent to the area list endpoint. A successful reply appends the
 * ponds and refreshes ChiAdapter. Each pond row builds a QuAdapter over that pond's areas, passing
 * along the pond, match, session and item ids and a tag that marks this screen as the caller.
 */
package com.velvarix.fishing.modul.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.AreaList;
import com.velvarix.fishing.bean.PondList;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.management.adapter.QuAdapter;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChiQuActiy extends BaseActivity {

	private CustomListview cl_chi;
	private ChiAdapter adapter;
	private List<PondList> pondList = new ArrayList<PondList>();
	private String fromWhere;
	private String itemId;
	private List<AreaList> arealist = new ArrayList<AreaList>();
	Map<String, String> qu = new HashMap<String, String>();
	private String match_item_id;
	private String matchId;
	private String teamtype;
	private String title = "";

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		// The caller tag is set here and later passed to every QuAdapter.
		fromWhere = "ChiQu";
		title = getIntent().getStringExtra("title");
		// Without a title extra the header keeps its default. Otherwise the sequence text must
		// parse as a whole number from 0 to 15; for example, "2" gives 第二场.
		if (title != null) {
			int squence = Integer.parseInt(title);
			titleManager.setHeadName("第" + num[squence] + "场");
		}
		return titleManager;
	}

	private String[] num = {"0", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五"};
	@Override
	protected int getContentId() {
		return R.layout.chiqu;
	}

	@Override
	protected void onLogicCreate(View view) {
		itemId = getIntent().getStringExtra("itemId");
		cl_chi = (CustomListview) findViewById(R.id.cl_chi);
		adapter = new ChiAdapter(this, pondList);
		cl_chi.setAdapter(adapter);
		// itemId holds the session id sent by BSJieGuoActiy.
		post("/match/session/area/list.htm", HttpManager.getAreaList(itemId), 1);
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcod = response.optString("rspcode");
		if (isOK(rspcod)) {
			// Ponds are appended, so each successful reply adds to the rows already shown.
			pondList.addAll(JSONUtil.getList(response, "ponds", PondList.class));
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

	class ChiAdapter extends BaseAdapter {

		private Context con;
		private List<PondList> pondList;

		public ChiAdapter(Context con, List<PondList> pondList) {
			this.con = con;
			this.pondList = pondList;
		}

		@Override
		public int getCount() {
			return pondList.size();
		}

		@Override
		public Object getItem(int position) {
			return pondList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			// A new row and nested list are built whenever there is no recycled view or the
			// recycled view carries no tag; otherwise the holder is read from the tag.
			if (convertView == null || convertView.getTag() == null) {
				String pondId = pondList.get(position).getPondId() + "";
				String type = pondList.get(position).getPondType();
				// matchId is a field shared by all rows, and it is overwritten with the match id
				// of whichever row is built last.
				matchId = pondList.get(position).getMatchId() + "";
				convertView = LayoutInflater.from(con).inflate(R.layout.resultsearchtonext_item, null);
				// Ponds are numbered from 1 for display, so the first row passes 1.
				int num = position + 1;
				CustomListview cl_chi = (CustomListview) convertView.findViewById(R.id.cl_qu);
				QuAdapter adapter = new QuAdapter(ChiQuActiy.this, pondList.get(position).getAreas(), num,itemId
						,pondId,fromWhere,matchId , teamtype,type,pondList.get(position).getMatchSessionId(),pondList.get(position).getMatchItemId());
				cl_chi.setAdapter(adapter);
				holder.cl_chi = cl_chi;
			} else {
				holder = (Holder) convertView.getTag();
			}
			return convertView;
		}

		public class Holder {
			CustomListview cl_chi;
		}
	}
}
