/*
 * Holds a generic reply with an int type, a message and an untyped Data.
 */
package com.example.module_video.bean;

/**
 * 通用返回 {Type, Message, Data}
 */
public class SimpleResult {
    private int Type;
    private String Message;
    /**
     * Declared as Object, so callers must check or convert it to the type they expect.
     */
    private Object Data;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public Object getData() {
        return Data;
    }
}
