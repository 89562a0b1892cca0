/*
 * Copies the page id and link out of a banner, so the jump code can use them without the banner.
 */
package com.prisavan.bean;

/**
 * 跳转参数：页面id或链接
 */
public class JumpParam {
    private String pageId;
    private String link;

    public JumpParam(ViewPagerBanner banner) {
        this.pageId = banner.getPageId();
        this.link = banner.getLink();
    }

    public String getPageId() {
        return pageId;
    }

    public String getLink() {
        return link;
    }
}
