/*
 * Holds a city's names, number and pinyin spellings along with its forecast days in list. It is
 * Serializable, so the whole city and its forecast can be passed as one object.
 */
package com.velvarix.fishing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city of city.db (number is the weather area id) with its weather forecast days.
 */
public class City implements Serializable {
	private String provinceName;
	private String cityName;
	private String cityNumber;
	/**
	 * The three pinyin fields have setters only, so nothing here reads them back.
	 */
	private String allPY;
	private String allFristPY;
	private String firstPY;
	/**
	 * Starts empty, so addList works without setList first; setList replaces it with the caller's
	 * own list, and later addList calls append to that list.
	 */
	private List<F1> list = new ArrayList<F1>();

	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getCityNumber() { return cityNumber; }
	public void setCityNumber(String cityNumber) { this.cityNumber = cityNumber; }
	public void setAllPY(String allPY) { this.allPY = allPY; }
	public void setAllFristPY(String allFristPY) { this.allFristPY = allFristPY; }
	public void setFirstPY(String firstPY) { this.firstPY = firstPY; }
	public List<F1> getList() { return list; }
	public void setList(List<F1> list) { this.list = list; }
	public void addList(F1 f1) { list.add(f1); }
}
