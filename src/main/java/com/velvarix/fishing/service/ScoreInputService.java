/*
 * Runs a started service that polls every 30 seconds on one Handler. Whenever the device has a
 * network connection, each run shows notification id 1 and posts a FromScoreToInputPag event with
 * callBack set to true on ParkAppBus.main, then schedules itself again. onStartCommand removes any
 * pending run before posting a fresh one, so repeated starts keep a single loop. onDestroy removes
 * the pending run, which ends the polling.
 */
package com.velvarix.fishing.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velvarix.R;
import com.velvarix.fishing.bean.FromScoreToInputPag;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.utils.NetUtil;

public class ScoreInputService extends Service {

    // 每30秒轮询一次
    final Handler handler = new Handler();
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (NetUtil.hasNetwork(getApplicationContext())) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(R.drawable.ic_launcher)//设置通知图标
                        .setContentText("未上传成绩已上传")//消息通知栏的内容
                        .setContentTitle("消息提示")//消息通知栏标题
                        .setAutoCancel(true); //用户触摸时，自动关闭
                NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                // Because the id is fixed at 1, each cycle replaces the earlier notification
                // instead of adding another one.
                mNotificationManager.notify(1, mBuilder.getNotification());//显示消息通知
                FromScoreToInputPag addPracToFirstFrag = new FromScoreToInputPag();
                addPracToFirstFrag.setCallBack(true);
                ParkAppBus.main.post(addPracToFirstFrag);
            }
            // The run is rescheduled whether or not a network was found, so the loop stops only
            // when its callbacks are removed.
            handler.postDelayed(runnable, 30000);
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 把任务运用handler来做循环
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
