/*
 * Adapter that feeds HomeFunction items to a grid: each cell shows the item's icon resource and
 * title, and an item's id is just its position.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.HomeFunction;

import java.util.List;

/**
 * 首页功能宫格
 */
public class HomeFunctionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list itself, so changes the caller makes appear after
     * notifyDataSetChanged; it must not be null, because getCount reads its size.
     */
    private List<HomeFunction> list;

    public HomeFunctionAdapter(Context context, List<HomeFunction> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is supplied; the two child views are looked up again
        // on every call because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_function, parent, false);
        }
        ImageView functionIv = convertView.findViewById(R.id.functionIv);
        TextView functionTv = convertView.findViewById(R.id.functionTv);
        HomeFunction function = list.get(position);
        functionIv.setImageResource(function.getImageId());
        functionTv.setText(function.getTitle());
        return convertView;
    }
}
