/*
 * Declares only private payment request fields, with no constructor or accessors to read or set
 * them.
 */
package com.velvarix.fishing.bean;

/**
 * 支付请求 
 */
public class PayRequest {
	private String appid;
	private String mch_id;
	private String nonce_str;//随机数
	private String body; 
	private String out_trade_no;
	private int total_fee;
	private String spbill_create_ip;
	private String payType;
	
}
