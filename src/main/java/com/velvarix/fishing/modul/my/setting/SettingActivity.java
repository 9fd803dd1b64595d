/*
 * Runs the settings screen. onLogicCreate reads three preference files, finds each row, shows the
 * stored phone number masked, attaches a click handler to each row and posts a user-info request
 * with type 55. Responses come back through requestOnSuccess, which branches on the request type.
 * Type 55 stores the returned user fields in the "Adwebview" preferences. Type 1, sent by the
 * logout row, clears the login preferences, opens the login screen, posts two bus events and
 * closes this screen. Other rows open their own screens or a bind-phone popup.
 */
package com.velvarix.fishing.modul.my.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.SettingToHome;
import com.velvarix.fishing.bean.SettingToMyMain;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.my.login.ChangePasswordActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * Created anew on each tap of the phone-number row and dismissed from itemsOnClick, so it is
     * set before any popup item can be clicked.
     */
    private BindPopUpWindow bindPopUpWindow;
    private RelativeLayout rl_userexit;
    private RelativeLayout rl_trafficstatistics;
    private RelativeLayout rl_chatrecord;
    private RelativeLayout rl_help;
    private RelativeLayout rl_aboutdiao;
    private RelativeLayout rl_message_notification;
    private RelativeLayout rl_phonenumber;
    private RelativeLayout rl_updatepassword;
    private RelativeLayout rl_privacy;
    private RelativeLayout rl_recommended;
    private RelativeLayout rl_clearcache;
    private RelativeLayout rl_chattingRecords;
    private RelativeLayout rl_clear_cache;
    private TextView tv_lookcache;
    private TextView tv_record;
    private TextView tv_cache_chattingRecords;
    private TextView tv_cache_count;
    /**
     * Raw phone number from "Tel" in userConfigFile, or empty. It is used for masking, for the
     * bind screen and as the login extra after logout.
     */
    private String usernumber;
    /**
     * userConfigFile holds "Tel" and "SessionId" and is cleared on a successful logout.
     */
    private SharedPreferences sp;
    private TextView tv_userno;
    private TextView tv_phonenumber;
    /**
     * TelNum preferences; here they are only cleared, on every logout response.
     */
    private SharedPreferences sp_tel;
    private String is_vip;
    private String user_status;
    private String card;
    private String passportName;
    private String passportNo;
    private String passportImgUrl;
    private String area_cn;
    private String ic_name;
    /**
     * Adwebview preferences, rewritten from each user-info response.
     */
    private SharedPreferences sp2;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        titleManager.setHeadName("设置");
        return titleManager;
    }

    @Override
    protected int getContentId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void onLogicCreate(View mContentView) {
        sp_tel = getSharedPreferences("TelNum", Context.MODE_PRIVATE);
        sp = getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);
        sp2 = getSharedPreferences("Adwebview", MODE_PRIVATE);
        tv_userno = (TextView) mContentView.findViewById(R.id.tv_userno);
        rl_phonenumber = (RelativeLayout) mContentView.findViewById(R.id.rl_phonenumber);
        tv_phonenumber = (TextView) mContentView.findViewById(R.id.tv_phonenumber);
        rl_updatepassword = (RelativeLayout) mContentView.findViewById(R.id.rl_updatepassword);
        rl_message_notification = (RelativeLayout) mContentView.findViewById(R.id.rl_message_notification);
        rl_privacy = (RelativeLayout) mContentView.findViewById(R.id.rl_privacy);
        rl_aboutdiao = (RelativeLayout) mContentView.findViewById(R.id.rl_aboutdiao);
        rl_help = (RelativeLayout) mContentView.findViewById(R.id.rl_help);
        rl_recommended = (RelativeLayout) mContentView.findViewById(R.id.rl_recommended);
        rl_clearcache = (RelativeLayout) mContentView.findViewById(R.id.rl_clearcache);
        tv_lookcache = (TextView) mContentView.findViewById(R.id.tv_lookcache);
        rl_chatrecord = (RelativeLayout) mContentView.findViewById(R.id.rl_chatrecord);
        tv_record = (TextView) mContentView.findViewById(R.id.tv_record);
        rl_trafficstatistics = (RelativeLayout) mContentView.findViewById(R.id.rl_trafficstatistics);
        rl_clear_cache = (RelativeLayout) mContentView.findViewById(R.id.rl_clear_cache);
        tv_cache_count = (TextView) mContentView.findViewById(R.id.tv_cache_count);
        rl_chattingRecords = (RelativeLayout) mContentView.findViewById(R.id.rl_chattingRecords);
        tv_cache_chattingRecords = (TextView) mContentView.findViewById(R.id.tv_cache_chattingRecords);
        rl_trafficstatistics = (RelativeLayout) mContentView.findViewById(R.id.rl_trafficStatistics);
        rl_userexit = (RelativeLayout) mContentView.findViewById(R.id.rl_userexit);
        usernumber = sp.getString("Tel", "");
        if (!usernumber.equals("")) {
            // Keeps the first three characters and everything from index 7 on, and puts four stars
            // in place of indexes 3 to 6: "12345678901" becomes "123****8901". A non-empty number
            // needs at least seven characters for substring(7).
            tv_userno.setText(usernumber.substring(0, 3) + "****" + usernumber.substring(7));
        }
        rl_phonenumberOnclicker();
        rl_updatepasswordOnclicker();
        rl_message_notificationOnclicker();
        rl_privacyOnclicker();
        rl_aboutdiaoOnclicker();
        rl_helpOnclicker();
        rl_recommendedOnclicker();
        rl_clear_cacheOnclicker();
        rl_chattingRecordsOnclicker();
        rl_trafficstatisticsOnclicker();
        rl_userexitOnclicker();
        // Request type 55 ties this call to the user-info branch of requestOnSuccess; the params
        // map is empty.
        post("/user/getmyinfo.htm", new HashMap<String, Object>(), 55);

    }

    @Override
    protected boolean requestOnStart(int requestType) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int requestType) {

        // One Gson instance is built per response, though only the logout branch uses it.
        Gson gson = new Gson();
        if (requestType == 1) {
            // TelNum is cleared as soon as any logout response arrives, before the response code
            // is checked.
            sp_tel.edit().clear().commit();
            LoginInfoBean loginInfoBean = gson.fromJson(response.toString(), LoginInfoBean.class);
            String rspcode = loginInfoBean.getRspcode();
            // The rest of the logout runs only when rspcode equals this literal. Any other code
            // leaves the user on this screen with userConfigFile intact.
            if (rspcode.equals("00000000")) {
                sp.edit().clear().commit();
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                // Passes type 11 and the unmasked number to the login screen.
                intent.putExtra("type", 11);
                intent.putExtra("tel", usernumber);
                startActivity(intent);
                // Both events are posted on ParkAppBus.main with callBack set to true, before
                // finish closes this screen.
                SettingToHome addPracToFirstFrag = new SettingToHome();
                addPracToFirstFrag.setCallBack(true);
                ParkAppBus.main.post(addPracToFirstFrag);
                SettingToMyMain tomain = new SettingToMyMain();
                tomain.setCallBack(true);
                ParkAppBus.main.post(tomain);
                finish();
            }
        }
        if (requestType == 55) {
            // optString returns an empty string for a missing key, so every preference below is
            // written even when the server leaves a field out. "ic_no" is stored under the key
            // "card".
            is_vip = response.optString("is_vip");
            user_status = response.optString("user_status");
            card = response.optString("ic_no");
            passportName = response.optString("passportName");
            passportNo = response.optString("passportNo");
            passportImgUrl = response.optString("passportImgUrl");
            area_cn = response.optString("area_cn");
            ic_name = response.optString("ic_name");
            // Clearing first drops keys left from an earlier response; each of the eight puts is
            // then committed on its own.
            sp2.edit().clear().commit();
            sp2.edit().putString("is_vip", is_vip).commit();
            sp2.edit().putString("user_status", user_status).commit();
            sp2.edit().putString("card", card).commit();
            sp2.edit().putString("passportName", passportName).commit();
            sp2.edit().putString("passportNo", passportNo).commit();
            sp2.edit().putString("passportImgUrl", passportImgUrl).commit();
            sp2.edit().putString("area_cn", area_cn).commit();
            sp2.edit().putString("ic_name", ic_name).commit();
        }
    }

    @Override
    protected boolean requestOnFinish(int requestType) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String response, int requestType) {

    }

    private void rl_aboutdiaoOnclicker() {
        rl_aboutdiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AboutActivity.class);
                startActivity(intent);
            }
        });


    }

    private void rl_message_notificationOnclicker() {
        rl_message_notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), MessageNotificationActivity.class);
                startActivity(intent);

            }
        });

    }

    private void rl_phonenumberOnclicker() {
        rl_phonenumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands itemsOnClick and the raw number to the popup, which is shown at the bottom
                // centre over the phone-number row.
                bindPopUpWindow = new BindPopUpWindow(SettingActivity.this, itemsOnClick, usernumber);
                bindPopUpWindow.showAtLocation((View) findViewById(R.id.rl_phonenumber), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    //绑定手机号popupwindow的点击事件
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Change binding: opens BindActivity with the raw number as "BINDPHONE", closes
                // settings, then dismisses the popup.
                case R.id.rl_bindchange:
                    Intent intent2 = new Intent(SettingActivity.this, BindActivity.class);
                    intent2.putExtra("BINDPHONE", usernumber);
                    startActivity(intent2);
                    finish();
                    bindPopUpWindow.dismiss();
                    break;
                case R.id.rl_bindcancal:
                    bindPopUpWindow.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    private void rl_updatepasswordOnclicker() {
        rl_updatepassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
                // Sends the masked text shown in tv_userno as "tel", not the raw number.
                intent.putExtra("tel", tv_userno.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void rl_privacyOnclicker() {
        rl_privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), PrivacyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void rl_helpOnclicker() {
        rl_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AdWebActiy.class);
                intent.putExtra("name", "帮助中心");
                // The help centre opens in AdWebActiy, with its page URL formed from the web base
                // plus the help index path.
                intent.putExtra("webview", HttpManager.getWebUrl() + "html/help/app_help_index.jsp");
                startActivity(intent);
            }
        });


    }

    private void rl_recommendedOnclicker() {
        rl_recommended.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    private void rl_clear_cacheOnclicker() {
        rl_clear_cache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


    }

    private void rl_chattingRecordsOnclicker() {
        rl_chattingRecords.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void rl_trafficstatisticsOnclicker() {
        rl_trafficstatistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


    }

    private void rl_userexitOnclicker() {
        rl_userexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the stored session id, or an empty string if none, to the logout endpoint
                // with request type 1; requestOnSuccess handles the response.
                String SessionId = sp.getString("SessionId", "");
                HashMap<String, Object> params = new HashMap<>();
                params.put("sessionid", SessionId);
                post("/user/logout.htm", params, 1);
            }
        });
    }


}
