/*
 * Read-only profile data: user name, needed credit, score rank, total credit and photo, all
 * strings. UserInfoPresenter copies getTotalCredit into User after parsing.
 */
package com.example.module.me.bean;

/**
 * 个人中心的用户信息
 */
public class UserInfoBean {
    private String Username;
    private String NeedCredit;
    private String ScoreRank;
    private String TotalCredit;
    private String UserPhoto;

    public String getUsername() {
        return Username;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }
}
