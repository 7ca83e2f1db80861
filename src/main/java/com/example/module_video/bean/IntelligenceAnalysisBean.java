package com.example.module_video.bean;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

/**
 * 智能分析的一个主题及其课程
 */
public class IntelligenceAnalysisBean {
    private String Name;
    private List<CourseInfoBean> List;

    public String getName() {
        return Name;
    }

    public List<CourseInfoBean> getList() {
        return List;
    }
}
