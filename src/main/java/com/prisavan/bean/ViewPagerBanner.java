/*
 * Fixed banner target: a page id and a link, both set once in the constructor and later read by
 * JumpParam.
 */
package com.prisavan.bean;

/**
 * 轮播图的一项
 */
public class ViewPagerBanner {
    private final String pageId; // 跳转的页面id
    private final String link; // 跳转的链接

    public ViewPagerBanner(String pageId, String link) {
        this.pageId = pageId;
        this.link = link;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLink() {
        return link;
    }
}
