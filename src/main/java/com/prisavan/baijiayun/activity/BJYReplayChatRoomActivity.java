package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 百家云回放
 */
public class BJYReplayChatRoomActivity extends BaseActivity {
}
