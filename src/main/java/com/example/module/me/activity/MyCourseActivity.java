package com.example.module.me.activity;

import com.example.module.common.base.BaseActivity;

/**
 * 我的课程：只显示标题（清单中的 label）
 */
public class MyCourseActivity extends BaseActivity {
}
