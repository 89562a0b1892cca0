/*
 * Model of the chosen exam: its category, template id, courses and tab bar entries. isEmptyBarList
 * tells whether any tabs came back.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 首页选择的考试及科目
 */
public class HomeSelectCourse {
    private String categoryId;
    private int templateId; // 模板ID
    private int isShowUnit;
    private List<CourseListBean> courseList;
    private List<MainBarList> appTabbarList;

    public String getCategoryId() {
        return categoryId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    /**
     * True both for a missing list and for an empty one, so callers need no separate null check.
     */
    public boolean isEmptyBarList() {
        return appTabbarList == null || appTabbarList.isEmpty();
    }

    /**
     * One course of the exam; only its id is exposed.
     */
    public static class CourseListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }
    }
}
