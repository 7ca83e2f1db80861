/*
 * Shows courses as list rows. The base adapter creates one CourseListHolder per row from
 * item_course_list and calls setData when a row is bound. setData loads the cover through Glide,
 * fills in the name and viewer count, and on a tap hands the course to CourseTypeShowUtils to pick
 * the player page.
 */
package com.example.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.R;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;

/**
 * 课程列表：图片、课程名、观看人数；点击按课程类型打开课程。
 */
public class CourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    /**
     * Kept here because the base adapter's constructor does not store the context; Glide needs it.
     */
    private Context mContext;

    public CourseListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    private class CourseListHolder extends BaseViewHolder<CourseInfoBean> {
        /**
         * Field initializers run after the super constructor has inflated the row, so $ finds
         * these views inside itemView.
         */
        private ImageView courseImgIv = $(R.id.courseImgIv);
        private TextView courseNameTv = $(R.id.courseNameTv);
        private TextView courseUserCountTv = $(R.id.courseUserCountTv);

        CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The same image shows while loading and when the address is missing or fails.
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .placeholder(R.mipmap.img_study)
                    .error(R.mipmap.img_study)
                    .into(courseImgIv);
            courseNameTv.setText(data.getCourseName());
            // UserCount is a String, so this calls setText(CharSequence) rather than the
            // resource-id overload.
            courseUserCountTv.setText(data.getUserCount());
            // The listener is replaced on every bind, so a recycled row opens the course it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }
}
