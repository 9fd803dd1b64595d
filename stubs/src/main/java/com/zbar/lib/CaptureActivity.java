// Stand-in for the zbar scanner: no camera; the code is typed in, and with extra type 10 it is returned as resultCode 10, extra "userId".
// Started with extra matchId (the hub's 代签到), the typed code, an entry card's QR "signNo##matchId##...", signs that entrant in
// through the manual sign-in's request, and the server's answer shows on the screen; a card of another match is refused.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.manager.HttpManager;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText code = new EditText(this);
		code.setId(android.R.id.edit);
		code.setHint("code");
		final TextView answer = new TextView(this);
		answer.setId(android.R.id.message);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String matchId = getIntent().getStringExtra("matchId");
				if (matchId != null) {
					String[] card = code.getText().toString().split("##");
					if (card.length < 2 || !matchId.equals(card[1])) {
						answer.setText("该参赛证不属于本赛事");
						return;
					}
					RequestParams params = HttpManager.getBaseParams(CaptureActivity.this);
					params.put("json_content", new Gson().toJson(HttpManager.getMatchSign(matchId, card[0], null, null)));
					IApp.getInstance().client.post(HttpManager.getUrl() + "/manage/match/sign/pp.htm", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							answer.setText(response.optString("rspmsg"));
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
							answer.setText(response != null ? response.optString("rspmsg") : String.valueOf(error));
						}
					});
					return;
				}
				if (getIntent().getIntExtra("type", 0) == 10) {
					setResult(10, new Intent().putExtra("userId", code.getText().toString()));
				}
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(ok);
		layout.addView(answer);
		setContentView(layout);
	}
}
