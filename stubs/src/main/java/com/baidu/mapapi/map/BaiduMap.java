// Stand-in for the Baidu map SDK: the map's controller; it draws nothing and accepts the calls.
package com.baidu.mapapi.map;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final UiSettings mUiSettings = new UiSettings();
	private final Projection mProjection = new Projection();

	public void setMapType(int type) {
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public Projection getProjection() {
		return mProjection;
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public Marker addOverlay(OverlayOptions options) {
		return new Marker((MarkerOptions) options);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void showInfoWindow(InfoWindow window) {
	}
}
