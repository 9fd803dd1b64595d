/*
 * An activity that asks the server whether a newer version exists and then drives the update.
 * onLogicCreate posts the current versionCode to home/version.htm, and requestOnSuccess reads the
 * answer and may open an update prompt. Accepting the prompt downloads a patch file through
 * DownloadApkThread and then hands off to SmartUpdate. One Handler sequences every step: codes 0
 * to 2 come from the download thread, 3 closes the activity, and 4 opens the download progress
 * dialog. myDialog is reused for the prompt and for the progress dialog, so each stage dismisses
 * the previous dialog before the next one is created.
 */
package com.velvarix.fishing.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.base.BaseActivity;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述:
 * 检查App是否需要更新
 */
public class UpdateDao extends BaseActivity {

    private DownloadApkThread downloadApkThread;
    private ProgressBar mProgress;
    private int versionCode;
    private String downLoadURL;
    private String downLoadNewURL;

    private AlertDialog.Builder loadingd;
    private AlertDialog myDialog;

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected int getContentId() {
        return R.layout.aa;
    }

    @Override
    protected void onLogicCreate(View rootView) {
        // If the package lookup fails, versionCode stays 0 and the request is still sent with
        // version 0.
        try {
            PackageManager manager;
            PackageInfo info = null;
            manager = this.getPackageManager();
            info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionCode = info.versionCode;
            String packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //检测更新接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", versionCode);
        post("home/version.htm", map, 1);
    }



    @Override
    protected boolean requestOnStart(int what) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int what) {
        HashMap<String, String> stringStringHashMap = JSONUtils.convertToHashMap(response.toString());
        String rspcode = stringStringHashMap.get("rspcode");
        // When isOK rejects rspcode, nothing is shown and the activity stays open.
        if (isOK(rspcode)) {
            //版本号
            String version = stringStringHashMap.get("version");
            HashMap<String, String> stringStringHashMap1 = JSONUtils.convertToHashMap(version);
            // status comes from the nested version object, while VERS_ID, IS_UPDATE and both URLs
            // below come from the top-level response.
            String status = stringStringHashMap1.get("status");
            if (status.equals("newest")) {//已是最新版本

                Toast.makeText(getBaseContext(),"已是最新版本",Toast.LENGTH_SHORT).show();
            } else if (status.equals("update")) {


                String VERS_ID = response.optString("VERS_ID");
                System.out.println(VERS_ID.toString());
                String IS_UPDATE = response.optString("IS_UPDATE");
                downLoadURL = response.optString("PATCHURL");
                downLoadNewURL = response.optString("APKURL");

                // VERS_ID must be a decimal integer. A prompt appears only when the offered
                // version is strictly greater than the installed versionCode: 12 against 11
                // prompts, while 11 against 11 closes the activity after 3 seconds.
                int newVersion = Integer.valueOf(VERS_ID);
                if (newVersion > getVersionCode(UpdateDao.this)) {//需要更新
                    ShowDiloag(IS_UPDATE);
                } else {//已是最新版本
                    handler.sendEmptyMessageDelayed(3, 3000);
                }
            } else {
                Toast.makeText(getBaseContext(),"已是最新版本",Toast.LENGTH_SHORT).show();
                finish();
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

    private void ShowDiloag(String IS_UPDATE) {
        // 自定义Dialog
        View loadingDialog;
        // For IS_UPDATE "0", only the OK button gets a listener. Any other value also wires a
        // cancel button, which closes the activity after 3 seconds.
        if ("0".equals(IS_UPDATE)) {
            loadingDialog = LayoutInflater.from(this).inflate(R.layout.dialog_app_isupdate, null);
            loadingDialog.findViewById(R.id.login_dialog_update_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UpdateDao.this.myDialog.dismiss();
                    // OK waits one second and then opens the download dialog through message 4.
                    handler.sendEmptyMessageDelayed(4, 1000);
                }
            });
        } else {
            loadingDialog = LayoutInflater.from(this).inflate(R.layout.dialog_app_update, null);
            loadingDialog.findViewById(R.id.login_dialog_update_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UpdateDao.this.myDialog.dismiss();
                    handler.sendEmptyMessageDelayed(3, 3000);
                }
            });
            loadingDialog.findViewById(R.id.login_dialog_update_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    UpdateDao.this.myDialog.dismiss();
                    handler.sendEmptyMessageDelayed(4, 1000);
                }
            });
        }

        myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(loadingDialog);
        // Touches outside the prompt do not dismiss it.
        myDialog.setCanceledOnTouchOutside(false);

        myDialog.show();
    }

    /**
     * 显示下载进度条提示框
     */
    private void showDownloadDialog() {
        android.view.View loadingDialog = LayoutInflater.from(this).inflate(R.layout.dialog_app_updating, null);
        Button cancelBtn = (Button) loadingDialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UpdateDao.this.myDialog.dismiss();
                // Cancel sets the thread's stop flag and then ends the whole process with
                // System.exit.
                downloadApkThread.setCancelUpdate(true);
                System.exit(0);
            }
        });

        mProgress = (ProgressBar) loadingDialog.findViewById(R.id.update_progress);
        mProgress.setProgress(0);

        myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(loadingDialog);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();

        // This route downloads the patch from PATCHURL into PATCH_PATH, which is where
        // SmartUpdate.startPatch looks for it.
        downloadApkThread = new DownloadApkThread(downLoadURL, AppConfig.PATCH_PATH);
        downloadApkThread.setMainHandler(handler);
        downloadApkThread.start();
    }

    // 创建一个Handler,放更新进度等消息放Handler里
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0 /*DOWNLOADING*/:
                    //设置进度
                    mProgress.setProgress(msg.arg1);
                    break;
                // SmartUpdate receives APKURL as the full-package fallback, and startPatch uses it
                // when the installed package or the patch file cannot be used.
                case 1 /*DOWNLOADED*/:
                    //差异包下载完成，开始合成
                    new SmartUpdate(UpdateDao.this, downLoadNewURL).startPatch();
                    myDialog.dismiss();
                    break;
                case 2 /*FAIL*/:
                    Toast.makeText(UpdateDao.this, "更新失败", Toast.LENGTH_SHORT).show();
                    // finish is called before the dialog is dismissed, and the dismissal still
                    // runs because finish only schedules the activity's teardown.
                    finish();
                    myDialog.dismiss();
                    break;
                // Code 3 closes the activity. It is used when no newer version is offered and when
                // the user declines the update.
                case 3:
                    finish();
                    break;
                case 4:
                    showDownloadDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context context) {
        // versionCode starts at 0, and that value is returned when the package cannot be found.
        int versionCode = 0;
        try {
            PackageManager manager;
            PackageInfo info = null;
            manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            //getPackageName()是当前应用的包名
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
