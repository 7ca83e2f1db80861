/*
 * Loads one page of articles for a channel and reports through one of three callback methods: the
 * list, a failure with a type string, or an error with no detail.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleInfo;

import java.util.List;

/**
 * 某个频道的文章列表
 */
public interface ArticleDataSource {

    /**
     * Both the channel id and its code are passed, together with the page number.
     */
    void getArticleList(String CategoryId, String CategoryCode, int page, ArticleCallBack callBack);

    interface ArticleCallBack {
        void onGetArticleSuccess(List<ArticleInfo> articleInfoList);

        // 未登录时为 "401"
        void onArticleFailure(String type);

        /**
         * Carries no detail, unlike onArticleFailure, so the caller cannot tell one such error
         * from another.
         */
        void onArticleError();
    }
}
