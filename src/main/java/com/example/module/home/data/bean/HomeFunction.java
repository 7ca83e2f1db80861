/*
 * Immutable pair of a title and an image resource id; HomeFunctionAdapter passes the id to
 * setImageResource for each grid cell.
 */
package com.example.module.home.data.bean;

/**
 * 首页功能入口：标题和图标资源
 */
public class HomeFunction {
    private String title;
    private int imageId;

    public HomeFunction(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
