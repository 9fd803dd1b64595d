// Stand-in for the Baidu map SDK: converts map points to screen points, here on a fixed plain scale.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private static final double SCALE = 1e5;

	public Point toScreenLocation(LatLng ll) {
		return new Point((int) (ll.longitude * SCALE), (int) (-ll.latitude * SCALE));
	}

	public LatLng fromScreenLocation(Point p) {
		return new LatLng(-p.y / SCALE, p.x / SCALE);
	}
}
