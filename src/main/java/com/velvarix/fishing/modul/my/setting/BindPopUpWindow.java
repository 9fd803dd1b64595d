/*
 * Full-screen popup that shows the bound phone number partly masked, with two rows whose clicks go
 * to the caller's listener. The constructor inflates the layout and calls init to look up the
 * views before the text is set. A touch released in the blank area above the content block
 * dismisses the window.
 */
package com.velvarix.fishing.modul.my.setting;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.R;

public class BindPopUpWindow extends PopupWindow {

	/**
	 * Kept as an Activity because the touch handler needs its window manager to get the screen
	 * height.
	 */
	private Activity context;
	private View mMenuView;
	private View.OnClickListener itemsOnClick;
	private RelativeLayout rl_bindchange;
	private RelativeLayout rl_bindcancal;
	private String bindPhone;
	private TextView tv_bindpopupwindowphonemsg;

	public BindPopUpWindow(Activity context,View.OnClickListener itemsOnClick,String bindPhone) {
		super(context);
		this.context = context;
		this.itemsOnClick = itemsOnClick;
		this.bindPhone = bindPhone;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.bindpopupwindow,null);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);

		// Must run before the phone text is set, because it assigns tv_bindpopupwindowphonemsg.
		init();
		if(bindPhone != null){
			// Keeps the first three characters and everything from index 7, e.g. "12345678901"
			// becomes "123****8901".
			tv_bindpopupwindowphonemsg.setText("绑定手机:"+bindPhone.substring(0, 3)+"****"+bindPhone.substring(7));
		}
		
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体背景
		this.setBackgroundDrawable(null);
		
		RelativeLayout rl_bindpopupwindow = (RelativeLayout)mMenuView.findViewById(R.id.rl_bindpopupwindow);
		// 点击内容区域以上的空白处关闭弹出窗体
		rl_bindpopupwindow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DisplayMetrics dm = new DisplayMetrics();
			    BindPopUpWindow.this.context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
			    int screenHeight = dm.heightPixels;
			    // The boundary is the screen height minus the content block's height. Example:
			    // screen 1920 and content 600 give 1320, so a release at y 1000 dismisses and one
			    // at 1500 does not. Returning true consumes every touch on this background.
			    int height = mMenuView.findViewById(R.id.ll_bindall).getHeight();
			    int y = screenHeight - height;
			    int Y =(int) event.getY(); 
			    if (event.getAction() == MotionEvent.ACTION_UP) {
			    	if(y>Y){
			    		dismiss();
					}
				}
			    return true;
			}
		});
		//设置按钮点击监听
		rl_bindchange.setOnClickListener(itemsOnClick);
		// Both rows share one listener, so the caller tells them apart by view id.
		rl_bindcancal.setOnClickListener(itemsOnClick);
	}

	private void init() {
		tv_bindpopupwindowphonemsg = (TextView) mMenuView.findViewById(R.id.tv_bindpopupwindowphonemsg);
		rl_bindchange = (RelativeLayout) mMenuView.findViewById(R.id.rl_bindchange);
		rl_bindcancal = (RelativeLayout) mMenuView.findViewById(R.id.rl_bindcancal);
	}

}
