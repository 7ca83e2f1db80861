/*
 * Holds one article's title, creation date, image, content and click count; with private fields,
 * no setters and no constructor, the values stay null or 0 unless something sets them by
 * reflection, as JSON deserialization does.
 */
package com.example.module.home.data.bean;

/**
 * 文章
 */
public class ArticleInfo {
    private String ArticleTitle;
    private String ArticleCreateDate;
    private String ArticleImg;
    private String ArticleContent;
    private int ClickCount;

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public int getClickCount() {
        return ClickCount;
    }
}
