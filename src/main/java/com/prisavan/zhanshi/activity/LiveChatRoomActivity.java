package com.prisavan.zhanshi.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 展示互动直播间
 */
public class LiveChatRoomActivity extends BaseActivity {
}
