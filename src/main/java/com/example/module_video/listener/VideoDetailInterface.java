/*
 * Covers the course detail and playback requests: uploading time nodes and progress, loading a
 * course and its details, loading, adding and deleting reviews, and checking the login status.
 * Each request has its own callback interface, except that upLoadTimeNode and upNewPlayTime share
 * UploadTimeNodeCallback. Failure reporting is not uniform: some callbacks get an int code, some a
 * message, and some split failure from a bare error.
 */
package com.example.module_video.listener;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.NodeBean;
import com.example.module_video.bean.CourseEvaInfo;
import com.example.module_video.bean.CourseEvaluateBean;
import com.example.module_video.bean.UpLoadCallInfo;

import java.util.List;

/**
 * 课程详情与学习进度相关的请求
 */
public interface VideoDetailInterface {

    /**
     * Sends a time node for a course together with a millisecond value passed as int.
     */
    void upLoadTimeNode(String timeNode, String courseId, int ms, UploadTimeNodeCallback callback);

    void getCourseList(int id, LoadCoursesCallback callback);

    void getCourseDetail(String CourseId, GetCoursesDetailCallback coursesDetailCallback);

    /**
     * Takes a JSON string the caller has already built, so this call does not check its contents.
     */
    void commonUploadProgress(String json, CommonUploadProgressCallback callback);

    /**
     * Returns only the list of reviews; getEvaluateInfoList is the variant that also gives the
     * total.
     */
    void getEvaluateList(int courseId, String keyword, int page, int rows, LoadEvaluateCallback callback);

    void addCourseComment(String courseId, String content, String score, AddCourseCommentCallback callback);

    /**
     * position is not needed for the request itself; it is passed back in onDeleteCommentSuccess
     * so the caller knows which row to remove.
     */
    void deleteCourseComment(String commentId, int position, DeleteCourseCommentCallback callback);

    /**
     * Reports only when the account is found to be logged in on another device; there is no
     * callback for a still-valid session.
     */
    void CheckLoginStatus(String mac, CheckLoginStatusCallback callback);

    /**
     * Shares UploadTimeNodeCallback with upLoadTimeNode, so both report through the same methods.
     */
    void upNewPlayTime(String json, UploadTimeNodeCallback callback);

    void getEvaluateInfoList(int courseId, String keyword, int page, int rows, LoadEvaluateInfoCallback callback);

    interface UploadTimeNodeCallback {
        void onUploaded(UpLoadCallInfo upLoadCallInfo);

        /**
         * Returns the course id, the node and the data that failed to upload, so the caller knows
         * which upload did not go through.
         */
        void onUploadedFailure(String courseId, NodeBean node, String data);
    }

    interface LoadCoursesCallback {
        void onCourseLoaded(CourseInfoBean courseInfo);

        /**
         * Only a code comes back, with no message to show.
         */
        void onCourseLoadError(int code);
    }

    interface GetCoursesDetailCallback {
        void onGetCoursesDetailSuccess(CourseInfoBean courseInfo);

        void onGetCoursesDetailFail(int type, String message);

        void onGetCoursesDetailError();
    }

    interface CommonUploadProgressCallback {
        void onUploadedSuccess();

        void onUploadedFailure(int type, String message);

        void onUploadedError();
    }

    interface LoadEvaluateCallback {
        void onGetEvaluateList(List<CourseEvaluateBean> list);

        // 0 网络失败，401 未登录
        void onGetEvaluateListFailure(int code);
    }

    interface AddCourseCommentCallback {
        void onAddCommentSuccess();

        /**
         * Failure here carries a message, while error carries a code, so the two paths need
         * different handling.
         */
        void onAddcommentFailure(String message);

        void onAddcommentError(int code);
    }

    interface DeleteCourseCommentCallback {
        /**
         * Receives the position that was passed to deleteCourseComment, unchanged.
         */
        void onDeleteCommentSuccess(int position);

        void onDeletecommentFailure(String message);
    }

    interface CheckLoginStatusCallback {
        // 账号已在其他设备登录
        void onLoginOut();
    }

    interface LoadEvaluateInfoCallback {
        void onGetEvaluateList(CourseEvaInfo courseEvaInfo);

        // 0 网络失败，401 未登录
        void onGetEvaluateListFailure(int code);
    }
}
