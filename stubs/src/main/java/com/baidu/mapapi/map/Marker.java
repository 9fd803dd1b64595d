// Stand-in for the Baidu map SDK: a marker on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final MarkerOptions mOptions;

	Marker(MarkerOptions options) {
		mOptions = options;
	}

	public Bundle getExtraInfo() {
		return mOptions.extraInfo;
	}

	public LatLng getPosition() {
		return mOptions.position;
	}
}
