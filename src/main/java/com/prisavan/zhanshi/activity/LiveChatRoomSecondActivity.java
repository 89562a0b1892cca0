package com.prisavan.zhanshi.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 展示互动开放课直播间
 */
public class LiveChatRoomSecondActivity extends BaseActivity {
}
