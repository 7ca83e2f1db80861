package com.example.module_video.bean;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

/**
 * 智能分析的一个主题及其课程
 */
public class IntelligenceAnalysisBean {
    private String Name;
    private List<CourseInfoBean> List;
    /** Index of the first course of the pair shown; not part of the reply. */
    private transient int currentPosition;

    public String getName() {
        return Name;
    }

    public List<CourseInfoBean> getList() {
        return List;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
