/*
 * Shows each URL string of the list as an image in iv_shipin, sizing the view from the screen
 * width before the shared ImageLoader loads it with the app's default options.
 */
package com.velvarix.fishing.modul.match.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.adapter.CommonAdapter;
import com.velvarix.fishing.adapter.CommonViewHolder;
import com.velvarix.fishing.utils.CommUtils;

import java.util.List;

public class ZanZhuAdapter extends CommonAdapter<String> {

    /**
     * Kept to read the display metrics and the window service each time an image is sized.
     */
    private Context context;

    public ZanZhuAdapter(Context context, List<String> xie_url, int itemLayoutId) {
        super(context, xie_url, itemLayoutId);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_shipin);
        // Sizing runs on every bind before loading, so recycled views always get the same size.
        setImage(iv);
        ImageLoader.getInstance().displayImage(item, iv, IApp.getInstance().defOptions);
    }

    private void setImage(ImageView iv) {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        float density = dm2.density;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int Screenwidth = wm.getDefaultDisplay().getWidth();
        // Three images share the screen width minus 20dp; for example, a 1080 px screen where
        // dp2px gives 60 yields (1080-60)/3 = 340 px.
        int length = (Screenwidth -CommUtils.dp2px(context, 20))/3;
        // The height keeps a 5:11 ratio with integer division, so 340*5/11 = 1700/11 = 154 px.
        int higth = (length*5)/11;
        ViewGroup.LayoutParams param = iv.getLayoutParams();
        param.width = length;
        param.height = higth;
        iv.setLayoutParams(param);
    }
}
