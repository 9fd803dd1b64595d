/*
 * Home "go fishing" screen: a pull-to-refresh list of fishing spots whose header holds a two-page
 * pager of shortcut buttons, a dot indicator, the location text and a map image. Setup seeds the
 * list with placeholder spots, then starts Baidu location; the first fix stores the coordinates,
 * stops the client and calls requestSpots, which posts them through the base class with tag 1. A
 * pull in either direction calls requestSpots again with the stored coordinates. On success the
 * map image is loaded and the list contents are replaced in place; success and failure both end
 * the refresh animation.
 */
package com.velvarix.fishing.modul.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.FishingSpots;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoFinshFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvLocation;

    private LinearLayout llPoint;
    /**
     * requestOnSuccess clears and refills this same list before notifying the adapter, which was
     * constructed from it, so the list is never reassigned.
     */
    private List<FishingSpots> datas = new ArrayList<>();

    /**
     * The two pager pages; its length sets how many dots initPoint creates and must match the
     * fixed count of 2 in the pager adapter.
     */
    private View[] views = new View[2];
    private ViewPager vp;
    private ImageView ivMap;
    private PullToRefreshListView pulltoRefreshListView;
    /**
     * Index of the highlighted dot; starts at 0, matching the pager's first page.
     */
    private int currentPage;
    private LocationClientOption option;
    private IApp iApp;
    /**
     * Both stay 0.0 until the first location fix, so a pull-to-refresh before then posts 0.0 for
     * both coordinates.
     */
    double lat,lng;
    private String currenAdd;
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    private ListViewAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.layout_go_fish;
    }

    @Override
    protected TitleManager addTitle(TitleManager titleManager) {
        return null;
    }

    @Override
    protected void onLogicCreate(View layoutView) {
        // Both pages are inflated without a parent and are attached later by the pager adapter's
        // instantiateItem.
        views[0] = View.inflate(mActivity, R.layout.layout_go_fish_choose1, null);
        views[1] = View.inflate(mActivity, R.layout.layout_go_fish_choose2,null);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_go_fish_head, null);
        vp= (ViewPager) headView.findViewById(R.id.vp);
        tvLocation= (TextView) headView.findViewById(R.id.tvLocation);
        llPoint= (LinearLayout) headView.findViewById(R.id.llPoint);
        ivMap= (ImageView) headView.findViewById(R.id.map);
        pulltoRefreshListView= (PullToRefreshListView) layoutView.findViewById(R.id.lv);
        // Emptying the three labels and removing the drawable leaves the refresh header and footer
        // without text or spinner image.
        ILoadingLayout ll=pulltoRefreshListView.getLoadingLayoutProxy();
        ll.setPullLabel("");
        ll.setRefreshingLabel("");
        ll.setReleaseLabel("");
       //隐藏头部的圆旋转图片
        ll.setLoadingDrawable(null);
        // BOTH makes pull-down and pull-up fire the same listener, so either gesture reloads the
        // whole list rather than loading another page.
        pulltoRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pulltoRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestSpots();
            }
        });

        // The header was inflated with a null parent and has no layout params; this gives it full
        // list width and content height.
        ListView.LayoutParams layoutParams = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        ListView lv = pulltoRefreshListView.getRefreshableView();
        // The header is added before setAdapter is called below, an order older ListView versions
        // require.
        lv.addHeaderView(headView);

        // Divider height is in pixels, not dp.
        lv.setDividerHeight(5);
        //加载小圆点
        initPoint();
        getLocation();
        //数据源数据初始化
        initData();
        adapter = new ListViewAdapter(getActivity(),datas,R.layout.layout_go_fish_list_item2);
        pulltoRefreshListView.setAdapter(adapter);

        // The adapter reuses the same two views: destroyItem detaches one and instantiateItem
        // attaches it again, so each page keeps its state and listeners.
        vp.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // All shortcut clicks go to onClick, which tells them apart by view id; these ids must
        // exist in their page layouts or findViewById returns null and setOnClickListener throws.
        views[0].findViewById(R.id.all_fish_positions).setOnClickListener(this);
        views[0].findViewById(R.id.near_position).setOnClickListener(this);
        views[0].findViewById(R.id.shared).setOnClickListener(this);
        views[0].findViewById(R.id.near_people).setOnClickListener(this);
        views[0].findViewById(R.id.city_activity).setOnClickListener(this);

        views[1].findViewById(R.id.fish_shop).setOnClickListener(this);

    }

    private void initData() {
        // Thirteen identical placeholder spots are shown until the first successful response
        // replaces them.
        for (int i = 0; i < 13; i++) {

            FishingSpots fish = new FishingSpots(1, "黄氏网箱繁殖", null, "鳜鱼", "西湖区", "官点", null, ">1km", null, null);
            datas.add(fish);
        }
    }




    private void initPoint() {
        for (int i = 0; i < views.length; i++) {
            ImageView iv = new ImageView(getActivity());
            // Dots are 10 by 10 pixels with a 20-pixel right margin, not scaled for screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(0, 0, 20, 0);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.fish_normal_dot);

            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            llPoint.addView(iv);
        }

        llPoint.getChildAt(currentPage).setBackgroundResource(R.drawable.fish_selected_dot);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int tag) {
                // Example: swiping from page 0 to page 1 marks dot 1 selected, resets dot 0 to
                // normal, then sets currentPage to 1.
                llPoint.getChildAt(tag).setBackgroundResource(R.drawable.fish_selected_dot);
                llPoint.getChildAt(currentPage).setBackgroundResource(R.drawable.fish_normal_dot);
                currentPage = tag;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //通过百度定位获取当前位置
    private void getLocation(){
      iApp = IApp.getInstance();
       // The client comes from the app-wide IApp singleton, so it is shared beyond this fragment.
       mLocationClient= iApp.getLocationClient();

        //启动定位
        mLocationClient.start();


        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                lat = bdLocation.getLatitude();
                lng = bdLocation.getLongitude();
                currenAdd = bdLocation.getAddrStr();
                // Province and city are joined with no separator, and only these two appear; the
                // full address goes to currenAdd.
                tvLocation.setText(bdLocation.getProvince()+bdLocation.getCity());
                // Stopping after the first fix means location triggers just one automatic request;
                // later requests come from pull-to-refresh using the stored coordinates.
                mLocationClient.stop();
                requestSpots();
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
    }

    private void requestSpots() {
        HashMap<String,Object> map=new HashMap<>();
        String longitude=String.valueOf(lng);
        String latitude=String.valueOf(lat);
        // The search radius and both coordinates are all sent as strings.
        String rang="10";
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("rang",rang);
        // The empty URL and tag 1 are passed to the base class's post; none of this fragment's
        // callbacks checks the tag.
        post("",map,1);
    }

    @Override
    public void onDestroyView() {
        // The shared client would otherwise keep a listener that holds this fragment and writes to
        // its views after they are destroyed.
        if (mLocationClient != null && mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        super.onDestroyView();
    }

    @Override
    protected boolean requestOnStart(int tag) {
        return false;
    }

    @Override
    protected void requestOnSuccess(int statusCode, JSONObject response, int tag) {
        // optString yields an empty string when map_img_url is absent, and that is still passed to
        // the image loader.
        String map_img_url = response.optString("map_img_url");

        ImageLoader.getInstance().displayImage(map_img_url,ivMap);

        // When getList returns null the old rows, including the placeholders, stay on screen; an
        // empty list clears them.
        List<FishingSpots> fishingSpotses=JSONUtil.getList(response, "fishingspots", FishingSpots.class);
        if (fishingSpotses != null) {
            datas.clear();
            datas.addAll(fishingSpotses);
            adapter.notifyDataSetChanged();
        }
        // The refresh animation ends whether or not the spot list was parsed.
        pulltoRefreshListView.onRefreshComplete();
    }

    @Override
    protected boolean requestOnFinish(int tag) {
        return false;
    }

    @Override
    protected void requestOnFailure(Throwable error, String msg, int tag) {
        // On failure the current rows are kept and only the refresh animation is stopped.
        pulltoRefreshListView.onRefreshComplete();
    }



    /**
     * Adapter for the spot rows, built on CommonAdapter with the layout_go_fish_list_item2 row
     * layout.
     */
    class ListViewAdapter extends CommonAdapter<FishingSpots> {

        public ListViewAdapter(Context context, List<FishingSpots> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);

        }


        /**
         * Writes the spot's name, distance, species, address and type into the five text views of
         * the row layout.
         */
        @Override
        public void convert(CommonViewHolder helper, FishingSpots item) {
            ((TextView) helper.getView(R.id.title)).setText(item.getName());
            //距离
            ((TextView) helper.getView(R.id.distance)).setText(item.getDistance());
            //种类
            ((TextView) helper.getView(R.id.type1)).setText(item.getSpecies());
            //地址
            ((TextView) helper.getView(R.id.address)).setText(item.getAddress());
            //类型
            ((TextView) helper.getView(R.id.type2)).setText(item.getType());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.all_fish_positions:
                // A duration of 1 is Toast.LENGTH_LONG; every shortcut currently only shows its
                // label.
                Toast.makeText(mActivity,"全部钓点",1).show();
                break;
            case R.id.near_position:
                Toast.makeText(mActivity,"附近钓点",1).show();
                break;
            case R.id.shared:
                Toast.makeText(mActivity,"精彩分享",1).show();
                break;
            case R.id.near_people:
                Toast.makeText(mActivity,"附近的人",1).show();
                break;
            case R.id.city_activity:
                Toast.makeText(mActivity,"同城活动",1).show();
                break;
            case R.id.fish_shop:
                Toast.makeText(mActivity,"渔具店",1).show();
                break;
            default:
                break;
        }
    }
}
