/*
 * Builds the page view for a text-headline banner carousel. createView inflates the layout and
 * keeps its title TextView, and UpdateUI later writes each position's string into that view, so
 * createView has to run before UpdateUI.
 */
package com.velvarix.fishing.modul.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.Holder;
import com.velvarix.R;

/**
 * 新闻标题轮播的Holder
 */
public class NetworkNewsHolderView implements Holder<String>{
    private ImageView imageView;

    private View view;
 
    private TextView tv_home_news_title;

    @Override
    public View createView(Context context) {
    	view = View.inflate(context, R.layout.home_news_banner, null);
    	tv_home_news_title = (TextView) view.findViewById(R.id.tv_home_news_title);
        return view;
    }

	@Override
	public void UpdateUI(Context context, int position, String data) {
		// Uses the TextView kept by createView.
		tv_home_news_title.setText(data);
	}
	
}
