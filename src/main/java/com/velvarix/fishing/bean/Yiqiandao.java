package com.velvarix.fishing.bean;

/**
 * A member who has signed in: name, card number (kahao), sign-in time and phone.
 */
public class Yiqiandao {
	private String name;
	private String kahao;
	private String time;
	private String mobile;

	public Yiqiandao(String name, String kahao, String time, String mobile) {
		this.name = name;
		this.kahao = kahao;
		this.time = time;
		this.mobile = mobile;
	}

	public String getName() { return name; }
	public String getKahao() { return kahao; }
	public String getTime() { return time; }
}
