/*
 * Pairs the training detail page with its presenter. Each Presenter request has a matching View
 * success callback, while all failures go to the single onError. The View receives its presenter
 * through setPresenter, which it inherits from BaseView.
 */
package com.example.module.trainclass.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;

import java.util.List;

/**
 * 培训班详情页的 View 与 Presenter。
 */
public interface PxbDetailContract {

    interface View extends BaseView<Presenter> {
        void loadDetailsInfoSuccess(PxbInfo pxbInfo);

        void onSignSuccess();

        void loadSignInfoSuccess(List<SignData> signDataList);

        void onStudentUpSuccess();

        void onStudentDownSuccess();

        /**
         * Shared by every request, so the code and alert alone have to say what went wrong.
         */
        void onError(int code, String alert);
    }

    interface Presenter extends BasePresenter {
        void getPxbDetailInfo(int pxbId);

        /**
         * isToday, page and rows pass straight to the data source; the contract keeps no paging
         * state, so the caller tracks which page it is on.
         */
        void getSignListInfo(int pxbId, boolean isToday, int page, int rows);

        void onStudentUp(int pxbId);

        void onStudentDown(int pxbId);

        void onSign(int pxbId, String signTyp, double longitude, double latitude, String address);
    }
}
