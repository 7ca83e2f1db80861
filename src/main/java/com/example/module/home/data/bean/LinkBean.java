/*
 * Read-only carousel link with a name, icon, URL and type, all kept as strings and exposed only
 * through getters.
 */
package com.example.module.home.data.bean;

/**
 * 轮播链接
 */
public class LinkBean {
    private String Name;
    private String Icon;
    private String Url;
    private String Type;

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public String getUrl() {
        return Url;
    }

    public String getType() {
        return Type;
    }
}
