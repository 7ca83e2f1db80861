/*
 * Groups the callback pairs that a home data source uses to hand results back to a presenter: each
 * nested interface has one success method carrying parsed beans and one error method carrying an
 * int type and a message. HomePresenter implements the banner, special-list, recommend,
 * course-list and course-detail pairs, and reuses GetCourseListCallback for the my-course request
 * too.
 */
package com.example.module.home.interfaces;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.ArticleInfo;
import com.example.module.home.data.bean.BeautifulChannelInfo;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.data.bean.SpecialListBean;

import java.util.List;

public interface HomeCallBack {
    //获取banner回调
    interface GetBannerCallBack{
        void onBannerSuccess(List<LinkBean> linkBeans);
        /**
         * The type travels with the message as a numeric status; HomePresenter passes both to the
         * view unchanged.
         */
        void onBannerError(int type,String message);
    }

    //获取专题列表回调
    interface GetSpecialListCallBack{
        void onSpecialListSuccess(List<SpecialListBean> specialList);
        void onSpecialListError(int Type,String message);
    }

    //获取推荐课程回调
    interface GetRecommendListCallback{
        void onRecommendListSuccess(List<CourseInfoBean> courseInfoBeanList);
        void onRecommendListError(int type,String message);
    }

    //获取课程回调
    interface GetCourseListCallback{
        void onCourseListSuccess(List<CourseInfoBean> courseInfoBeanList);
        void onCourseListError(int type,String message);
    }

    //获取课程详情回调
    interface GetCourseDetailCallBack{
        void onCourseDetailSuccess(CourseInfoBean courseInfoBean);
        void onCourseDetailError(int type,String message);
    }

    //获取留言板列表回调
    interface GetMessageListCallBack{
        void onMessageListSuccess(List<MessageContentBean> messageContents);
        void onMessageListError(int type,String message);
    }

    //获取文章列表回调
    interface GetArticleListCallback{
        void onArticleListSuccess(List<ArticleInfo> articleInfos);
        void onArticleListError(int type,String message);
    }

    //获取频道列表回调
    interface GetBeautifulChannelCallBack{
        void onBeautifulChannelSuccess(List<BeautifulChannelInfo> channelInfos);
        void onBeautifulChannelError(int type,String message);
    }
}
