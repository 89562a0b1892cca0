package com.prisavan.activities;

/**
 * 预约直播（百家云）
 */
public class AppointmentLiveActivity extends BaseActivity {
}
