/*
 * Hosts the app's main screen. It restores a saved server address, sends first-time users to a
 * guide screen, sets up push messaging, then inflates the main layout and wires a four-button
 * bottom bar. The home and mine buttons swap fragments inside the layout through addFragment,
 * which hides the current fragment and shows or adds the chosen one, tracking the visible slot in
 * currentID. The mall and find buttons open separate activities, and the bar is then put back on
 * the last fragment tab recorded in the static count. A result with request code 10 also switches
 * to the mine fragment, and the back key must be pressed twice within two seconds to end the
 * process.
 */
package com.velvarix.fishing.modul;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.base.RootActivity;
import com.velvarix.fishing.bean.City;
import com.velvarix.fishing.db.CityDB;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.UmengPushActionManager;
import com.velvarix.fishing.manager.UmengPushMessageHandler;
import com.velvarix.fishing.modul.home.HomeFragment;
import com.velvarix.fishing.modul.home.message.FishMessageActivity;
import com.velvarix.fishing.modul.match.MatchFirstFragmentActiy;
import com.velvarix.fishing.modul.my.Interface.GetUerInfoListen;
import com.velvarix.fishing.modul.my.MyMainFragment;
import com.velvarix.fishing.modul.my.login.javabean.LoginInfoBean;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.PhoneUtils;
import com.velvarix.fishing.utils.PxUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 主页面
 */
public class MainActivity extends RootActivity implements GetUerInfoListen.OnGetPicturePathListen {
    private SQLiteDatabase db;//
    private long m_exitTime = 0;//退出时间
    /**
     * Slots are indexed like the bottom bar, with 0 for home and 3 for mine; the shown code fills
     * only these two slots.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Index of the fragment now shown; it is -1 until the first addFragment call, which lets
     * addFragment skip hiding when nothing is shown yet.
     */
    private int currentID = -1;
    private String cityName;//
    private String gengxin;
    private ImageButton iv_setting;//
    private TextView home_head_city;//
    private ImageButton head_right_search_btn;//
    private RelativeLayout head;
    //******************UI 模块  *******************

    private RadioGroup home_rg;
    private RadioButton home_first,home_mall,home_find,home_mine;
    private int noRead_count4sys;
    private int noRead_count4person;
    private TextView tv_count;

    /**
     * Static, so it outlives this activity instance: 1 means the home tab was last selected and 2
     * the mine tab; the mall and find cases use it to re-check the right tab.
     */
    private static int count = 1;//记录选项
    private RelativeLayout rl_tongzhi;
    private FragmentManager fragmentManager;

    /**
     * Resets only the two fragment tabs to grey and then highlights rb, so mall and find keep
     * their own color.
     */
    private void setTextColor(RadioButton rb) {
        home_first.setTextColor(0xff7D8691);
        home_mine.setTextColor(0xff7D8691);
        rb.setTextColor(getResources().getColor(R.color.color_00C4CB));
    }


    private ImageView home_image_weather;//首页左边天气图标
    private TextView home_tv_weather;//首页天气

    private City city;
    private CityDB mCityDB;
    private LocationClient mLocationClient;

    /****************************宏观的布局*****************/

    private RelativeLayout rl;
    private LinearLayout linearLayout_top;

    /*
    这是配置文件
     */
    private SharedPreferences sp;

    private int temp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取保存的服务器地址
        SharedPreferences sfpIP = this.getSharedPreferences("IP", Context.MODE_PRIVATE);
        //若取不到值就取后面默认的
        String  urlDebug =sfpIP.getString("ip",HttpManager.urlDebug);
        // A blank stored address leaves the static HttpManager.urlDebug as it is; when the key is
        // absent, getString returns that same default, so nothing changes.
        if(!CommUtils.isBlank(urlDebug)){
            HttpManager.urlDebug= urlDebug;
        }

        /****************************新手引导*****************/
        //确保第一次使用，判断是否存在
        //获取配置文件
        sp =getSharedPreferences("isFirst",Context.MODE_PRIVATE);
        //判断是否存值
        String str=sp.getString("first",null);

        //有了这个配置文件，又根据配置文件取值，就能确保多次访问不会多次进入引导页面
        if(str==null){
            // The marker is written before the guide starts, so the guide opens only on a launch
            // whose preference file lacks the key; commit() writes synchronously.
            sp.edit().putString("first","1").commit();
            Intent i=new Intent(this, YinDaoActiy.class);
            startActivity(i);
        }
        //****************************新手引导*****************/

        //获取手机的所有状态信息
        IApp.getInstance().phoneInfo = PhoneUtils.getPhoneInfo(this);
        /**
         * 集成友盟推送的相关配置
         */
        umengInit();
//        rl:让 home_activity_main 这个布局显示
//        param:这是告诉这个布局有多大
        rl = new RelativeLayout(this);

        // 不挡住界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 设置页面
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);


        // The inflated layout gets params, the same LayoutParams object whose top margin the tab
        // handlers and onActivityResult later change, so those changes act on this view.
        View view = View.inflate(this, R.layout.home_activity_main, null);
        rl.addView(view);
        view.setLayoutParams(params);
        setContentView(rl);
        //******************data and event ************************************************************************数据 事件
        onLogic(rl);

    }

    /**
     * Sets up the push SDK: registration reports the device token through mRegisterCallback, while
     * notification clicks and incoming messages go to the two handler objects set below.
     */
    private void umengInit(){
        //umeng 的使用方法

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        mPushAgent.onAppStart();

        mPushAgent.enable(mRegisterCallback);

        PushAgent.sendSoTimeout(this, 60 * 10);

        // 由SDK控制通知提示音
        mPushAgent.setNotificationPlaySound(1);
        /**
         * 该Handler是在BroadcastReceiver中被调用，故
         * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengPushActionManager();

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // 处理推送的消息
        UmengPushMessageHandler umengPushMessageHandler = new UmengPushMessageHandler();

        mPushAgent.setMessageHandler(umengPushMessageHandler);

    }


    /**
     * Keeps the registration id under the key device_token in the app instance, where it stays
     * after this activity is gone.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            // 保存注册得到的device_token
            IApp.getInstance().saveValue("device_token",registrationId);
            Log.i("umeng","registrationId" + registrationId );

        }
    };


    /**
     * Tab index read from the launching intent's PAGE extra; it stays 0 (home) when there are no
     * extras.
     */
    int page = 0;


    protected void onLogic(View view) {

        home_rg = (RadioGroup) view.findViewById(R.id.home_rg);//底部按钮 四
        home_first = (RadioButton) view.findViewById(R.id.home_first);
        home_mall = (RadioButton) view.findViewById(R.id.home_mall);
        home_find = (RadioButton) view.findViewById(R.id.home_find);
        home_mine = (RadioButton) view.findViewById(R.id.home_mine);

        fragmentManager = getSupportFragmentManager();


        //设置监听的事件

        home_rg.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }));
        // Mall and find open separate activities on click; their checked-change cases then
        // re-check the previous fragment tab, so the bar returns to the last fragment shown.
        home_mall.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this,MatchFirstFragmentActiy.class);
                startActivity(intent);

            }
        }));
        home_find.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this,FishMessageActivity.class);
                startActivity(intent);
            }
        }));

        RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only home_first and home_mine show fragments; each instance is cached in
                // fragments, so switching back reuses it instead of building a new one.
                switch (checkedId) {

                    case R.id.home_first:

                        count = 1;

                        params.setMargins(0, 0, 0, 0);
                        setTextColor(home_first);


                        if (fragments[0] == null) {
                            fragments[0] = new HomeFragment();

                        }
                        addFragment(0);

                        break;
                    case R.id.home_mall:

                        // count tells which fragment tab was selected before: 1 re-checks home and
                        // 2 re-checks mine. That fires this listener again for that tab, and
                        // addFragment then returns early because that fragment is already current.
                        if (count == 1) {
                            home_first.setChecked(true);
                        }
                        if (count == 2) {
                            home_mine.setChecked(true);
                        }
                        break;
                    case R.id.home_find:
                        if (count == 1) {
                            home_first.setChecked(true);
                        }
                        if (count == 2) {
                            home_mine.setChecked(true);
                        }

                        break;
                    case R.id.home_mine:
                        count = 2;

                        // This converts 0 dip, whereas onActivityResult passes 50 dip for the same
                        // tab.
                        params.setMargins(0, PxUtil.convertDIP2PX(MainActivity.this,0), 0, 0);
                        setTextColor(home_mine);
                        if (fragments[3] == null) {
                            // Built here without login info; onActivityResult passes its bean only
                            // while slot 3 is still empty, so an existing instance keeps whatever
                            // it was built with.
                            fragments[3] = new MyMainFragment(MainActivity.this,null);
                        }
                        addFragment(3);
                        break;
                }
            }
        };
        home_rg.setOnCheckedChangeListener(changeListener);

        /**
         * 根据启动参数选中页面
         */
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            page = bundle.getInt("PAGE");
        }
        // Checking a button in code fires changeListener but not the click listeners. So page 1 or
        // 2 does not open the mall or find activity; their cases fall back through count to a
        // fragment tab. Any value other than 0 to 3 leaves nothing checked and no fragment added.
        switch (page) {
            case 0:
                home_first.setChecked(true);
                break;
            case 1:
                home_mall.setChecked(true);
                break;
            case 2:
                home_find.setChecked(true);
                break;
            case 3:
                home_mine.setChecked(true);
                break;
        }

    }


    private LoginInfoBean loginInfoBean;
    private RelativeLayout rl_toptilte_main;
	private RelativeLayout rl_myHead;
    private RelativeLayout rl_myHeads;
    private RelativeLayout rl_myHeadss;

    /**
     * Callback from GetUerInfoListen; it only keeps the bean in this activity.
     */
    @Override
    public void UserInfo(LoginInfoBean loginInfoBean,Context context){
        this.loginInfoBean=loginInfoBean;
    }
    public HttpClient httpClient = new DefaultHttpClient();//创建HttpClient对象


    // 切换fragment

    private void addFragment(int i) {
        // Asking for the slot already shown does nothing, which also absorbs the repeat calls
        // caused by re-checking a tab.
        if (currentID == i) {
            return;
        }
        //获取Fragment 管理者
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already added is only hidden or shown, so its views and state survive. The
        // first time a slot is shown, it is added to main_layout with its class simple name as
        // tag, and the current fragment is hidden if there is one.
        if (fragments[i].isAdded()) {
            transaction.hide(fragments[currentID]).show(fragments[i]);
        } else {
            if (currentID >= 0) {
                transaction.hide(fragments[currentID]);
            }
            transaction.add(R.id.main_layout, fragments[i], fragments[i].getClass().getSimpleName());
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, as can happen when called from onActivityResult; the change may then be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        currentID = i;
    }

    @Override
    public void onResume() {
        // Reports page resume and pause to the analytics SDK; these calls must stay paired between
        // onResume and onPause.
        MobclickAgent.onResume(this);
        super.onResume();

    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is treated as a login return: the bean comes from the userInfo extra
        // (null when there is no data), and the screen switches to the mine fragment with a 50 dip
        // top margin.
        if (requestCode == 10) {
            // 读取登录信息
            LoginInfoBean loginInfoBean= data == null ? null : (LoginInfoBean) data.getSerializableExtra("userInfo");
            if (rl_toptilte_main != null) {
                rl_toptilte_main.setVisibility(View.GONE);
            }
			if (rl_myHead != null) {
				rl_myHead.setVisibility(View.VISIBLE);
			}
            params.setMargins(0, PxUtil.convertDIP2PX(MainActivity.this,50), 0, 0);
            setTextColor(home_mine);
            if (fragments[3] == null) {
                fragments[3] = new MyMainFragment(this,loginInfoBean);
            }
            addFragment(3);

        }
        //必须主动掉用父类实现逻辑
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shared layout params of the inflated main view, created in onCreate; tab switches and the
     * login result change only its top margin.
     */
    private RelativeLayout.LayoutParams params;

    /**
     * 上一次点击按钮的时间
     */
    private long exitTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000. A
            // second press at 11500 is 1500 ms later, under 2000, so the app exits. A press at
            // 12500 would show the toast again instead.
            if ((System.currentTimeMillis() - exitTime) > (2000)) // System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                // Calls AppExit on the app instance before System.exit(0) ends the whole process.
                IApp.getInstance().AppExit();

                System.exit(0);// 结束进程
            }
            // Returning true consumes the back press, so the default handling never finishes the
            // activity.
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    public  void goToMy(LoginInfoBean loginInfo){

    }

}
