/*
 * Holds one article channel's id and name, as text.
 */
package com.example.module_article.bean;

/**
 * 文章频道
 */
public class ArticleChannelBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
