package com.velvarix.fishing.bean;

/**
 * An area of the area picker (/china/areas.htm): code and Chinese name.
 */
public class Areas {
	private String code;
	private String nameCn;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getNameCn() { return nameCn; }
	public void setNameCn(String nameCn) { this.nameCn = nameCn; }
}
