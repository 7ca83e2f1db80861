/*
 * Loads the hot search list. Its callback has three outcomes: the list, a plain error, or a call
 * to log in again.
 */
package com.example.module_article.data;

import com.example.module_article.bean.HotSearchHistory;

import java.util.List;

/**
 * 热搜检索历史
 */
public interface HotSearchHistorySource {

    void getHotSearchHistory(HotSearchHistoryCallback callback);

    interface HotSearchHistoryCallback {
        void onGetHotSearchHistorySuccess(List<HotSearchHistory> histories);

        /**
         * Carries no reason, so the only case that can be told apart is the login one, which goes
         * to reLogin.
         */
        void onGetHotSearchHistoryError();

        // 未登录，需重新登录
        void reLogin();
    }
}
