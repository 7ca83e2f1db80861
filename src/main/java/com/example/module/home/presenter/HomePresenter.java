/*
 * Connects the home view to HomeModuleDataSource. Each presenter method forwards its arguments to
 * the matching source request, with an anonymous callback that passes success lists, or the error
 * type and message, straight to the view. The constructor creates its own data source and
 * registers itself with the view through setPresenter, so constructing a presenter is enough to
 * wire a view. Nothing is cached or transformed here, and start does nothing.
 */
package com.example.module.home.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.contract.HomeContract;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.SpecialListBean;
import com.example.module.home.interfaces.HomeCallBack;
import com.example.module.home.source.HomeModuleDataSource;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View mView;

    private HomeModuleDataSource source;

    /**
     * view must be non-null, since setPresenter is called on it at once; the view then holds this
     * presenter, so the two refer to each other.
     */
    public HomePresenter(HomeContract.View view) {
        mView = view;
        source = new HomeModuleDataSource();
        mView.setPresenter(this);
    }

    /**
     * Left empty: loading starts only through the explicit get methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void getBanner() {
        source.requestBannerList(new HomeCallBack.GetBannerCallBack() {
            @Override
            public void onBannerSuccess(List<LinkBean> linkBeans) {
                mView.loadBannerSuccess(linkBeans);
            }

            @Override
            public void onBannerError(int type, String message) {
                mView.loadBannerError(type, message);
            }
        });
    }

    @Override
    public void getSpecialList(String Page, String Rows, String IsHome) {
        // Page, Rows and IsHome reach the source as unchanged strings; no parsing or range check
        // is done here.
        source.requestSpecialList(Page, Rows, IsHome, new HomeCallBack.GetSpecialListCallBack() {
            @Override
            public void onSpecialListSuccess(List<SpecialListBean> specialList) {
                mView.loadSpecialListSuccess(specialList);
            }

            @Override
            public void onSpecialListError(int Type, String message) {
                mView.loadSpecialListError(Type,message);
            }
        });
    }

    @Override
    public void getRecommendList(String Page, String Rows) {
        source.requestRecommendCourse(Page, Rows, new HomeCallBack.GetRecommendListCallback() {
            @Override
            public void onRecommendListSuccess(List<CourseInfoBean> courseInfoBeanList) {
                mView.loadRecommendListSuccess(courseInfoBeanList);
            }

            @Override
            public void onRecommendListError(int type, String message) {
                mView.loadRecommendListError(type,message);
            }
        });
    }

    @Override
    public void getCourseList(String Page, String Rows, String ChannelId) {
        source.requestCourseList(Page, Rows, ChannelId, new HomeCallBack.GetCourseListCallback() {
            @Override
            public void onCourseListSuccess(List<CourseInfoBean> courseInfoBeanList) {
                mView.loadCourseListSuccess(courseInfoBeanList);
            }

            @Override
            public void onCourseListError(int type, String message) {
                mView.loadCourseListError(type,message);
            }
        });
    }

    @Override
    public void getCourseDetail(String Id) {
        source.requestCourseDetail(Id, new HomeCallBack.GetCourseDetailCallBack() {
            @Override
            public void onCourseDetailSuccess(CourseInfoBean courseInfoBean) {
                mView.loadCourseDetailSuccess(courseInfoBean);
            }

            @Override
            public void onCourseDetailError(int type, String message) {
                mView.loadCourseDetailError(type,message);
            }
        });
    }

    @Override
    public void getMyCourseList(String Page, String Rows, String IsStudy) {
        // Reuses GetCourseListCallback but routes results to the my-course view methods, so the
        // view keeps this list apart from the channel course list.
        source.requestMyCourseList(Page, Rows, IsStudy, new HomeCallBack.GetCourseListCallback() {
            @Override
            public void onCourseListSuccess(List<CourseInfoBean> courseInfoBeanList) {
                mView.loadMyCourseListSuccess(courseInfoBeanList);
            }

            @Override
            public void onCourseListError(int type, String message) {
                mView.loadMyCourseListError(type,message);
            }
        });
    }

}
