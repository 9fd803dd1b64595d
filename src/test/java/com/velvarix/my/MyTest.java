/*
 * Robolectric tests that drive the Mine tab through real activities, checking toasts, view text,
 * shared preferences and rows in the server's tables. setUp starts the server before each test,
 * and most tests then call mine() for a fresh MainActivity. Each tap goes through click(), which
 * runs quiet() so the app's HTTP requests have answered before the next assertion. Screens that
 * another screen starts are taken with open(), and the results of pickers are delivered by hand
 * with receiveResult. Helpers such as login() depend on call order: the tap that opens the login
 * screen must come just before.
 */
package com.velvarix.my;

import static com.velvarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.MainActivity;
import com.velvarix.fishing.modul.match.PaySuccessActiy;
import com.velvarix.fishing.modul.match.SelectPicPopupWindow;
import com.velvarix.fishing.modul.my.AccountCenterActivity2;
import com.velvarix.fishing.modul.my.ApplyFishActivity;
import com.velvarix.fishing.modul.my.CertificationActivity;
import com.velvarix.fishing.modul.my.DegreeActivity;
import com.velvarix.fishing.modul.my.FishAssociationActiviry;
import com.velvarix.fishing.modul.my.FishRulesActivity;
import com.velvarix.fishing.modul.my.MingPianActiy;
import com.velvarix.fishing.modul.my.PersonalDataActivity;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.QianDaoKaActiy;
import com.velvarix.fishing.modul.my.WaiDiCertification;
import com.velvarix.fishing.modul.my.WaiDiCertification2;
import com.velvarix.fishing.modul.my.login.ChangePasswordActivity;
import com.velvarix.fishing.modul.my.login.ForgetPassWordActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.my.login.Login_yanzhengActiy;
import com.velvarix.fishing.modul.my.login.VerificationCodeActivity;
import com.velvarix.fishing.modul.my.login.YanZhengActiy;
import com.velvarix.fishing.modul.my.setting.AboutActivity;
import com.velvarix.fishing.modul.my.setting.BindActivity;
import com.velvarix.fishing.modul.my.setting.HelpActivity;
import com.velvarix.fishing.modul.my.setting.MessageNotificationActivity;
import com.velvarix.fishing.modul.my.setting.PrivacyActivity;
import com.velvarix.fishing.modul.my.setting.SettingActivity;
import com.velvarix.fishing.utils.CommUtils;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and the Mine tab, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

	/**
	 * Only its length is used: the registration test expects the stored password to have this
	 * length rather than the six characters typed.
	 */
	static final String PW = "e10adc3949ba59abbe56e057f20f883e";
	/**
	 * Set by each mine() call; later steps read the Mine tab's header and rows through it after
	 * other screens have finished.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts against a fresh server.
		startServer();
		// Written before any activity is launched in the test, so the first MainActivity already
		// finds the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putString("first", "1").commit();
	}

	/**
	 * Sets the text directly, with no key events, so only listeners that watch text changes see
	 * it.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * The cast also works for EditText fields, because EditText extends TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits after the tap, so a request the tap starts has answered, and its toast or screen
	 * change has happened, before the caller goes on.
	 */
	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		quiet();
	}

	/** Runs the main looper until the app's requests have all answered. */
	static void quiet() throws Exception {
		// Idleness is judged from the app's HTTP client pool, so work running outside that pool is
		// not waited for.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) IApp.getInstance().client.getThreadPool();
		// The loop runs at most 500 rounds and stops early once five rounds in a row see no active
		// worker. For example, if a request is active in rounds 0 to 2 and the pool is empty from
		// round 3 on, calm reaches 5 after round 7 and the loop ends.
		for (int i = 0, calm = 0; i < 500 && calm < 5; i++) {
			// Idling the main looper lets response callbacks that were posted back to the UI
			// thread run, which may start further requests.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			// Any active worker resets the count, so a request that starts late restarts the quiet
			// period.
			calm = pool.getActiveCount() == 0 ? calm + 1 : 0;
		}
		// One last idle runs the callbacks posted by the request that finished during the final
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen asked for, once its own requests have answered. */
	static Activity open(Class<? extends Activity> cls) throws Exception {
		// The quiet() that follows lets the new screen's own startup requests answer before
		// callers read its views.
		Activity a = next(cls);
		quiet();
		return a;
	}

	/**
	 * Searches depth-first and returns the first TextView with exactly that text. Unlike the match
	 * steps' find, it does not check isShown, so a hidden view can match; it returns null when
	 * nothing matches.
	 */
	static View byText(View v, String t) {
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString()))
			return v;
		// The instanceof test in the loop condition means a view that is not a group is never
		// iterated.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = byText(((ViewGroup) v).getChildAt(i), t);
			if (f != null)
				return f;
		}
		return null;
	}

	static String toast() {
		// Returns the most recent toast of the test, so a check made right after a tap only
		// reflects that tap if the tap showed a toast.
		return ShadowToast.getTextOfLatestToast();
	}

	static String sms(String tel) {
		// Reads the code the server recorded for the phone. It has to follow the tap that sends
		// the SMS, and a phone with no recorded SMS makes getString fail on a null row.
		return server.find("sms", "tel", tel).getString("code");
	}

	/** The Mine tab of a fresh main screen. */
	void mine() throws Exception {
		// Each call launches a new MainActivity and replaces main, so state such as the login
		// header is read again from the app's stored session.
		main = launch(MainActivity.class, new Intent());
		quiet();
		// Tapping the tab after quiet() means the tab's views are filled from answered startup
		// requests.
		click(main, R.id.home_mine);
	}

	/** The fields show dots in place of what is typed. */
	static void secret(Activity a, int... ids) {
		for (int id : ids)
			assertTrue(((EditText) a.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	/** Logs in through the login screen that was just opened. */
	void login(String tel, String pwd) throws Exception {
		// Expects the previous tap to have opened the login screen as the next started activity.
		Activity l = open(LoginActivity.class);
		type(l, R.id.et_username, tel);
		type(l, R.id.et_userpassword, pwd);
		click(l, R.id.rl_login);
		// Success is judged by the login screen finishing, not by a toast.
		assertTrue(l.isFinishing());
	}

	/** The header and the rows follow the login state; the account centre shows the profile. */
	@Test
	public void mineTabFollowsLoginState() throws Exception {
		// Starts logged out: the guest header (account_centers) shows and the member header
		// (account_center) is gone.
		mine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.account_centers).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.account_center).getVisibility());
		// Tapping a row while logged out opens the login screen first, and My matches opens only
		// after the login succeeds.
		click(main, R.id.rl_myMatch);
		login("13800000003", "123456");
		assertEquals("登录成功", toast());
		assertTrue(texts(open(MyMatchActivity.class).getWindow().getDecorView()).contains("我的赛事"));
		assertEquals(View.GONE, main.findViewById(R.id.account_centers).getVisibility());
		assertEquals("会员老张", text(main, R.id.tv_name));
		// Leaving the tab and coming back makes the tab show the membership status of the user who
		// just logged in.
		click(main, R.id.home_first);
		click(main, R.id.home_mine);
		assertEquals("已通过", text(main, R.id.tv_isvip));
		assertEquals("我的CAA电子会员证", text(main, R.id.tv_JoinAssociation));
		click(main, R.id.account_center);
		Activity ac = open(AccountCenterActivity2.class);
		assertEquals("会员老张", text(ac, R.id.ac_name));
		assertEquals("已认证 张会员", text(ac, R.id.ac_cert));
		assertEquals("已加入", text(ac, R.id.ac_vip));
	}

	/** Register, log in (wrong password, captcha after failures), SMS login, forgotten and changed password, log out. */
	@Test
	public void registerLoginAndPasswords() throws Exception {
		mine();
		click(main, R.id.zhuce);
		Activity reg = open(VerificationCodeActivity.class);
		type(reg, R.id.et_verificationcode_phonenumber, "13900000009");
		// Tapping the countdown sends the SMS, which is what lets sms() find the code.
		click(reg, R.id.tv_countDown);
		type(reg, R.id.et_verification_code, sms("13900000009"));
		type(reg, R.id.et_Password, "abcdef");
		type(reg, R.id.et_nickname, "新钓友");
		click(reg, R.id.rl_affirm_register);
		assertEquals("注册成功", toast());
		// The stored password only has to match PW in length, which shows it is not kept as the
		// six letters typed.
		assertEquals(PW.length(), server.find("users", "tel", "13900000009").getString("pwd").length());

		secret(reg, R.id.et_Password, R.id.et_affirmPassword);
		// After registering, the app opens the login screen with the new phone already filled in.
		Activity l = open(LoginActivity.class);
		assertEquals("13900000009", text(l, R.id.et_username));
		secret(l, R.id.et_userpassword);
		// The captcha field and image stay hidden until the password has failed enough times.
		assertFalse(l.findViewById(R.id.et_verificationcode).isShown() || l.findViewById(R.id.img_verificationcode).isShown());
		click(l, R.id.guanggao);
		// The banner on the login screen starts a screen whose name extra is checked; the screen
		// itself is not run.
		assertEquals("新钓友注册有礼", shadowOf(l).getNextStartedActivity().getStringExtra("name"));
		type(l, R.id.et_userpassword, "wrong1");
		// Three wrong passwords in a row make the captcha appear and produce the matching toast.
		for (int i = 0; i < 3; i++)
			click(l, R.id.rl_login);
		assertEquals("密码错误次数过多，请输入验证码", toast());
		assertTrue(l.findViewById(R.id.et_verificationcode).isShown() && l.findViewById(R.id.img_verificationcode).isShown());
		// The expected captcha is read from CommUtils' static field code by reflection. get(null)
		// works because the field is static.
		Field code = CommUtils.class.getDeclaredField("code");
		code.setAccessible(true);
		type(l, R.id.et_verificationcode, (String) code.get(null));
		type(l, R.id.et_userpassword, "abcdef");
		click(l, R.id.rl_login);
		assertTrue(l.isFinishing());
		assertEquals("新钓友", text(main, R.id.tv_name));

		click(main, R.id.rl_setting);
		Activity set = open(SettingActivity.class);
		assertEquals("139****0009", text(set, R.id.tv_userno));
		click(set, R.id.rl_updatepassword);
		Activity ch = open(ChangePasswordActivity.class);
		secret(ch, R.id.et_newPassword);
		click(ch, R.id.tv_countDown);
		type(ch, R.id.et_verification_code, sms("13900000009"));
		type(ch, R.id.et_newPassword, "newpass");
		click(ch, R.id.rl_next);
		assertEquals("修改密码成功", toast());
		// Changing the password opens the login screen; open() takes it here so that a later
		// open() finds the next screen instead.
		open(LoginActivity.class);
		// Logging out finishes settings and turns main back to the guest header.
		click(set, R.id.rl_userexit);
		assertTrue(set.isFinishing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.account_centers).getVisibility());

		Activity out = open(LoginActivity.class);
		assertEquals("13900000009", text(out, R.id.et_username));
		click(out, R.id.tv_forgetpassword);
		Activity fp = open(ForgetPassWordActivity.class);
		secret(fp, R.id.et_newPassword);
		click(fp, R.id.iv_send_verificationCode);
		type(fp, R.id.et_verificationcode, sms("13900000009"));
		type(fp, R.id.et_newPassword, "again1");
		click(fp, R.id.rl_next);
		assertEquals("密码重置成功", toast());
		assertTrue(fp.isFinishing());
		// The SMS login path: the code goes into the password field of Login_yanzhengActiy.
		click(out, R.id.yanzheng);
		Activity sl = open(Login_yanzhengActiy.class);
		click(sl, R.id.iv_send_verificationCode);
		type(sl, R.id.et_userpassword, sms("13900000009"));
		click(sl, R.id.rl_login);
		assertTrue(sl.isFinishing());
		assertEquals("新钓友", text(main, R.id.tv_name));
	}
	/** The server address typed in the Mine tab's dialog is the one the next start uses; the weather setting stays. */
	@Test
	public void serverAddressUsedAfterRestart() throws Exception {
		mine();
		click(main, R.id.rl_xiugaiIp);
		// The dialog opened by the tap is the latest AlertDialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.et_ipInput)).setText("127.0.0.1");
		d.findViewById(R.id.btn_submit).performClick();
		// The debug URL is set to a different value before the relaunch, so the assertion proves
		// the address came from the saved IP and not from this field.
		HttpManager.urlDebug = "http://old/";
		launch(MainActivity.class, new Intent());
		// The app adds the port and path to the typed IP.
		assertEquals("http://127.0.0.1:8888/VelvaRixApp/", HttpManager.getUrl());
		assertEquals(server.baseUrl() + "weather/", HttpManager.getWeatherUrl(main));
		// urlDebug is a static field, so it is set back to the server's address once the check is
		// done.
		HttpManager.urlDebug = server.baseUrl();
	}

	/** Bind a new phone from the settings and check the version on the about page. */
	@Test
	public void bindPhoneAndVersionCheck() throws Exception {
		mine();
		click(main, R.id.login);
		login("13800000001", "123456");
		click(main, R.id.rl_setting);
		Activity set = open(SettingActivity.class);
		click(set, R.id.rl_message_notification);
		List<String> page = texts(open(MessageNotificationActivity.class).getWindow().getDecorView());
		// Each page must show its title and the text from its string resource; the page list is
		// printed if the check fails.
		assertTrue(page.toString(), page.containsAll(Arrays.asList("消息通知", set.getString(R.string.t_message_notification))));
		click(set, R.id.rl_privacy);
		page = texts(open(PrivacyActivity.class).getWindow().getDecorView());
		assertTrue(page.toString(), page.containsAll(Arrays.asList("隐私", set.getString(R.string.t_privacy))));
		click(set, R.id.rl_aboutdiao);
		Activity about = open(AboutActivity.class);
		click(about, R.id.rl_versionupdate);
		assertEquals("已是最新版本", toast());
		click(set, R.id.rl_phonenumber);
		// The phone row shows a popup window rather than a screen, so its content view is taken
		// from the application shadow.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("绑定手机:138****0001", ((TextView) pop.findViewById(R.id.tv_bindpopupwindowphonemsg)).getText());
		pop.findViewById(R.id.rl_bindchange).performClick();
		Activity bind = open(BindActivity.class);
		assertEquals("13800000001", text(bind, R.id.tv_currentbind));
		type(bind, R.id.et_bindphone, "13700000002");
		click(bind, R.id.rl_verificationcode_bind);
		type(bind, R.id.et_bindcode, sms("13700000002"));
		click(bind, R.id.tv_bind_ok);
		assertEquals("修改绑定手机成功,请从新登录", toast());
		// The server row of user 1001 now holds the new phone.
		assertEquals("13700000002", server.find("users", "user_id", "1001").getString("tel"));
		click(main, R.id.rl_setting);
		assertEquals("137****0002", text(open(SettingActivity.class), R.id.tv_userno));
	}
	/** Real-name certification from the account centre; a passport with a photo from the gallery. */
	@Test
	public void realNameAndPassport() throws Exception {
		mine();
		click(main, R.id.login);
		login("13800000001", "123456");
		click(main, R.id.account_center);
		Activity ac = open(AccountCenterActivity2.class);
		// The label has a trailing space when there is no name.
		assertEquals("未认证 ", text(ac, R.id.ac_cert));
		click(ac, R.id.rl_ac_cert);
		Activity cert = open(CertificationActivity.class);
		type(cert, R.id.et_name, "王小明");
		// The two ID numbers differ only in the last character; the first is rejected by the app's
		// check and the second is accepted.
		type(cert, R.id.et_IDcard, "330106199203200038");
		click(cert, R.id.rl_Certification_submit);
		assertEquals("请输入正确的身份证号", toast());
		type(cert, R.id.et_IDcard, "330106199203200039");
		click(cert, R.id.rl_Certification_submit);
		assertEquals("认证成功", toast());
		assertEquals("已认证 王小明", text(open(AccountCenterActivity2.class), R.id.ac_cert));
		// A successful certification also stores the ID number in userConfigFile.
		assertEquals("330106199203200039", main.getSharedPreferences("userConfigFile", 0).getString("ic_no", ""));

		click(main, R.id.rl_setting);
		// Logs out through settings; the logout opens the login screen that login() then uses.
		click(open(SettingActivity.class), R.id.rl_userexit);
		login("13800000004", "123456");
		click(main, R.id.account_center);
		click(open(AccountCenterActivity2.class), R.id.rl_ac_cert);
		click(open(CertificationActivity.class), R.id.rl_waiDi_submit);
		Activity pass = open(WaiDiCertification.class);
		type(pass, R.id.huzhao_name, "Tom Lee");
		type(pass, R.id.huzhao, "E12345678");
		click(pass, R.id.paizhao);
		// The dialog's negative button is the choice that starts an activity for a photo. quiet()
		// is called by hand because this tap does not go through click().
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		quiet();
		Uri photo = Uri.parse("content://media/external/images/media/1");
		// The Uri is registered with 16 zero bytes, so the app can open a stream without a real
		// image.
		shadowOf(pass.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[16]));
		// The started intent is answered with RESULT_OK and the registered Uri, as a gallery would
		// return.
		shadowOf(pass).receiveResult(shadowOf(pass).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
		click(pass, R.id.rl_huzhao_submit);
		assertTrue(pass.isFinishing());
		// After a passport submission the certification label shows the under-review status with
		// the passport name.
		assertEquals("审核中 Tom Lee", text(open(AccountCenterActivity2.class), R.id.ac_cert));
		assertEquals("E12345678", server.find("users", "user_id", "1004").getString("passportNo"));
	}
	/** An association application (area, rules agreed, then the profile form with its education picker). */
	@Test
	public void associationApplication() throws Exception {
		mine();
		click(main, R.id.login);
		login("13800000002", "123456");
		click(main, R.id.rl_JoinAssociation);
		Activity fa = open(FishAssociationActiviry.class);
		assertEquals("李管理", text(fa, R.id.et_name));
		assertFalse(fa.findViewById(R.id.et_IDcard).isEnabled());
		click(fa, R.id.zhangcheng);
		Activity rules = open(FishRulesActivity.class);
		String page = shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl();
		// The rules page must load a URL ending in xieyi.html, and the asset with that name must
		// not be empty.
		assertTrue(page.endsWith("/xieyi.html") && rules.getAssets().open("xieyi.html").available() > 0);
		click(fa, R.id.rl_permanentArea);
		// The result is handed back by hand with code 15, carrying the area's display name and its
		// comma-joined province, city and district codes.
		shadowOf(fa).receiveResult(shadowOf(fa).getNextStartedActivity(), 15,
				new Intent().putExtra("areaName", "广东省 广州市 天河区").putExtra("areaid", "44,4401,440106"));
		// Ticks the agreement before submitting; this tap opens the application form.
		click(fa, R.id.ck_submit);
		click(fa, R.id.rl_Certification_submit);
		Activity apply = open(ApplyFishActivity.class);
		click(apply, R.id.rl_educationalStatus);
		Intent pick = shadowOf(apply).getNextStartedActivity();
		// The degree picker is built with the very intent the form sent, so its result matches
		// that request.
		Activity degree = Robolectric.buildActivity(DegreeActivity.class, pick).setup().get();
		ListView lv = degree.findViewById(R.id.listView);
		// Row 3 is the one shown as 本科; the check on the server row later expects education "4"
		// for it.
		lv.performItemClick(lv.getChildAt(3), 3, 3);
		shadowOf(apply).receiveResult(pick, shadowOf(degree).getResultCode(), shadowOf(degree).getResultIntent());
		assertEquals("本科", text(apply, R.id.tv_educationalStatus));
		type(apply, R.id.et_QQmailbox, "li@example.com");
		click(apply, R.id.rl_Certification_submit);
		assertEquals("保存成功", toast());
		Activity ac = open(AccountCenterActivity2.class);
		assertEquals("审核中", text(ac, R.id.ac_vip));
		click(ac, R.id.rl_ac_data);
		Activity pd = open(PersonalDataActivity.class);
		// Waits for the education field to fill, since quiet() alone does not cover this screen's
		// update.
		waitFor(() -> text(pd, R.id.tv_educationalStatus).length() > 0);
		assertEquals("李管理|广东省 广州市 天河区|本科", text(pd, R.id.tv_name) + "|" + text(pd, R.id.tv_Permanent) + "|" + text(pd, R.id.tv_educationalStatus));
		click(pd, R.id.rl_fishAge);
		lv = pd.findViewById(R.id.listView);
		// The fish-age list sits inside the same screen; row 2 is saved as fish_age "2".
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		// The save button is found by its text because no id is used for it here.
		byText(pd.getWindow().getDecorView(), "保存").performClick();
		quiet();
		assertEquals("保存成功", toast());
		JSONObject u = server.find("users", "user_id", "1002");
		assertEquals("广东省 广州市 天河区|44,4401,440106|4|li@example.com", u.getString("area_cn") + "|" + u.getString("area") + "|" + u.getString("education") + "|" + u.getString("email"));
		assertEquals("2", u.getString("fish_age"));

		// The test edits the row that find returned and expects the app's next requests to see the
		// change.
		u.put("is_vip", "1"); // the association approves
		u.put("associatorId", "bg20002");
		click(main, R.id.home_first);
		click(main, R.id.home_mine);
		click(main, R.id.rl_JoinAssociation);
		Activity member = open(QianDaoKaActiy.class);
		// Expects the member id split with two spaces and the ID number masked except for its
		// first four and last four characters.
		assertEquals("ID: bg  20002|李管理|1101******0010|广东省|广州市|保存", text(member, R.id.huiyuanhao) + "|" + text(member, R.id.name) + "|"
				+ text(member, R.id.shenfen) + "|" + text(member, R.id.sheng) + "|" + text(member, R.id.shi) + "|" + text(member, R.id.tv_registered));
	}
	/** The electronic card reached through login when logged out carries the user's code in its QR. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void electronicCardAfterLogin() throws Exception {
		// The Bitmap must have real pixels for the QR to be read, which is why this test uses
		// native graphics.
		mine();
		click(main, R.id.mingpian);
		login("13800000001", "123456");
		Activity card = open(MingPianActiy.class);
		assertEquals("钓友小王|13800000001", text(card, R.id.name) + "|" + text(card, R.id.photo));
		waitFor(() -> ((ImageView) card.findViewById(R.id.iv)).getDrawable() != null);
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		for (int i = 0; i < px.length; i++)
			px[i] = px[i] >>> 24 == 0 ? -1 : px[i];
		BinaryBitmap bb = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
		// The decoded text carries the user id 1001.
		assertEquals("velvarix:user:1001##0000##中国钓鱼协会&&00", new QRCodeReader().decode(bb).getText());
	}
	/** My matches lists the user's own sign-ups; a finished one links to its scores, a team one to its code. */
	@Test
	public void myMatchesListsSignUps() throws Exception {
		// Only user 1001's rows should be listed. Match 103 has a contestant number and two score
		// rows, 902 is a team match, and 101 belongs to user 1003.
		server.table("signs").add(JSONObject.parseObject("{match_id:'103',user_id:'1001',contestant_no:'0009'}"));
		server.table("scores").add(JSONObject.parseObject("{match_id:'103',name:'钓友甲',sign_no:'0009',weight:1200,score:6.5}"));
		server.table("scores").add(JSONObject.parseObject("{match_id:'103',name:'钓友乙',sign_no:'0010',weight:900,score:4.5}"));
		server.table("signs").add(JSONObject.parseObject("{match_id:'902',user_id:'1001'}"));
		server.table("signs").add(JSONObject.parseObject("{match_id:'101',user_id:'1003'}"));
		mine();
		click(main, R.id.login);
		login("13800000001", "123456");
		click(main, R.id.rl_myMatch);
		Activity my = open(MyMatchActivity.class);
		ListView lv = ((PullToRefreshListView) my.findViewById(R.id.lv_hot)).getRefreshableView();
		List<String> rows = texts(lv);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("太湖秋季赛", "比赛结束", "查看成绩", "2026冬季团体赛", "比赛进行中", "查看编码")));
		// The match signed up by the other user must not appear.
		assertFalse(rows.contains("西湖杯路亚赛"));
		// The first row, the finished match, links to a score page whose URL carries match id,
		// type and user id.
		lv.getChildAt(0).findViewById(R.id.iv_type).performClick();
		String scores = shadowOf(my).getNextStartedActivity().getStringExtra("webview");
		assertTrue(scores.endsWith("web/score.htm?matchid=103&type=0&userid=1001") && page(scores).contains("钓友甲") && page(scores).contains("钓友乙"));
		lv.getChildAt(1).findViewById(R.id.iv_type).performClick();
		// The second row, the team match, starts a screen with its match id instead of a score
		// page.
		assertEquals("902", shadowOf(my).getNextStartedActivity().getStringExtra("matchId"));
		// A fresh main screen is needed because the earlier one has gone on to other screens.
		mine();
		click(main, R.id.rl_myHonor);
		String honours = page(shadowOf(main).getNextStartedActivity().getStringExtra("webview"));
		// Honours list only the user's own score: contestant 0009 (钓友甲), not 0010.
		assertTrue(honours, honours.contains("太湖秋季赛</td><td>钓友甲") && !honours.contains("钓友乙"));

		Activity paid = launch(PaySuccessActiy.class, new Intent().putExtra("matchId", "902"));
		click(paid, R.id.rl_goto_match);
		Activity after = open(MyMatchActivity.class);
		// The title bar has no id here, so it is reached as the first child of the content view's
		// first child; its first child is the back control that is tapped.
		ViewGroup title = (ViewGroup) ((ViewGroup) ((ViewGroup) after.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		title.getChildAt(0).performClick();
		// Coming from a payment, going back starts a screen with the extra go set to "go".
		assertEquals("go", shadowOf(after).getNextStartedActivity().getStringExtra("go"));
	}
	/** The checks the account jobs rest on: empty and short fields, taken or unknown phones, wrong codes. */
	@Test
	public void loginAndRegisterRules() throws Exception {
		mine();
		click(main, R.id.login);
		Activity l = open(LoginActivity.class);
		type(l, R.id.et_username, "13800000001");
		click(l, R.id.rl_login);
		assertEquals("请输入密码", toast());
		type(l, R.id.et_username, "13600000000");
		type(l, R.id.et_userpassword, "123456");
		click(l, R.id.rl_login);
		assertEquals("该手机号未注册", toast());
		type(l, R.id.et_username, "13800000001");
		type(l, R.id.et_userpassword, "654321");
		click(l, R.id.rl_login);
		assertEquals("密码错误", toast());
		click(l, R.id.yanzheng);
		Activity sl = open(Login_yanzhengActiy.class);
		click(sl, R.id.iv_send_verificationCode);
		// Picks a code sure to differ from the one sent: if the SMS was 000000 it types 111111,
		// and otherwise it types 000000.
		type(sl, R.id.et_userpassword, "000000".equals(sms("13800000001")) ? "111111" : "000000");
		click(sl, R.id.rl_login);
		assertEquals("登陆失败", toast());

		click(main, R.id.zhuce);
		Activity reg = open(VerificationCodeActivity.class);
		type(reg, R.id.et_verificationcode_phonenumber, "13800000001");
		click(reg, R.id.tv_countDown);
		assertEquals("该手机号已注册", toast());
		type(reg, R.id.et_verificationcode_phonenumber, "13900000001");
		click(reg, R.id.tv_countDown);
		// The code "x" is wrong, but the short password is rejected first, so the length toast
		// comes before the code toast.
		type(reg, R.id.et_verification_code, "x");
		type(reg, R.id.et_nickname, "阿明");
		type(reg, R.id.et_Password, "12345");
		click(reg, R.id.rl_affirm_register);
		assertEquals("密码的长度不能小于6位", toast());
		type(reg, R.id.et_Password, "123456");
		click(reg, R.id.rl_affirm_register);
		assertEquals("验证码错误", toast());
		// A failed registration leaves no user row behind.
		assertNull(server.find("users", "tel", "13900000001"));
	}

	/** An expired session empties the Mine tab and its stored profile; the help page's bridge opens the step the profile calls for. */
	@Test
	public void expiredSessionAndHelpPage() throws Exception {
		mine();
		click(main, R.id.login);
		login("13800000001", "123456");
		click(main, R.id.rl_setting);
		click(open(SettingActivity.class), R.id.rl_help);
		Activity web = open(AdWebActiy.class);
		// The help page served to the web view links its real-name entry to helpJump9().
		assertTrue(page(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("helpJump9()\">实名认证"));
		Object js = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("JavaScriptInterface");
		// The bridge method is looked up by name on the registered object; setAccessible covers an
		// object class that is not public.
		Method jump = js.getClass().getMethod("helpJump9");
		jump.setAccessible(true);
		jump.invoke(js);
		// The bridge opens the certification screen, whose button shows 提交.
		assertEquals("提交", text(open(CertificationActivity.class), R.id.tv_timeoneminute));

		// Clearing the server's sessions makes the app's stored session unknown to the server.
		server.sessions.clear();
		// Switching tabs sends requests with the stale session; the app then clears SessionId and
		// shows the guest header.
		click(main, R.id.home_first);
		click(main, R.id.home_mine);
		assertEquals(View.VISIBLE, main.findViewById(R.id.account_centers).getVisibility());
		assertEquals("", main.getSharedPreferences("userConfigFile", 0).getString("SessionId", ""));
	}
	/** The older help screen offers each of its jumps to the page, and its back button closes it when no page loaded. */
	@Test
	public void helpScreenBridgeAndBack() throws Exception {
		mine();
		Activity help = launch(HelpActivity.class, new Intent().putExtra("webview", server.baseUrl() + "html/help/app_help_index.jsp"));
		Object js = shadowOf((WebView) help.findViewById(R.id.wv_helpcenter)).getJavascriptInterface("JavaScriptInterface");
		// Each of the twelve methods must carry @JavascriptInterface, because Android exposes only
		// annotated methods to page scripts.
		for (int n = 1; n <= 12; n++)
			assertTrue("helpJump" + n, js.getClass().getMethod("helpJump" + n).isAnnotationPresent(JavascriptInterface.class));
		// Launched without a webview extra, so no page loads, and the back button must still
		// finish the screen.
		Activity blank = launch(HelpActivity.class, new Intent());
		blank.findViewById(R.id.btn_helpcenterback).performClick();
		assertTrue(blank.isFinishing());
	}

	/** By passport: the application asks for every field, the photo included, before it goes out. */
	@Test
	public void passportMembershipNeedsPhoto() throws Exception {
		mine();
		click(main, R.id.login);
		login("13800000004", "123456");
		click(main, R.id.rl_JoinAssociation);
		click(open(FishAssociationActiviry.class), R.id.rl_submit_aotai);
		Activity w = open(WaiDiCertification2.class);
		type(w, R.id.huzhao_name, "Tom Lee");
		type(w, R.id.huzhao, "E12345678");
		click(w, R.id.rl_permanentArea);
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), 15,
				new Intent().putExtra("areaName", "上海市 上海市 黄浦区").putExtra("areaid", "31,3101,310101"));
		click(w, R.id.ck_submit);
		click(w, R.id.rl_huzhao_submit);
		// With every field but the photo filled in, the submission is refused with the
		// fill-everything toast.
		assertEquals("请将信息填写完整", toast());
		click(w, R.id.paizhao);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		quiet();
		Uri photo = Uri.parse("content://media/external/images/media/2");
		shadowOf(w.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[16]));
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
		click(w, R.id.rl_huzhao_submit);
		// A complete submission goes on to the application form.
		open(ApplyFishActivity.class);
		JSONObject u = server.find("users", "user_id", "1004");
		assertEquals("0|上海市 上海市 黄浦区", u.getString("is_vip") + "|" + u.getString("area_cn"));
		// The uploaded photo gets a URL under the server's img path.
		assertTrue(u.getString("passportImgUrl").startsWith(server.baseUrl() + "img/"));
	}
	/** A non-member signing up checks the phone by SMS (a new phone becomes an account) and goes on to the match. */
	@Test
	public void phoneCheckForSignUp() throws Exception {
		// No main screen is launched in this test, so the base URL is set here.
		HttpManager.urlDebug = server.baseUrl();
		Activity pop = launch(SelectPicPopupWindow.class, new Intent().putExtra("matchId", "102"));
		// The non-member choice opens the phone check screen.
		click(pop, R.id.feihuiyuan);
		Activity v = open(YanZhengActiy.class);
		type(v, R.id.et_username, "13500000005");
		click(v, R.id.iv_send_verificationCode);
		type(v, R.id.et_verificationcode, sms("13500000005"));
		click(v, R.id.rl_next);
		assertEquals("验证成功", toast());
		// After the check, the next screen receives the match id that the popup was started with.
		assertEquals("102", shadowOf(v).getNextStartedActivity().getStringExtra("matchId"));
		// A phone with no account gets one when its code is checked.
		assertNotNull(server.find("users", "tel", "13500000005"));
		assertEquals("13500000005", v.getSharedPreferences("userConfigFile", 0).getString("Tel", ""));
	}
}
