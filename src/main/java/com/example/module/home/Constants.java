/*
 * Holds the endpoint URLs and the fixed string codes that the home module's screens and adapters
 * use, either to build requests or to compare against values sent by the server. Because this is
 * an interface, every field is implicitly public, static and final, so the values are compile-time
 * constants. Several URLs end in "?" or "id=", and callers append the query text directly to them.
 */
package com.example.module.home;

public interface Constants {
    //统一息账号登录
    String ChinaInternet = "https://px.shunde.gov.cn//api/APPZWYSso/";
    /**
     * Built by concatenating onto the ChinaInternet prefix. The result ends in "?", so the caller
     * appends the login query string itself.
     */
    String SsoLogin = ChinaInternet + "SsoLogin?";

    //主页消息中心
    String GET_MESSAGE_CENTER = "https://px.shunde.gov.cn/api/mobile/GetMessageCenter?";

    //    通知列表
    String GET_NOTICE_LIST = "https://px.shunde.gov.cn/api/mobile/GetNoticeInfoList?";
    //    通知内容
    String Get_NoticeInfoContent = "https://px.shunde.gov.cn/api/mobile/GetNoticeInfoContent?id=";


    //获取课程学习推荐
    String GET_RECOMMEND_COURSE ="https://px.shunde.gov.cn/api/appguid/RecommendCourse";
    //获取最新课程
    String GET_COURSE_INFO_LIST ="https://px.shunde.gov.cn/api/mobile/GetCourseInfoList";

    /**
     * Unlike the "?"-terminated entries, this and the other bare endpoints carry no query
     * separator. Any parameters must be sent another way, or the caller must add the separator.
     */
    String GET_LINK = "https://px.shunde.gov.cn/api/mobile/GetLink";
    //获取专题课程频道列表
    String GET_CHANNEL_INFO_LIST ="https://px.shunde.gov.cn/api/appcourseinfo/GetSpecialCourseChannelList";

    String GET_ARTICLE_LIST = "https://px.shunde.gov.cn/api//mobile/GetArticleInfoList?";
    /**
     * The id is appended directly after "id=". MessageListAdapter uses the notice counterpart this
     * way, with Get_NoticeInfoContent + data.getId().
     */
    String GET_ARTICLEDETAIL = "https://px.shunde.gov.cn/api/mobile/GetArticleDetail?id=";

    String GET_HISTORY_COURSE = "https://px.shunde.gov.cn/api/mobile/GetHistoryCourse?";
    String GET_MY_COURSE_INFO_LIST = "https://px.shunde.gov.cn/api/mobile/GetUserCourseInfoList";
    /**
     * MessageListAdapter.GetCourseDetail posts to an identical literal instead of this constant,
     * so a change here does not reach that call.
     */
    String GET_COURSEDETAIL = "https://px.shunde.gov.cn/api/mobile/GetCourseDetail?";

    String BEAUTIFUL_SHUNDE="https://px.shunde.gov.cn/api/mobile/Beautifulshunde";

    //专题 讨论列表
    String DISCUSS_LIST = "https://px.shunde.gov.cn/api/mobile/DiscussList?";
    String ADD_DISCUSS = "https://px.shunde.gov.cn/api/mobile/AddDiscuss?";

    //课程类型
    String COURSETYPE_MP3 = "Mp3";
    /**
     * The course-type codes are matched with case-sensitive equals() against the course type
     * returned by the server. MessageListAdapter.toplayVideo picks the player screen from them, so
     * "mp4" would match nothing.
     */
    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";//富媒体课程
    String COURSETYPE_VR="VR";
    /**
     * Unlike the values around it, this is a banner type rather than a course type, and
     * toplayVideo does not branch on it.
     */
    String BANNER_TYPE_VIDEO="bannerVideo";
    String COURSETYPE_NATIVE_RICH_COURSE ="NativeRichCourse";


    /**
     * Values naming the kind of target a link points to. The trailing comments give each kind.
     */
    String Link_Course = "Course";//课程
    String Link_Topic = "Topic";//专题
    String Link_CourseList = "CourseList";//课程列表
    String Link_TopicList = "TopicList";//专题列表
    String Link_Common = "Common";//几乎所有地方能用的导向
    String Link_Exam = "Exam";//考试
    String Link_ExamList = "ExamList";//考试列表
    String Link_Article = "Article";//文章
    String Link_ArticleList = "ArticleList";//文章列表
    String Link_Book = "Book";//图书
    String Link_BookList = "BookList";//图书列表
    String Link_Extension = "Extension";//外部链接

    /**
     * Short category codes; the trailing comments give their meaning. Any comparison with them
     * must match the exact lowercase text.
     */
    String SCIENCE_HUMANITIES = "kxrw";//科学人文
    String POLICIES_REGULATIONS = "zcfg";//政策法规
    String BUSINESS_KNOWLEDGE = "ywzs";//业务知识


}
