/*
 * Loads one page of notices. The callback reports a list, a failure with a type string, or an
 * error with no detail.
 */
package com.example.module_article.data;

import com.example.module_article.bean.NoticeInfo;

import java.util.List;

/**
 * 公告列表
 */
public interface NoticeDataSource {

    /**
     * page is the only paging input; the page size is not passed here.
     */
    void getNoticeList(int page, NoticeCallBack callBack);

    interface NoticeCallBack {
        void onGetNoticeSuccess(List<NoticeInfo> noticeInfoList);

        // 未登录时为 "401"
        void onNoticeFailure(String type);

        void onNoticeError();
    }
}
