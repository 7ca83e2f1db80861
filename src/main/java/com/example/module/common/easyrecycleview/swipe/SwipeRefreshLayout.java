package com.example.module.common.easyrecycleview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支持库 SwipeRefreshLayout 的同名子类。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 放在滚动视图里时高度不受限：按内容（最后加入的子 View，即列表）的高度测量。
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            View target = getChildAt(getChildCount() - 1);
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), target.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
    }
}
