package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 百家云开放课回放
 */
public class BJYReplayChatRoomOtherActivity extends BaseActivity {
}
