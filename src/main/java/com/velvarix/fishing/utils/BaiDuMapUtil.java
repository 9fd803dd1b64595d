/*
 * Wraps Baidu map setup, a one-shot location request and fish-spot markers for one Activity.
 * Static helpers configure a MapView and BaiduMap before use, while an instance keeps the
 * Activity, view and map passed to its constructor. getLocation starts the app-wide
 * LocationClient; the first fix stops the client and goes to callbackLocationSuccess with a
 * success or fail flag. addOverlay places one marker per FishPlace, and showInfoWindow installs a
 * click listener that shows a text button above the clicked marker and recenters the map on it.
 */
package com.velvarix.fishing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.bean.FishPlace;

import java.util.List;

public class BaiDuMapUtil {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Activity mActivity;
	/**
	 * Receiver of getLocation results; while it is null the outcome is only printed.
	 */
	public CallbackLocationSuccess callbackLocationSuccess;
	/**
	 * Passed as the flag argument: 1 when the fix has a non-empty city, -1 otherwise.
	 */
	public static int LOCATION_FLAG_SUCCESS=1;
	public static int LOCATION_FLAG_FAIL=-1;
	
	public interface CallbackLocationSuccess{
		void callbackLocationSuccess(int flag,BDLocation location);
	}
	public BaiDuMapUtil(Activity mActivity,MapView mMapView,BaiduMap mBaiduMap){
		this.mMapView =mMapView;
		this.mBaiduMap =mBaiduMap;
		this.mActivity = mActivity;
	}
	
	public static void initMap(MapView mMapView){
		mMapView.showZoomControls(false);   
		mMapView.showScaleControl(false); 
		mMapView.removeViewAt(1);
	}
	/**
	 * 地图实例化
	 * @param mBaidumap
	 */
	public static void initBaiDuMap(BaiduMap mBaidumap) {
		// 普通地图
		mBaidumap.setMapType(1);
		UiSettings set = mBaidumap.getUiSettings();
		set.setCompassEnabled(false);
		set.setRotateGesturesEnabled(false);
		set.setOverlookingGesturesEnabled(false);
    	
	}
	
	/**
	 * 默认定位
	 * @param mBaidumap
	 */
	public static void initMapViewCenterPositioning(BaiduMap mBaidumap,LatLng cenpt, float zoom) {
		// Animates to cenpt at the given zoom instead of jumping there.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(cenpt, zoom);
		mBaidumap.animateMapStatus(u);
	}
	public void getLocation(){
		 final LocationClient mLocationClient = IApp.getInstance().getLocationClient();
		 mLocationClient.start();
		 // The listener unregisters itself and stops the client on its first fix, so each
		 // getLocation call produces at most one callback.
		 mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocationClient.stop();//停止定位
				mLocationClient.unRegisterLocationListener(this);
				// A null location or one with an empty city counts as failure; the second test is
				// the exact negation of this one, so exactly one branch runs, and on failure the
				// callback may receive null.
				if(location==null||TextUtils.isEmpty(location.getCity())){
					System.out.println("定位失败");
					if(callbackLocationSuccess!=null){
						callbackLocationSuccess.callbackLocationSuccess(LOCATION_FLAG_FAIL, location);
					}
				}
				if (null != location
						&& !TextUtils.isEmpty(location.getCity())) {
					System.out.println("定位成功");
						
					if(callbackLocationSuccess!=null){
						callbackLocationSuccess.callbackLocationSuccess(LOCATION_FLAG_SUCCESS, location);
					}
					
					
				}
				
			
			}
		});
	 
	}
	
	public void addOverlay(List<FishPlace> list ){
		// Returns silently without a map or list; markers already on the map are never removed
		// here.
		if (mBaiduMap == null||list==null) {
			return;
		}
		// One descriptor is shared by every marker in the loop.
		BitmapDescriptor bitMap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		for(int i=0;i<list.size();i++){
			// getLag is read as latitude and getLng as longitude; a non-numeric string throws
			// NumberFormatException and ends the loop, leaving the markers added so far on the
			// map.
			LatLng placeLatLng = new LatLng(Double.parseDouble(list.get(i).getLag()),  Double.parseDouble(list.get(i).getLng()));
			Bundle bundle =new Bundle();
			bundle.putString("", "");
			bundle.putString("", "");
			// draggable(false) keeps users from moving the markers; the bundle travels with the
			// marker and is read back in showInfoWindow.
			OverlayOptions place_oo = new MarkerOptions().position(placeLatLng)
					.extraInfo(bundle).icon(bitMap).zIndex(5).draggable(false);
			mBaiduMap.addOverlay(place_oo);
		}
		
	}
	public void showInfoWindow() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				String info = (String) marker.getExtraInfo().get("");
				final Button textInfo = new Button(mActivity);
				textInfo.setBackgroundResource(R.drawable.ic_launcher);

				textInfo.setPadding(10, 10, 10, 10);
				textInfo.setTextColor(Color.BLACK);
				textInfo.setTextSize(12);
				textInfo.setText(info);
				// 点击地图上的标注弹出这个信息的View
				final LatLng ll = marker.getPosition();
				textInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
					}
				});
				// The window is anchored 90 pixels above the marker's screen point and converted
				// back to map coordinates, so a marker at screen (300, 500) gets its window at
				// (300, 410), above the icon.
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				p.y -= 90;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow iw = new InfoWindow(textInfo, llInfo, 0);
				mBaiduMap.showInfoWindow(iw);
				// setMapStatus recenters on the marker without animation and keeps the current
				// zoom.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(u);
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});
	}
	
	
	public CallbackLocationSuccess getCallbackLocationSuccess() {
		return callbackLocationSuccess;
	}

	public void setCallbackLocationSuccess(
			CallbackLocationSuccess callbackLocationSuccess) {
		this.callbackLocationSuccess = callbackLocationSuccess;
	}
}
