package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * A rank of a match (ranks of the match detail), also the placeholder of a pond's zone in the rule input.
 */
public class Ranks implements Serializable {
	private String name;

	public void setName(String name) { this.name = name; }
}
