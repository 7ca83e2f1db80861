/*
 * Holds the app's fixed settings as interface constants: server endpoint URLs, the key and value
 * for the main page's login status, the course type names, and the local path where a downloaded
 * update APK is saved.
 */
package com.example.module.main;

import android.os.Environment;

public interface Constants {

    //二维码登录
    String LOGIN_QR_CODE="https://learning.example/api/appauth/LoginQRCode";

    /**
     * 主页状态
     * */
     public static final String MAIN_STATUS = "mainStatus";

    /**
     * 无登录状态
     *
     * */
    public static final String MAIN_STATUS_NO_LOGIN = "noLogin";

    /**
     * The URLs ending in "?" expect the caller to append the query string directly after them.
     */
    String CHECK_PARTY_DATE ="https://learning.example/api/AppEnum/CheckPartyDate?";

    String CHECK_FIGURE_DATE ="https://learning.example/api/AppEnum/CheckFigureDate?";

    //登录接口
    String LOGIN =
            "https://learning.example/api/mobile/ValidateUser?";
    //注册接口
    String GetRegister =
            "https://learning.example/api/mobile/Register?";
    //发送手机验证码
    String SEND_MSG =
            "https://learning.example/api/mobile/SendMsg";
    //获取系统公告的数据，公告id拼接在后边
    String Get_NoticeInfoContent =
            "https://learning.example/api/GetNoticeInfoContent?id=";
    //获取注册用户年级的列表
    String GetGradeList =
            "https://learning.example/api/mobile/GetGradeList?";

    //获取用户个人信息
    String GET_USER_INFO =
            "https://learning.example/api/mobile/GetUserInfo";

    //课程类型 配置
    String COURSETYPE_MP3="Mp3";
    /**
     * Course type names are plain strings, so any comparison against a server value must match
     * exactly, including case.
     */
    String COURSETYPE_MP4="Mp4";
    String COURSETYPE_OFFICE="Office";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_H5 ="H5";
    String COURSETYPE_RICH_COURSE ="H5RichCourse";
    //播放VR的课程类型
    String COURSETYPE_VR ="VR";
    //原生云课
    String COURSETYPE_NATIVE_RICH_COURSE ="NativeRichCourse";


    //apk 保存路径
    String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jyzx/"+"update.apk";

}
