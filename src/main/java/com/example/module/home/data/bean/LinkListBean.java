/*
 * Whole response of the link-list request: an integer Type, a Message string, and the list of
 * LinkBean entries under Data.
 */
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

    public String getMessage() {
        return Message;
    }

    public List<LinkBean> getData() {
        return Data;
    }
}
