/*
 * Read-only message-center entry with an integer id, a title, a type string, and a creation date
 * kept as a string.
 */
package com.example.module.home.data.bean;

/**
 * 消息中心条目
 */
public class MessageContentBean {
    private int Id;
    private String Title;
    private String Type;
    private String Createdate;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getCreatedate() {
        return Createdate;
    }
}
