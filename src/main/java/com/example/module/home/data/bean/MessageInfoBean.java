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

    public void setId(int id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return GetChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        GetChildMsgList = getChildMsgList;
    }
}
