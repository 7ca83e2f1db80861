/*
 * Logged-in user's profile. Every field except sign is read-only and filled by parsing. sign is
 * the only one with a setter and is filled separately.
 */
package com.example.module.common.bean;

/**
 * 登录接口返回的用户信息；sign 取自回复头 ASPXAUTH。
 */
public class UserInfo {

    /**
     * These spellings are the JSON keys; renaming a field breaks parsing under Gson's default
     * mapping.
     */
    private String UserAccount;
    private String Username;
    private String GroupId;
    private String Email;
    private String UserId;
    private String Roles;
    private String UserPhoto;
    private String Mobile;
    private String Sex;
    private String UserZW;
    private String IdCard;
    private String GradeName;
    private String GroupName;
    /**
     * The only writable field; setSign stores it after the profile is parsed.
     */
    private String sign;

    public String getUserAccount() {
        return UserAccount;
    }

    public String getUsername() {
        return Username;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getEmail() {
        return Email;
    }

    public String getUserId() {
        return UserId;
    }

    public String getRoles() {
        return Roles;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getSex() {
        return Sex;
    }

    public String getUserZW() {
        return UserZW;
    }

    public String getIdCard() {
        return IdCard;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
