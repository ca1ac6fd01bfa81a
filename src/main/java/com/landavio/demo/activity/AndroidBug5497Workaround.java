/*
 * Resizes the first child of a content view whenever the visible window height changes, so that
 * the content stays above the soft keyboard.
 */
package com.landavio.demo.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 软键盘弹出时，把内容高度调整到键盘上方
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeightPrevious;

    /**
     * The layout listener attached in the constructor keeps the instance alive, so the new object
     * does not need to be stored.
     */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        child = ((ViewGroup) content).getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Recomputing only on a change avoids a layout request on every global layout pass; the
        // first pass always applies, because the previous height starts at 0.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = child.getRootView().getHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Losing more than a quarter of the screen is treated as a keyboard. With a full
            // height of 2000 and a visible height of 1200, the gap of 800 exceeds 500, so the
            // child becomes 1200 tall; a gap of 100 restores MATCH_PARENT.
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
