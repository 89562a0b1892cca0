package com.prisavan.activities;

/**
 * 立即领取
 */
public class FreeCollarActivity extends BaseActivity {
}
