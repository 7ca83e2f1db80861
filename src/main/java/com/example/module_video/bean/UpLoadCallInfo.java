/*
 * Holds the reply to a progress upload: the course id and its progress, both as text.
 */
package com.example.module_video.bean;

/**
 * 上传学习进度后的返回
 */
public class UpLoadCallInfo {
    private String CourseId;
    private String Progress;

    public String getCourseId() {
        return CourseId;
    }

    /**
     * Text, so it must be parsed before it can be used as a number.
     */
    public String getProgress() {
        return Progress;
    }
}
