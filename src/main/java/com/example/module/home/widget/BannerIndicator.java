/*
 * Dot indicator kept in step with an XBanner. bindWithBanner rebuilds one dot per page, highlights
 * the first dot, and installs a page listener on the banner that calls select for each new page.
 */
package com.example.module.home.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.module.home.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * 轮播图指示器: 每页一个圆点, 当前页高亮, 跟随 XBanner 翻页
 */
public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void bindWithBanner(int count, XBanner banner) {
        // Clearing first lets the method run again when the banner data changes, without stacking
        // old dots.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.indicator_dot_margin);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            // Each dot gets its own GradientDrawable, so setColor in select tints only that dot.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, params);
        }
        // setBannerData 之后轮播图回到第 0 页
        select(0);
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Colors every dot: the selected color at the matching index and the normal color elsewhere,
     * so for 3 dots and position 1, dots 0 and 2 are normal. A position outside the dot range
     * leaves all dots normal. The cast relies on every child having the GradientDrawable
     * background set in bindWithBanner.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) getChildAt(i).getBackground();
            dot.setColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.indicator_selected : R.color.indicator_normal));
        }
    }
}
