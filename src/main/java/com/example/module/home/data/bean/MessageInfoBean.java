/*
 * Comment record whose GetChildMsgList holds replies of the same type, so a thread can nest to any
 * depth. The child list is the only field with a setter, which lets code attach or replace replies
 * after parsing.
 */
package com.example.module.home.data.bean;

import java.util.List;

/**
 * 评论，GetChildMsgList 为它的回复
 */
public class MessageInfoBean {
    private int Id;
    private String Content;
    private String Username;
    private String CreateDate;
    private List<MessageInfoBean> GetChildMsgList;

    public int getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getUsername() {
        return Username;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return GetChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        GetChildMsgList = getChildMsgList;
    }
}
