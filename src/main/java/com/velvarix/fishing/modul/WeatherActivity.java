/*
 * Shows a three-day weather forecast for one city. The data comes either from a City passed in the
 * launching intent or from a weather web service, looked up by city name. submit turns the name
 * into a city number through the city database and sends a signed GET on the app thread pool. The
 * response body goes to the handler, which builds a City of F1 days and calls initData to fill the
 * views. initData picks day or night fields by the current hour. The two forecast tiles relaunch
 * this activity with the tapped day moved to the front of the list.
 */
package com.velvarix.fishing.modul;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.City;
import com.velvarix.fishing.bean.F1;
import com.velvarix.fishing.db.CityDB;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.wheelview.Share;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.DateTool;
import com.velvarix.fishing.utils.ImageHelper;
import com.velvarix.fishing.utils.NetUtil;
import com.velvarix.fishing.utils.WeatherUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气详情界面
 * 
 */
public class WeatherActivity extends BaseActivity {
	/**
	 * Tiles for the second and third list entries; their click listeners are set again in
	 * initClick each time initData runs.
	 */
	private RelativeLayout ll_tomorrow, ll_after_tomorrow;

	private List<F1> list = new ArrayList<F1>();// 把当前返回的list存下来.
	private TextView tv_date, tv_first_day, tv_second_day, weather_city,
			weahter_current_degree, tv_sunset, tv_tem, tv_tem_end, tv_Wind;

	private ImageView share, weahter_image, image_src, weather_back,
			weather_add, tomorrow, after_tomorrow;
	private Bitmap mBitmap;
	private boolean isChanged;

	private TextView weatherName;

	/**
	 * City from the launching intent, or null when the activity was started without one, in which
	 * case a request for 北京 is sent instead.
	 */
	private City mCity;
	private CityDB mCityDB;

	@Override
	protected int getContentId() {
		return R.layout.home_activity_weather2;
	}

	@Override
	protected void onLogicCreate(View rootView) {
		mCity = (City) this.getIntent().getSerializableExtra("city");

		mCityDB = IApp.getInstance().getCityDB();
		initView(rootView);
		if (mCity == null) {
			// The assignment also sets the cityName field, which the handler stamps onto the
			// parsed City, so it must happen before submit.
			submit(cityName = "北京");
		} else {
			initData(mCity);
		}
		weather_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 退出时，给主页传值，刷新主页.
				Intent i = new Intent();
				// The caller gets result code 2 and the city name currently shown, which may
				// differ from the launching city after a reload.
				i.putExtra("weather_city_name", weather_city.getText()
						.toString());
				WeatherActivity.this.setResult(2, i);
				finish();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Share cb = new Share(WeatherActivity.this);
				String targetUrl = "http://www.angler-portal.example";
				UMImage image = new UMImage(WeatherActivity.this,
						R.drawable.ic_launcher);
				cb.setShareContent("天气分享2", "渔趣app,http://www.angler-portal.example",
						targetUrl, image);
				cb.addCustomPlatforms();
			}
		});

		weather_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Started with request code 1, but onActivityResult reacts to result code 1 rather
				// than to the request code.
				Intent in = new Intent(getApplicationContext(),
						CitysActivity.class);
				in.putExtra("type", "weather");
				if (mCity != null) {
					in.putExtra("cityname", mCity.getCityName());
				}
				startActivityForResult(in, 1);

			}
		});

	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected void requestOnSuccess(int flag, JSONObject object, int mFlag) {

	}

	@Override
	protected boolean requestOnFinish(int mFlag) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int mFlag) {
	}

	@Override
	protected boolean requestOnStart(int mFlag) {
		return false;
	}

	private void initView(View rootView) {
		tv_date = (TextView) rootView.findViewById(R.id.tv_date);
		ll_tomorrow = (RelativeLayout) rootView.findViewById(R.id.ll_ming_tian);
		ll_after_tomorrow = (RelativeLayout) rootView
				.findViewById(R.id.ll_hou_tian);
		tv_first_day = (TextView) rootView.findViewById(R.id.tv_day_first);
		tv_second_day = (TextView) rootView.findViewById(R.id.tv_day_second);
		weather_city = (TextView) rootView
				.findViewById(R.id.weather_city);
		weahter_current_degree = (TextView) rootView
				.findViewById(R.id.weahter_current_degrees);
		tv_sunset = (TextView) rootView.findViewById(R.id.tv_sunsets);

		tv_tem = (TextView) rootView.findViewById(R.id.tv_tems);
		tv_tem_end = (TextView) rootView.findViewById(R.id.tv_tem_ends);
		tv_Wind = (TextView) rootView.findViewById(R.id.tv_Winds);

		share = (ImageView) rootView.findViewById(R.id.share);
		weahter_image = (ImageView) rootView.findViewById(R.id.weahter_images);
		image_src = (ImageView) rootView.findViewById(R.id.image_srcs);
		weather_back = (ImageView) rootView.findViewById(R.id.weather_back);
		weather_add = (ImageView) rootView.findViewById(R.id.weather_add);
		tomorrow = (ImageView) rootView.findViewById(R.id.first_pic);
		after_tomorrow = (ImageView) rootView.findViewById(R.id.second_pic);
		weatherName = (TextView) rootView.findViewById(R.id.weather_statues);

		// Launched with a City, the list starts as that city's days; otherwise it stays empty
		// until a response arrives.
		if (mCity != null) {
			list = mCity.getList();
		}

		// Default background shown until initData replaces it with a day or night image.
		ImageHelper.displayResImage(R.drawable.weather_backgroud, image_src);
	}

	/**
	 * Needs at least three entries in the city's list, or get(2) throws. Entry 0 is always shown
	 * as the main day, whatever its date label says.
	 */
	private void initData(City mCity) {
		initClick(mCity);
		weather_city.setText(mCity.getCityName());
		String cityname = mCity.getCityName();

		F1 today = (F1) mCity.getList().get(0);
		F1 tomorrow = (F1) mCity.getList().get(1);
		F1 aftertomorrow = (F1) mCity.getList().get(2);
		Calendar date = Calendar.getInstance();
		int times = date.get(Calendar.HOUR_OF_DAY);
		// Before 18:00 the day fields are used (fc for degrees, fe and fg for wind) with day icons
		// and backgrounds.
		if (times < 18) {
			int today_day = 0, tomorrow_day = 0, aftertomorrow_day = 0;
			// binarySearch needs AppConfig.weahterstr to be sorted. A weather text not in the
			// array gives a negative result, which is mapped to 0, so the first icon and name are
			// used. If fa matches element 3, weather_entity_day[3] and weather_entity_str[3] are
			// shown.
			today_day = Arrays.binarySearch(AppConfig.weahterstr,
					today.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, today.getFa());
			tomorrow_day = Arrays.binarySearch(AppConfig.weahterstr,
					tomorrow.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, tomorrow.getFa());
			aftertomorrow_day = Arrays.binarySearch(AppConfig.weahterstr,
					aftertomorrow.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, aftertomorrow.getFa());

			ImageHelper.displayResImage(
					AppConfig.weather_entity_day[tomorrow_day], this.tomorrow);
			ImageHelper.displayResImage(
					AppConfig.weather_entity_day[aftertomorrow_day],
					this.after_tomorrow);

			weatherName.setText(AppConfig.weather_entity_str[today_day]);
			weahter_current_degree.setText(today.getFc());
			image_src.setImageResource(getResources().getColor(
					R.color.transparent));
			// Day wind text is built from fe, then "小于", then two values derived from fg.
			tv_Wind.setText(WeatherUtils.getWind(today.getFe()) + "小于"
					+ WeatherUtils.getWindDegress(today.getFg()) + " "
					+ WeatherUtils.getWindDemin(today.getFg()));
			ImageHelper.displayResImage(AppConfig.weather_entity_day[today_day],
					weahter_image);
			ImageHelper.displayResImage(
					AppConfig.weather_background_day[today_day], image_src);
			tv_first_day.setText(tomorrow.getDate());
			tv_second_day.setText(aftertomorrow.getDate());
		} else {
			// From 18:00 on the same lookup runs, but the main day uses night icons and
			// backgrounds and the night fields fd, ff and fh.
			int today_day = 0, tomorrow_day = 0, aftertomorrow_day = 0;
			today_day = Arrays.binarySearch(AppConfig.weahterstr,
					today.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, today.getFa());
			tomorrow_day = Arrays.binarySearch(AppConfig.weahterstr,
					tomorrow.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, tomorrow.getFa());
			aftertomorrow_day = Arrays.binarySearch(AppConfig.weahterstr,
					aftertomorrow.getFa()) < 0 ? 0 : Arrays.binarySearch(
					AppConfig.weahterstr, aftertomorrow.getFa());
			ImageHelper.displayResImage(
					AppConfig.weather_entity_day[tomorrow_day], this.tomorrow);
			ImageHelper.displayResImage(
					AppConfig.weather_entity_day[aftertomorrow_day],
					this.after_tomorrow);
			weatherName.setText(AppConfig.weather_entity_str[today_day]);
			weahter_current_degree.setText(today.getFd());
			tv_Wind.setText(WeatherUtils.getWind(today.getFf()) + "小于"
					+ WeatherUtils.getWindDegress(today.getFh()) + " "
					+ WeatherUtils.getWindDemin(today.getFh()));
			ImageHelper.displayResImage(
					AppConfig.weather_entity_night[today_day], weahter_image);
			image_src
					.setBackgroundResource(AppConfig.weather_backgronud_night[today_day]);
			ImageHelper.displayResImage(
					AppConfig.weather_backgronud_night[today_day], image_src);
			tv_first_day.setText(tomorrow.getDate());
			tv_second_day.setText(aftertomorrow.getDate());
			// 显示当天最高温度，夜间显示最低温度
		}

		// Both temperature fields are shown whatever the hour; only the large reading switches
		// between fc and fd.
		tv_tem.setText(today.getFc());
		tv_tem_end.setText(today.getFd());
		String times_t = today.getFi();
		// fi holds two times split by "|", so "06:10|18:30" shows as "06:10 AM  / 18:30 PM ".
		// Without a "|", the raw value is shown as it is.
		if (times_t.indexOf("|") >= 0) {
			tv_sunset.setText(times_t.substring(0, times_t.indexOf("|")) + " AM "
					+ " / " + times_t.substring(times_t.indexOf("|") + 1) + " PM ");
		} else {
			tv_sunset.setText(times_t);
		}

		// The date line follows the label of entry 0. After a tile relaunch that entry is 明天 or
		// 后天, so one or two days are added to now, giving that day's date and weekday.
		Calendar c = Calendar.getInstance();
		if (today.getDate().equals("明天")) {
			Date d = DateTool.addDay(1, c.getTime());
			c.setTime(d);
		}
		if (today.getDate().equals("后天")) {
			Date d = DateTool.addDay(2, c.getTime());
			c.setTime(d);
		}
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		tv_date.setText(month + "" + day);

		String week = DateTool.getChineseWeek(c);
		// Final text is year-month-day without zero padding, three spaces, then the Chinese
		// weekday from DateTool.
		tv_date.setText(year + "-" + month + "-" + day + "   " + week);
		// Here mCity is the parameter, which hides the field, so list points at the days just
		// displayed.
		if (mCity != null) {
			list = mCity.getList();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 comes from the city picker. The label is updated at once, while the
		// forecast only changes when the request succeeds.
		if (resultCode == 1) {
			cityName = data.getStringExtra("cityname");
			weather_city.setText(cityName);
			submit(cityName);
		}
		// Every result is also passed to the Umeng share service, so a share login started from
		// the share button can complete.
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private City city;
	private String cityName;

	/**
	 * Takes a city name as CityDB.getCity expects it. Nothing is sent unless the database yields a
	 * city number.
	 */
	private void submit(String city_code) {
		Map<String, Object> parame = new LinkedHashMap<String, Object>();
		String number = null;
		String weatherkey = "", areaid = "", type = "", date;
		try {
			// If the lookup throws, number stays null and nothing is saved or sent.
			number = mCityDB.getCity(city_code).getCityNumber();// 通过城市名查询城市编号。
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (number == null) {
			return;
		}
		areaid = number;
		type = AppConfig.m_aTC_WEATHER_TYPE[2];
		weatherkey = "YOUR_WEATHER_API_KEY";
		String encode_code = "YOUR_WEATHER_APPID";
		// Name and number are stored before the request runs, so they persist even if the fetch
		// fails.
		IApp.getInstance().saveValue("cityname", city_code);
		IApp.getInstance().saveValue("number", number);

		date = CommUtils.dateto12().trim();
		parame.put("areaid", areaid);
		parame.put("type", type);
		parame.put("date", date);
		// Only the first six characters of the app id go in the query, while getkey below is given
		// the whole string.
		parame.put("appid", encode_code.substring(0, 6));

		// The key is computed from the same areaid, type and date values sent as parameters, then
		// encoded with weatherkey; changing one without the other breaks the match.
		String str = WeatherUtils.getkey(areaid, type, date, encode_code);
		String key = WeatherUtils.standardURLEncoder(str, weatherkey);
		parame.put("key", key);
		// The network call runs off the UI thread, and the body is posted to the handler, which
		// updates views on the thread that created it.
		IApp.getInstance().threadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {

					String getURL = NetUtil.http_makeURL(
							HttpManager.getWeatherUrl(WeatherActivity.this), parame);
					HttpGet get = new HttpGet(getURL);
					HttpResponse response = httpClient.execute(get);
					// Non-200 responses and exceptions send no message, so the screen keeps its
					// previous data.
					if (response.getStatusLine().getStatusCode() == 200) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = EntityUtils.toString(response.getEntity());
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * One client instance is shared by every request this activity sends.
	 */
	private HttpClient httpClient = new DefaultHttpClient();
	/**
	 * Created during activity construction, so it is bound to that thread's looper and
	 * handleMessage may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				String jsonStr = (String) msg.obj;

				// 解析json
				JSONObject object = null;

				try {
					object = new JSONObject(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String rspcod = object.optString("RSPCOD");
				JSONObject cob = object.optJSONObject("c");
				JSONObject fob = object.optJSONObject("f");
				JSONArray array = fob == null ? null : fob.optJSONArray("f1");
				// A response without a "c" object or an "f1" array leaves the screen unchanged.
				if (cob == null || array == null) {
					break;
				}
				city = new City();
				city.setCityName(cityName);
				city.setAllPY(cob.optString("c4"));
				// Labels depend on position only: index 0 is 今天, 1 is 明天, and 2 and beyond are all
				// 后天. Fewer than three entries makes initData throw.
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					F1 day = new F1();
					day.setFa(o.optString("fa"));
					day.setFb(o.optString("fb"));
					day.setFc(o.optString("fc"));
					day.setFd(o.optString("fd"));
					day.setFe(o.optString("fe"));
					day.setFf(o.optString("ff"));
					day.setFg(o.optString("fg"));
					day.setFh(o.optString("fh"));
					day.setFi(o.optString("fi"));
					if (i == 0) {
						day.setDate("今天");
					} else if (i == 1) {
						day.setDate("明天");
					} else {
						day.setDate("后天");
					}
					city.addList(day);

				}
				// initData also rebinds both tiles to this new City.
				initData(city);

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Each tile puts a reordered list into the same City object, starts a fresh WeatherActivity
	 * with it and finishes this one.
	 */
	private void initClick(City citys) {
		ll_tomorrow.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						WeatherActivity.class);
				List<F1> list = new ArrayList<F1>();
				// [today, tomorrow, after] becomes [tomorrow, today, after]. The new screen's
				// first tile then shows today, and tapping it swaps the list back.
				list.add(0, (F1) citys.getList().get(1));
				list.add(1, (F1) citys.getList().get(0));
				list.add(2, (F1) citys.getList().get(2));
				citys.setList((List) list);
				i.putExtra("city", citys);
				startActivity(i);
				tv_first_day.setText(((F1) citys.getList().get(0)).getDate());
				tv_second_day.setText(((F1) citys.getList().get(2)).getDate());
				// This screen is closed so the new instance replaces it instead of stacking on
				// top.
				finish();
			}
		});
		ll_after_tomorrow.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						WeatherActivity.class);
				List<F1> list = new ArrayList<F1>();
				// [today, tomorrow, after] becomes [after, today, tomorrow]. The 后天 label on entry
				// 0 makes the new screen's date line two days ahead, and its tiles show today and
				// tomorrow.
				list.add(0, (F1) citys.getList().get(2));
				list.add(1, (F1) citys.getList().get(0));
				list.add(2, (F1) citys.getList().get(1));
				citys.setList((List) list);
				i.putExtra("city", citys);
				startActivity(i);
				tv_first_day.setText(((F1) citys.getList().get(0)).getDate());
				tv_second_day.setText(((F1) citys.getList().get(1)).getDate());
				finish();
			}
		});
	}

}
