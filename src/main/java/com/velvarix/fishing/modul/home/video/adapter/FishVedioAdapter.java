/*
 * Supplies list rows for a list of FishVedioBean.Video items, one row per entry. getView inflates
 * the row layout only when no recycled view is offered. It caches the child views in a HolderView
 * stored as the view's tag, then fills the thumbnail through the Universal Image Loader singleton
 * and the text fields from the item. changeData swaps in a new list reference and requests a
 * redraw. The adapter keeps the caller's list itself, so later edits to that list reach the rows
 * only after notifyDataSetChanged.
 */
package com.velvarix.fishing.modul.home.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.modul.home.video.bean.FishVedioBean;
import com.velvarix.fishing.modul.view.RoundImageView;
import com.velvarix.fishing.utils.Dateutils;

import java.util.List;

public class FishVedioAdapter extends BaseAdapter {

  private Context mContext;
  private List<FishVedioBean.Video> videos;
  /**
   * Built in the constructor with the launcher icon as placeholder while loading, for an empty URI
   * and on failure, plus memory and disk caching.
   */
  public DisplayImageOptions Options;

  public FishVedioAdapter(Context context, List<FishVedioBean.Video> videos) {
    this.mContext = context;
    this.videos = videos;
    Options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher)
            // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.ic_launcher)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new FadeInBitmapDisplayer(100))
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(100))
            .displayer(new RoundedBitmapDisplayer(1))
            .build();
  }

  /**
   * A null list is accepted here, but the refresh that follows calls getCount, which calls size()
   * on it and throws.
   */
  public void changeData(List<FishVedioBean.Video> videos) {
    this.videos = videos;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return videos.size();
  }

  @Override
  public Object getItem(int position) {
    return videos.get(position);
  }

  /**
   * The position doubles as the id, so ids are not stable: after changeData the same id can point
   * at a different video.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HolderView holderView = null;
    // Only a fresh row inflates the layout and runs the findViewById lookups; a recycled row
    // reuses the HolderView from its tag, so scrolling does not repeat those lookups.
    if (convertView == null) {
      holderView = new HolderView();
      convertView = View.inflate(mContext, R.layout.layout_home_main_video_item, null);

      holderView.iv_video_item_image = (RoundImageView) convertView
              .findViewById(R.id.iv_video_item_image);
      holderView.tv_item_describe = (TextView) convertView
              .findViewById(R.id.tv_item_describe);
      holderView.tv_video_type = (TextView) convertView
              .findViewById(R.id.tv_video_type);
      holderView.tv_video_time = (TextView) convertView
              .findViewById(R.id.tv_video_time);
      holderView.tv_paly_Count = (TextView) convertView
              .findViewById(R.id.tv_paly_Count);
      convertView.setTag(holderView);
    } else {
      holderView = (HolderView) convertView.getTag();
    }
    FishVedioBean.Video video = videos.get(position);
    // The listener acts only on completion, setting the decoded bitmap onto the target view
    // itself; start, failure and cancel leave the view as the display options set it.
    ImageLoader.getInstance().displayImage(video.getThum_img_url(), holderView.iv_video_item_image,IApp.getInstance().option4_zixun, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {

      }

      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {

      }

      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
      }

      @Override
      public void onLoadingCancelled(String s, View view) {

      }
    });
    holderView.tv_item_describe.setText(video.getTitle());
    holderView.tv_video_time.setText(Dateutils.fromVoid(video.getPublish_time()));
    holderView.tv_paly_Count.setText(video.getView_count());
    // Maps the four known type codes to display labels, e.g. "spot" gives 钓点风采; any other or null
    // type clears the label, which matters because a recycled row would otherwise keep the
    // previous item's label.
    if ("match".equals(video.getType())) {
      holderView.tv_video_type.setText("赛事视频");
    }else if("spot".equals(video.getType())) {
      holderView.tv_video_type.setText("钓点风采");
    }else if("masterinterview".equals(video.getType())) {
      holderView.tv_video_type.setText("大师访谈");
    }else if("matchcollection".equals(video.getType())) {
      holderView.tv_video_type.setText("赛事集锦");
    }else {
      holderView.tv_video_type.setText("");
    }
    return convertView;
  }

  /**
   * Holds one row's child views so getView can rebind them without searching the view tree again.
   */
  class HolderView {
    private RoundImageView iv_video_item_image;
    private TextView tv_item_describe;
    private TextView tv_video_type;
    private TextView tv_video_time;
    private TextView tv_paly_Count;
  }
}
