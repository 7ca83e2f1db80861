package com.example.module.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;

/**
 * 修改个人信息：只显示标题（清单中的 label）
 */
@Route(path = "/module_me/ChangeUserInfoActivity")
public class ChangeUserInfoActivity extends BaseActivity {
}
