/*
 * App-wide settings: the cache directory User stores its file under, an API prefix that endpoint
 * URLs are built from, a file host, and login callback values.
 */
package com.example.module.common.config;

public class BaseConstants {

    /**
     * Ends with a slash because callers append a file name directly, as in CACHEDIR + "User".
     */
    public static final String CACHEDIR = "/data/data/com.example.app/cache/";

    //网络
    //默认接口前缀
    public static final String DEFAULTPREFIX = "https://portal.example/api/";


    public static final String LOGIN_CALLBACK = "login_callback";
    public static final int LOGIN_REQUEST_CODE = 101;//登录请求码

    public static final String UPLOAD_ATTACHMENT = DEFAULTPREFIX + "AppFile/UploadAttachment";

    public static final String FILE_HEAD = "https://portal.example/";//文件访问头


    public static final String LOGIN_OUT = DEFAULTPREFIX + "mobile/LoginOut";//退出登录


    public static final String GetGroupList = DEFAULTPREFIX + "mobile/GetGroupList";//获取分组列表

    public static final String GetGroupTreeList = DEFAULTPREFIX + "mobile/GetGroupTreeList";//获取分组树列表
}
