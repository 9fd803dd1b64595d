// Stand-in for the Baidu map SDK: a plain view in place of the map, holding a surface and a logo child as the real one does.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context));
		addView(new View(context));
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}
}
