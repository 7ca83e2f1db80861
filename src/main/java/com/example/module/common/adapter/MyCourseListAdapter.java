/*
 * Lists the user's own courses with exactly the parent's rows and tap handling; nothing is
 * overridden.
 */
package com.example.module.common.adapter;

import android.content.Context;

/**
 * “我的课程”列表，行样式与点击同 CourseListAdapter。
 */
public class MyCourseListAdapter extends CourseListAdapter {

    public MyCourseListAdapter(Context context) {
        super(context);
    }
}
