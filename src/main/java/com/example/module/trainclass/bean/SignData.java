/*
 * Holds one day's sign-in record for a training. The four SignInfo slots are the morning and
 * afternoon sign-in and sign-out sessions, each holding its own time window and signed flag.
 * TrainingId and OpenFlag have setters but no getters.
 */
package com.example.module.trainclass.bean;

/**
 * 某一天的签到记录，含四个签到时段。
 */
public class SignData {
    /**
     * Write-only from outside, like OpenFlag: set through its setter, but with no getter to read
     * it back.
     */
    private int TrainingId;
    private boolean OpenFlag;
    /**
     * Kept as text; nothing here checks or parses its format.
     */
    private String SignInDate;
    private SignInfo AmSignIn;
    private SignInfo AmSignOut;
    private SignInfo PmSignIn;
    private SignInfo PmSignOut;

    public void setTrainingId(int trainingId) {
        TrainingId = trainingId;
    }

    public void setOpenFlag(boolean openFlag) {
        OpenFlag = openFlag;
    }

    public String getSignInDate() {
        return SignInDate;
    }

    public void setSignInDate(String signInDate) {
        SignInDate = signInDate;
    }

    public SignInfo getAmSignIn() {
        return AmSignIn;
    }

    public void setAmSignIn(SignInfo amSignIn) {
        AmSignIn = amSignIn;
    }

    public SignInfo getAmSignOut() {
        return AmSignOut;
    }

    public void setAmSignOut(SignInfo amSignOut) {
        AmSignOut = amSignOut;
    }

    public SignInfo getPmSignIn() {
        return PmSignIn;
    }

    public void setPmSignIn(SignInfo pmSignIn) {
        PmSignIn = pmSignIn;
    }

    public SignInfo getPmSignOut() {
        return PmSignOut;
    }

    public void setPmSignOut(SignInfo pmSignOut) {
        PmSignOut = pmSignOut;
    }
}
