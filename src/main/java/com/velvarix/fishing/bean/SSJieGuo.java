package com.velvarix.fishing.bean;

import com.velvarix.fishing.modul.management.bean.ScoreInfo;
import java.util.Map;

/**
 * One user's results of a match: profile and scores keyed item_1..item_N plus item_total.
 */
public class SSJieGuo {
	private MyChengjiInfo userBase;
	private Map<String, ScoreInfo> scores;

	public MyChengjiInfo getUserBase() { return userBase; }
	public void setUserBase(MyChengjiInfo userBase) { this.userBase = userBase; }
	public Map<String, ScoreInfo> getScores() { return scores; }
	public void setScores(Map<String, ScoreInfo> scores) { this.scores = scores; }
}
