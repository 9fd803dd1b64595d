package com.velvarix.fishing.modul.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner2;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.velvarix.R;
import com.velvarix.fishing.AppConfig;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.adapter.HomeAdapter;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.AppVersionDetail;
import com.velvarix.fishing.bean.City;
import com.velvarix.fishing.bean.F1;
import com.velvarix.fishing.bean.FromUmengToHome;
import com.velvarix.fishing.bean.HomeImage;
import com.velvarix.fishing.bean.ImgAds;
import com.velvarix.fishing.bean.LoginToHome;
import com.velvarix.fishing.bean.Matchs;
import com.velvarix.fishing.bean.PersonToHome;
import com.velvarix.fishing.bean.QianDaoToHome;
import com.velvarix.fishing.bean.Recommended;
import com.velvarix.fishing.bean.Share;
import com.velvarix.fishing.bean.TopNews;
import com.velvarix.fishing.bean.WonderfulImg;
import com.velvarix.fishing.bean.WonderfulNews;
import com.velvarix.fishing.bean.WonderfulVideo;
import com.velvarix.fishing.bean.ZhuangTai;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.CitysActivity;
import com.velvarix.fishing.modul.NoticeActivity2;
import com.velvarix.fishing.modul.SearchActivity;
import com.velvarix.fishing.modul.WeatherActivity;
import com.velvarix.fishing.modul.home.adapter.BobaoAdapter;
import com.velvarix.fishing.modul.home.adapter.CountAdapter;
import com.velvarix.fishing.modul.home.adapter.JinRiAdapter;
import com.velvarix.fishing.modul.home.adapter.RecommendedAdapter;
import com.velvarix.fishing.modul.home.adapter.WonderAdapter;
import com.velvarix.fishing.modul.home.message.FishMessageActivity;
import com.velvarix.fishing.modul.home.notic.bean.Notics;
import com.velvarix.fishing.modul.home.video.FishVedioActivity;
import com.velvarix.fishing.modul.home.video.FishVedioPlayerActivity;
import com.velvarix.fishing.modul.home.view.NetworkImageHolderView;
import com.velvarix.fishing.modul.home.view.NetworkNewsHolderView;
import com.velvarix.fishing.modul.management.ParkAppBus;
import com.velvarix.fishing.modul.match.MatchFirstFragmentActiy;
import com.velvarix.fishing.modul.match.MatchFirstToNextActiy;
import com.velvarix.fishing.modul.my.MyMatchActivity;
import com.velvarix.fishing.modul.my.login.LoginActivity;
import com.velvarix.fishing.modul.util.MainUtil;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.CommUtils;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.widget.CustomGridview;
import com.velvarix.fishing.widget.CustomListview;
import com.velvarix.fishing.widget.LisScrollView;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements LisScrollView.ScrollChanged, View.OnClickListener {

    private RelativeLayout rl_toptilte_main;
    private ImageView iv_img1;
    private ImageView iv_img2;
    private CustomGridview gr_home_center;
    private RoundImageView iv_voide;
    private TextView text;
    private LinearLayout llSearch;
    private LinearLayout llSearch2;
    private EditText etSearch;
    private ImageView home_news_banner;
    private CustomGridview lv_jinrisaishi;
    private LinearLayout ll_zhengzaibaoming;
    private RelativeLayout ll_qiandao;
    private LinearLayout ll_chouqian;
    private LinearLayout linearLayout_top;
    private ImageView home_image_weather;
    private TextView home_tv_weather;
    private TextView home_head_city;
    private ImageButton head_right_search_btn;
    private TextView tv_shipinname;
    private RelativeLayout head,rl_myHead ,rl_myHeads,rl_myHeadss;
    private ImageButton iv_setting;
    private CustomGridview lv_apply;
    private CustomListview lv_list;
    private PullToRefreshScrollView sv_main;
    private LinearLayout jinrisaishi;
    private TextView tv_count;
    private RelativeLayout rl_tongzhi;
    private List<Matchs> matchs = new ArrayList<Matchs>();
    private List<Matchs> match = new ArrayList<Matchs>();
    private JinRiAdapter jinriadapter;
    private HomeAdapter adaptermy;
    private String imei = "";
    private ZhuangTai zhuangtai = new ZhuangTai();
    private City city;

    private AppVersionDetail appdatail = new AppVersionDetail();
    private String cityName;
    private List<ZhuangTai> zhuangtais = new ArrayList<ZhuangTai>();

    private CountAdapter countAdapter;

    private ZhuangTai[] myArrays;

    private SQLiteDatabase db;

    private String name1, name2, img_url1, img_url2, chouqian_url, chengji_url, video_id;
    private List<String> list_imgAd;
    private List<Recommended> list_imgBtn;

    private int personCount;
    private CustomGridview tl_bobao;
    private BobaoAdapter baobao;

    private ConvenientBanner convenient_banner;
    private ConvenientBanner2 convenient_banner_news;
    private RecommendedAdapter rc_adapter;
    private String matchId;
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    private SharedPreferences sp_scroll;
    private CustomGridview gr_beautiful;
    private int sysCount;
    private WonderAdapter adapter;
    private RelativeLayout rl_allmatch, rl_match_content;
    private RelativeLayout rl_apply, rl_voide, rl_beautiful;

    private int versionCode;
    // viewpager的添加的项
    private List<String> networkImages;
    private List<String> namelist;
    private RelativeLayout rl_share;
    private int[] point = {R.drawable.dot2, R.drawable.dot1};
    private int[] point2 = {R.drawable.index_point2, R.drawable.index_point2_select};

    private List<Recommended> recommended = new ArrayList<Recommended>();
    private List<TopNews> news = new ArrayList<TopNews>();
    private List<ImgAds> image = new ArrayList<ImgAds>();
    private List<Share> shares = new ArrayList<Share>();
    private List<HomeImage> homeimages = new ArrayList<HomeImage>();
    private List<String> matchid = new ArrayList<String>();
    private List<String> url = new ArrayList<String>();
    private List<String> names = new ArrayList<String>();
    private List<String> images = new ArrayList<String>();
    private List<String> type = new ArrayList<String>();
    private List<WonderfulVideo> videos = new ArrayList<WonderfulVideo>();
    private List<WonderfulImg> imgs = new ArrayList<WonderfulImg>();
    private List<WonderfulNews> wnews = new ArrayList<WonderfulNews>();


    @Override
    protected int getContentId() {
        return R.layout.layout_home_main;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    protected void onLogicCreate(View view) {
        ParkAppBus.main.register(this);

        sp_scroll = mActivity.getSharedPreferences("scroll", Context.MODE_PRIVATE);
        getDB();
        /**获取手机唯一标示码*/
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();
        ll_zhengzaibaoming = (LinearLayout) view.findViewById(R.id.ll_zhengzaibaoming);
        tv_count = (TextView) view.findViewById(R.id.head_count);
        rl_tongzhi = (RelativeLayout) view.findViewById(R.id.rl_tongzhi);

        home_image_weather = (ImageView) view.findViewById(R.id.home_image_weather);
        linearLayout_top = (LinearLayout) view.findViewById(R.id.linearLayout_top);
        home_tv_weather = (TextView) view.findViewById(R.id.home_tv_weather);
        home_head_city = (TextView) view.findViewById(R.id.home_head_city);
        head_right_search_btn = (ImageButton) view.findViewById(R.id.head_right_search_btn);
        rl_toptilte_main = (RelativeLayout) view.findViewById(R.id.rl_toptilte_main);
        tv_shipinname = (TextView) view.findViewById(R.id.tv_shipinname);
        head = (RelativeLayout) view.findViewById(R.id.rl_myHead);
        rl_myHead = (RelativeLayout) view.findViewById(R.id.rl_myHead);
        rl_myHeads = (RelativeLayout) view.findViewById(R.id.rl_myHeads);
        rl_myHeadss = (RelativeLayout) view.findViewById(R.id.rl_myHeadss);
        iv_setting = (ImageButton) view.findViewById(R.id.iv_setting);
        sv_main = (PullToRefreshScrollView) view.findViewById(R.id.sv_main);
        sv_main.getRefreshableView().setOnScrollChangeListener((v, l, t, ol, ot) -> onScrollChanged(l, t, ol, ot));
        sv_main.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                int j = 0;
                int y = CommUtils.dp2px(mActivity, 10);
                if (sv_main.getRefreshableView().getScrollY() <= y) {
                    j = 0;
                } else {
                    j = 1;
                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg2 = j;
                handler.sendMessage(msg);
            }
        });
        sv_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                matchlist();
                registration();
                wonderfulbews();
                sv_main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv_main.onRefreshComplete();
                    }
                }, 5000);
            }
        });
        getLocation();
        initClick();
        iv_goTop = (ImageView) view.findViewById(R.id.iv_zhiding);
        /* 今日赛事 */
        jinrisaishi = (LinearLayout) view.findViewById(R.id.jinrisaishi);
        home_news_banner = (ImageView) view.findViewById(R.id.home_news_banner);
        text = (TextView) view.findViewById(R.id.text);
        llSearch = (LinearLayout) view.findViewById(R.id.main_search);
        llSearch2 = (LinearLayout) view.findViewById(R.id.main_search2);
        llSearch.setOnClickListener(this);
        llSearch2.setOnClickListener(this);
        etSearch = (EditText) view.findViewById(R.id.main_et);
        etSearch.setOnClickListener(this);
        gr_home_center = (CustomGridview) view.findViewById(R.id.tl_buttons);
        rc_adapter = new RecommendedAdapter(getActivity(), recommended, R.layout.layout_home_main_item2);
        gr_home_center.setAdapter(rc_adapter);
        iv_goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        gr_home_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String redirect_url = recommended.get((int) id).getRedirect_url();

                if (recommended.get(position).getRedirect_type().equals("activity")) {
                    if (redirect_url.equals("match")) {
                        Intent match = new Intent(getActivity(), MatchFirstFragmentActiy.class);
                        startActivity(match);
                    } else if (redirect_url.equals("information")) {
                        Intent message = new Intent(getActivity(), FishMessageActivity.class);
                        startActivity(message);
                    } else if (redirect_url.equals("enroll")) {
                        Intent apply = new Intent(getActivity(), MatchFirstFragmentActiy.class);
                        apply.putExtra("fromHomeApply", 11);
                        startActivity(apply);
                    } else if (redirect_url.equals("video")) {
                        Intent video = new Intent(getActivity(), FishVedioActivity.class);
                        startActivity(video);
                    } else if (redirect_url.equals("activity")) {
                        showToast("敬请期待");
                    } else if (redirect_url.equals("learning")) {
                        showToast("敬请期待");
                    }
                } else {
                    if (recommended.get((int) id).getRedirect_url() != null) {
                        Intent intent = new Intent(getActivity(), AdWebActiy.class);
                        intent.putExtra("name", recommended.get((int) id).getName());
                        intent.putExtra("webview", recommended.get((int) id).getRedirect_url());
                        startActivity(intent);
                    }
                }
            }
        });


        lv_jinrisaishi = (CustomGridview) view.findViewById(R.id.lv_jinrisaishi);
/* 抽签  签到 */
        ll_chouqian = (LinearLayout) view.findViewById(R.id.ll_chouqian);
        ll_qiandao = (RelativeLayout) view.findViewById(R.id.ll_qiandao);
        rl_allmatch = (RelativeLayout) view.findViewById(R.id.rl_allmatch);
        rl_match_content = (RelativeLayout) view.findViewById(R.id.rl_match_content);
        rl_allmatch.setOnClickListener(this);
        gr_home_img = (CustomGridview) view.findViewById(R.id.gr_home_img);
        countAdapter = new CountAdapter(getActivity(), homeimages, R.layout.tupian);
        gr_home_img.setAdapter(countAdapter);
        gr_home_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (homeimages.get((int) id).getRedirect_type().equals("web") && homeimages.get((int) id).getRedirect_url() != null) {
                    Intent intent = new Intent(getActivity(), AdWebActiy.class);
                    intent.putExtra("name", homeimages.get((int) id).getTitle());
                    intent.putExtra("webview", homeimages.get((int) id).getRedirect_url());
                    startActivity(intent);
                }

            }
        });

        lv_apply = (CustomGridview) view.findViewById(R.id.lv_apply);
        lv_apply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MatchFirstToNextActiy.class);
                intent.putExtra("matchId", matchs.get((int) id).getMatch_id());
                startActivity(intent);
            }
        });
        rl_apply = (RelativeLayout) view.findViewById(R.id.rl_apply);
        rl_apply.setOnClickListener(this);
      /*垂钓资讯*/
        tl_bobao = (CustomGridview) view.findViewById(R.id.tl_bobao);
        baobao = new BobaoAdapter(mActivity, imgs, R.layout.bobao_item);
        tl_bobao.setAdapter(baobao);
        tl_bobao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imgs.get((int) id).getRedirect_url() != null) {
                    Intent intent = new Intent(getActivity(), AdWebActiy.class);
                    intent.putExtra("name", "渔乐资讯详情");
                    intent.putExtra("webview", imgs.get((int) id).getRedirect_url());
                    intent.putExtra("info_id", imgs.get((int) id).getInfo_id());
                    intent.putExtra("imgUrl",imgs.get((int) id).getImg_url());
                    intent.putExtra("summary", imgs.get((int) id).getSummary());
                    intent.putExtra("isShare", "share");
                    intent.putExtra("shareTitle", imgs.get((int) id).getTitle());
                    startActivity(intent);
                }
            }
        });
        rl_voide = (RelativeLayout) view.findViewById(R.id.rl_voide);
        rl_beautiful = (RelativeLayout) view.findViewById(R.id.rl_beautiful);



        iv_voide = (RoundImageView) view.findViewById(R.id.iv_voide);
        iv_voide.setOnClickListener(this);
        rl_beautiful.setOnClickListener(this);

        /*最新资讯ListView*/
        lv_list = (CustomListview) view.findViewById(R.id.lv_list);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.home_foot, null);
        lv_list.addFooterView(v, null, false);
        TextView tv_foot_more = (TextView) v.findViewById(R.id.home_more);
        tv_foot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, FishMessageActivity.class);
                startActivity(i);
            }
        });
        newadapter = new MyListViewAdapter(getActivity(), wnews, R.layout.layout_home_news_item);
        lv_list.setAdapter(newadapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int position2 = (int) id;
                Intent intent = new Intent(getActivity(), AdWebActiy.class);
                intent.putExtra("title", "渔乐资讯详情");
                intent.putExtra("webview", wnews.get(position2).getRedirect_url());
                intent.putExtra("info_id", wnews.get(position2).getInfo_id());
                intent.putExtra("imgUrl",wnews.get(position2).getImg_url());
                intent.putExtra("summary", wnews.get(position2).getSummary());
                intent.putExtra("isShare", "share");
                intent.putExtra("shareTitle", wnews.get(position2).getTitle());
                startActivity(intent);
            }
        });

        /*看看大家都爱去哪里钓鱼 */
        gr_beautiful = (CustomGridview) view.findViewById(R.id.gr_beautiful);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        adapter = new WonderAdapter(getActivity(), shares, R.layout.bottom_home_item);
        gr_beautiful.setAdapter(adapter);

        convenient_banner = (ConvenientBanner) view.findViewById(R.id.convenient_banner);

        setGg(convenient_banner);

        convenient_banner_news = (ConvenientBanner2) view.findViewById(R.id.convenient_banner_news);

        try {
            versionCode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        ads();
        functions();
        topnews();
        matchlist();
        registration();
        adscount();
        wonderfulbews();
        wonderfulsharing();
        NoReadSysInfo();
        NoReadPersonInfo();
        updateversion();
        jianTing();
    }

    private void updateversion() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("version", versionCode);
        post("home/version.htm", map, 15);
    }


    /**
     * 消息的各种刷新 开始
     */
    @Subscribe
    public void callBackfromAddPra(FromUmengToHome backFlag) {
        if (backFlag.isCallBack()) {
            NoReadPersonInfo();
            NoReadSysInfo();
        }
    }

    @Subscribe
    public void callBackfromAddPra(QianDaoToHome backFlag) {
        if (backFlag.isCallBack()) {
            matchlist();
        }
    }

    @Subscribe
    public void callBackfromAddPra(LoginToHome backFlag) {
        if (backFlag.isCallBack()) {
            matchlist();
        }
    }

    @Subscribe
    public void callBackfromAddPra(PersonToHome backFlag) {
        if (backFlag.isCallBack()) {
            matchlist();
        }
    }
    /**
     * 消息的各种刷新 结束
     */


    /**
     * 获取数据库内容
     */
    private void getDB() {
        if (db == null || !db.isOpen()) {
            db = IApp.getInstance().getHomeImageDB().getWritableDatabase();
        }
        Cursor cursor;
        cursor = db.rawQuery("select * from HomeImage where img_id=?", new String[]{"1"});
        if (cursor != null && cursor.moveToFirst()) {
            String imgAd = cursor.getString(cursor.getColumnIndex("img_ad"));
            list_imgAd = JSON.parseArray(imgAd, String.class);
            String imgBtn = cursor.getString(cursor.getColumnIndex("img_btn"));
            list_imgBtn = JSON.parseArray(imgBtn, Recommended.class);
        }
        cursor.close();
        db.close();
    }

    /**
     * 获取自己未读条数
     */
    private void NoReadPersonInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        post("message/persional/count.htm", map, 222);
    }

    /**
     * 系统信息 / 即同massage 未读条数
     */
    private void NoReadSysInfo() {
        SharedPreferences pref_sys = mActivity.getSharedPreferences("MaxId", Context.MODE_PRIVATE);
        String lastMax = pref_sys.getString("maxId4Sys", null);
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("last_max_id", lastMax);
        post("message/system/message/list.htm", map1, 12);
    }

    /**
     * 层主播报，看执行
     */
    private void wonderfulbews() {
        Map<String, Object> map1 = new HashMap<String, Object>();
        post("/home/wonderful/news.htm", map1, 7);
    }

    private void registration() {
        post("home/match/list.htm", HttpManager.getJinri("enrolling"), 6, String.valueOf(12));
    }

    private void matchlist() {
        post("home/match/list.htm", HttpManager.getJinri("living"), 5, String.valueOf(11));
    }

    private void adscount() {
        post("ad/img.htm", HttpManager.getAdscount("APPHOMECENTERAD", "10"), 11, String.valueOf(2));
    }

    private void topnews() {
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("size", "5");
        map1.put("areaCode", "matchNews");
        post("ad/txt.htm", map1, 2, "images");
    }

    private void wonderfulsharing() {
        Map<String, Object> map1 = new HashMap<String, Object>();
        post("home/wonderful/share.htm", map1, 3);
    }

    private void ads() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaCode", "APPHOMEPAGETOPAD");
        post("/ad/img.htm", map, 1, "images");
    }

    /**
     * 其他功能
     */
    private void functions() {
        post("home/functions.htm", HttpManager.getHomeFunctions("8"), 4, "images");
    }

    @Override
    protected boolean requestOnStart(int tag) {
        return false;
    }

    /**
     * 解析handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject response;
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    rl_toptilte_main.getBackground().setAlpha(255);
                    if (msg.arg2 == 0)
                    {
                        llSearch.setVisibility(View.VISIBLE);
                        llSearch2.setVisibility(View.GONE);
                    } else {
                        llSearch.setVisibility(View.INVISIBLE);
                        llSearch2.setVisibility(View.VISIBLE);
                    }

                    break;

                case 2:
                    response = new JSONObject();
                    JSONObject jsonObject = null;
                    response = null;
                    String str = (String) msg.obj;
                    try {
                        response = new JSONObject(str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        break;
                    }
                    jsonObject = response.optJSONObject("c");
                    if (jsonObject != null && response.optJSONObject("f") != null) {

                        city = new City();
                        city.setCityName(cityName);

                        if (jsonObject.optString("c4") != null) {
                            city.setAllPY(jsonObject.optString("c4"));
                        } else {
                            city.setAllPY("");
                        }

                        JSONArray jsonArray = response.optJSONObject("f").optJSONArray("f1");

                        F1 f1 = null;

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.optJSONObject(i);

                            f1 = new F1();
                            f1.setFa(js.optString("fa"));
                            f1.setFb(js.optString("fb"));
                            f1.setFc(js.optString("fc"));
                            f1.setFd(js.optString("fd"));
                            f1.setFe(js.optString("fe"));
                            f1.setFf(js.optString("ff"));
                            f1.setFg(js.optString("fg"));
                            f1.setFh(js.optString("fh"));
                            f1.setFi(js.optString("fi"));

                            if (i == 0) {
                                f1.setDate("今天");
                            } else if (i == 1) {
                                f1.setDate("明天");
                            } else {
                                f1.setDate("后天");
                            }

                            city.addList(f1);

                        }

                        F1 todayforecast = city.getList().get(0);
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18) {
                            int i = 0;
                            if (Arrays.binarySearch(AppConfig.weahterstr, todayforecast.getFa()) < 0) {
                                i = 0;
                            } else {
                                i = Arrays.binarySearch(AppConfig.weahterstr, todayforecast.getFa());
                            }
                            home_image_weather.setImageResource(AppConfig.weather_day[i]);

                            home_tv_weather.setText(AppConfig.weather_entity_str[i]);
                        } else {
                            int i = 0;
                            if (Arrays.binarySearch(AppConfig.weahterstr, todayforecast.getFa()) < 0) {
                                i = 0;
                            } else {
                                i = Arrays.binarySearch(AppConfig.weahterstr, todayforecast.getFa());
                            }
                            home_image_weather.setImageResource(AppConfig.weather_night[i]);
                            home_tv_weather.setText(AppConfig.weather_entity_str[i]);
                        }


                    }
                    break;

            }
        }
    };
/*  接口的解析               */

    /**
     * 回调
     */
    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {
        sv_main.onRefreshComplete();
        String str = response.optString("rspcode");
        String count = response.optString("count");
        if (isOK(str)) {
            if (tag == 1) {/*main的广告*/
                image.clear();
                images.clear();
                image.addAll(JSONUtil.getList(response, "imgAds", ImgAds.class));
                if (image.size() > 0) {
                    for (int i = 0; i < image.size(); i++) {
                        images.add(image.get(i).getImg_url());
                    }

                    convenient_banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, images)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (image.get(position).getRedirect_url() != null) {
                                        Intent intent = new Intent(getActivity(), AdWebActiy.class);
                                        intent.putExtra("name", image.get(position).getTitle());
                                        intent.putExtra("webview", image.get(position).getRedirect_url()
                                                + "?meid=" + imei);
                                        startActivity(intent);
                                    }
                                }

                            } )

                            .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i2) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            })
                            .setPageIndicator(point)
                            //设置指示器的方向
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setPointViewVisible(true);

                }
            } else if (tag == 3) {/* 网友分享 */
                shares.clear();
                shares.addAll(JSONUtil.getList(response, "shares", Share.class));
                adapter.notifyDataSetChanged();
            } else if (tag == 5) {/*今日赛事*/
                zhuangtais.clear();
                match.clear();
                match.addAll(JSONUtil.getList(response, "list", Matchs.class));
                setGridView(match.size());
                if (match.size() < 1) {
                    jinrisaishi.setVisibility(View.GONE);
                    lv_jinrisaishi.setVisibility(View.GONE);
                    rl_allmatch.setVisibility(View.GONE);
                } else {
                    jinrisaishi.setVisibility(View.VISIBLE);
                    lv_jinrisaishi.setVisibility(View.VISIBLE);
                    rl_allmatch.setVisibility(View.VISIBLE);
                }


            } else if (tag == 6) {/*正在报名*/
                matchs.clear();
                matchs.addAll(JSONUtil.getList(response, "list", Matchs.class));
                if (matchs.size() == 0) {
                    rl_apply.setVisibility(View.GONE);
                    ll_zhengzaibaoming.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                } else {
                    rl_apply.setVisibility(View.VISIBLE);
                    ll_zhengzaibaoming.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                }
                setGridView1(matchs.size());
            } else if (tag == 2) {/* 新闻 */
                news.clear();
                JSONArray obj = response.optJSONArray("txtAds");
                if (obj != null) {
                    news.addAll(JSONUtil.getList(response, "txtAds", TopNews.class));
                    if (news.size() > 0) {
                        convenient_banner_news.setVisibility(View.VISIBLE);

                        for (int i = 0; i < news.size(); i++) {
                            names.add(news.get(i).getTitle());
                        }

                        convenient_banner_news.setPages(
                                new CBViewHolderCreator<NetworkNewsHolderView>() {
                                    @Override
                                    public NetworkNewsHolderView createHolder() {
                                        return new NetworkNewsHolderView();
                                    }
                                }, names).setPageTransformer(ConvenientBanner2.Transformer.FlipVerticalTransformer).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (news.get(position).getRedirect_type().equals("web")) {
                                    if (news.get(position).getRedirect_url() != null) {
                                        Intent intent = new Intent(getActivity(), AdWebActiy.class);
                                        intent.putExtra("name", "赛事新闻");
                                        intent.putExtra("webview", news.get(position)
                                                .getRedirect_url());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i2) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        }).setPointViewVisible(false).setPageIndicator2(point2);

                    }

                }
            } else if (tag == 4) {/* 推荐列表 */
                recommended.clear();
                recommended.addAll(JSONUtil.getList(response, "functions", Recommended.class));
                List<Recommended> list3 = JSONUtil.getList(response, "functions", Recommended.class);
                list3.toString();
                rc_adapter.notifyDataSetChanged();
            } else if (tag == 7) {  /* 层主播报！看看视频，看介绍，看列表 */

                videos.clear();
                videos.addAll(JSONUtil.getList(response, "videos", WonderfulVideo.class));
                imgs.clear();
                imgs.addAll(JSONUtil.getList(response, "imgs", WonderfulImg.class));
                baobao.notifyDataSetChanged();
                wnews.clear();
                wnews.addAll(JSONUtil.getList(response, "news", WonderfulNews.class));
                newadapter.notifyDataSetChanged();
                if (videos.size() > 0) {
                    if (videos.get(0).getTitle() != null) {
                        tv_shipinname.setText("  " + videos.get(0).getTitle());
                    }
                }
                if (videos.size() > 0) {

                    ImageLoader.getInstance().displayImage(videos.get(0).getImg_url(),
                            iv_voide, IApp.getInstance().option4_zixun, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    iv_voide.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                    video_id = videos.get(0).getVideo_id();
                    rl_voide.setVisibility(View.VISIBLE);
                } else {
                    rl_voide.setVisibility(View.GONE);
                }
            } else if (tag == 8) {
                zhuangtai = JSONUtil.getObject(response, "data", ZhuangTai.class);
                zhuangtais.add(zhuangtai);
                if (match.size() == zhuangtais.size()) {
                    setGridView(zhuangtais.size());
                }
            } else if (tag == 11) {

                homeimages.clear();
                homeimages.addAll(JSONUtil.getList(response, "imgAds", HomeImage.class));
                countAdapter.notifyDataSetChanged();
            } else if (tag == 15) {
                String string = response.optString("version");
                if (string != null) {
                    appdatail = JSONUtil.getObject(response, "version", AppVersionDetail.class);
                    if (appdatail.getUpdate_type() != null) {
                        if (appdatail.getUpdate_type().equals("compeller")) {
                            handler.sendEmptyMessage(3);
                            UmengUpdateAgent.setUpdateOnlyWifi(false);
                            UmengUpdateAgent.update(mActivity);
                            UmengUpdateAgent.forceUpdate(mActivity);
                            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                                @Override
                                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                                }
                            });
                            UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                                @Override
                                public void onClick(int status) {
                                    switch (status) {
                                        case 5:
                                            break;
                                        default:
                                            System.exit(0);
                                            break;
                                    }
                                }
                            });
                        } else {
                            UmengUpdateAgent.forceUpdate(mActivity);

                        }
                    }

                }


            }
            if (tag == 13) {
                Intent intent = new Intent(getActivity(), MyMatchActivity.class);
                intent.putExtra("", "MyMatch");
                startActivity(intent);
            }


            if (tag == 12) {
                sysCount = Integer.parseInt(count);
                int sum = sysCount + personCount + getCountSys();

                if (sum == 0) {
                    tv_count.setVisibility(View.INVISIBLE);
                } else {
                    tv_count.setText(sum + "");
                    tv_count.setVisibility(View.VISIBLE);
                }

            }

            if (tag == 222) {
                personCount = Integer.parseInt(count);
                int sum = sysCount + personCount + getCountSys();

                if (sum == 0) {
                    tv_count.setVisibility(View.INVISIBLE);
                } else {
                    tv_count.setText(sum + "");
                    tv_count.setVisibility(View.VISIBLE);
                }

            }
        } else if (response.optString("rspcode").equals("06020001")) {
            if (tag == 13) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("intents", "MyMatch");
                startActivity(intent);
            }

        }
        if (tag != 12 && tag != 222) {
            sv_main.scrollTo(0, 0);
        }
    }


    @Override
    protected boolean requestOnFinish(int tag) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String content, int tag) {
        sv_main.onRefreshComplete();
        if (tag == 2) {
            System.out.println("");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        convenient_banner_news.startTurning(3000);
        convenient_banner.startTurning(3000);
        NoReadSysInfo();
        NoReadPersonInfo();

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenient_banner_news.stopTurning();
        convenient_banner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        ParkAppBus.main.unregister(this);
        mLocationClient.unRegisterLocationListener(mLocationListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        temp = 0;
        if (hidden) {
            onScroll(0, 254, 0, 0);
            sp_scroll.edit().clear().commit();
            if (llSearch.getVisibility() == View.INVISIBLE){
                sp_scroll.edit().putString("scroll","invisible").commit();
            }else
                sp_scroll.edit().putString("scroll","visible").commit();

        } else {
            onScroll(0, temp, 0, 0);
            String str = sp_scroll.getString("scroll", "");
            if ("invisible".equals(str)){
                llSearch.setVisibility(View.INVISIBLE);
                llSearch2.setVisibility(View.VISIBLE);
            }else{
                llSearch.setVisibility(View.VISIBLE);
                llSearch2.setVisibility(View.INVISIBLE);
            }

        }
        NoReadSysInfo();
        NoReadPersonInfo();
        sv_main.scrollTo(0, 0);
    }


    /**
     * 滑动的监听
     */

    private int temp = 0;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        temp = t;
        onScroll(l, t, oldl, oldt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_et:
                Intent search2 = new Intent(mActivity, SearchActivity.class);
                startActivity(search2);
                break;
            case R.id.rl_beautiful:
                Intent be = new Intent(mActivity, FishMessageActivity.class);
                startActivity(be);
                break;
            case R.id.rl_allmatch:
                Intent match = new Intent(mActivity, MatchFirstFragmentActiy.class);
                startActivity(match);
                break;
            case R.id.rl_apply:
                Intent apply = new Intent(getActivity(), MatchFirstFragmentActiy.class);
                apply.putExtra("fromHomeApply", 11);
                startActivity(apply);
                break;

            case R.id.iv_voide:
                Intent voide = new Intent(getActivity(), FishVedioPlayerActivity.class);
                voide.putExtra("videoID", video_id);
                startActivity(voide);
                break;

            case R.id.main_search2:
                Intent search = new Intent(mActivity, SearchActivity.class);
                startActivity(search);
                break;


        }
    }

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    private ImageView iv_goTop;

    public void onScroll(int l, int t, int oldl, int oldt) {
        int j = 0;
        int y = CommUtils.dp2px(mActivity, 10);
        if (t <= y) {
            j = 0;
        } else {
            j = 1;
        }

        WindowManager wm = mActivity.getWindowManager();
        if (t > wm.getDefaultDisplay().getWidth() * 6) {

            iv_goTop.setVisibility(View.VISIBLE);

        } else if (t <= wm.getDefaultDisplay().getWidth() * 2) {

            iv_goTop.setVisibility(View.GONE);
        }

        if (Math.abs(t - oldt) >= 5) {
            temp = t;
            LogUtils.i("onScroll" + t);
            if (t > 255) {
                t = 254;
            } else if (t < 0) {
                t = 0;
            }
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = t;
            msg.arg2 = j;
            handler.sendMessage(msg);
        }
    }


    private MyListViewAdapter newadapter;

    private CustomGridview gr_home_img;

    private void initClick() {
        linearLayout_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weather = new Intent(mActivity, WeatherActivity.class);
                weather.putExtra("city", city);
                startActivityForResult(weather, 2);

            }
        });

        home_head_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent city = new Intent(mActivity, CitysActivity.class);
                city.putExtra("type", "main");
                city.putExtra("cityname", home_head_city.getText().toString());
                startActivityForResult(city, 1);
            }
        });

        head_right_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notice = new Intent(mActivity, NoticeActivity2.class);
                startActivityForResult(notice, 3);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            cityName = data.getStringExtra("cityname");
            home_head_city.setText(cityName);
            MainUtil.submit(cityName, handler);
        }
        if (resultCode == 2) {
            cityName = data.getStringExtra("weather_city_name");
            home_head_city.setText(cityName);
            MainUtil.submit(cityName, handler);
        }
    }

    /**
     * 系统信息debug
     */
    public int getCountSys() {
        int notic_num = 0;
        if (db == null || !db.isOpen()) {
            db = IApp.getInstance().getNoticDB().getWritableDatabase();
        }
        Cursor cursor;
        String json;
        cursor = db.rawQuery("select * from notic_sys", null);
        int num = cursor.getCount();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < num; i++) {
                json = cursor.getString(cursor.getColumnIndex("json"));
                Notics notice = JSON.parseObject(json, Notics.class);
                if (notice.getRead_status().equals("unread")) {
                    notic_num++;
                }
                cursor.moveToNext();
            }
        }

        db.close();
        cursor.close();
        return notic_num;
    }

    /*定位*/
    private void getLocation() {
        mLocationClient = IApp.getInstance().getLocationClient();
        mLocationClient.start();
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                cityName = location.getCity();
                mLocationClient.stop();
                if (cityName == null) {
                    MainUtil.submit("北京", handler);
                    home_head_city.setText("北京");
                } else {
                    MainUtil.submit(cityName, handler);
                    home_head_city.setText(cityName);
                }
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
    }


    private void setGridView(int size) {
        int width = 244;
        int gridviewWidth;
        int itemWidth = 240;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        gridviewWidth = (int) (size * (width) * density);
        itemWidth = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        lv_jinrisaishi.setLayoutParams(params);
        lv_jinrisaishi.setColumnWidth(itemWidth);
        lv_jinrisaishi.setStretchMode(GridView.NO_STRETCH);
        lv_jinrisaishi.setNumColumns(size);
        jinriadapter = new JinRiAdapter(getActivity(), match);
        lv_jinrisaishi.setAdapter(jinriadapter);
    }

    private void setGridView1(int size) {
        int width = 244;
        int gridviewWidth;
        int itemWidth = 240;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        gridviewWidth = (int) (size * (width) * density);
        itemWidth = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        lv_apply.setLayoutParams(params);
        lv_apply.setColumnWidth(itemWidth);
        lv_apply.setStretchMode(GridView.NO_STRETCH);
        lv_apply.setNumColumns(size);
        adaptermy = new HomeAdapter(getActivity(), matchs, R.layout.jinrisaishi_item);
        lv_apply.setAdapter(adaptermy);
    }

    private void setGv(GridView gv) {
        int width = 244;
        int gridviewWidth;
        int itemWidth = 240;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int Screenwidth = wm.getDefaultDisplay().getWidth();
        gridviewWidth = (Screenwidth - CommUtils.dp2px(mActivity, 5)) / 2;
        gridviewWidth = gridviewWidth * 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000);
        gv.setLayoutParams(params);
        gv.setHorizontalSpacing(5);
        gv.setNumColumns(2);
    }

    private void setGg(ConvenientBanner c) {
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        int Screenwidth = dm2.widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        ViewGroup.LayoutParams lp = c.getLayoutParams();
        lp.width = Screenwidth;
        int o = 344;
        int i = Screenwidth * o;
        lp.height = i / 750;
        c.setLayoutParams(lp);

    }

    /**
     * pulltoRefreshScrollView监听
     */
    private void jianTing() {/* 只监听了 手碰到屏幕时调用的方法 */
        sv_main.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int j = 0;
                int y = CommUtils.dp2px(mActivity, 10);
                if (sv_main.getRefreshableView().getScrollY() <= y) {
                    j = 0;
                } else {
                    j = 1;
                }
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg2 = j;
                handler.sendMessage(msg);

                return false;
            }
        });
    }


    class MyListViewAdapter extends CommonAdapter<WonderfulNews> {

        public MyListViewAdapter(Context context, List<WonderfulNews> wnews, int itemLayoutId) {
            super(context, wnews, itemLayoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, WonderfulNews item) {
            TextView tv_name = helper.getView(R.id.message_news_tv);
            tv_name.setText(item.getTitle());
            TextView tv_num = helper.getView(R.id.message_news_num);
            tv_num.setText("浏览量 " + item.getView_count());
            TextView tv_content = helper.getView(R.id.message_news_time);
            tv_content.setText(item.getSummary());
            final RoundImageView iv = helper.getView(R.id.message_news_iv);
            ImageLoader.getInstance().displayImage(item.getImg_url(), iv,
                    IApp.getInstance().option4_zixun, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            iv.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }

    }


}
