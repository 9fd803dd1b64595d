/*
 * Holds the response code, message and latest-query value. It has only setters, so nothing here
 * reads them back.
 */
package com.velvarix.fishing.bean;

/**
 * The envelope fields of a server response.
 */
public class HeaderInfo {
	private String latestquery;
	/**
	 * Code and message kept as raw strings, not converted.
	 */
	private String rspcode;
	private String rspmsg;

	public void setLatestquery(String latestquery) { this.latestquery = latestquery; }
	public void setRspcode(String rspcode) { this.rspcode = rspcode; }
	public void setRspmsg(String rspmsg) { this.rspmsg = rspmsg; }
}
