/*
 * Keeps the match query conditions chosen in a filter screen in a lazily created process-wide
 * singleton. The conditions live in a key-value map, and one listener is held to receive them. The
 * map is created on the first addSelectedData and emptied by removeCacheSelected. onDestroy drops
 * both the map and the instance, so the next getInstance starts fresh.
 */
package com.velvarix.fishing.utils;

import java.util.HashMap;

/**
 * 赛事查询条件
 * 
 */
public class MatchConditionFilter {
	private static MatchConditionFilter matchConditionFilter;
	private IMatchFilterListener listener;
	private boolean isAddSelectedCondition = false;
	private HashMap<String, Object> params;

	/**
	 * Reading the flag has a side effect: when it is true and no map exists, an empty map is
	 * created, so getSelectedData then returns an empty map instead of null.
	 */
	public boolean isAddSelectedCondition() {
		if (isAddSelectedCondition && null == params) {
			params = new HashMap<String, Object>();
		}
		return isAddSelectedCondition;
	}

	public void setAddSelectedCondition(boolean isAddSelectedCondition) {
		this.isAddSelectedCondition = isAddSelectedCondition;
	}

	/**
	 * 单例模式，首次调用时创建实例
	 * 
	 * @return instance对象
	 */
	public static MatchConditionFilter getInstance() {
		if (matchConditionFilter == null) {
			matchConditionFilter = new MatchConditionFilter();
		}
		return matchConditionFilter;
	}

	/**
	 * Replaces any earlier listener; only one is held at a time.
	 */
	public void addListener(IMatchFilterListener listener) {
		this.listener = listener;
	}

	public void removeCacheSelected() {
		if (null != params) {
			params.clear();
			params = null;
		}
	}

	/**
	 * Returns the live map itself, which is null before the first selection and after
	 * removeCacheSelected or onDestroy.
	 */
	public HashMap<String, Object> getSelectedData() {
		return params;
	}

	public void addSelectedData(String key, Object value) {
		if (null == params) {
			params = new HashMap<String, Object>();
		}
		params.put(key, value);
	}

	public IMatchFilterListener getListener() {
		return listener;
	}

	public void removeListener() {
		if (null != listener) {
			listener = null;
		}
	}

	public void onDestroy() {
		params = null;
		matchConditionFilter = null;
	}

	/**
	 * 
	 * 赛事筛选监听
	 * 
	 */
	public interface IMatchFilterListener {
		void filterCallBack(HashMap<String, Object> params);
	}
}
