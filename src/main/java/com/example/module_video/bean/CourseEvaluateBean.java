/*
 * Holds one course review: its id, text, author name, score and creation date, all kept as
 * Strings.
 */
package com.example.module_video.bean;

/**
 * 课程评价
 */
public class CourseEvaluateBean {
    private String Id;
    private String Content;
    private String Username;
    /**
     * Text, not a number, so any arithmetic on scores needs parsing first.
     */
    private String Score;
    private String CreateDate;

    public String getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getUsername() {
        return Username;
    }

    public String getScore() {
        return Score;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
