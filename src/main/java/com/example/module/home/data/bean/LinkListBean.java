package com.example.module.home.data.bean;

import java.util.List;

/**
 * 链接列表接口的整个返回
 */
public class LinkListBean {
    private int Type;
    private String Message;
    private List<LinkBean> Data;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<LinkBean> getData() {
        return Data;
    }

    public void setData(List<LinkBean> data) {
        Data = data;
    }
}
