// Stand-in for the Baidu location SDK: one location fix.
package com.baidu.location;

public class BDLocation {
	private final String mProvince, mCity;
	private final double mLatitude, mLongitude;

	BDLocation(String province, String city, double latitude, double longitude) {
		mProvince = province;
		mCity = city;
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	/**
	 * Province and city only, unlike the Baidu SDK, which returns the full street address.
	 */
	public String getAddrStr() {
		return mProvince == null ? mCity : mProvince + mCity;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
