/*
 * Shows a help page in a WebView and lets that page's scripts open app screens. onLogicCreate
 * takes the start URL from the "webview" intent extra and calls init. init loads the URL, builds a
 * script bridge and routes link clicks through isWebPage. Each bridge method either checks isLogin
 * and then opens a screen or the login screen, or just shows a notice. isLogin also fills TEL,
 * which the forget-password bridge reads, so it must run first. Back navigation walks the WebView
 * history before the screen is closed.
 */
package com.velvarix.fishing.modul.my.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.bean.User;
import com.velvarix.fishing.db.UserDB;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.PersonalDataActivity;
import com.velvarix.fishing.modul.my.login.ForgetPassWordActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;

import java.util.List;

import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btn_helpcenterback;
    private WebView wv_helpcenter;
    /**
     * Start URL from the "webview" extra. It is set in onLogicCreate before init uses it, and the
     * back button compares against it to decide whether to close.
     */
    private String url;
    /**
     * Phone number of the first stored user; it stays empty until isLogin finds a row.
     */
    private String TEL = "";

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.helpactivity;
    }

    @Override
    protected void onLogicCreate(View mContentView) {
        url = getIntent().getStringExtra("webview");
        init();
    }

    @Override
    protected boolean requestOnStart(int requestType) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int requestType) {

    }

    @Override
    protected boolean requestOnFinish(int requestType) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String response, int requestType) {

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        wv_helpcenter = (WebView) findViewById(R.id.wv_helpcenter);
        btn_helpcenterback = (ImageButton) findViewById(R.id.btn_helpcenterback);
        btn_helpcenterback.setOnClickListener(this);
        wv_helpcenter.loadUrl(url); // 加载一个url

        wv_helpcenter.getSettings().setBuiltInZoomControls(false);// 设置是否支持缩放
        wv_helpcenter.getSettings().setJavaScriptEnabled(true);// 启用WebView的JS解释器
        wv_helpcenter.getSettings().setLoadWithOverviewMode(true);// 把WebView载入的HTML缩放为合适的屏幕大小

        // Page scripts can call each method marked @JavascriptInterface once the object is
        // registered below. Most follow one pattern: if isLogin finds a stored user they open a
        // screen, otherwise they start the login screen through Login.
        Object object = new Object() {

            @JavascriptInterface
            public void helpJump1() {
                showToast("111");
                // Goes to login whether or not a user is stored, then steps the page back one
                // entry.
                Login();// 跳转到登录
                // Bridge calls arrive off the main thread, where the WebView may not be touched.
                runOnUiThread(new Runnable() {
                    public void run() {
                        wv_helpcenter.goBack();// wv_helpcenter网页后退
                    }
                });
            }// 如果没有登录可以直接跳到登录
            @JavascriptInterface
            public void helpJump2() {
                showToast("111");
                if (isLogin()) {     // 判断是否登录
                    Intent intent = new Intent(HelpActivity.this,
                            PersonalDataActivity.class);// 个人信息
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump3() {
                showToast("111");
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            ForgetPassWordActivity.class);
                    // TEL holds the value isLogin just read in the condition above, so this is the
                    // first stored user's number.
                    intent.putExtra("UPDATE1", TEL);
                    startActivity(intent);
                } else {
                    Login();
                }
            }// 忘记密码

            @JavascriptInterface
            public void helpJump4() {
                // Shows a notice only; no screen opens and login is not checked.
                showToast("即将开通，敬请期待");
            }

            @JavascriptInterface
            public void helpJump5() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump6() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump7() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump8() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    // The only bridge method that passes an extra to MyMatchActivity: "type" set
                    // to "1".
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump9() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }
            }

            @JavascriptInterface
            public void helpJump10() {
                showToast("即将开通，敬请期待");

            }

            @JavascriptInterface
            public void helpJump11() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }

            }

            @JavascriptInterface
            public void helpJump12() {
                if (isLogin()) {
                    Intent intent = new Intent(HelpActivity.this,
                            MyMatchActivity.class);
                    startActivity(intent);
                } else {
                    Login();
                }
            }

        };
        // The bridge is registered only when the start URL begins with the app's web base; for any
        // other start URL, page scripts get no JavaScriptInterface object.
        if (isWebPage(url)) {
            wv_helpcenter
                    .addJavascriptInterface(object, "JavaScriptInterface");
        }
        wv_helpcenter.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every link means the WebView never follows a link by itself.
                // Links under the web base are loaded here in the same view, and any other link is
                // handed to the system.
                if (isWebPage(url)) {
                    // 在当前的webview中跳转到新的url
                    view.loadUrl(url);
                } else {
                    // Links outside the base go to an ACTION_VIEW intent limited to browsable
                    // handlers. If no app can take it, the exception is printed and the page stays
                    // where it is.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });

    }

    /**
     * True only when both strings are non-null, the base is non-empty and the link starts with it.
     * With base B, the link B + "html/help/app_help_index.jsp" passes, while any link not starting
     * with B fails. A null or empty base makes every link fail.
     */
    private boolean isWebPage(String link) {
        String base = HttpManager.getWebUrl();
        return link != null && base != null && base.length() > 0 && link.startsWith(base);
    }

    /**
     * 判断是否登陆
     */

    private boolean isLogin() {
        // Any stored row in the user table of "diaoyu.db" counts as logged in. With one or more
        // rows, the first row's TEL is copied into the field and true is returned; with none,
        // false is returned and TEL keeps its old value.
        boolean isUserLogin = false;
        User user = new User();
        UserDB userdb = UserDB.getInstance(this, "diaoyu.db");
        List<User> users = userdb.queryAll();
        if (users.size() > 0) {
            user = users.get(0);
            TEL = user.getTEL();
            isUserLogin = true;
        }
        return isUserLogin;
    }

    /**
     * 跳转登陆界面
     */
    private void Login() {

        Intent intent = new Intent(this, LoginActivity.class);

        // Request code 5; onActivityResult reacts to the result code, not to this request code.
        startActivityForResult(intent, 5);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 from a started screen closes this help screen as well; other codes leave
        // it open.
        if (resultCode == 5) {

        } else if (resultCode == 6) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_helpcenterback:
                // The back button closes the screen while the WebView reports the start URL or no
                // page at all. On any other page it steps back one entry instead.
                String index = wv_helpcenter.getUrl();
                if (index == null || index.equals(url)) {
                    finish();
                } else {
                    wv_helpcenter.goBack();
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Hardware back walks the WebView history first and closes the screen only when no earlier
        // page remains.
        if (wv_helpcenter.canGoBack()) {
            wv_helpcenter.goBack();
        } else {
            finish();
        }
    }

}
