/*
 * Touch-handler contract: takes MotionEvents, reports gestures to one listener, and exposes
 * scaling/dragging state.
 */
package com.velvarix.picture.deal.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

}
