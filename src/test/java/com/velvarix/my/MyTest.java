package com.velvarix.my;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvarix.R;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.my.AccountCenterActivity2;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.login.ChangePasswordActivity;
import com.velvarix.fishing.modul.my.login.ForgetPassWordActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.my.login.Login_yanzhengActiy;
import com.velvarix.fishing.modul.my.login.VerificationCodeActivity;
import com.velvarix.fishing.modul.my.setting.SettingActivity;
import com.velvarix.fishing.utils.CommUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account and the Mine tab (J3, J19-J24), from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

	static final String PW = "e10adc3949ba59abbe56e057f20f883e";
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		startServer();
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putString("first", "1").commit();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		settle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String sms(String tel) {
		return server.find("sms", "tel", tel).getString("code");
	}

	/** The Mine tab of a fresh main screen. */
	void mine() throws Exception {
		main = launch(MainActivity.class, new Intent());
		settle();
		click(main, R.id.home_mine);
	}

	/** Logs in through the login screen that was just opened. */
	void login(String tel, String pwd) throws Exception {
		LoginActivity l = (LoginActivity) next(LoginActivity.class);
		settle();
		type(l, R.id.et_username, tel);
		type(l, R.id.et_userpassword, pwd);
		click(l, R.id.rl_login);
		waitFor(() -> l.isFinishing());
		settle();
	}

	/** J20: the header and the rows follow the login state; the account centre shows the profile. */
	@Test
	public void mineTabFollowsLoginState() throws Exception {
		mine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.account_centers).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.account_center).getVisibility());
		click(main, R.id.rl_myMatch);
		login("13800000003", "123456");
		assertEquals("登录成功", toast());
		assertTrue(texts(next(MyMatchActivity.class).getWindow().getDecorView()).contains("我的赛事"));
		assertEquals(View.GONE, main.findViewById(R.id.account_centers).getVisibility());
		assertEquals("会员老张", text(main, R.id.tv_name));
		click(main, R.id.home_first);
		click(main, R.id.home_mine);
		assertEquals("已通过", text(main, R.id.tv_isvip));
		assertEquals("我的CAA电子会员证", text(main, R.id.tv_JoinAssociation));
		click(main, R.id.account_center);
		Activity ac = next(AccountCenterActivity2.class);
		assertEquals("会员老张", text(ac, R.id.ac_name));
		assertEquals("已认证 张会员", text(ac, R.id.ac_cert));
		assertEquals("已加入", text(ac, R.id.ac_vip));
	}

	/** J19: register, log in (wrong password, captcha after failures), SMS login, forgotten and changed password, log out. */
	@Test
	public void registerLoginAndPasswords() throws Exception {
		mine();
		click(main, R.id.zhuce);
		VerificationCodeActivity reg = (VerificationCodeActivity) next(VerificationCodeActivity.class);
		type(reg, R.id.et_verificationcode_phonenumber, "13900000009");
		click(reg, R.id.tv_countDown);
		type(reg, R.id.et_verification_code, sms("13900000009"));
		type(reg, R.id.et_Password, "abcdef");
		type(reg, R.id.et_nickname, "新钓友");
		click(reg, R.id.rl_affirm_register);
		assertEquals("注册成功", toast());
		assertEquals(PW.length(), server.find("users", "tel", "13900000009").getString("pwd").length());

		LoginActivity l = (LoginActivity) next(LoginActivity.class);
		assertEquals("13900000009", text(l, R.id.et_username));
		type(l, R.id.et_userpassword, "wrong1");
		for (int i = 0; i < 3; i++)
			click(l, R.id.rl_login);
		assertEquals("密码错误次数过多，请输入验证码", toast());
		assertEquals(View.VISIBLE, l.findViewById(R.id.rl_verificationcode).getVisibility());
		Field code = CommUtils.class.getDeclaredField("code");
		code.setAccessible(true);
		type(l, R.id.et_verificationcode, (String) code.get(null));
		type(l, R.id.et_userpassword, "abcdef");
		click(l, R.id.rl_login);
		assertTrue(l.isFinishing());
		assertEquals("新钓友", text(main, R.id.tv_name));

		click(main, R.id.rl_setting);
		SettingActivity set = (SettingActivity) next(SettingActivity.class);
		assertEquals("139****0009", text(set, R.id.tv_userno));
		click(set, R.id.rl_updatepassword);
		ChangePasswordActivity ch = (ChangePasswordActivity) next(ChangePasswordActivity.class);
		click(ch, R.id.tv_countDown);
		type(ch, R.id.et_verification_code, sms("13900000009"));
		type(ch, R.id.et_newPassword, "newpass");
		click(ch, R.id.rl_next);
		assertEquals("修改密码成功", toast());
		next(LoginActivity.class);
		click(set, R.id.rl_userexit);
		assertTrue(set.isFinishing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.account_centers).getVisibility());

		Activity out = next(LoginActivity.class);
		assertEquals("13900000009", text(out, R.id.et_username));
		click(out, R.id.tv_forgetpassword);
		ForgetPassWordActivity fp = (ForgetPassWordActivity) next(ForgetPassWordActivity.class);
		click(fp, R.id.iv_send_verificationCode);
		type(fp, R.id.et_verificationcode, sms("13900000009"));
		type(fp, R.id.et_newPassword, "again1");
		click(fp, R.id.rl_next);
		assertEquals("密码重置成功", toast());
		assertTrue(fp.isFinishing());
		click(out, R.id.yanzheng);
		Login_yanzhengActiy sl = (Login_yanzhengActiy) next(Login_yanzhengActiy.class);
		click(sl, R.id.iv_send_verificationCode);
		type(sl, R.id.et_userpassword, sms("13900000009"));
		click(sl, R.id.rl_login);
		assertTrue(sl.isFinishing());
		assertEquals("新钓友", text(main, R.id.tv_name));
	}
}
