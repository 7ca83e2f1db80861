package com.example.module.me.activity;

import com.example.module.common.base.BaseActivity;

/**
 * 意见反馈：只显示标题（清单中的 label）
 */
public class FeedbackActivity extends BaseActivity {
}
