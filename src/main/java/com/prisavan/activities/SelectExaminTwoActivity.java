package com.prisavan.activities;

/**
 * 选择考试
 */
public class SelectExaminTwoActivity extends BaseActivity {
}
