package com.example.module_article.activity;

import com.example.module.common.base.BaseActivity;

/**
 * 图书注记（标题取自 manifest 的 label）
 */
public class BookNoteListActivity extends BaseActivity {
}
