/*
 * Read-only channel record that holds an id and a display name, both strings.
 */
package com.example.module.home.data.bean;

/**
 * 频道
 */
public class BeautifulChannelInfo {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
