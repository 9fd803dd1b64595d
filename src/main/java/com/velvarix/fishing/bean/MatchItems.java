package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * An item of a match (matchItems of the match detail, items of the draw detail).
 */
public class MatchItems implements Serializable {
}
