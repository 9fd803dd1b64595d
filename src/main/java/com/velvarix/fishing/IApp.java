/*
 * Holds app-wide state. onCreate saves the instance for getInstance, builds three image option
 * sets and starts the global ImageLoader with defOptions as its default. Activities register
 * through addActivity, and AppExit finishes every one still tracked. Database helpers and the
 * location client are built lazily inside synchronized getters, so all callers share one object;
 * getCityDB first copies a prebuilt database out of the assets. String preferences go through
 * saveValue and getStrValue on one private preferences file.
 */
package com.velvarix.fishing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.location.LocationClient;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvarix.R;
import com.velvarix.fishing.bean.PhoneInfo;
import com.velvarix.fishing.db.CacheDB;
import com.velvarix.fishing.db.ChiDB;
import com.velvarix.fishing.db.CityDB;
import com.velvarix.fishing.db.HomeImageDB;
import com.velvarix.fishing.db.NoticDB;
import com.velvarix.fishing.db.NoticDB2;
import com.velvarix.fishing.db.ScoreInputDB;
import com.velvarix.fishing.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The application: shared HTTP client, open activities, databases, image options and preferences. */
public class IApp extends Application {

	/**
	 * Set in onCreate, so getInstance returns null to any code that runs before
	 * Application.onCreate.
	 */
	private static IApp instance;
	public AsyncHttpClient client = new AsyncHttpClient();
	public PhoneInfo phoneInfo;
	/**
	 * Shared pool of three threads; more than three submitted tasks wait in its queue.
	 */
	public ExecutorService threadPool = Executors.newFixedThreadPool(3);
	/**
	 * option4_zixun and defOptions both use the list placeholder, and touxiang uses the head icon.
	 */
	public DisplayImageOptions option4_zixun, defOptions, touxiang;
	/**
	 * Activities in the order they were added, without duplicates; AppExit walks this list.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private SQLiteOpenHelper hostCacheHelper, scoreInputDB;
	private ChiDB chiDB;
	private NoticDB noticDB;
	private NoticDB2 noticDB2;
	private HomeImageDB homeImageDB;
	private CityDB cityDB;
	private LocationClient locationClient;

	public static IApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the loader setup, so code called from the next steps can already use
		// getInstance.
		instance = this;
		option4_zixun = options(R.drawable.listimg);
		defOptions = options(R.drawable.listimg);
		touxiang = options(R.drawable.head_icon);
		// defOptions must already be built here, because the loader applies it to every display
		// call that passes no options of its own.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defOptions).build());
	}

	/**
	 * One drawable serves as the loading, empty-URI and failure image, and loaded images are
	 * cached both in memory and on disk.
	 */
	private DisplayImageOptions options(int res) {
		return new DisplayImageOptions.Builder().showImageOnLoading(res).showImageForEmptyUri(res)
				.showImageOnFail(res).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void addActivity(Activity activity) {
		// The contains check stops a second add of the same activity from tracking it twice.
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		// Only a tracked activity is finished, and one that is already finishing is just dropped
		// from the list.
		if (activities.remove(activity) && !activity.isFinishing())
			activity.finish();
	}

	public void AppExit() {
		// Loops over a copy because finishActivity removes from activities; removing while
		// iterating the live list would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities))
			finishActivity(activity);
	}

	/**
	 * The null check runs under the lock, so two threads calling at the same time still get the
	 * same helper.
	 */
	public synchronized SQLiteOpenHelper getHostCacheHelper() {
		if (hostCacheHelper == null)
			hostCacheHelper = new CacheDB(this);
		return hostCacheHelper;
	}

	public synchronized SQLiteOpenHelper getScoreInputDB() {
		if (scoreInputDB == null)
			scoreInputDB = new ScoreInputDB(this);
		return scoreInputDB;
	}

	public synchronized ChiDB getChiDB() {
		if (chiDB == null)
			chiDB = new ChiDB(this);
		return chiDB;
	}

	public synchronized NoticDB getNoticDB() {
		if (noticDB == null)
			noticDB = new NoticDB(this);
		return noticDB;
	}

	public synchronized NoticDB2 getNoticDB2() {
		if (noticDB2 == null)
			noticDB2 = new NoticDB2(this);
		return noticDB2;
	}

	public synchronized HomeImageDB getHomeImageDB() {
		if (homeImageDB == null)
			homeImageDB = new HomeImageDB(this);
		return homeImageDB;
	}

	/** Opens city.db, copied once from the assets into the databases folder. */
	public synchronized CityDB getCityDB() {
		if (cityDB == null) {
			File file = getDatabasePath(CityDB.CITY_DB_NAME);
			// The asset is copied only when no file exists, so an existing city.db is opened as it
			// is and never replaced.
			if (!file.exists()) {
				// The databases folder may not exist yet if no database has been opened before.
				file.getParentFile().mkdirs();
				InputStream in = null;
				OutputStream out = null;
				try {
					in = getAssets().open(CityDB.CITY_DB_NAME);
					out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at the end of the asset.
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					FileUtil.closeQuietly(out);
					FileUtil.closeQuietly(in);
					// Deleting the partial file makes the next call copy again instead of opening
					// a truncated database; cityDB stays null, so callers get null.
					file.delete();
					return null;
				}
			}
			cityDB = new CityDB(this, file.getPath());
		}
		return cityDB;
	}

	public synchronized LocationClient getLocationClient() {
		if (locationClient == null)
			locationClient = new LocationClient(this);
		return locationClient;
	}

	public void saveValue(String key, String value) {
		// commit writes to disk on the calling thread before it returns.
		getSharedPreferences(AppConfig.m_aTC_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public String getStrValue(String key) {
		// A key that was never saved reads as an empty string, not null.
		return getSharedPreferences(AppConfig.m_aTC_PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
