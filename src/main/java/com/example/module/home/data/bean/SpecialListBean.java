/*
 * Holds an int Id and two strings, Name and Img, which are readable through getters only, since no
 * setters exist.
 */
package com.example.module.home.data.bean;

/**
 * 精品专题
 */
public class SpecialListBean {
    private int Id;
    private String Name;
    private String Img;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImg() {
        return Img;
    }
}
