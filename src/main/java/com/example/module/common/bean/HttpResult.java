/*
 * Outer reply wrapper; it has no setters, so only parsing fills it.
 */
package com.example.module.common.bean;

/**
 * 接口返回的外层：Type（1 成功，401 未登录）与 Message。
 */
public class HttpResult {

    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
