/*
 * Holds one hot search keyword and its search count, both as text.
 */
package com.example.module_article.bean;

/**
 * 热搜词
 */
public class HotSearchHistory {
    private String Keyword;
    /**
     * A String, so it must be parsed before it can be compared or sorted as a number.
     */
    private String Count;// 搜索次数

    public String getKeyword() {
        return Keyword;
    }

    public String getCount() {
        return Count;
    }
}
