/*
 * Finds the device's city with a location client, then requests weather for it. getLocation starts
 * the app's client and registers a listener; when a location arrives, the listener stops the
 * client, passes the city name (or "北京" when none is found) to submit, and shows it in the given
 * TextView. submit maps the name to a city number through the app's city database, saves both
 * values, builds the signed query parameters, and runs the GET on the app's thread pool. A 200
 * response body reaches the handler as a Message with what 2, and the static httpClient is shared
 * by every request.
 */
package com.velvarix.fishing.modul.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.utils.WeatherUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MainUtil {
	
	/**
	 * Static, so each getLocation call replaces it, and the listener stops whichever client is
	 * stored when its callback runs.
	 */
	private static LocationClient mLocationClient;
	public static HttpClient httpClient = new DefaultHttpClient();
	
	/** 定位 */
	public static void getLocation(final TextView home_head_city,final Handler handler) {
		mLocationClient = IApp.getInstance().getLocationClient();
		mLocationClient.start();
		// 请求定位
		mLocationClient.registerLocationListener(new BDLocationListener() {
			// 定位后的回调
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 得到城市名
				final String cityName = location.getCity();
				mLocationClient.stop();
				
				// 如果地址为空，默认北京
				if (cityName == null) {
					submit("北京", handler);
					home_head_city.setText("北京");
				} else {
				// 提交请求，请求数据
				submit(cityName, handler);
				home_head_city.setText(cityName);
				}
			}
		});
	}
	
	/** 调用天气API，提交请求 */
	public static void submit( final String cityname, final Handler handler) {
		// LinkedHashMap keeps insertion order, so the query lists areaid, type, date, appid and
		// key in that order.
		final Map<String, Object> map = new LinkedHashMap<String, Object>();
		// 将城市名转换成城市ID,
		String areaid = null;
		try {
			// Any failure in the city lookup leaves areaid null, and nothing is saved or sent.
			areaid = IApp.getInstance().getCityDB().getCity(cityname).getCityNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unknown city ends the call here, and the handler never hears about it.
		if (areaid == null) {
			return;
		}
		String pri = "YOUR_WEATHER_APPID";
		
		IApp.getInstance().saveValue("cityname", cityname);
		IApp.getInstance().saveValue("number", areaid);

		String type = AppConfig.m_aTC_WEATHER_TYPE[2];
		String date = CommUtils.dateto12().trim();

		map.put("areaid", areaid);
		map.put("type", type);
		map.put("date", date);
		
		// Only the first six characters of pri are sent as appid; the full value is used only to
		// build the key string.
		String appID = pri.substring(0, 6);
		map.put("appid", appID);
		
		String keyStr = WeatherUtils.getkey(areaid, type, date, pri);
		
		String encode = "YOUR_WEATHER_API_KEY";
		// 进行加密，得到key
		String key = WeatherUtils.standardURLEncoder(keyStr, encode);
		map.put("key", key);
		// 在线程池中发送请求
		IApp.getInstance().threadPool.execute(new Runnable() {
			@Override
			public void run() {
				HttpGet get = null;
				try {
					get = new HttpGet(NetUtil.http_makeURL(HttpManager.getWeatherUrl(IApp.getInstance()),map));
					// 采用get请求方式，发送请求。		
					HttpResponse response = httpClient.execute(get);
					
					// For any other status the entity is consumed so the shared client's
					// connection is released; the handler gets no message.
					if (response.getStatusLine().getStatusCode() == 200) {
						Message msg = Message.obtain();
						msg.what = 2;
						// 将服务器响应回来数据存放到Message中，然后handler更新UI
						msg.obj = EntityUtils.toString(response.getEntity());
						// Sent from the pool thread; the handler processes it on its own thread,
						// which is where the UI can be updated.
						handler.sendMessage(msg);
					} else if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
				} catch (Exception e) {
					// Network or parsing errors are only printed, so the handler receives nothing
					// on failure.
					e.printStackTrace();
				}
			}
		});
	}
}
