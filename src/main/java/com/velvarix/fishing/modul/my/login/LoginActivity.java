/*
 * Runs the phone-and-password login screen. onLogicCreate reads the launch extras and the saved
 * phone number, wires up the views and asks for the login-page ad. Both the Enter key on the
 * password box and the rl_login button check the input, hash the password with MD5 and post it to
 * /login/login.htm with what = 0. requestOnSuccess branches on what: 0 saves the returned profile
 * to the "userConfigFile" preferences and picks the next screen from intents and logins, and 1
 * fills the guanggao banner. A failure with response code "06010004" shows the captcha row and
 * sets captchaRequired, which sends later attempts down the captcha branch of both login paths.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.ImgAds;
import com.velvarix.fishing.bean.LoginToHome;
import com.velvarix.fishing.bean.LoginToMyMain;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.NoticeActivity;
import com.velvarix.fishing.modul.management.MatchManageActiy;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.Interface.GetUerInfoListen;
import com.velvarix.fishing.modul.my.MingPianActiy;
import com.velvarix.fishing.modul.my.MyMainFragment;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.modul.my.setting.SettingActivity;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.ImageHelper;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.Md5Util;
import com.velvarix.fishing.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快速登录、忘记密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_login_bg;
    private RelativeLayout btn_loginback;
    private TextView tv_registered;
    private TextView yanzheng;
    private RelativeLayout rl_login;
    private EditText et_username;
    private EditText et_userpassword;
    private TextView tv_forgetpassword;
    private ImageView guanggao;
    private RelativeLayout rl_verificationcode;
    private EditText et_verificationcode;
    private ImageView img_verificationcode;
    /**
     * Holds the background bitmap that ImageHelper builds from R.drawable.login_bg; it is assigned
     * again later in onLogicCreate.
     */
    private Bitmap resoursBitmap;

    /**
     * The trimmed username text, captured again on every login attempt and on the forgot-password
     * tap, so it always reflects the box at that moment.
     */
    private String accounts;
    private String userPassword;
    /**
     * The "TelNum" preferences. Its "tel" key prefills the username box and is overwritten after
     * every successful login.
     */
    private SharedPreferences sp_tel;
    /**
     * The "tel" extra used to prefill the username. A non-blank saved number replaces it, because
     * that one is applied second.
     */
    private String num;
    //获取类名
    private String className;
    //登录来源的标识
    private int logins;
    /**
     * Passed on to Login_yanzhengActiy and to MatchFirstToNextActiy when intents is
     * "MatchFirstTo".
     */
    private String matchId;
    private String tel;
    private int type;
    /**
     * Names the screen to open after a successful login, such as "MyMatch" or "MatchFirst". It is
     * also passed on to the Login_yanzhengActiy screen.
     */
    private String intents;
    private int types;

    /**
     * Ad list filled by the what == 1 response. The guanggao click handler reads its first element
     * for the title and target.
     */
    private List<ImgAds> image = new ArrayList<ImgAds>();
    /**
     * Starts false. It becomes true only when a failure carries code "06010004", and goes back to
     * false only in the default routing branch of a successful login.
     */
    private boolean captchaRequired;

    @Override
    protected int getContentId() {
        return R.layout.loginactivity;
    }

    @Override
    protected TitleManager addTitle(TitleManager manager) {
        return null;
    }

    /**
     * Reads the extras and preferences, binds the views and their listeners, sizes the ad banner
     * to the screen, then starts the ad request. Display.getWidth is deprecated, which the
     * annotation silences.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onLogicCreate(View v) {
        //获得屏幕信息
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();

        sp_tel = getSharedPreferences("TelNum", MODE_PRIVATE);
        num = getIntent().getStringExtra("tel");
        intents = getIntent().getStringExtra("intents");

        // Stores the device's phone info on the app singleton before any request is made.
        IApp.getInstance().phoneInfo = PhoneUtils.getPhoneInfo(LoginActivity.this);

        types = getIntent().getIntExtra("types", -1);
        type = getIntent().getIntExtra("type", 1);
        tel = getIntent().getStringExtra("tel");
        SharedPreferences sp = getSharedPreferences("Logo_path", MODE_PRIVATE);
        sp.getString("logo_path", "");
        className = getIntent().getStringExtra("className");
        // Defaults to 1, which matches neither 111 nor 222, so requestOnSuccess falls through to
        // its default branch.
        logins = getIntent().getIntExtra("logins", 1);
        matchId = getIntent().getStringExtra("matchId");


        iv_login_bg = (ImageView) v.findViewById(R.id.iv_login_bg);
        btn_loginback = (RelativeLayout) v.findViewById(R.id.rl_goback);
        tv_registered = (TextView) v.findViewById(R.id.tv_registered);
        yanzheng = (TextView) v.findViewById(R.id.yanzheng);
        et_username = (EditText) v.findViewById(R.id.et_username);
        et_userpassword = (EditText) v.findViewById(R.id.et_userpassword);
        rl_verificationcode = (RelativeLayout) v.findViewById(R.id.rl_verificationcode);
        et_verificationcode = (EditText) v.findViewById(R.id.et_verificationcode);
        img_verificationcode = (ImageView) v.findViewById(R.id.img_verificationcode);
        rl_login = (RelativeLayout) v.findViewById(R.id.rl_login);
        tv_forgetpassword = (TextView) v.findViewById(R.id.tv_forgetpassword);
        guanggao = (ImageView) findViewById(R.id.guanggao);
        guanggao.setOnClickListener(this);

        //设置比例
        guanggao.getLayoutParams().height = (width - 72) * 3 / 13;
        // The banner is width - 72 px wide and 3/13 of that tall. A 1080 px screen gives 1008 px
        // wide and 1008 * 3 / 13 = 232 px tall after integer division.
        guanggao.getLayoutParams().width = width - 72;

        if (num != null) {
            et_username.setText(num);
        }
        // Runs after the extra is applied, so a saved non-blank number wins over the "tel" extra.
        if (!CommUtils.isBlank(sp_tel.getString("tel", ""))) {
            et_username.setText(sp_tel.getString("tel", ""));
        }

        //设置密码输入框限制，若不够6位则为不可点击
        rl_login.setEnabled(false);
        // Re-evaluated after every edit: 1 to 5 characters disables the button, while an empty box
        // or 6 or more characters enables it. An empty password is therefore caught by the click
        // checks instead.
        et_userpassword.addTextChangedListener(new TextWatcher() {

            // Keeps the length of the latest text. It is only read inside afterTextChanged.
            int onTextLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                onTextLength = s.length();
                if (onTextLength > 0 && onTextLength < 6) {
                    rl_login.setEnabled(false);
                } else {
                    rl_login.setEnabled(true);
                }
            }
        });

        // Tapping the captcha image draws a new 160 x 40 dp code bitmap. performClick on this view
        // is how a wrong entry gets a fresh image.
        img_verificationcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                img_verificationcode.setImageBitmap(CommUtils.getBitmapByCode(LoginActivity.this, CommUtils.dp2px(LoginActivity.this, 160), CommUtils.dp2px(LoginActivity.this, 40)));
            }
        });

        resoursBitmap = ImageHelper.getResoursBitmap(this, R.drawable.login_bg, 20);
        iv_login_bg.setImageBitmap(resoursBitmap);
        btn_loginback.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        tv_registered.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
        yanzheng.setOnClickListener(this);

        img_verificationcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                img_verificationcode.setImageBitmap(CommUtils.getBitmapByCode(LoginActivity.this, CommUtils.dp2px(LoginActivity.this, 160), CommUtils.dp2px(LoginActivity.this, 40)));
            }
        });

        resoursBitmap = ImageHelper.getResoursBitmap(this, R.drawable.login_bg, 20);
        iv_login_bg.setImageBitmap(resoursBitmap);
        //设置密码回车监听事件
        et_userpassword.setOnKeyListener(onKey);

        // Issues the ad request. Its reply comes back through requestOnSuccess with what == 1.
        ads();
    }

    /**
     * 登录广告
     */
    private void ads() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaCode", "LOGINPAGECENTERAD");
        // what = 1 sends the reply to the banner branch of requestOnSuccess.
        post("/ad/img.htm", map, 1);
    }

    /**
     * 监听密码框回车登录
     */
    private View.OnKeyListener onKey = new View.OnKeyListener() {

        // Handles Enter in the password box with the same checks as the rl_login button. Returning
        // true consumes the key, and false lets it propagate.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the key-up action counts, so one press gives one attempt even though both down
            // and up events arrive.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                accounts = et_username.getText().toString().trim();
                userPassword = et_userpassword.getText().toString().trim();

                // When captchaRequired is set but the captcha row is hidden, nothing is sent and
                // false is returned.
                if (captchaRequired) {

                    if ((rl_verificationcode.getVisibility() == View.VISIBLE)) {
                        if (CommUtils.isBlank(et_verificationcode.getText().toString())) {
                            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            // On a mismatch, performClick runs the image listener, which replaces
                            // the captcha so the user retries with a new code.
                            if (!CommUtils.matchCode(et_verificationcode.getText().toString())) {
                                Toast.makeText(LoginActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                                img_verificationcode.performClick();
                            } else if (accounts.length() <= 0) {
                                Toast.makeText(LoginActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
                            } else if (userPassword.length() < 6) {
                                Toast.makeText(LoginActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only the MD5 hash is sent. The captcha branch adds the typed
                                // captcha but not umengId.
                                String pwden = Md5Util.encoderByMd5With32Bit(userPassword);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("tel", accounts);
                                map.put("pwd", pwden);
                                map.put("captcha", et_verificationcode.getText().toString());
                                post("/login/login.htm", map, 0);
                                return true;
                            }
                            return false;
                        }
                    }
                    return false;
                } else {
                    if (accounts.length() <= 0) {
                        Toast.makeText(LoginActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
                    } else if (userPassword.length() <= 0) {
                        Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reads the stored "device_token" value and sends it as umengId, but only
                        // in the non-captcha branch.
                        String umengId = IApp.getInstance().getStrValue("device_token");
                        String pwden = Md5Util.encoderByMd5With32Bit(userPassword);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tel", accounts);
                        map.put("pwd", pwden);
                        map.put("umengId", umengId);
                        post("/login/login.htm", map, 0);
                        return true;
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view. Each case either opens another screen or starts
        // a login attempt.
        switch (v.getId()) {
            case R.id.tv_registered:
                // Registration opens VerificationCodeActivity and closes this screen, so Back does
                // not come back to login.
                Intent verificationCodeIntent = new Intent(this, VerificationCodeActivity.class);
                startActivity(verificationCodeIntent);
                finish();
                break;
            case R.id.rl_goback:
                finish();
                break;
            case R.id.guanggao:
                Intent intent = new Intent(LoginActivity.this, AdWebActiy.class);
                // Passes the first ad's title as "name" and its img_url as "webview".
                intent.putExtra("name", image.get(0).getTitle());
                intent.putExtra("webview", image.get(0).getImg_url());
                startActivity(intent);
                break;
            case R.id.rl_login:
                accounts = et_username.getText().toString().trim();
                userPassword = et_userpassword.getText().toString().trim();

                if (captchaRequired) {
                    if ((rl_verificationcode.getVisibility() == View.VISIBLE)) {
                        if (CommUtils.isBlank(et_verificationcode.getText().toString())) {
                            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!CommUtils.matchCode(et_verificationcode.getText().toString())) {
                                Toast.makeText(LoginActivity.this, "请输入正确验证码", Toast.LENGTH_SHORT).show();
                                img_verificationcode.performClick();
                            } else if (accounts.length() <= 0) {
                                Toast.makeText(LoginActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
                            } else if (accounts.length() < 11) {
                                Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                            } else if (userPassword.length() < 6) {
                                Toast.makeText(LoginActivity.this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
                            } else {
								String pwden = Md5Util.encoderByMd5With32Bit(userPassword);
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("tel", accounts);
                                map.put("pwd", pwden);
                                map.put("captcha", et_verificationcode.getText().toString());
                                // With what = 0, success and failure replies both come back into
                                // this activity's callbacks.
                                post("/login/login.htm", map, 0);
                            }
                        }
                    }
                } else {
                    if (accounts.length() <= 0) {
                        Toast.makeText(LoginActivity.this, "请输入帐号", Toast.LENGTH_SHORT).show();
                    } else if (userPassword.length() <= 0) {
                        Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    } else {
                        String umengId = IApp.getInstance().getStrValue("device_token");
						String pwden = Md5Util.encoderByMd5With32Bit(userPassword);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tel", accounts);
                        map.put("pwd", pwden);
                        map.put("umengId", umengId);
                        post("/login/login.htm", map, 0);
                    }
                }
                break;
            case R.id.tv_forgetpassword:
                // Passes the trimmed username as "num" and leaves this screen open underneath.
                accounts = et_username.getText().toString().trim();
                Intent word = new Intent(getBaseContext(),
                        ForgetPassWordActivity.class);
                word.putExtra("num", accounts);
                startActivity(word);

                break;
            case R.id.yanzheng:
                Intent yanzheng = new Intent(this,
                        Login_yanzhengActiy.class);
                // Passes matchId, intents and the untrimmed username text as "tel", then finishes
                // this screen.
                yanzheng.putExtra("matchId", matchId);
                yanzheng.putExtra("intents", intents);
                yanzheng.putExtra("tel", et_username.getText().toString());
                startActivity(yanzheng);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean requestOnStart(int what) {

        return false;
    }

    /**
     * what == 0 handles a login reply: it saves the profile, posts bus events and routes onward.
     * what == 1 handles the ad reply.
     */
    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response,
                                    int what) {

        Gson gson = new Gson();
        if (what == 0) {
            SharedPreferences sp = getSharedPreferences("userConfigFile", MODE_PRIVATE);
            // Clears the old account's settings first, so fields missing from the new reply cannot
            // carry over from the previous user.
            sp.edit().clear().commit();

            // Parses the whole reply into LoginInfoBean. The same object is later returned as
            // "userInfo" and passed to the listener.
            final LoginInfoBean loginInfoBean = gson.fromJson(
                    response.toString(), LoginInfoBean.class);
            // Each of these fields is written only when it is non-null. Every commit writes
            // synchronously before the next step.
            if ((loginInfoBean.getSessionId() != null)) {
                sp.edit().putString("SessionId",
                        loginInfoBean.getSessionId()).commit();
            }
            if (loginInfoBean.getNick_name() != null) {
                sp.edit().putString("nick_name",
                        loginInfoBean.getNick_name()).commit();
            }
            if (loginInfoBean.getLogo_path() != null) {
                sp.edit().putString("logo_path", loginInfoBean.getLogo_path())
                        .commit();
            }
            if (loginInfoBean.getUser_status() != null) {
                sp.edit().putString("user_status",
                        loginInfoBean.getUser_status()).commit();
            }
            if (loginInfoBean.getIs_vip() != null) {
                sp.edit().putString("is_vip", loginInfoBean.getIs_vip())
                        .commit();
            }
            if (loginInfoBean.getSelf_signature() != null) {
                sp.edit().putString("Self_signature",
                        loginInfoBean.getSelf_signature()).commit();
            }
            if (loginInfoBean.getIs_fish_vip() != null) {
                sp.edit().putString("Is_fish_vip",
                        loginInfoBean.getIs_fish_vip()).commit();
            }
            if (loginInfoBean.getTel() != null) {
                sp.edit().putString("Tel", loginInfoBean.getTel()).commit();
            }
            // Written even when getTel returns null, unlike the "Tel" key above, so the next
            // launch prefills with this value.
            sp_tel.edit().putString("tel", loginInfoBean.getTel()).commit();
            if (loginInfoBean.getIc_name() != null) {
                sp.edit().putString("Ic_name", loginInfoBean.getIc_name())
                        .commit();
            }
            if ((loginInfoBean.getUser_id() != null)) {
                sp.edit().putString("User_id", loginInfoBean.getUser_id())
                        .commit();
            }

            // These fields are written without null checks. qrCodeContent and associatorId come
            // straight from the raw JSON through optString, which gives an empty string when the
            // key is absent.
            sp.edit().putString("ic_no", loginInfoBean.getIc_no()).commit();
            sp.edit().putString("passportName", loginInfoBean.getPassportName()).commit();
            sp.edit().putString("passportNo", loginInfoBean.getPassportNo()).commit();
            sp.edit().putString("passportImgUrl", loginInfoBean.getPassportImgUrl()).commit();
            sp.edit().putString("area", loginInfoBean.getArea_cn()).commit();
            sp.edit().putString("qrCodeContent", response.optString("qrCodeContent")).commit();
            sp.edit().putString("associatorId", response.optString("associatorId")).commit();


            Toast.makeText(LoginActivity.this, "登录成功",
                    Toast.LENGTH_SHORT).show();
            //验证码传递过来的路径处理
            if (intents != null) {
                LoginToMyMain addPracToFirstFrag = new LoginToMyMain();
                addPracToFirstFrag.setCallBack(true);
                ParkAppBus.main.post(addPracToFirstFrag);
                if (intents.equals("MyMatch")) {
                    Intent intent = new Intent(LoginActivity.this, MyMatchActivity.class);
                    startActivity(intent);
                } else if (intents.equals("Notice")) {
                    Intent intent = new Intent(LoginActivity.this, NoticeActivity.class);
                    startActivity(intent);
                } else if (intents.equals("Setting")) {
                    Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
                    startActivity(intent);
                } else if (intents.equals("MatchFirst")) {
                    Intent intent = new Intent();
                    // Sets result 12 and finishes. The default branch below skips setResult for
                    // "MatchFirst" so that 12 is not overwritten.
                    setResult(12);
                    finish();
                } else if (intents.equals("AdWeb")) {
                    Intent Webintent = new Intent(LoginActivity.this, AdWebActiy.class);
                    Webintent.putExtra("name", "我的荣誉");
                    // Opens the score page at HttpManager.getWebUrl() +
                    // "appScoreDetail.tran?USERID=" plus the returned user id.
                    Webintent.putExtra("webview", HttpManager.getWebUrl() + "appScoreDetail.tran?USERID=" + loginInfoBean.getUser_id());
                    startActivity(Webintent);
                } else if (intents.equals("MatchManage")) {
                    Intent intent = new Intent(LoginActivity.this, MatchManageActiy.class);
                    startActivity(intent);
                }else if (intents.equals("MatchFirstTo")) {
                    Intent intent = new Intent(LoginActivity.this, MatchFirstToNextActiy.class);
                    intent.putExtra("matchId",matchId);
                    startActivity(intent);
                }else if (intents.equals("MingPian")) {
                    Intent intent = new Intent(LoginActivity.this,
                            MingPianActiy.class);
                    startActivity(intent);
                }

            }
//			登录来源处理，具体看登录处理处调用登录页的标识
            if (logins == 111) {
                // Opens the caller-supplied class by reflection, then posts LoginToHome and
                // finishes. On ClassNotFoundException it only prints the stack trace, and this
                // screen stays open.
                if (className != null) {
                    try {
                        Intent intent = new Intent(LoginActivity.this, Class.forName(className));
                        startActivity(intent);
                        LoginToHome addPracToFirstFrag = new LoginToHome();
                        addPracToFirstFrag.setCallBack(true);
                        ParkAppBus.main.post(addPracToFirstFrag);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    LoginToHome addPracToFirstFrag = new LoginToHome();
                    addPracToFirstFrag.setCallBack(true);
                    ParkAppBus.main.post(addPracToFirstFrag);
                    finish();
                }
            } else if (logins == 222) {
                Intent intent = new Intent();
                setResult(11);
                LoginToHome addPracToFirstFrag = new LoginToHome();
                addPracToFirstFrag.setCallBack(true);
                ParkAppBus.main.post(addPracToFirstFrag);
                finish();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the parsed profile to the caller as the Serializable extra "userInfo"
                // with result 10.
                bundle.putSerializable("userInfo", loginInfoBean);
                intent.putExtras(bundle);
                if (!"MatchFirst".equals(intents)) {
                    setResult(10, intent);
                }
                MyMainFragment myMainFragment = new MyMainFragment();
                // Registers a new MyMainFragment instance with GetUerInfoListen, then hands the
                // profile to the listener that getListener returns.
                GetUerInfoListen.getInstance().addOnGetPicturePathListen(myMainFragment);
                GetUerInfoListen.getInstance().getListener().UserInfo(loginInfoBean, LoginActivity.this);

                //实例化实体并post数据
                captchaRequired = false;
                LoginToHome addPracToFirstFrag = new LoginToHome();
                addPracToFirstFrag.setCallBack(true);
                // Posts LoginToHome and then LoginToMyMain on ParkAppBus.main before finishing.
                ParkAppBus.main.post(addPracToFirstFrag);
                LoginToMyMain mymain = new LoginToMyMain();
                mymain.setCallBack(true);
                ParkAppBus.main.post(mymain);

                finish();
            }
        } else if (what == 1) {
            // Clears the list before adding, so repeated ad replies replace it instead of adding
            // to it. The banner is shown only when the first ad has a non-null img_url.
            image.clear();
            image.addAll(JSONUtil.getList(response, "imgAds", ImgAds.class));
            if (image != null && !image.isEmpty()) {
                String img_url = image.get(0).getImg_url();
                if (img_url != null) {
                    guanggao.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(img_url, guanggao, IApp.getInstance().defOptions);
                }
            }
        }
    }

    @Override
    protected boolean requestOnFinish(int what) {

        return false;
    }

    /**
     * Failure replies for any request code are parsed the same way. Empty content, malformed JSON
     * or a null parse all return silently.
     */
    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {
        if (content.length() > 0) {
            Gson gson = new Gson();
            LoginInfoBean loginInfoBean;
            try {
                loginInfoBean = gson.fromJson(content, LoginInfoBean.class);
            } catch (JsonSyntaxException e) {
                loginInfoBean = null;
            }
            if (loginInfoBean == null) {
                return;
            }
            // Code "06010004" shows the server message, reveals the captcha row, draws a new code
            // and sets captchaRequired for later attempts. Any other code only shows getRspmsg in
            // a toast.
            if ("06010004".equals(loginInfoBean.getRspcode())) {
                if (loginInfoBean.getRspmsg().toString() != null) {
                    Toast.makeText(LoginActivity.this, loginInfoBean.getRspmsg().toString(), Toast.LENGTH_SHORT).show();
                }
                rl_verificationcode.setVisibility(View.VISIBLE);
                img_verificationcode.setImageBitmap(CommUtils.getBitmapByCode(LoginActivity.this, CommUtils.dp2px(LoginActivity.this, 160), CommUtils.dp2px(LoginActivity.this, 40)));
                captchaRequired = true;
            } else {
                Toast.makeText(LoginActivity.this, loginInfoBean.getRspmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
