/*
 * Routes a course to its player page by checking its type against Constants course-type values in
 * a fixed order. It passes the course id and, for web-based types, its online address. Each branch
 * is a separate ARouter navigation made without a context.
 */
package com.example.module.common.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Constants;
import com.example.module.common.bean.CourseInfoBean;

/**
 * 按课程类型打开对应的播放页面；类型不匹配时不打开任何页面。
 */
public class CourseTypeShowUtils {

    public static void showTypeGoto(CourseInfoBean data) {
        String type = data.getCourseType();
        // The constant is on the left of equals, so a null type matches no branch instead of
        // throwing.
        if (Constants.COURSETYPE_JYSCORM.equals(type) || Constants.COURSETYPE_JYAICC.equals(type)
                || Constants.COURSETYPE_MP4.equals(type) || Constants.COURSETYPE_MP3.equals(type)) {
            // Four types share the video player, and only the id is passed.
            ARouter.getInstance()
                    .build("/video/PlayVideoActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (Constants.COURSETYPE_H5.equals(type)) {
            // Both the id and the page address go as CharSequence extras.
            ARouter.getInstance()
                    .build("/video/H5CourseActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if (Constants.COURSETYPE_RICH_COURSE.equals(type) || Constants.COURSETYPE_VR.equals(type)) {
            // Rich courses and VR share one page.
            ARouter.getInstance()
                    .build("/video/RichMediaActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if (Constants.COURSETYPE_OFFICE.equals(type)) {
            // Office documents open the PDF page with the id only.
            ARouter.getInstance()
                    .build("/video/PlayPdfActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (Constants.COURSETYPE_NATIVE_RICH_COURSE.equals(type)) {
            // 该页面需要数字 id
            ARouter.getInstance()
                    .build("/video/NewPlayCourseActivity")
                    .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                    .navigation();
        }
    }
}
