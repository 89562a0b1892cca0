package com.prisavan.bean;

/**
 * 轮播图的一项
 */
public class ViewPagerBanner {
    private final String id;
    private final String imageUrl;
    private final String pageId; // 跳转的页面id
    private final String link; // 跳转的链接

    public ViewPagerBanner(String id, String imageUrl, String pageId, String link) {
        this.id = id;
        this.imageUrl = imageUrl;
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
