/*
 * Loads the list of article channels and reports through a callback that has separate methods for
 * success, a failure with a type and message, and an error with no detail.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

/**
 * 文章频道列表
 */
public interface ChannelArticleDataSource {

    void getGetChannelList(ChannelArticleCallBack callBack);

    interface ChannelArticleCallBack {
        void onGetChannelSuccess(List<ArticleChannelBean> articleChannelBeans);

        /**
         * type is a String here, not an int as in some other callbacks.
         */
        void onGetChannelFailure(String type, String message);

        /**
         * Reports with no arguments, apart from the typed failure above.
         */
        void onGetChannelError();
    }
}
