package com.example.module.home.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.SpecialListBean;

import java.util.List;

/**
 * Contract between the home presenter and its view. Every presenter request is answered through
 * exactly one Success or Error method on the View.
 */
public interface HomeContract {

    /**
     * Paging and filter values are kept as strings. HomePresenter hands them to the data source
     * unchanged.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取banner数据
         */
        void getBanner();

        /**
         * 获取专题数据
         *
         * @param Page
         * @param Rows
         * @param IsHome
         */
        void getSpecialList(String Page, String Rows, String IsHome);

        /**
         * 获取推荐课程
         *
         * @param Page
         * @param Rows
         */
        void getRecommendList(String Page, String Rows);

        /**
         * 获取课程列表
         *
         * @param Page
         * @param Rows
         * @param ChannelId
         */
        void getCourseList(String Page, String Rows, String ChannelId);

        /**
         * 获取课程详情
         *
         * @param Id
         */
        void getCourseDetail(String Id);

        /**
         * 获取我的课程数据
         *
         * @param Page
         * @param Rows
         * @param IsStudy
         */
        void getMyCourseList(String Page, String Rows, String IsStudy);


    }

    /**
     * Each request has a Success and an Error callback. The Error ones carry the int type and
     * message from the data-source callback, so the view can react to the code rather than only
     * show text.
     */
    interface View extends BaseView<HomeContract.Presenter> {

        /**
         * 加载banner成功
         *
         * @param linkBeans
         */
        void loadBannerSuccess(List<LinkBean> linkBeans);

        /**
         * 加载banner错误
         *
         * @param type
         * @param message
         */
        void loadBannerError(int type, String message);

        /**
         * 加载专题数据 成功
         *
         * @param specialList
         */
        void loadSpecialListSuccess(List<SpecialListBean> specialList);

        /**
         * 加载专题数据 失败
         *
         * @param type
         * @param message
         */
        void loadSpecialListError(int type, String message);

        /**
         * 加载推荐课程 成功
         *
         * @param courseInfoBeanList
         */
        void loadRecommendListSuccess(List<CourseInfoBean> courseInfoBeanList);

        /**
         * 加载推荐课程 失败
         *
         * @param type
         * @param message
         */
        void loadRecommendListError(int type, String message);

        /**
         * 加载不推荐课程 成功
         *
         * @param courseInfoBeanList
         */
        void loadCourseListSuccess(List<CourseInfoBean> courseInfoBeanList);

        /**
         * 加载不推荐课程 失败
         *
         * @param type
         * @param message
         */
        void loadCourseListError(int type, String message);

        /**
         * 加载课程详情 成功
         *
         * @param courseInfoBean
         */
        void loadCourseDetailSuccess(CourseInfoBean courseInfoBean);

        /**
         * 加载课程详情 失败
         *
         * @param type
         * @param message
         */
        void loadCourseDetailError(int type, String message);

        /**
         * 加载我的课程数据 成功
         *
         * @param courseInfoBeanList
         */
        void loadMyCourseListSuccess(List<CourseInfoBean> courseInfoBeanList);

        /**
         * 加载我的课程数据 失败
         *
         * @param type
         * @param message
         */
        void loadMyCourseListError(int type, String message);
    }
}
