// Stand-in for the Baidu map SDK: a marker picture (the stand-in map draws none).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
