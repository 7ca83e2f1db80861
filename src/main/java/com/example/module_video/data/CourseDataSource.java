/*
 * Loads pages of courses for three listings and the list of CCTV channels. The three course lists
 * report through one shared CourseCallBack, so a caller that runs several at once needs a separate
 * callback object for each.
 */
package com.example.module_video.data;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module_video.bean.ChannelBean;

import java.util.List;

/**
 * 课程列表（智能推荐、最新、央媒发布）与央媒频道
 */
public interface CourseDataSource {

    void getIntellCourseList(int page, CourseCallBack callBack);

    void getNewCourseList(int page, CourseCallBack callBack);

    /**
     * Uses the same CourseCallBack shape as the two methods above.
     */
    void getCCtvReleaseCourseList(int page, CourseCallBack callBack);

    void getCCtvChannelList(ChannelCallBack channelCallBack);

    /**
     * Has no method for a typed error code, only a failure with a message.
     */
    interface CourseCallBack {
        void onGetCourseSuccess(List<CourseInfoBean> courseInfos);

        void onCourseFailure(String message);
    }

    /**
     * Has only a success method, so a failed channel request produces no call at all.
     */
    interface ChannelCallBack {
        void onCCtvChannel(List<ChannelBean> channelBeanList);
    }
}
