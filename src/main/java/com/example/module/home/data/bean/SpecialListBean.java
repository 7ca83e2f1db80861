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

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
