/*
 * Row holder base that inflates its layout without attaching it and gives subclasses a typed view
 * lookup.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行：构造时按 layoutRes 填充视图，子类在 setData 中绑定数据。
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        // attachToRoot is false so the row takes the parent's layout params without being added;
        // RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(M data) {
    }

    /**
     * The cast is unchecked and inferred from the assignment, so a wrong target type only fails
     * with ClassCastException there.
     */
    protected <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }
}
