/*
 * Passes a click on to onSafeClick only when at least 1000 ms of elapsed real time have passed
 * since the last click it passed on. The -1000 starting value lets the very first click through.
 */
package com.prisavan.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：间隔不足1秒的点击被忽略
 */
public abstract class OnSafeClickListener implements View.OnClickListener {
    private long lastClickTime = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
