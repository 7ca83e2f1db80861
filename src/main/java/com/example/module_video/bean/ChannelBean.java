/*
 * Holds one course channel's id and name, as text.
 */
package com.example.module_video.bean;

/**
 * 课程频道
 */
public class ChannelBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
