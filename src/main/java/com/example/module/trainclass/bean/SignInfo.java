/*
 * Describes one sign-in session with its time window and signed flag, all stored as text. SignTyp
 * can be set but has no getter.
 */
package com.example.module.trainclass.bean;

/**
 * 一个签到时段（上午签到/上午签退/下午签到/下午签退）。
 */
public class SignInfo {
    private String BeginTime;
    private String EndTime;
    /**
     * A String rather than a boolean, so callers compare it against "true" as text.
     */
    private String SignFlag;// "true" 已签
    private String SignTyp;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSignFlag() {
        return SignFlag;
    }

    public void setSignFlag(String signFlag) {
        SignFlag = signFlag;
    }

    public void setSignTyp(String signTyp) {
        SignTyp = signTyp;
    }
}
