package com.velvarix.manage;

import static com.velvarix.AppHarness.*;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;

import com.velvarix.fishing.manager.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The manager's login and list helpers of the manage tests. */
class Ui {

	/** A fresh stand-in with manager 900 logged in. */
	static void managerLoggedIn() throws Exception {
		startServer();
		HttpManager.urlDebug = server.baseUrl();
		RuntimeEnvironment.getApplication().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).edit()
				.putString("SessionId", server.newSession(server.find("users", "user_id", "900"))).commit();
	}

	static View row(AdapterView<?> lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	static void click(AdapterView<?> lv, int pos) {
		lv.performItemClick(row(lv, pos), pos, lv.getAdapter().getItemId(pos));
	}

	/** The texts of all rows of a list. */
	static List<String> rows(AdapterView<?> lv) {
		List<String> out = new ArrayList<String>();
		Adapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			out.addAll(texts(row(lv, i)));
		return out;
	}
}
