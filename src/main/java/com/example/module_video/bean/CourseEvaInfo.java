/*
 * Holds one page of course reviews together with the overall total, so a caller can tell whether
 * more pages remain.
 */
package com.example.module_video.bean;

import java.util.List;

/**
 * 课程评价列表（一页）及总数
 */
public class CourseEvaInfo {
    /**
     * A field named List compiles because Java keeps field names apart from type names, so
     * java.util.List still resolves as a type here.
     */
    private List<CourseEvaluateBean> List;
    private int Total;

    public List<CourseEvaluateBean> getList() {
        return List;
    }

    public int getTotal() {
        return Total;
    }
}
