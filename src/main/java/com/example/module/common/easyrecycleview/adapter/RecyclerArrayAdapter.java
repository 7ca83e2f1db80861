/*
 * Keeps rows in one ArrayList and connects it to RecyclerView. Subclasses create the holders, and
 * binding passes the item at each position to holder.setData. addAll and clear change the list and
 * then send the matching change notice.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以 List 保存数据的 RecyclerView 适配器，绑定时调用 holder.setData(getItem(position))。
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> mObjects = new ArrayList<>();

    public RecyclerArrayAdapter(Context context) {
    }

    /**
     * Subclasses implement this upper-case variant, and the platform onCreateViewHolder forwards
     * to it.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public void addAll(Collection<? extends T> collection) {
        // For example, with 5 rows, adding 3 makes 8, and positions 5 to 7 are reported as
        // inserted.
        int start = mObjects.size();
        mObjects.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void clear() {
        mObjects.clear();
        // notifyDataSetChanged redraws everything, since no range is kept for removed rows.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mObjects.get(position);
    }
}
