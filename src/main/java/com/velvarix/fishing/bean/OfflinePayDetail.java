/*
 * Carries the details of an offline bank transfer for one order: the amount, the receiving bank,
 * account and account holder, the contact and service phones, and the payer's account, name and
 * phone. All values are strings with plain accessors, and the class is Serializable so an instance
 * can be passed through standard Java serialization.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field changes it and older serialized instances will no longer read back.
 */
public class OfflinePayDetail implements Serializable {
	/**
	 * Only the order id links this record to an order; nothing here checks it against pay_money.
	 */
	private String order_id;
	/**
	 * The amount is kept as text, so no parsing, rounding or currency handling takes place in this
	 * class.
	 */
	private String pay_money;
	private String bank_name	;//银行名称
	private String bank_no	;//银行账号
	private String bank_no_name; //银行开户名
	private String mobile_phone; //手机号
	private String service_phone; //客服电话
	private String pay_bank_no;//用户转账银行账号
	private String pay_name	; //用户名
	private String pay_mobile_no	;//用户手机号
			

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getBank_no_name() {
		return bank_no_name;
	}

	public void setBank_no_name(String bank_no_name) {
		this.bank_no_name = bank_no_name;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getService_phone() {
		return service_phone;
	}

	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	public String getPay_bank_no() {
		return pay_bank_no;
	}

	public void setPay_bank_no(String pay_bank_no) {
		this.pay_bank_no = pay_bank_no;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public String getPay_mobile_no() {
		return pay_mobile_no;
	}

	public void setPay_mobile_no(String pay_mobile_no) {
		this.pay_mobile_no = pay_mobile_no;
	}
	
}
