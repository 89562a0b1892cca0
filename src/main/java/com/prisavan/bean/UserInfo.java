/*
 * Data of the logged-in user. Every field starts as an empty string, so a blank instance stands
 * for no user, and getters return null only if parsed data sets null.
 */
package com.prisavan.bean;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String uid = "";
    private String sessionid = "";
    private String nickname = "";
    private String username = ""; // 手机号
    private String icon = ""; // 头像

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }
}
