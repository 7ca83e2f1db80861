/*
 * Horizontal tab bar whose tabs are TextViews it creates and sizes equally. A caller gets a Tab
 * from newTab, sets its text, and passes it to addTab, which records the tab's index and adds its
 * view. Clicking a tab's text or calling select goes through selectTab. selectTab keeps one
 * selectedTab, repaints every tab's color from that field, and then notifies the optional
 * listener. A listener set after an addTab with setSelected true does not hear about that first
 * selection.
 */
package com.example.module.common.xtablayoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的标签栏：每个标签是一个等宽 TextView，选中的标签文字为主题色。
 */
public class XTabLayout extends LinearLayout {

    private List<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    /**
     * position is the list size before insertion, so tabs added in order get 0, 1 and 2; width 0
     * with weight 1 splits the bar evenly among all tabs.
     */
    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            selectTab(tab);
        } else {
            // Still repaints, so the new tab gets the normal color while the current selection
            // stays highlighted.
            updateColors();
        }
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void selectTab(Tab tab) {
        // Tapping the tab that is already selected only fires onTabReselected and leaves the
        // colors unchanged.
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Colors change before any callback, and onTabUnselected for the previous tab comes before
        // onTabSelected; on the first selection oldTab is null, so only onTabSelected fires.
        Tab oldTab = selectedTab;
        selectedTab = tab;
        updateColors();
        if (listener != null) {
            if (oldTab != null) {
                listener.onTabUnselected(oldTab);
            }
            listener.onTabSelected(tab);
        }
    }

    private void updateColors() {
        for (Tab tab : tabs) {
            tab.textView.setTextColor(getResources().getColor(
                    tab == selectedTab ? R.color.colorPrimary : R.color.common_text_dark));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Non-static inner class, so it builds its TextView from the enclosing layout's context and
     * resources and can call selectTab.
     */
    public class Tab {
        private TextView textView;
        /**
         * Stays -1 until addTab gives the tab its index.
         */
        private int position = -1;

        Tab() {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 10dp is converted to pixels for the current display density, so at density 2.0 the
            // top and bottom padding are each 20 pixels.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public void select() {
            selectTab(this);
        }

        public int getPosition() {
            return position;
        }
    }
}
