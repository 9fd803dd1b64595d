/*
 * Provides the shared activity base that registers each activity with the application object and
 * tracks sessions with Umeng analytics. It also opens a target screen when started from a URI
 * whose `type` query parameter selects a match or message page.
 */
package com.velvarix.fishing.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.velvarix.fishing.IApp;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.umeng.analytics.MobclickAgent;

public class RootActivity extends FragmentActivity {
	/**
	 * Holds the simple class name, set in onCreate; subclasses use it as page name and log tag.
	 */
	protected String TAG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
		IApp.getInstance().addActivity(this);
		
        Uri uri = getIntent().getData();
		// Runs only on first creation, so an activity recreated from saved state does not launch
		// the target again.
		if (uri!=null && savedInstanceState == null) {
			String type=uri.getQueryParameter("type");
			String matchId = uri.getQueryParameter("matchId");
			// Example: "?type=match&matchId=42" opens MatchFirstToNextActiy with matchId "42" and
			// the fenxiang marker; missing parameters arrive as null extras.
			if ("match".equals(type)) {
				Intent intent =new Intent(this,MatchFirstToNextActiy.class);
				intent.putExtra("matchId", matchId);
				intent.putExtra("fenxiang","fenxiang");
				startActivity(intent);
			}
			if ("message".equals(type)) {
				String url=uri.getQueryParameter("url");
				String info_id =uri.getQueryParameter("info_id");
				String img_url =uri.getQueryParameter("img_url");
				String summary =uri.getQueryParameter("summary");
				String sharetitle =uri.getQueryParameter("sharetitle");
				String title =uri.getQueryParameter("title");
				// The share fields are copied under different extra keys, e.g. img_url becomes
				// "imgUrl" and sharetitle becomes "shareTitle".
				Intent intent =new Intent(this,AdWebActiy.class);
				intent.putExtra("webview",url);
				intent.putExtra("info_id",info_id);
				intent.putExtra("imgUrl",img_url);
				intent.putExtra("summary",summary);
				intent.putExtra("shareTitle",sharetitle);
				intent.putExtra("title",title);
				intent.putExtra("isShare","share");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Final, so every subclass shows the same short toast from this activity's context.
	 */
	public final void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		IApp.getInstance().finishActivity(this);
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
