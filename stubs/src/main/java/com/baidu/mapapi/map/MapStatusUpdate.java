// Stand-in for the Baidu map SDK: a change of the map's centre and zoom (the stand-in map does not move).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
