package com.example.module.me.activity;

import com.example.module.common.base.BaseActivity;

/**
 * 我的学分：只显示标题（清单中的 label）
 */
public class MyCreditsActivity extends BaseActivity {
}
