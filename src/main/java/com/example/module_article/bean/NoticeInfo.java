/*
 * Holds one notice's id, title and creation date, all as text.
 */
package com.example.module_article.bean;

/**
 * 公告
 */
public class NoticeInfo {
    private String Id;
    private String Title;
    /**
     * Kept as raw text; any display format has to be produced by the caller.
     */
    private String CreateDate;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
