/*
 * A horizontal scroll container whose drag scrolling is gated by one flag that both touch hooks
 * read on each event.
 */
package com.landavio.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动容器，可开关手势滑动
 */
public class ScrollMenu extends HorizontalScrollView {
    private boolean openHorizontalSlide = true;

    public ScrollMenu(Context context) {
        super(context);
    }

    public ScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开启或关闭横向滑动 */
    public void setOpenHorizontalSlide(boolean open) {
        openHorizontalSlide = open;
    }

    public boolean isOpenHorizontalSlide() {
        return openHorizontalSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, returns false without calling the superclass, so children keep every gesture.
        return openHorizontalSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off, touches reaching the container itself are left unconsumed, so nothing
        // scrolls.
        return openHorizontalSlide && super.onTouchEvent(ev);
    }
}
