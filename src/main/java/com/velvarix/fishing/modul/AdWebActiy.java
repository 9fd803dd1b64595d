/*
 * Shows a web page in a WebView under a title bar and lets that page open native screens. addTitle
 * reads intent extras to set the heading, the back arrow and an optional share button.
 * onLogicCreate reads cached user profile values from the "Adwebview" preferences and loads the
 * "webview" extra URL. It also registers a JavaScript object named "JavaScriptInterface", whose
 * helpJump methods start login, profile, certification or association screens or show a toast. A
 * WebViewClient sends "velvarix" scheme links to native screens and loads other links in the same
 * view, using the shared urlLoadEnabled flag to drop one load after a JavaScript jump.
 */
package com.velvarix.fishing.modul;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvarix.R;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.CertificationActivity;
import com.velvarix.fishing.modul.my.FishAssociationActiviry;
import com.velvarix.fishing.modul.my.MultiselectPicActivity;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.PersonalDataActivity;
import com.velvarix.fishing.modul.my.WaiDiCertification;
import com.velvarix.fishing.modul.my.WaiDiCertification2;
import com.velvarix.fishing.modul.my.login.ForgetPassWordActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.wheelview.Share;
import com.velvarix.fishing.modul.wheelview.UmPop;
import com.velvarix.fishing.utils.CommUtils;
import com.umeng.socialize.media.UMImage;

import org.json.JSONObject;

/**
 * The network request callbacks required by BaseActivity do no work here; all content comes from
 * the WebView.
 */
public class AdWebActiy extends BaseActivity {



    /**
     * Assigned in onLogicCreate; read by the title back arrow and onBackPressed to step through
     * page history before the screen closes.
     */
    private WebView web_view;
    /**
     * The five share fields come from intent extras and are only used when the share button is
     * tapped; summary can be replaced with a default text at that point.
     */
    private String info_id;
    private String isShare;
    private String shareTitle;
    private String summary;
    private String imgUrl;
    // cleared once a JavaScript jump has been triggered; the next link after it is then not loaded
    private boolean urlLoadEnabled = true;
    /**
     * Profile values below are read once from the "Adwebview" preferences in onLogicCreate and are
     * not re-read in this class, so the JavaScript jumps use the values cached when the page
     * opened.
     */
    private String ic_no;
    private String ic_name;
    private String is_vip;
    private String user_status;
    private String passportName;
    private String passportNo;
    private String passportImgUrl;
    private String area_cn;
    private String name;
    private String title;
    private String url;

    @Override
    protected TitleManager addTitle(TitleManager manager) {
        // getStringExtra returns null for an extra the caller did not set, so every field here may
        // be null.
        info_id = getIntent().getStringExtra("info_id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        summary = getIntent().getStringExtra("summary");
        isShare = getIntent().getStringExtra("isShare");
        shareTitle = getIntent().getStringExtra("shareTitle");
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");
        // The heading is chosen in order: a non-null name sets it, with one specific name value
        // mapped to a fixed heading. A non-null title then overrides whatever name set.
        if(name!=null){

            if(name.equals("成绩")){
                manager.setHeadName("比赛成绩查询");
            }else{

                manager.setHeadName(name);
            }
        }if(title!=null){

            manager.setHeadName(title);
        }
        // The left view acts as the back arrow, with the same behaviour as onBackPressed.
        ImageView iv = manager.getLeftView(ImageView.class);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(web_view.canGoBack()){
                    web_view.goBack();
                }else{
                    finish();
                }

            }
        });
        // The share button is shown only when isShare is exactly "share". Calling equals on the
        // literal keeps a null extra from throwing.
        if("share".equals(isShare)){
            ImageView ivShare = manager.getRightView(ImageView.class);
            ivShare.setBackground(getResources().getDrawable(R.drawable.fenxiang));
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Share share = new Share( AdWebActiy.this);
                    String titles = CommUtils.getStr(shareTitle);
                    // String concatenation turns a null info_id into the text "null" in the target
                    // URL.
                    String targetUrl = "http://www.share-host.example/weChatFishInfo.tran?INFO_ID="+info_id;
                    UMImage urlImage;
                    // Without an image URL the share card falls back to the app launcher icon.
                    if(imgUrl!=null){
                        urlImage = new UMImage(AdWebActiy.this, imgUrl);
                    }else{
                        urlImage = new UMImage(AdWebActiy.this, R.drawable.ic_launcher);
                    }
                    // The default summary is stored back into the field, so later taps reuse it.
                    if(summary==null){
                        summary = "钓天下作为CAA唯一官方平台，全国赛事指定报名通道";
                    }
                    //调用一个全局配置分享方法
                    share.setShareContent(titles, Html.fromHtml(summary).toString().trim(),
                            targetUrl, urlImage);
                    // The share content is configured before the UmPop activity starts, so the
                    // popup has the title, text, link and image available.
                    Intent intent = new Intent(AdWebActiy.this, UmPop.class);
                    startActivity(intent);
                }
            });
        }

        return manager;
    }

    @Override
    protected int getContentId() {
        return R.layout.webview;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onLogicCreate(View view) {
        // Each missing key yields an empty string, never null. The stored key "card" fills ic_no.
        is_vip = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("is_vip", "");
        user_status = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("user_status", "");
        ic_no = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("card", "");
        passportName = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("passportName", "");
        passportNo = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("passportNo", "");
        passportImgUrl = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("passportImgUrl", "");
        ic_name = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("ic_name", "");
        area_cn = getSharedPreferences("Adwebview", MODE_PRIVATE).getString("area_cn", "");

       // The page address comes from the "webview" intent extra and is loaded below.
       url = getIntent().getStringExtra("webview");

        web_view = (WebView) findViewById(R.id.web_view);

        // On API 19 and above images load immediately. On older versions they stay off until
        // onPageFinished enables them after the first page completes.
        if (Build.VERSION.SDK_INT >= 19) {
            web_view.getSettings().setLoadsImagesAutomatically(true);
        } else {
            web_view.getSettings().setLoadsImagesAutomatically(false);
        }
        web_view.getSettings().setJavaScriptEnabled(true);//设置Javascript生效
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        web_view.loadUrl(url);
        // Turning off state saving means the framework does not store this WebView's state with
        // the activity.
        web_view.setSaveEnabled(false);
        // Page scripts call these methods through the name "JavaScriptInterface". Each jump except
        // helpJump12 clears urlLoadEnabled, so if the page also follows a link in the same action,
        // that one navigation is dropped in shouldOverrideUrlLoading.
        web_view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void helpJump1() {
                urlLoadEnabled = false;
                Intent i = new Intent(AdWebActiy.this, LoginActivity.class);
                startActivity(i);
            }

            @JavascriptInterface
            public void helpJump2() {
                urlLoadEnabled = false;
                Intent i = new Intent(AdWebActiy.this, PersonalDataActivity.class);
                startActivity(i);
            }


            @JavascriptInterface
            public void helpJump3() {
                urlLoadEnabled = false;
                Intent i = new Intent(AdWebActiy.this, ForgetPassWordActivity.class);
                startActivity(i);
            }


            @JavascriptInterface
            public void helpJump4() {
                urlLoadEnabled = false;
                Intent i = new Intent(AdWebActiy.this, PersonalDataActivity.class);
                startActivity(i);
            }
            @JavascriptInterface
            public void helpJump5() {
                urlLoadEnabled = false;

                //我的比赛列表
                Intent i = new Intent(AdWebActiy.this, MyMatchActivity.class);
                startActivity(i);
            }
            @JavascriptInterface
            public void helpJump6() {
                urlLoadEnabled = false;
                // helpJump6, 7, 8, 10 and 12 only show the same "coming soon" toast and start no
                // screen.
                showToast("即将开通，敬请期待");
            }
            @JavascriptInterface
            public void helpJump7() {
                urlLoadEnabled = false;
                showToast("即将开通，敬请期待");
            }
            @JavascriptInterface
            public void helpJump8() {
                urlLoadEnabled = false;
                showToast("即将开通，敬请期待");
            }
            @JavascriptInterface
            public void helpJump9() {
                urlLoadEnabled = false;
                //个人认证

                if (TextUtils.isEmpty(ic_no) && user_status.equals("1")) {
                    Intent i = new Intent(getBaseContext(), WaiDiCertification.class);
                    i.putExtra("user_status",user_status);
                    i.putExtra("passportName",passportName );
                    i.putExtra("passportNo", passportNo);
                    i.putExtra("passportImgUrl", passportImgUrl);
                    startActivity(i);
                }else if(TextUtils.isEmpty(ic_no) && user_status.equals("2")){
                    Intent i = new Intent(getBaseContext(), WaiDiCertification.class);
                    i.putExtra("user_status",user_status);
                    i.putExtra("passportName",passportName );
                    i.putExtra("passportNo", passportNo);
                    i.putExtra("passportImgUrl", passportImgUrl);
                    startActivity(i);
                }else if(TextUtils.isEmpty(ic_no) && user_status.equals("3")){
                    Intent i = new Intent(getBaseContext(), WaiDiCertification.class);
                    i.putExtra("user_status",user_status);
                    i.putExtra("passportName",passportName );
                    i.putExtra("passportNo", passportNo);
                    i.putExtra("passportImgUrl", passportImgUrl);
                    startActivity(i);
                }else{
                    Intent i = new Intent(getBaseContext(), CertificationActivity.class);
                    i.putExtra("user_status", user_status);
                    i.putExtra("Ic_no", ic_no);
                    i.putExtra("Ic_name", ic_name);
                    startActivity(i);
                }

            }
            @JavascriptInterface
            public void helpJump10() {
                urlLoadEnabled = false;
                showToast("即将开通，敬请期待");
            }
            @JavascriptInterface
            public void helpJump11() {
                urlLoadEnabled = false;
                //入会
                if(is_vip.equals("0")){

                    if (TextUtils.isEmpty(ic_no)) {
                        Intent i = new Intent(AdWebActiy.this, WaiDiCertification2.class);
                        i.putExtra("is_vip",is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo",passportNo);
                        i.putExtra("area", area_cn);
                        i.putExtra("passportImgUrl",passportImgUrl);
                        startActivity(i);
                    }else{
                        Intent i = new Intent(getBaseContext(), FishAssociationActiviry.class);
                        i.putExtra("user_status",user_status);
                        i.putExtra("Ic_no",  ic_no);
                        i.putExtra("Ic_name", ic_name);
                        i.putExtra("area", area_cn);
                        i.putExtra("is_vip", is_vip);
                        startActivity(i);

                    }
                    // The toast follows whichever screen was started in this branch. Only "0" and
                    // "1" show a toast.
                    Toast.makeText(getBaseContext(), "正在审核中", Toast.LENGTH_LONG).show();
                }else if(is_vip.equals("1")){

                    if(TextUtils.isEmpty(ic_no)){
                        Intent i = new Intent(AdWebActiy.this, WaiDiCertification2.class);
                        i.putExtra("is_vip",is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo",passportNo);
                        i.putExtra("area", area_cn);
                        i.putExtra("passportImgUrl",passportImgUrl);
                        startActivity(i);
                    }else{
                        Intent i = new Intent(getBaseContext(), FishAssociationActiviry.class);
                        i.putExtra("user_status",user_status);
                        i.putExtra("Ic_no",  ic_no);
                        i.putExtra("Ic_name", ic_name);
                        i.putExtra("area", area_cn);
                        i.putExtra("is_vip", is_vip);
                        startActivity(i);
                    }

                    Toast.makeText(getBaseContext(), "你已加入中钓协会", Toast.LENGTH_LONG).show();
                }else if(is_vip.equals("2")){

                    if(TextUtils.isEmpty(ic_no)){
                        Intent i = new Intent(AdWebActiy.this, WaiDiCertification2.class);
                        i.putExtra("is_vip",is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo",passportNo);
                        i.putExtra("area", area_cn);
                        i.putExtra("passportImgUrl",passportImgUrl);
                        startActivity(i);
                    }else{

                        Intent i = new Intent(getBaseContext(), FishAssociationActiviry.class);
                        i.putExtra("user_status",user_status);
                        i.putExtra("Ic_no",  ic_no);
                        i.putExtra("Ic_name", ic_name);
                        i.putExtra("area", area_cn);
                        i.putExtra("is_vip", is_vip);
                        startActivity(i);
                    }

                }else if(is_vip.equals("3")){
                    // For is_vip "3" the choice tests passportNo instead of ic_no. A non-empty
                    // passport number picks WaiDiCertification2.
                    if(!TextUtils.isEmpty(passportNo)){
                        Intent i = new Intent(AdWebActiy.this, WaiDiCertification2.class);
                        i.putExtra("is_vip",is_vip);
                        i.putExtra("user_status", user_status);
                        i.putExtra("passportName", passportName);
                        i.putExtra("passportNo",passportNo);
                        i.putExtra("area", area_cn);
                        i.putExtra("passportImgUrl",passportImgUrl);
                        startActivity(i);
                    }else {
                        Intent i = new Intent(getBaseContext(), FishAssociationActiviry.class);
                        i.putExtra("user_status",user_status);
                        i.putExtra("Ic_no",  ic_no);
                        i.putExtra("Ic_name", ic_name);
                        i.putExtra("area", area_cn);
                        i.putExtra("is_vip", is_vip);
                        startActivity(i);
                    }
                }


            }
            @JavascriptInterface
            public void helpJump12() {
                // This method leaves urlLoadEnabled unchanged, so the page's next ordinary link
                // still loads.
                showToast("即将开通，敬请期待");
            }


        }, "JavaScriptInterface");

        web_view.setWebViewClient(new WebViewClient(){


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This completes the deferred image loading set for older API levels; once
                // enabled, the check keeps the setter from being called again on later pages.
                if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                    web_view.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.startsWith("velvarix")){
                    String[] pair = url.split("=");
                    String matchId= pair.length > 1 ? pair[1] : null;
                    String type = url.split("\\?")[0];
                    if(type.equals("velvarix://match")){
                        Intent intent = new Intent(AdWebActiy.this, MatchFirstToNextActiy.class);
                        intent.putExtra("matchId", matchId);
                        startActivity(intent);
                    }
                    // The photo link opens the multi-select picker limited to one picture, passing
                    // types 11. Any other velvarix type opens nothing and is still consumed.
                    if(type.equals("velvarix://photo")){
                        Intent intent = new Intent(AdWebActiy.this, MultiselectPicActivity.class);
                        intent.putExtra("maxSize", 1);
                        intent.putExtra("types", 11);
                        startActivity(intent);
                    }
                }else{
                    // An ordinary link loads in this same view unless a JavaScript jump has just
                    // cleared the flag. In that case the link is skipped once and the flag is
                    // reset. Trace: helpJump1 clears it, the next link is dropped and sets it back
                    // to true, and the link after that loads.
                    if(urlLoadEnabled) {
                        view.loadUrl(url);
                    } else {
                        urlLoadEnabled = true;
                    }
                }
                // Returning true tells the WebView the link was handled, so it never navigates by
                // itself. Every load goes through view.loadUrl above.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through web page history first and closes the screen only when no earlier
        // page remains.
        if(web_view.canGoBack()){
            web_view.goBack();
        }else{
            finish();
        }
    }
    @Override
    protected boolean requestOnStart(int what) {

        return true;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
    }

    @Override
    protected boolean requestOnFinish(int what) {

        return true;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int what) {

    }

}
