/*
 * Shared constants for the "me" module: endpoint addresses of the training and academy web
 * services, the prefix for user photo addresses, course type tags and three status codes.
 * Addresses that end in "?" are built so a query string can be appended straight after them; the
 * rest end at the path.
 */
package com.example.module.me;

/**
 * Interface fields are implicitly public static final, so each value is a compile-time constant
 * that callers read as Constants.NAME without any instance.
 */
public interface Constants {
    String StudyPersonal = "https://training.example/api/mobile/StudyPersonal";
    String AddMessage = "https://training.example/api//mobile/AddMessage?";
    String Guide = "https://academy.example/article/padarticle.aspx?id=90";//使用指南
    String Question = "https://academy.example/article/padarticle.aspx?id=82";//常见问题说明
    String CommentType = "https://training.example/api//mobile/CommentType?";//评论型
    String UpdateMobile = "https://training.example/api/mobile/UpdateMobile?";//设置绑定手机
    String UpdateUserInfo = "https://training.example/api/mobile/UpdateUserInfo?";//修改个人信息接口
    String GetDegreeList = "https://training.example/api/mobile/GetDegreeList?";//获取所有学历（下拉框）
    String GetGroupList = "https://training.example/api/mobile/GetGroupList?";//获取所有机构（下拉框
    String GetGradeList = "https://training.example/api/mobile/GetGradeList?";//获取所有用户级别（下拉框
    String LOGIN_OUT = "https://training.example/api/LoginOut?";
    String SendMsg = "https://training.example/api/mobile/SendMsg?";//发送短信验证码
    String GET_QUESTION_NAIRES = "https://training.example/api/mobile/GetQuestionNaires?";//获取问卷列表
    String GetQuestionNaireQuestions = "https://training.example/api/mobile/GetQuestionNaireQuestions?";//获取问卷题目
    String InsertQuestionNaireResults = "https://training.example/api/mobile/InsertQuestionNaireResults?";//提交问卷结果
    String GET_USER_INFO = "https://training.example/api/mobile/GetUserInfo";//获取用户信息
    String UPDATE_USER_INFO = "https://training.example/api/mobile/UpdateUserInfo";
    String SET_USER_PASSWORD = "https://training.example/api/mobile/SetUserPassword";
    String SET_USER_EMAIL = "https://training.example/api/mobile/SetUserEmail";
    String SET_USER_PHOTO = "https://training.example/api/mobile/SetUserPhoto";
    String GET_USER_COURSE_INFO_LIST = "https://training.example/api/mobile/GetUserCourseInfoList";//获取用户课程信息(包括课程/已完成/未完成)
    String GET_RANK_INFO_LIST = "https://training.example/api/mobile/GetRankInfoList";//获取排名信息
    String UPLOAD_ATTACHMENT = "https://training.example/api/appmfile/ToLead";//上传附件
    /**
     * A prefix rather than a full address: MeFragment.onSetUserPhotoSuc appends the file name
     * returned by the server, so a returned "a.jpg" becomes this prefix followed by "a.jpg", and
     * that full string is what gets stored on User.
     */
    String AVATAR_HEAD = "https://training.example/Content/Upload/Image/User/";
    /**
     * Course type tags are plain strings, so any comparison against them is exact and
     * case-sensitive; "Mp4" and "mp4" do not match.
     */
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_VR = "VR";
    /**
     * The status codes are kept as the strings "1", "2" and "3", not ints, so they must be
     * compared with equals against string values.
     */
    String STATUS_STUDENT = "1";
    String STATUS_COURSE = "2";
    String STATUS_GROUP = "3";
    /**
     * The AppIdeo list, create, edit, delete and detail endpoints have no trailing "?", unlike
     * most of the mobile endpoints above.
     */
    String GET_MY_IDEO_LIST = "https://training.example/api/AppIdeo/MyIdeoPageList";
    String ADD_MY_IDEO = "https://training.example/api/AppIdeo/IdeoCreate";
    String EDIT_MY_IDEO = "https://training.example/api/AppIdeo/IdeoEdit";
    String DEL_MY_IDEO = "https://training.example/api/AppIdeo/IdeoDelete";
    String GET_MY_IDEO_DETAIL = "https://training.example/api/AppIdeo/IdeoDetail";


}
