/*
 * Holds the live-node source, type, video code and state as strings; the state "vod" marks a
 * replay, so all checks compare text.
 */
package com.prisavan.bean;

/**
 * 直播节点相关参数
 */
public class LiveParametersV2 {
    private String livesource; // 1自有，2展示互动，3百家云
    private String livetype;
    private String videocode;
    private String state; // vod为回放

    public String getLivesource() {
        return livesource;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getState() {
        return state;
    }
}
