/*
 * Joins a match team by entering a team code. The button posts "user/match/team/join2.htm" with
 * the code, the phone saved under "Tel" in userConfigFile, the matchId extra and a false flag. If
 * the response has join_result true, MatchJoinSuccessActiy opens with the team name. In
 * requestOnFailure, one server code shows a re-entry dialog. Another keeps the server message in
 * huji and shows a dialog whose button resends the same request with the flag set to true.
 */
package com.velvarix.fishing.modul.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.TeamDetails;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.DialogUtils;
import com.velvarix.fishing.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**加入参赛队伍*/
public class MatchJoinActiy extends BaseActivity {
	private EditText et_bianma;
	private RelativeLayout rl_button,tianxie;
	private String huji;
	private String cityNmae;
	/**
	 * login：来源标记，为11时直接关闭页面
	 * matchId：比赛的matchId
	 * */
	private int login;
	private String matchId;
	/**比赛队伍的详情*/
	private TeamDetails details = new TeamDetails();
	/* 获取本地保存账号的SharePreferences */
	SharedPreferences sp;

	@Override
	protected TitleManager addTitle(TitleManager manager) {
		manager.setHeadName("加入参赛队伍");
		return manager;
	}

	@Override
	protected int getContentId() {
		return R.layout.match_join;
	}
	@Override
	protected void onLogicCreate(View view) {
		sp = getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);
		 // login defaults to 1; when it is 11, the button closes the page without sending
		 // anything.
		 login = getIntent().getIntExtra("login", 1);
		 matchId = getIntent().getStringExtra("matchId");
		et_bianma = (EditText)findViewById(R.id.et_bianma);
		rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		
		rl_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected; any other text is sent as entered.
				if(et_bianma.getText().toString().equals("")){
					showToast("请输入正确的数字编码");
				}else{	
					if(login==11){
						finish();
					}else{
						post("user/match/team/join2.htm",HttpManager.getMatchTeamJoins(et_bianma.getText().toString(), sp.getString("Tel", ""), matchId,false), 1);
					}
				}
			}
		});
	}

	@Override
	protected boolean requestOnStart(int what) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
		String rspcode = response.optString("rspcode");
		if(isOK(rspcode)){
			// Tag 1 is the join request; a join_result of false leaves the screen as it is.
			if(what==1){
				boolean  b=response.optBoolean("join_result");
				if(b){
				String team_name = response.optString("team_name");		
				Intent intent = new Intent(this,MatchJoinSuccessActiy.class);
				intent.putExtra("name", team_name);
				intent.putExtra("matchId", matchId);
				startActivity(intent);
			}
		}
			else if(what == 2){//获取队伍详情
				details = JSONUtil.getObject(response, "detail", TeamDetails.class);
				cityNmae = details.getCodeName();
				showBuilder1();
			}
		}		
	}

	@Override
	protected boolean requestOnFinish(int what) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int what) {
		try {
			// The failure body must be JSON; anything else falls into the catch and shows a
			// generic retry toast.
			JSONObject obj = new JSONObject(content);
			String rspcod = obj.optString("rspcode");
			String rsp = obj.optString("rspmsg");
			if(rspcod.equals("02040005")){
				DialogUtils.ShowDialogs(MatchJoinActiy.this, "您输入的团队编码无效，请输入本次比赛正确的团队编码", "重新输入");		
			}else if(rspcod.equals("02040012")){
				// rspmsg is kept in huji and shown in the dialog title as the team's location.
				huji = rsp;				
				showBuilder1();	
			}else{
				showToast(rsp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast("加入失败，请稍后重试");
		}
	}
	
	/**
	 * Builds a new dialog on every call, with huji in brackets in the title and a confirm button
	 * that resends the join and then dismisses the dialog.
	 */
	private void showBuilder1() {
		final Dialog dialog = new Dialog(MatchJoinActiy.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.wenxin2,
				(ViewGroup) findViewById(R.id.pop));
		dialog.setContentView(layout);
		TextView top = (TextView)layout.findViewById(R.id.top);
		TextPaint tp = top.getPaint();     
		tp.setFakeBoldText(true);
		TextView body = (TextView)layout.findViewById(R.id.body);
		TextView view = (TextView)layout.findViewById(R.id.queding);
		dialog.setContentView(layout);
		RelativeLayout tianxie=(RelativeLayout) layout.findViewById(R.id.tianxie);
		top.setText("您团队所在地:["+huji+"]");
		body.setText("如果确定参赛，参赛时将出示该地居住证明。否则可能会取消比赛资格");
		tianxie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The code is read again at click time, and the true flag marks this as the
				// confirmed resend of the earlier false-flag request.
				post("user/match/team/join2.htm",HttpManager.getMatchTeamJoins(et_bianma.getText().toString(), sp.getString("Tel", ""), matchId,true), 1);
				dialog.dismiss();
				
			}
		});
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);
		dialog.show();
		
	}
}
