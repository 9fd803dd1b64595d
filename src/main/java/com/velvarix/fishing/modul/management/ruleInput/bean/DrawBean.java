/*
 * Carries the data for one draw: the match and area IDs, the draw window and match times, the pond
 * list and two rule codes. The single constructor sets all ten fields together, and setters can
 * change them one by one afterwards. Nothing checks the values, so the time strings keep whatever
 * format the caller passes and any object field may be null. There is no no-argument constructor,
 * so code that creates this object must supply every value up front.
 */
package com.velvarix.fishing.modul.management.ruleInput.bean;

import java.util.List;

/**   
 *	@ClassName:  DrawBean   
 *	@Description: 抽签对象
 */
public class DrawBean
{
	//赛事ID
	private String match_id;
	//赛事赛区ID
	private String item_id;
	//抽签开始时间
	private String draw_start_time;
	//抽签结束时间
	private String draw_end_time;
	//赛事开始时间
	private String start_time;
	//赛事结束时间
	private String end_time;
	//公布成绩所包含的鱼塘信息
	private List<Pondbean> ponds;
	//是否组团
	private boolean is_team;
	//赛事规则编码
	private String globalRuleCode;
	//赛区规则编码
	private String itemRuleCode;
	
	/**
	 * Arguments follow the field order, with the two rule codes last: global first, then item.
	 */
	public DrawBean(String match_id, String item_id, String draw_start_time,
			String draw_end_time, String start_time, String end_time,
			List<Pondbean> ponds, boolean is_team, String globalRuleCode,
			String itemRuleCode)
	{
		this.match_id = match_id;
		this.item_id = item_id;
		this.draw_start_time = draw_start_time;
		this.draw_end_time = draw_end_time;
		this.start_time = start_time;
		this.end_time = end_time;
		// The caller's list is stored by reference, not copied, so later changes to that list show
		// up here and in toString.
		this.ponds = ponds;
		this.is_team = is_team;
		this.globalRuleCode = globalRuleCode;
		this.itemRuleCode = itemRuleCode;
	}
	
	public String getMatch_id()
	{
		return match_id;
	}
	public void setMatch_id(String match_id)
	{
		this.match_id = match_id;
	}
	public String getItem_id()
	{
		return item_id;
	}
	public void setItem_id(String item_id)
	{
		this.item_id = item_id;
	}
	public String getDraw_start_time()
	{
		return draw_start_time;
	}
	public void setDraw_start_time(String draw_start_time)
	{
		this.draw_start_time = draw_start_time;
	}
	public String getDraw_end_time()
	{
		return draw_end_time;
	}
	public void setDraw_end_time(String draw_end_time)
	{
		this.draw_end_time = draw_end_time;
	}
	public String getStart_time()
	{
		return start_time;
	}
	public void setStart_time(String start_time)
	{
		this.start_time = start_time;
	}
	public String getEnd_time()
	{
		return end_time;
	}
	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}
	public List<Pondbean> getPonds()
	{
		return ponds;
	}
	public void setPonds(List<Pondbean> ponds)
	{
		this.ponds = ponds;
	}
	public boolean isIs_team()
	{
		return is_team;
	}
	public void setIs_team(boolean is_team)
	{
		this.is_team = is_team;
	}
	public String getGlobalRuleCode()
	{
		return globalRuleCode;
	}

	public void setGlobalRuleCode(String globalRuleCode)
	{
		this.globalRuleCode = globalRuleCode;
	}

	public String getItemRuleCode()
	{
		return itemRuleCode;
	}

	public void setItemRuleCode(String itemRuleCode)
	{
		this.itemRuleCode = itemRuleCode;
	}

	@Override
	public String toString()
	{
		// Ponds are printed through the list's own toString, which in turn prints each Pondbean; a
		// null list prints as null.
		return "DrawBean [match_id=" + match_id + ", item_id=" + item_id
				+ ", draw_start_time=" + draw_start_time + ", draw_end_time="
				+ draw_end_time + ", start_time=" + start_time + ", end_time="
				+ end_time + ", ponds=" + ponds + ", is_team=" + is_team
				+ ", globalRuleCode=" + globalRuleCode + ", itemRuleCode="
				+ itemRuleCode + "]";
	}

}
