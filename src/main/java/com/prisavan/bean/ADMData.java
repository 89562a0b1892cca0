/*
 * Model of an ad list, in which each entry carries an image URL and a target given as a page id or
 * a link.
 */
package com.prisavan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表
 */
public class ADMData {
    /**
     * Starts as an empty list, so a new instance reports no ads rather than null.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One ad; all of its fields are read only through getters.
     */
    public static class ListBean {
        private String id;
        private String image; // 图片地址
        private String pageId; // 跳转的页面id
        private String link; // 跳转的链接

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPageId() {
            return pageId;
        }

        public String getLink() {
            return link;
        }
    }
}
