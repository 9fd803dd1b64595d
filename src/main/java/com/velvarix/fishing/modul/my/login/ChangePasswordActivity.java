/*
 * Changes the logged-in user's password using a phone captcha. onLogicCreate binds the views and
 * reads the stored phone number. Clicks on the countdown label request an SMS or a voice captcha,
 * and the submit button posts the captcha with the hashed new password. Captcha requests are
 * posted with flag 0 and the password change with flag 1, and requestOnSuccess branches on those
 * same values. A successful captcha request starts a 60-second TimeCount that drives the label.
 * onDestroy cancels that timer.
 */
package com.velvarix.fishing.modul.my.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageButton btn_forgetback;
    private TextView tv_Prompt;
    private EditText et_verification_code;// 验证码
    private TextView tv_countDown;// 获取验证码及倒计时
    private EditText et_phonenumber;// 电话号码
    private RelativeLayout rl_next;// 下一步,提交
    private EditText et_newPassword;// 新密码
    private String tel;
    private String usernumber;
    private TimeCount timeCount;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.changepassword_activity;
    }

    @Override
    protected void onLogicCreate(View view) {
        // tel only feeds the prompt text. Every request sends usernumber instead, which is read
        // from the userConfigFile preferences and is empty if no "Tel" key was stored.
        tel = getIntent().getStringExtra("tel");
        SharedPreferences UserConfigFile = getSharedPreferences("userConfigFile", MODE_PRIVATE);
        usernumber = UserConfigFile.getString("Tel", "");
        btn_forgetback = (ImageButton) view.findViewById(R.id.btn_forgetback);
        tv_Prompt = (TextView) view.findViewById(R.id.tv_Prompt);
        et_verification_code = (EditText) view.findViewById(R.id.et_verification_code);
        tv_countDown = (TextView) view.findViewById(R.id.tv_countDown);
        et_phonenumber = (EditText) view.findViewById(R.id.et_verificationcode_phonenumber);
        rl_next = (RelativeLayout) view.findViewById(R.id.rl_next);
        et_newPassword = (EditText) view.findViewById(R.id.et_newPassword);
        tv_Prompt.setText("请保持您的手机("+tel+")畅通，用于接收验证码短信");
        btn_forgetback.setOnClickListener(this);
        tv_countDown.setOnClickListener(this);
        rl_next.setOnClickListener(this);
    }

    @Override
    protected boolean requestOnStart(int flag) {

        return false;
    }

    @Override
    protected void requestOnSuccess(int arg0, JSONObject object, int flag) {
        // Flag 0 means the captcha was sent. The countdown runs 60000 ms with 1000 ms ticks, and
        // each tick shows the whole seconds left, e.g. 45300 ms left shows 45.
        if (flag == 0) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        } else if (flag == 1) {
            Gson gson = new Gson();
            LoginInfoBean infoBean = gson.fromJson(object.toString(),
                    LoginInfoBean.class);
            // Only rspcode 00000000 counts as success and leads back to LoginActivity. Any other
            // code leaves this screen open with no message.
            if ("00000000".equals(infoBean.getRspcode())) {
                Toast.makeText(getBaseContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected boolean requestOnFinish(int flag) {

        return false;
    }

    @Override
    protected void requestOnFailure(Throwable arg0, String arg1, int flag) {
        // The error body is parsed as a LoginInfoBean. Malformed JSON is caught and treated as
        // null, and a bean without rspmsg shows nothing, so only a server-supplied message reaches
        // the user. This runs for both flags.
        Gson gson = new Gson();
        LoginInfoBean loginBean;
        try {
            loginBean = gson.fromJson(arg1, LoginInfoBean.class);
        } catch (JsonSyntaxException e) {
            loginBean = null;
        }
        if (loginBean != null && loginBean.getRspmsg() != null) {
            Toast.makeText(getBaseContext(), loginBean.getRspmsg(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgetback:
                finish();
                break;
            case R.id.tv_countDown:
                // The label text picks the channel. The initial SMS label requests an SMS captcha,
                // and any other text, which after the countdown is the voice label, adds
                // type=voice. Both use flag 0, so a success restarts the countdown.
                if (tv_countDown.getText().toString().equals("获取短信验证码")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tel", usernumber);
                    post("/user/password/modifycaptcha.htm", map, 0);
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tel", usernumber);
                    map.put("type", "voice");
                    post("/user/password/modifycaptcha.htm", map, 0);
                }
                break;
            case R.id.rl_next:
                String verification_code = et_verification_code.getText().toString();
                String newPassword = et_newPassword.getText().toString();
                // Checks run in order and stop at the first failure. For example, a captcha plus
                // password "12345" passes the empty checks but is rejected by the six-character
                // minimum.
                if (verification_code.length() <= 0) {
                    Toast.makeText(getBaseContext(), "请输入验证吗", Toast.LENGTH_SHORT).show();
                } else if (newPassword.length() <= 0) {
                    Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (newPassword.length() < 6) {
                    Toast.makeText(getBaseContext(), "密码的长度不能小于6位", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is sent as the result of Md5Util.encoderByMd5With32Bit, never
                    // as typed.
                    String pwden = Md5Util.encoderByMd5With32Bit(newPassword);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tel", usernumber);
                    map.put("pwd", pwden);
                    map.put("captcha", verification_code);
                    post("/user/password/modifypassword.htm", map, 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Countdown bound to this activity's views. While it ticks, the captcha label is disabled,
     * greyed and shows the remaining seconds. When it finishes, the label gets the voice text,
     * which onClick then treats as a voice request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // After the first countdown the label never returns to the SMS text, so every later
            // request on this screen is a voice request.
            tv_countDown.setText("获取语音验证码");
            tv_countDown.setTextColor(getResources().getColor(R.color.white));
            tv_countDown.setBackgroundResource(R.drawable.can_click);
            rl_next.setClickable(true);
            tv_countDown.setClickable(true);
            tv_Prompt.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The label is disabled and restyled on every tick. The first tick therefore blocks
            // further clicks right after the countdown starts.
            tv_countDown.setClickable(false);// 防止重复点击
            tv_Prompt.setVisibility(View.VISIBLE);
            tv_Prompt.setText("已向" + tel + "发送短信，请在输入框中填写短信验证码");
            tv_countDown.setBackgroundResource(R.drawable.nocan_click);
            tv_countDown.setTextColor(getResources().getColor(R.color.text_nocan_click));
            tv_countDown.setText(millisUntilFinished / 1000 + "可获取语音验证码");
        }
    }

    @Override
    protected void onDestroy() {
        // timeCount is null if no captcha was ever sent. Cancelling stops pending ticks from
        // updating views of a finished activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed here. Repeats from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
