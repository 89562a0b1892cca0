/*
 * Maps a page type string to its page name. Anything that is not a decimal integer from 1 to 19
 * gives null.
 */
package com.prisavan.utils;

/**
 * 广告的页面类型与页面名称
 */
public class PageTypeUtil {
    /**
     * Page type N (from 1) names PAGE_NAMES[N - 1]; the names are MainActivity.tabShownMap's keys.
     */
    private static final String[] PAGE_NAMES = {"首页", "考点练习", "历年真题", "模拟测试", "每日一练", "考前押题",
            "高频题库", "章节课", "精选", "我的", "推广中心", "题库", "热卖", "学习", "发现", "0元课", "干货", "上课", "练习"};

    /**
     * Returns null for a page type that names no page.
     */
    public static String getPageName(String pageType) {
        try {
            // For example, "3" gives index 2, which is 历年真题. "0" gives -1 and "20" gives 19, and
            // both fall outside the array.
            int index = Integer.parseInt(pageType) - 1;
            return index >= 0 && index < PAGE_NAMES.length ? PAGE_NAMES[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
