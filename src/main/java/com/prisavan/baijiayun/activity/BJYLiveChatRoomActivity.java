package com.prisavan.baijiayun.activity;

import com.prisavan.activities.BaseActivity;

/**
 * 百家云直播间
 */
public class BJYLiveChatRoomActivity extends BaseActivity {
}
