/*
 * One tab bar entry. The constructor stores the numeric type as its decimal string, so 2 becomes
 * "2", and that is what MainBarAdapter compares against.
 */
package com.prisavan.bean;

/**
 * 底部Bar的一项
 */
public class MainBarList {
    private int iconRes; // 本地图标，接口返回的为0
    private String title;
    private String type; // 对应的页面Tag

    public MainBarList(int iconRes, String title, int type) {
        this.iconRes = iconRes;
        this.title = title;
        this.type = String.valueOf(type);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
