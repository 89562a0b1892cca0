package com.prisavan.activities;

/**
 * 直播间
 */
public class LiveChatRoomActivity extends BaseActivity {
}
