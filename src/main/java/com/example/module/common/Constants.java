/*
 * Shared string constants: course-kind names, course-type codes, one contact-list endpoint URL,
 * and app id, version and key settings grouped in SignInfo.
 */
package com.example.module.common;

public interface Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Interface fields are implicitly public, static and final, so these values are compiled into
     * the classes that use them, and those classes must be rebuilt when one changes.
     */
    String AudioCourse = "AudioCourse";

    String OfficeCourse = "OfficeCourse";

    String LinkCourse = "LinkCourse";

    String ThreeScreenCourse = "ThreeScreenCourse";

    String SingleCourse = "SingleCourse";

    String VRCourse = "VRCourse";

    String MicroCourse = "MicroCourse";

    String RichCourse = "RichCourse";

    String H5Course = "H5Course";

    String COURSETYPE_SCORM = "Scorm";

    String COURSETYPE_JYSCORM = "JYScorm";

    String COURSETYPE_JYAICC = "JYAicc";

    String COURSETYPE_OFFICE = "Office";

    String COURSETYPE_H5 = "H5";

    String COURSETYPE_MP3 = "Mp3";

    String COURSETYPE_MP4 = "Mp4";

    String COURSETYPE_RICH_COURSE = "H5RichCourse";

    String COURSETYPE_VR = "VR";

    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";

    String GET_NOTICE_CONTACT_LIST = "https://portal.example/api/AppMeet/UserList";

    /**
     * These fields have no final, so any code can reassign them at runtime and every reader sees
     * the new value.
     */
    class SignInfo {
        public static String appid = "YOUR_APP_ID";
        public static String version = "20190617";
        public static String privateKey = "YOUR_PRIVATE_KEY";
    }
}
