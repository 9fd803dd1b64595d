// Stand-in for the Baidu location SDK: once started, hands its listeners (on the main thread) the location set by setLocation; none set gives a fix without a city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static String sProvince, sCity;
	private static double sLatitude, sLongitude;

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	/** The place every client reports from now on (a test or the start sets it). */
	public static void setLocation(String province, String city, double latitude, double longitude) {
		sProvince = province;
		sCity = city;
		sLatitude = latitude;
		sLongitude = longitude;
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		mStarted = true;
		mHandler.post(new Runnable() {
			public void run() {
				if (!mStarted) return;
				BDLocation location = new BDLocation(sProvince, sCity, sLatitude, sLongitude);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
