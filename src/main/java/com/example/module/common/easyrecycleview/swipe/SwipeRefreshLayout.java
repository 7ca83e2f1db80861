/*
 * Extends the support pull-to-refresh layout so it can sit inside a scrolling parent. The
 * constructor remembers the refresh circle, and onMeasure finds the content child by skipping that
 * circle, wherever it sits.
 */
package com.example.module.common.easyrecycleview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持库 SwipeRefreshLayout 的同名子类。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /** 父类构造时加入的刷新圆圈；它在刷新时被移到最后，所以列表不能按位置取。 */
    private View circleView;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs right after super, while the circle is the only child, so index 0 is the
        // circle.
        circleView = getChildAt(0);
    }

    /**
     * 放在滚动视图里时高度不受限：按内容（刷新圆圈以外的子 View，即列表）的高度测量。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first, so getMeasuredWidth already holds the width used below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only acts with unlimited height and at least one child besides the circle; otherwise the
        // parent's result stands.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 1) {
            View target = getChildAt(0) == circleView ? getChildAt(1) : getChildAt(0);
            // For example, a measured width of 1080 with 16 padding on each side measures the
            // content exactly 1048 wide, with no height limit.
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The height becomes content height plus vertical padding, for example 600 + 8 + 8 =
            // 616.
            setMeasuredDimension(getMeasuredWidth(), target.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }
}
