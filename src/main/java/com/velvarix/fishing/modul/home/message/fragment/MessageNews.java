/*
 * Shows a paged list of match news under a rotating ad banner, and opens a tapped news item or ad
 * in AdWebActiy. onLogicCreate builds the list, its banner header and the listeners. It then sends
 * two requests through the inherited post: id 1 for a news page and id 2 for the banner ads.
 * requestOnSuccess and requestOnFailure branch on that id. pageIndex, haveData and flag are shared
 * between the pull handlers, the scroll listener and the response handlers, and the footer is
 * attached only once a response reports a count of 0.
 */
package com.velvarix.fishing.modul.home.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.base.BaseFragment;
import com.velvarix.fishing.bean.HomeImage;
import com.velvarix.fishing.bean.Message;
import com.velvarix.fishing.manager.HttpManager;
import com.velvarix.fishing.manager.TitleManager;
import com.velvarix.fishing.modul.AdWebActiy;
import com.velvarix.fishing.modul.home.view.NetworkImageHolderView;
import com.velvarix.fishing.utils.JSONUtil;
import com.velvarix.fishing.utils.PullToRefreshUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageNews extends BaseFragment {
	/**
	 * Cleared once a response reports count 0. Until a pull-down sets it again, pull-up only hides
	 * the footer and requests no further page.
	 */
	private boolean haveData = true;
	private PullToRefreshListView news_lv;
	private ListView lv;
	private MylistViewAdapter adapter;
	/**
	 * Backs the adapter and the item click lookups; page 1 replaces its contents and later pages
	 * append to it.
	 */
	private List<Message> list = new ArrayList<>();
	/**
	 * Scratch holder for the items parsed from one response before they are appended to list.
	 */
	private List<Message> datas = new ArrayList<>();
	/**
	 * Inflated once, but attached as a list footer only after an empty page; its visibility is
	 * toggled separately from that attachment.
	 */
	private View footView;
	// 定义当前为第几页
	private int pageIndex;

	private static final int PAGE_SIZE = 10;

	@Override
	protected int getContentId() {
		return R.layout.layout_home_main_message_news;
	}

	@Override
	protected TitleManager addTitle(TitleManager titleManager) {
		return null;
	}

	@Override
	protected void onLogicCreate(View superView) {

		footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_no_message, null);
		// Starting at page 1 makes the first response replace list rather than append to it.
		pageIndex = 1;
		news_lv = (PullToRefreshListView) superView
				.findViewById(R.id.message_news_lv);
		View headView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_home_main_message_lv_head, null);
		convenientBanner = (ConvenientBanner) headView
				.findViewById(R.id.message_news_vp);
		// Header rows need AbsListView layout params; WRAP_CONTENT lets the banner header keep its
		// own height.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		headView.setLayoutParams(layoutParams);
		// BOTH enables pull-down to reload page 1 and pull-up to load the next page.
		news_lv.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshUtil.initPullToRefreshListView(news_lv);
		lv = news_lv.getRefreshableView();
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Sets flag once the first page holds more rows than fit on screen; flag then
				// decides whether the end-of-data footer is shown, and nothing here sets it back
				// to false.
				if (totalItemCount > visibleItemCount && pageIndex == 1) {
					flag = true;

				}
			}
		});
		// The header is added before the adapter is set, as ListView on older platforms requires
		// for header views.
		lv.addHeaderView(headView);
		adapter = new MylistViewAdapter(mActivity, list,
				R.layout.layout_home_main_message_news_item);
		news_lv.setAdapter(adapter);
		news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is used as the index into list, because position would also count the
				// header rows.
				int index = (int) id;
				Intent intent = new Intent(getActivity(), AdWebActiy.class);
				intent.putExtra("webview", list.get(index).getRedirect_uri());
				intent.putExtra("info_id", list.get(index).getInfo_id());
				intent.putExtra("summary", list.get(index).getSummary());
				intent.putExtra("imgUrl", list.get(index).getThum_img_url());
				intent.putExtra("title", "赛事新闻详情");
				intent.putExtra("shareTitle", list.get(index).getTitle());
				intent.putExtra("isShare", "share");
				startActivity(intent);
			}
		});
		// Request id 1 fetches the first news page and request id 2 fetches the banner ads;
		// requestOnSuccess tells the two responses apart by that id.
		sendPost(pageIndex);
		post("ad/img.htm",
				HttpManager.getAdscount("APPINFOPAGETOPAD", "4"), 2);
		news_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down always restarts at page 1 and re-enables paging, undoing an earlier
				// count 0.
				pageIndex = 1;
				haveData = true;
				sendPost(pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// After a count 0 response, pull-up sends nothing and only hides the footer.
				if (haveData) {
					pageIndex++;
					sendPost(pageIndex);
				} else {
					footView.setVisibility(View.GONE);
				}

				// Ends the pull-up spinner after 500 ms whether or not a request was sent, then
				// shows the footer if the list had overflowed the screen.
				news_lv.postDelayed(new Runnable() {
					@Override
					public void run() {
						news_lv.onRefreshComplete();
						if (flag) {
							footView.setVisibility(View.VISIBLE);
						}
					}
				}, 500);
			}
		});
	}

	@Override
	protected boolean requestOnStart(int id) {
		return false;
	}

	@Override
	protected void requestOnSuccess(int statusCode, JSONObject response, int id) {
		String rspcod = response.optString("rspcode");
		if (id == 1) {
			String infos = response.optString("infos");
			// A missing or non-numeric count reads as -1, so it never marks the end of the data.
			int count = response.optInt("count", -1);
			if (count == 0) {
				PullToRefreshUtil.initRefresh(news_lv);
				haveData = false;
				// Removing the footer first keeps it from being attached twice when several empty
				// pages arrive; passing isSelectable false keeps it from being clicked.
				lv.removeFooterView(footView);
				lv.addFooterView(footView, null, false);
				// The footer appears only when the first page had overflowed the screen, so a
				// short list shows no end-of-data row.
				if (flag) {
					footView.setVisibility(View.VISIBLE);
				} else {
					footView.setVisibility(View.GONE);
				}
			}
			if (isOK(rspcod) && infos != null) {
				datas.clear();
				// Page 1 replaces the rows and later pages append. Example: loading pages 1 and 2
				// of 10 items gives 20 rows, and a pull-down brings the list back to the 10 rows
				// from page 1.
				if (pageIndex == 1) {
					list.clear();
				}
				datas.addAll(JSONUtil.getList(response, "infos", Message.class));
				list.addAll(datas);
				adapter.notifyDataSetChanged();
			}
		}
		if (id == 2) {
			// Each ad response replaces the previous ads and image URLs; pics[i] is the image of
			// adList[i], so a banner click position indexes adList directly.
			adList.clear();
			pics.clear();
			adList.addAll(JSONUtil
					.getList(response, "imgAds", HomeImage.class));
			// When the response has no ads, the banner is not reconfigured.
			if (adList.size() > 0) {
				for (int i = 0; i < adList.size(); i++) {
					pics.add(adList.get(i).getImg_url());
				}
				convenientBanner
						.setPages(
								new CBViewHolderCreator<NetworkImageHolderView>() {
									@Override
									public NetworkImageHolderView createHolder() {
										return new NetworkImageHolderView();
									}
								}, pics)
						.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(int position) {
								Intent intent = new Intent(getActivity(),
										AdWebActiy.class);
								// Ads without a redirect URL open nothing.
								if (adList.get(position).getRedirect_url() != null) {
									intent.putExtra("webview", adList.get(
											position).getRedirect_url());
									startActivity(intent);
								}
							}
						}).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
							}

							@Override
							public void onPageScrolled(int position,
									float positionOffset, int positionOffsetPixels) {

							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						})
						.setPageIndicator(point)
						.setPageIndicatorAlign(
								ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
						.setPointViewVisible(true);
			}
		}
		// This runs for both request ids, so the list redraws and the pull indicator stops after
		// either response.
		adapter.notifyDataSetChanged();
		news_lv.onRefreshComplete();
	}

	@Override
	protected boolean requestOnFinish(int id) {
		return false;
	}

	@Override
	protected void requestOnFailure(Throwable error, String content, int id) {
		// Only a failed news page beyond the first rolls pageIndex back, so the next pull-up asks
		// for the same page again; page 1 stays at 1.
		if (id == 1 && pageIndex > 1) {
			pageIndex--;
		}
		news_lv.onRefreshComplete();
	}

	/**
	 * The parameter shadows the field, so the page sent is whatever value the caller passes.
	 */
	private void sendPost(int pageIndex) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("classification", "match");
		map.put("size", PAGE_SIZE);
		map.put("pageIndex", pageIndex);
		// Request id 1 routes the response to the news branch of requestOnSuccess.
		post("/info/news.htm", map, 1, "news");

	}

	class MylistViewAdapter extends CommonAdapter<Message> {

		public MylistViewAdapter(Context context, List<Message> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonViewHolder helper, Message item) {
			TextView tv_name = (TextView) helper
					.getView(R.id.message_news_tv);
			tv_name.setText(item.getTitle());
			TextView tv_num = (TextView) helper.getView(R.id.message_news_num);
			tv_num.setText(item.getView_count());
			TextView tv_time = (TextView) helper
					.getView(R.id.message_news_time);
			// Keeps only the text before the first space of the publish time, or all of it when
			// there is no space.
			tv_time.setText(item.getPublish_time().split(" ")[0]);
			ImageView iv = helper.getView(R.id.message_news_iv);
			ImageLoader.getInstance().displayImage(item.getThum_img_url(), iv,
					IApp.getInstance().option4_zixun);
		}

	}
	// -----------------------轮播-----------------------------

	private ConvenientBanner convenientBanner;// 顶部广告栏控件
	private List<HomeImage> adList = new ArrayList<>();// 顶部广告列表
	private List<String> pics = new ArrayList<>();// 广告栏图片
	// 定义图片资源
	private int[] point = { R.drawable.dot2, R.drawable.dot1 };
	private boolean flag = false;

	@Override
	public void onResume() {
		// The banner turns pages every 3000 ms only while the fragment is resumed, and onPause
		// stops it.
		super.onResume();
		// 开始自动翻页
		convenientBanner.startTurning(3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 停止翻页
		convenientBanner.stopTurning();
	}
}
