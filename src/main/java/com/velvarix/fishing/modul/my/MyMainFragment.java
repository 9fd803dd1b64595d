/*
 * Renders the profile tab: the header showing avatar and nickname, the membership-status label,
 * and rows that open related screens. Almost every action calls post with a request code, and
 * requestOnSuccess branches on that same code to update the header, cache profile fields in the
 * "userConfigFile" preferences, or start an activity. Most row clicks do not navigate directly;
 * they first request the profile or match list and then navigate from the response, or go to
 * LoginActivity when rspcode is 06020001. Profile refreshes also come from Otto events on
 * ParkAppBus.main, which is registered in onLogicCreate and unregistered in onDestroyView. One row
 * opens a dialog that replaces HttpManager.urlDebug.
 */
package com.velvarix.fishing.modul.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.LoginToMyMain;
import com.velvarix.fishing.bean.SettingToMyMain;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.NoticeActivity;
import com.velvarix.fishing.modul.NoticeActivity2;
import com.velvarix.fishing.modul.management.MatchManageActiy;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.management.bean.AccountCentertoMyMain;
import com.velvarix.fishing.modul.my.Interface.GetUerInfoListen;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.my.login.VerificationCodeActivity;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.my.setting.SettingActivity;
import com.velvarix.fishing.modul.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Android re-creates a fragment through the no-argument constructor alone. After such a
 * re-creation, loginInfoBean stays null until a profile response arrives. mActivity is
 * taken from the host activity in onLogicCreate.
 */
@SuppressLint("ValidFragment")
public class MyMainFragment extends BaseFragment implements View.OnClickListener, GetUerInfoListen.OnGetPicturePathListen {

    /**
     * Root view handed to onLogicCreate; createIpDialog declares its own local view, so this field
     * is not touched there.
     */
    private View view;
    private CircleImageView img_headicon;
    private TextView tv_name;
    private TextView tv_isvip;
    private RelativeLayout account_center;

    private ImageView top_bigPic;
    private String sessionId;
    private LinearLayout account_centers;
    // 名片
    private RelativeLayout mingpian;
    private Button login;
    private Button zhuce;
    // 我的赛事
    private RelativeLayout rl_myMatch;
    // 我的荣誉
    private RelativeLayout rl_myHonor;
    // 加入协会
    private RelativeLayout rl_JoinAssociation;
    // 赛事管理
    private RelativeLayout rl_matcManage;
    // 我的协会的标题
    private TextView tv_JoinAssociation;
    /**
     * Empty request body for the getmyinfo calls. This class never puts a key into it;
     * onLogicCreate and onHiddenChanged only replace it with a fresh empty map.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Replaced each time a code 0 or code 5 response succeeds; code 5 then hands the whole object
     * to AccountCenterActivity2.
     */
    private LoginInfoBean loginInfoBean;
    /**
     * Set from code 7 and code 55 responses and forwarded as the "user_status" extra to the
     * membership screens.
     */
    private String user_status;
    // 找到设置按钮
    private ImageView iv_setting;
    // 找到设置标签
    private RelativeLayout rl_setting;
    // 修改IP
    private RelativeLayout rl_xiugaiIp;

    private String ic_no;

    private String ic_name;
    // 存取用户的信息
    private SharedPreferences sp;
    /**
     * Read from the "Area" key in onResume and passed as the "area" extra to
     * FishAssociationActiviry for is_vip "0".
     */
    private String area;
    private String areaId;
    private String logo_path;
    // 我的通知
    private RelativeLayout rl_Notice;
    // 找到跳转的Activit
    private Activity mActivity;
    // 会员审核状态
    private String is_vip;
    // 网页跳转user_id
    private String user_id;
    private ImageView iv_pic;
    // 头部
    private RelativeLayout rl_head;
    // 协会证件号
    private String card;
    // 护照信息部分
    private String passportName;
    /**
     * Filled by code 7 and code 55 responses; when is_vip is "3", whether it is empty decides
     * between WaiDiCertification2 and FishAssociationActiviry.
     */
    private String passportNo;
    private String passportImgUrl;
    private String area_cn;
    private String nick_name;

    public MyMainFragment() {

    }

    /**
     * onLogicCreate overwrites mActivity with getActivity(), so the activity given here matters
     * only until the view is created.
     */
    public MyMainFragment(Activity mActivity, LoginInfoBean loginInfoBean) {
        this.mActivity = mActivity;
        this.loginInfoBean = loginInfoBean;
    }

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.my_main_fragment;
    }

    @Override
    protected void onLogicCreate(View view) {
        // Registration lets the three @Subscribe handlers receive events; onDestroyView undoes it,
        // so each created view registers exactly once.
        ParkAppBus.main.register(this);

        // view and the header widgets are instance fields that refer to this fragment's layout.
        this.view = view;
        mActivity = getActivity();
        // sp is assigned only here, so onResume's cached reads run only after this method; the
        // mingpian click reads this same file directly.
        sp = this.getActivity().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE);

        // A starting value from the cache; later code 7 and code 55 responses overwrite it with
        // the server's value.
        is_vip = sp.getString("is_vip", "");

        account_centers = (LinearLayout) view
                .findViewById(R.id.account_centers);

        rl_head = (RelativeLayout) view.findViewById(R.id.rl_myHead);

        mingpian = (RelativeLayout) view.findViewById(R.id.mingpian);

        login = (Button) view.findViewById(R.id.login);
        zhuce = (Button) view.findViewById(R.id.zhuce);
        top_bigPic = (ImageView) view.findViewById(R.id.top_bigPic);
        img_headicon = (CircleImageView) view.findViewById(R.id.img_headicon);
        // 已登陆

        account_center = (RelativeLayout) view
                .findViewById(R.id.account_center);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_JoinAssociation = (TextView) view
                .findViewById(R.id.tv_JoinAssociation);

        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_Notice = (RelativeLayout) view.findViewById(R.id.rl_Notice);
        rl_myMatch = (RelativeLayout) view.findViewById(R.id.rl_myMatch);
        rl_myHonor = (RelativeLayout) view.findViewById(R.id.rl_myHonor);

        rl_JoinAssociation = (RelativeLayout) view
                .findViewById(R.id.rl_JoinAssociation);
        rl_matcManage = (RelativeLayout) view
                .findViewById(R.id.rl_matcManage);
        tv_isvip = (TextView) view.findViewById(R.id.tv_isvip);

        rl_xiugaiIp = (RelativeLayout) view.findViewById(R.id.rl_xiugaiIp);
        // Every listener set here is this fragment, so all taps go to onClick, which dispatches on
        // the view id.
        top_bigPic.setOnClickListener(this);
        account_center.setOnClickListener(this);
        login.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        rl_Notice.setOnClickListener(this);
        rl_myMatch.setOnClickListener(this);
        rl_myHonor.setOnClickListener(this);
        rl_JoinAssociation.setOnClickListener(this);
        rl_matcManage.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        img_headicon.setOnClickListener(this);
        rl_xiugaiIp.setOnClickListener(this);
        mingpian.setOnClickListener(this);
        params = new HashMap<String, Object>();
        // The first profile request uses code 0; its rspcode decides whether the logged-out panel
        // (account_centers) or the logged-in row (account_center) is shown.
        post("/user/getmyinfo.htm", params, 0);
    }

    /**
     * Otto picks a subscriber by its parameter type, so these three same-named overloads each get
     * a different event class. Each one re-requests the profile with code 0 only when the event's
     * flag is true.
     */
    @Subscribe
    public void callBackfromAddPra(AccountCentertoMyMain backFlag) {
        if (backFlag.isCallBack()) {
            post("/user/getmyinfo.htm", params, 0);
        }
    }

    /**
     * Fires after login; it refreshes the header the same way the account-center event does.
     */
    @Subscribe
    public void callBackfromAddPra(LoginToMyMain backFlag) {
        if (backFlag.isCallBack()) {
            post("/user/getmyinfo.htm", params, 0);
        }
    }

    /**
     * Same refresh, triggered by an event sent from the settings side.
     */
    @Subscribe
    public void callBackfromAddPra(SettingToMyMain backFlag) {
        if (backFlag.isCallBack()) {
            post("/user/getmyinfo.htm", params, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, both the header (code 0) and the membership status
        // (code 55) are requested. Code 55 uses the getmyinfo path, but with match-list
        // parameters.
        if (!hidden) {
            params = new HashMap<String, Object>();
            post("/user/getmyinfo.htm", params, 0);
            post("/user/getmyinfo.htm", HttpManager.getMatchList("all", 1, 10, null, null, null), 55);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume sends only the code 55 status request. The header is refreshed through the
        // events above or through onHiddenChanged.
        post("/user/getmyinfo.htm", HttpManager.getMatchList("all", 1, 10, null, null, null), 55);
        // These cached values feed later clicks: user_id forms the honor-page URL and area is sent
        // to FishAssociationActiviry.
        if (sp != null) {
            sessionId = sp.getString("SessionId", "");
            area = sp.getString("Area", "");
            user_id = sp.getString("User_id", "");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops bus events from reaching handlers whose widgets are
        // being torn down.
        ParkAppBus.main.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response,
                                    int what) {
        // One Gson instance per response; only codes 0 and 5 parse the response into
        // LoginInfoBean.
        Gson gson = new Gson();
        // Code 66 is checked in its own if, outside the else-if chain below. rspcode 06020001
        // opens LoginActivity with no "intents" extra, and any other rspcode, including
        // non-success ones, opens SettingActivity.
        if (what == 66) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                startActivity(intent);
            } else {
                Intent setting = new Intent(mActivity, SettingActivity.class);
                startActivity(setting);

            }
        }
        // Code 0 refreshes the header. Example: rspcode 06020001 shows the login/register panel
        // and wipes the cache; 00000000 shows the profile and caches its fields; any other rspcode
        // leaves the screen unchanged.
        if (what == 0) {
            if (response.optString("rspcode").equals("06020001")) {

                account_centers.setVisibility(View.VISIBLE);
                account_center.setVisibility(View.GONE);
                // Committing clear() removes every key in userConfigFile, including SessionId and
                // qrCodeContent. Afterwards onResume reads empty strings and the mingpian click
                // goes to login.
                sp.edit().clear().commit();
                tv_isvip.setText("");
                // Passing a null address with IApp's touxiang options replaces the previous user's
                // avatar instead of leaving it on screen.
                ImageLoader.getInstance().displayImage(null, img_headicon,IApp.getInstance().touxiang);
                rl_matcManage.setVisibility(View.GONE);

            } else if (response.optString("rspcode").equals("00000000")) {
                sp.edit().clear();
                account_centers.setVisibility(View.GONE);
                account_center.setVisibility(View.VISIBLE);

                String logo_path = null;
                // Gson leaves fields that are missing from the JSON as null, which is why most of
                // the cache writes below check for null first.
                loginInfoBean = gson.fromJson(response.toString(),
                        LoginInfoBean.class);
                logo_path = loginInfoBean.getLogo_path();

                ImageLoader.getInstance().displayImage(
                        loginInfoBean.getLogo_path(), img_headicon);

                tv_name.setText(loginInfoBean.getNick_name());
                // isManager "1" shows the match-management row and any other non-null value hides
                // it; a null value leaves the row as it was.
                if (loginInfoBean.getIsManager() != null) {
                    if (loginInfoBean.getIsManager().equals("1")) {
                        rl_matcManage.setVisibility(View.VISIBLE);

                    } else {
                        rl_matcManage.setVisibility(View.GONE);
                    }
                }
                // Each guarded write runs only for a non-null value, so a field missing from one
                // response keeps the value cached before.
                if (loginInfoBean.getSessionId() != null) {
                    sp.edit()
                            .putString("SessionId", loginInfoBean.getSessionId())
                            .commit();
                }
                if (loginInfoBean.getNick_name() != null) {
                    sp.edit().putString("nick_name", loginInfoBean.getNick_name())
                            .commit();
                }

				/* Logo_path */

                if (loginInfoBean.getLogo_path() != null) {
                    sp.edit().putString("logo_path", loginInfoBean.getLogo_path())
                            .commit();
                }
                /**
                 * 是否通过审核
                 */
                if (loginInfoBean.getUser_status() != null) {
                    sp.edit()
                            .putString("user_status", loginInfoBean.getUser_status())
                            .commit();
                }
                /**
                 * 是否认证成功
                 */
                if (loginInfoBean.getIs_vip() != null) {
                    sp.edit().putString("is_vip", loginInfoBean.getIs_vip()).commit();
                }

                /**
                 * 签名
                 */
                if (loginInfoBean.getSelf_signature() != null) {

                    sp.edit().putString("Self_signature", loginInfoBean.getSelf_signature()).commit();
                }
                /**
                 * 是否认证成功
                 */
                if (loginInfoBean.getIs_fish_vip() != null) {
                    sp.edit().putString("Is_fish_vip", loginInfoBean.getIs_fish_vip()).commit();
                }

                /**
                 * 电话
                 */
                if (loginInfoBean.getTel() != null) {

                    sp.edit().putString("Tel", loginInfoBean.getTel()).commit();
                }
                // Tel is also copied into a separate "TelNum" file under "tel" with no null check.
                // A null value there removes the key, because SharedPreferences treats putString
                // with null as a remove.
                getActivity().getSharedPreferences("TelNum", Context.MODE_PRIVATE).edit().putString("tel", loginInfoBean.getTel()).commit();
                /**
                 * 协会名称
                 */
                if (loginInfoBean.getIc_name() != null) {
                    sp.edit().putString("Ic_name", loginInfoBean.getIc_name()).commit();
                }
                /**
                 * user_id
                 */
                if (loginInfoBean.getUser_id() != null) {
                    sp.edit().putString("User_id", loginInfoBean.getUser_id()).commit();
                }

		/* cityName */
                if (response.has("cityName")) {
                    sp.edit().putString("cityName", response.optString("cityName")).commit();
                }
			/* areaName */
                if (response.has("areaName")) {
                    sp.edit().putString("areaName", response.optString("areaName")).commit();
                }
			/* provinceName */
                if (response.has("provinceName")) {
                    sp.edit().putString("provinceName", response.optString("provinceName")).commit();
                }
			/* ic_no */
                sp.edit().putString("ic_no", loginInfoBean.getIc_no()).commit();
			/* passportName */
                sp.edit().putString("passportName", loginInfoBean.getPassportName()).commit();
			/* passportNo */
                sp.edit().putString("passportNo", loginInfoBean.getPassportNo()).commit();
			/* passportImgUrl */
                sp.edit().putString("passportImgUrl", loginInfoBean.getPassportImgUrl()).commit();

                // Like the ic_no and passport keys just above, "area" is written without a check,
                // so a null getter result removes the key instead of keeping the old value.
                sp.edit().putString("area", loginInfoBean.getArea_cn()).commit();
			/*储存头像*/
                if (logo_path != null) {
                    // This local sp shadows the field. The "Logo_path" file is cleared and
                    // rewritten, so it holds only the latest logo_path.
                    SharedPreferences sp = getActivity().getSharedPreferences("Logo_path", Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                    sp.edit().putString("logo_path", logo_path).commit();
                }

            }

        } else if (what == 1) {
            // Codes 1 to 7 follow one pattern: 06020001 opens LoginActivity with an "intents"
            // extra naming the intended target, 00000000 opens the target, and any other rspcode
            // does nothing.
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "MyMatch");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {

                Intent intent2 = new Intent(mActivity, MyMatchActivity.class);
                startActivity(intent2);
            }
        } else if (what == 2) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "Notice");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {
                Intent notice = new Intent(mActivity, NoticeActivity.class);
                startActivity(notice);
            }
        } else if (what == 3) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "Setting");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {
                Intent intent2 = new Intent(mActivity, SettingActivity.class);
                startActivity(intent2);

            }
        } else if (what == 4) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "AdWeb");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {
                // The honor page is a web view. Its address is HttpManager.getWebUrl() plus
                // appScoreDetail.tran with USERID set to the user_id that onResume read from the
                // cache.
                Intent Webintent = new Intent(mActivity, AdWebActiy.class);
                // 携带名字参数
                Webintent.putExtra("name", "我的荣誉");
                // 携带地址参数
                Webintent.putExtra("webview", HttpManager.getWebUrl()
                        + "appScoreDetail.tran?USERID=" + user_id);
                startActivity(Webintent);
            }
        } else if (what == 5) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "AdWeb");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {
                // The response is parsed again so AccountCenterActivity2 receives the newest
                // profile. putSerializable requires LoginInfoBean to be Serializable.
                loginInfoBean = gson.fromJson(response.toString(),
                        LoginInfoBean.class);
                Intent intent = new Intent(mActivity,
                        AccountCenterActivity2.class);
                // 传递对象
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", loginInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (what == 6) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                intent.putExtra("intents", "MatchManage");
                startActivity(intent);
            } else if (response.optString("rspcode").equals("00000000")) {
                Intent MatchManage = new Intent(mActivity, MatchManageActiy.class);
                startActivity(MatchManage);
            }
        } else if (what == 7) {
            if (response.optString("rspcode").equals("06020001")) {
                Intent intent = new Intent(this.getActivity(),
                        LoginActivity.class);
                startActivity(intent);

            } else if (response.optString("rspcode").equals("00000000")) {

				/*判断是否通过审核*/

                is_vip = response.optString("is_vip");
                // optString returns an empty string for a missing key, so the equals calls below
                // never see null.
                user_status = response.optString("user_status");
                card = response.optString("ic_no");
                passportName = response.optString("passportName");

                passportNo = response.optString("passportNo");
                passportImgUrl = response.optString("passportImgUrl");
                area_cn = response.optString("area_cn");
                areaId = response.optString("area");


                // The label mapping is the same as code 55's. "3" changes the association title
                // and row but leaves tv_isvip showing its previous text.
                if (is_vip.equals("0")) {
                    tv_isvip.setText("审核中");
                    tv_JoinAssociation.setText("成为中钓协预备会员");
                    mingpian.setVisibility(View.VISIBLE);

                } else if (is_vip.equals("1")) {
                    tv_isvip.setText("已通过");
                    tv_JoinAssociation.setText("我的CAA电子会员证");
                    mingpian.setVisibility(View.GONE);

                } else if (is_vip.equals("2")) {
                    tv_isvip.setText("审核不通过");
                    tv_JoinAssociation.setText("成为中钓协预备会员");
                    mingpian.setVisibility(View.VISIBLE);
                } else if (is_vip.equals("3")) {
                    tv_JoinAssociation.setText("成为中钓协预备会员");
                    mingpian.setVisibility(View.VISIBLE);
                } else {
                    tv_isvip.setText("");
                    tv_JoinAssociation.setText("成为中钓协预备会员");
                    mingpian.setVisibility(View.VISIBLE);
                }

                // Navigation follows is_vip. "0" and "2" go to WaiDiCertification2 when ic_no is
                // empty and to FishAssociationActiviry otherwise; "1" opens QianDaoKaActiy; "3"
                // depends on passportNo. Example: is_vip "2" with ic_no "" opens
                // WaiDiCertification2 carrying user_status and the passport data. Any other value,
                // including "", opens nothing.
                if (is_vip.equals("0")) {
                    if (card.equals("")) {
                        Intent i = new Intent(mActivity,
                                WaiDiCertification2.class);
                        i.putExtra("is_vip", is_vip);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo", passportNo);
                        i.putExtra("passportImgUrl", passportImgUrl);
                        i.putExtra("area", area_cn);
                        i.putExtra("idString", areaId);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(mActivity, FishAssociationActiviry.class);
                        intent.putExtra("user_status", user_status);
                        intent.putExtra("Ic_no", ic_no);
                        intent.putExtra("Ic_name", ic_name);
                        intent.putExtra("area", area);
                        intent.putExtra("Logo_path", logo_path);
                        intent.putExtra("is_vip", is_vip);
                        startActivity(intent);
                    }
                } else if (is_vip.equals("1")) {
                    Intent intent = new Intent(mActivity, QianDaoKaActiy.class);
                    startActivity(intent);
                } else if (is_vip.equals("2")) {
                    if (card.equals("")) {
                        Intent i = new Intent(mActivity,
                                WaiDiCertification2.class);
                        i.putExtra("is_vip", is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo", passportNo);
                        i.putExtra("passportImgUrl", passportImgUrl);
                        i.putExtra("area", area_cn);
                        i.putExtra("idString", areaId);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(mActivity, FishAssociationActiviry.class);
                        intent.putExtra("user_status", user_status);
                        intent.putExtra("is_vip", is_vip);
                        startActivity(intent);
                    }
                } else if (is_vip.equals("3")) {
                    // For "3" the test is inverted and uses the passport number, not ic_no: a
                    // non-empty passportNo goes to WaiDiCertification2.
                    if (!passportNo.equals("")) {
                        Intent i = new Intent(mActivity,
                                WaiDiCertification2.class);
                        i.putExtra("is_vip", is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo", passportNo);
                        i.putExtra("passportImgUrl", passportImgUrl);
                        i.putExtra("idString", areaId);
                        i.putExtra("area", area_cn);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(mActivity, FishAssociationActiviry.class);
                        intent.putExtra("user_status", user_status);
                        intent.putExtra("is_vip", is_vip);
                        startActivity(intent);
                    }
                }
            }
        }
        // Code 55 is checked separately from the else-if chain. It refreshes the membership labels
        // without navigating and caches the QR and associator values.
        if (what == 55) {

            is_vip = response.optString("is_vip");
            user_status = response.optString("user_status");
            card = response.optString("ic_no");
            passportName = response.optString("passportName");
            passportNo = response.optString("passportNo");
            passportImgUrl = response.optString("passportImgUrl");
            area_cn = response.optString("area_cn");
			/* qrCodeContent */
            if (response.optString("qrCodeContent") != null) {
                sp.edit().putString("qrCodeContent", response.optString("qrCodeContent")).commit();
            }
			/* associatorId */
            if (response.optString("associatorId") != null) {
                sp.edit().putString("associatorId", response.optString("associatorId")).commit();
            }


            // Example: is_vip "1" sets the approved label, switches the association title to the
            // member-card text and hides the mingpian row; every other value keeps the row
            // visible.
            if (is_vip.equals("0")) {
                tv_isvip.setText("审核中");
                tv_JoinAssociation.setText("成为中钓协预备会员");
                mingpian.setVisibility(View.VISIBLE);

            } else if (is_vip.equals("1")) {
                tv_isvip.setText("已通过");
                tv_JoinAssociation.setText("我的CAA电子会员证");
                mingpian.setVisibility(View.GONE);

            } else if (is_vip.equals("2")) {
                tv_isvip.setText("审核不通过");
                tv_JoinAssociation.setText("成为中钓协预备会员");
                mingpian.setVisibility(View.VISIBLE);
            } else if (is_vip.equals("3")) {
                tv_JoinAssociation.setText("成为中钓协预备会员");
                mingpian.setVisibility(View.VISIBLE);
            } else {
                tv_isvip.setText("");
                tv_JoinAssociation.setText("成为中钓协预备会员");
                mingpian.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected boolean requestOnFinish(int what) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

    @Override
    public void onClick(View v) {
        // Request-backed rows pick the response branch by code: 5 account centre, 66 settings, 1
        // my matches, 4 honors, 6 match management, 7 association. Login, register, notice,
        // mingpian and the IP row act without a request.
        switch (v.getId()) {
            case R.id.img_headicon:

                post("/user/getmyinfo.htm", params, 5);
                break;
            case R.id.rl_setting:

                post("/user/getmyinfo.htm", params, 66);
                break;
            case R.id.iv_setting:

                post("/user/getmyinfo.htm", params, 66);
                break;
            case R.id.top_bigPic:

                post("/user/getmyinfo.htm", params, 5);
                break;
            case R.id.login:
                Intent login = new Intent(mActivity, LoginActivity.class);
                startActivity(login);
                break;
            case R.id.zhuce:
                Intent verificationCodeIntent = new Intent(mActivity, VerificationCodeActivity.class);
                startActivity(verificationCodeIntent);

                break;
            case R.id.account_center:
                post("/user/getmyinfo.htm", params, 5);
                break;
            case R.id.rl_Notice:
                Intent notice = new Intent(mActivity, NoticeActivity2.class);
                startActivity(notice);

                break;
            case R.id.rl_myMatch:
                // 我的赛事
                post("user/match/mine.htm",
                        HttpManager.getMatchList("all", 1, 10, null, null, null), 1);
                break;
            case R.id.rl_myHonor:
                // 我的荣誉
                post("user/match/mine.htm",
                        HttpManager.getMatchList("all", 1, 10, null, null, null), 4);
                break;
            case R.id.mingpian:
                // This reads the same userConfigFile that sp points to. The value is empty until a
                // code 55 response caches it, and again after a code 0 logout clears the file.
                String qrCodeContent = getActivity().getSharedPreferences("userConfigFile", Context.MODE_PRIVATE).getString("qrCodeContent", "");

                if ("".equals(qrCodeContent)) {
                    Intent intent = new Intent(this.getActivity(),
                            LoginActivity.class);
                    intent.putExtra("intents", "MingPian");
                    startActivity(intent);
                    // return leaves onClick here, so MingPianActiy is opened only when a QR value
                    // is cached.
                    return;
                }
                Intent mingpian = new Intent(mActivity, MingPianActiy.class);
                startActivity(mingpian);
                break;
            case R.id.rl_JoinAssociation:
                // Code 7 sends match-list parameters to the profile path; the response's is_vip
                // decides which membership screen opens.
                post("/user/getmyinfo.htm", HttpManager.getMatchList("all", 1, 10, null, null, null), 7);
                break;
            case R.id.rl_matcManage:
                // Code 6 opens MatchManageActiy after a 00000000 response, or goes to login with
                // "MatchManage" as the intended target.
                post("user/match/mine.htm",
                        HttpManager.getMatchList("all", 1, 10, null, null, null), 6);
                break;
            case R.id.rl_xiugaiIp:
                createIpDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog on a custom layout with an input field and submit and cancel buttons.
     * Submitting saves a new base address; cancelling only dismisses the dialog.
     */
    private void createIpDialog() {
        // The dialog is built on mActivity, the host activity set in onLogicCreate.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // The layout is inflated without a parent because setView attaches it to the dialog before
        // show.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.input_ip,
                null);
        final EditText et = (EditText) view.findViewById(R.id.et_ipInput);
        Button submit = (Button) view.findViewById(R.id.btn_submit);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The trimmed input becomes the host of a full base URL with port 8888 and the
                // /VelvaRixApp/ path. Only a bare host belongs in the field, because the scheme
                // and port are added here.
                HttpManager.urlDebug = "http://"
                        + et.getText().toString().trim() + ":8888/VelvaRixApp/";
                // Clearing first leaves the "IP" file holding only the "ip" key, which stores the
                // full URL, not just the host. HttpManager.urlDebug is updated in memory before
                // this write.
                mActivity.getSharedPreferences("IP", Context.MODE_PRIVATE).edit().clear().commit();
                mActivity.getSharedPreferences("IP", Context.MODE_PRIVATE).edit().putString("ip", HttpManager.urlDebug).commit();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        // show comes after setView so the custom layout is in place when the dialog first appears.
        dialog.show();
    }

    @Override
    public void UserInfo(LoginInfoBean userInfo, Context context) {

    }

}
