/*
 * Declares the home page's three asynchronous requests: the carousel links, the recommended
 * courses, and the courses of a channel chosen by ChannelCode. Each request reports through its
 * own callback. The two course callbacks have an Error method besides Success and Failure, while
 * the carousel callback has only Success and Failure.
 */
package com.example.module.home.data.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkListBean;

import java.util.List;

public interface HomeDataSource {

    void requestRollList(RollCallback callback);

    void requestRecommendCourse(RecommendCourseCallback callback);

    void requestOtherCourse(String ChannelCode, OtherCourseCallback callback);

    //轮播图
    interface RollCallback {
        void onGetRollSuccess(LinkListBean linkList);

        void onGetRollFailure(int type, String message);
    }

    //推荐课程
    interface RecommendCourseCallback {
        void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoList);

        void onGetRecommendCourseFailure(int type, String message);

        void onGetRecommendCourseError(String error);
    }

    //其他频道课程
    interface OtherCourseCallback {
        void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoList);

        void onGetOtherCourseFailure(int type, String message);

        void onGetOtherCourseError(String error);
    }
}
