/*
 * Course record with string getters only. It is Serializable, so it can be written with
 * BaseUtils.saveObject. CourseTypeShowUtils reads its type, id and address.
 */
package com.example.module.common.bean;

import java.io.Serializable;

/**
 * 课程信息。UserCount 为字符串，可直接 setText。
 */
public class CourseInfoBean implements Serializable {

    /**
     * With Gson's default mapping, as in JsonUitl, these capitalised names must match the JSON
     * keys exactly.
     */
    private String CourseId;
    private String CourseName;
    /**
     * Compared against the Constants course-type values to choose the player page.
     */
    private String CourseType;
    private String CourseImg;
    /**
     * The page address passed to H5, rich-media and VR courses.
     */
    private String OnlineUrl;
    private String UserCount;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseType() {
        return CourseType;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public String getUserCount() {
        return UserCount;
    }
}
