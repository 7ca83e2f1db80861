/*
 * Pairs one book's name with its id, both kept as text.
 */
package com.example.module_article.bean;

/**
 * 书目
 */
public class BookInfoList {
    private String BookName;
    private String BookNameId;

    public String getBookName() {
        return BookName;
    }

    public String getBookNameId() {
        return BookNameId;
    }
}
