/*
 * Declares the asynchronous training-class operations, with one callback interface per operation.
 * Each call returns nothing and reports its outcome later through the success or error method of
 * the callback passed in.
 */
package com.example.module.trainclass.listener;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;

import java.util.List;

public interface PxbInterface {

    void getPxbDetailInfo(int pxbId, LoadPxbDetailCallBack callBack);

    /**
     * isToady, page and rows are passed on as request values rather than applied locally.
     */
    void getSignListInfo(int pxbId, boolean isToady, int page, int rows, LoadSignInfoCallBack callBack);

    void onStudentUp(int pxbId, OnStudentUpCallBack callBack);

    void onStudentDown(int pxbId, OnStudentDownCallBack callBack);

    void onSign(int pxbId, String signTyp, double longitude, double latitude, String address, OnSignCallBack callBack);

    void getPxbCourseList(int trainingId, int page, int rows, GetPxbCourseListCallBack callBack);

    interface LoadPxbDetailCallBack {
        void loadDetailsInfoSuccess(PxbInfo pxbInfo);

        /**
         * In the shown implementation, type is -1 when the request itself fails and is the
         * server's own Type code otherwise; every other error method here follows the same
         * convention.
         */
        void loadDetailsInfoError(int type, String message);

    }

    interface LoadSignInfoCallBack {
        void loadSignInfoSuccess(List<SignData> signDatas);

        void loadSignInfoError(int type, String message);
    }

    interface OnStudentUpCallBack {
        void onStudentUpSuccess();

        void onStudentUpError(int type, String message);
    }

    interface OnStudentDownCallBack {
        void onStudentDownSuccess();

        void onStudentDownError(int type, String message);
    }

    interface OnSignCallBack {
        void onSignSuccess();

        void onSignError(int type, String message);
    }

    interface GetPxbCourseListCallBack {
        void loadCourseListSuccess(List<CourseInfoBean> courseInfoList);

        void loadCourseListError(int type, String message);
    }
}
