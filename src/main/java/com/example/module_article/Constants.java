/*
 * Holds the fixed endpoint URLs that the module's remote requests post to, along with three plain
 * string values that are not addresses.
 */
package com.example.module_article;

/**
 * url路径类
 */
public class Constants {

    //某个频道的文章列表
    public static final String GET_ARTICLE_LIST = "https://training.example/api/mobile/GetArticleInfoList?";
    //频道信息列表
    public static final String GET_ARTICLE_CHANNEL_LIST = "https://training.example/api/mobile/GetArticleChannelInfoList?";

    //书目数据列表
    public static final String GET_BOOKINFO_LIST = "https://training.example/api/mobile/GetBookInfoList";
    //获取书目分类信息
    public static final String GET_BOOK_SORT = "https://training.example/api/mobile/GetBookSort";
    //书目注记数据列表
    public static final String GET_BOOKCHAPTERINFO_LIST = "https://training.example/api/mobile/GetBookChapterInfoList";
    //公告信息列表
    public static final String GET_NOTICE_LIST = "https://training.example/api/mobile/GetNoticeInfoList?";

    /**
     * A fixed string value rather than a request address, like ORDINARY and NEWS_HOT below;
     * nothing in this class reads it.
     */
    public static final String CADRE_EDUCATION_NEWS = "cadreEducationNews";

    //热搜检索历史
    public static final String GET_HOT_SEARCH_HISTORY = "https://training.example/api/appguid/GetHotSearchHistory?";

    public static final String ORDINARY = "ordinary";//普通文章列表

    public static final String NEWS_HOT = "newsHot";
}
