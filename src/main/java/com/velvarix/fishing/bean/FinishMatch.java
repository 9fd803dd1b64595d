package com.velvarix.fishing.bean;

/**
 * A match the user manages (currentMatches and historyMatches of /manage/match/list.htm); it has
 * the fields of Match.
 */
public class FinishMatch extends Match {
}
