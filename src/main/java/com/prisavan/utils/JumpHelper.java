/*
 * Opens the target of a JumpParam. A page id in the fixed tag list brings the main screen to the
 * front and leaves the tag in App.jumpTag. Otherwise a non-empty link opens with ACTION_VIEW, and
 * with neither, nothing happens. All of this work is posted to the main looper.
 */
package com.prisavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.JumpParam;

import java.util.Arrays;
import java.util.List;

/**
 * 页面跳转：主界面的Tab或链接
 */
public class JumpHelper {
    private static final JumpHelper instance = new JumpHelper();
    /**
     * Tags that MainActivity.showFragment opens.
     */
    private static final List<String> MAIN_TABS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "19", "20");

    public static JumpHelper getInstance() {
        return instance;
    }

    /**
     * May be called off the main thread; the page is opened on the main thread.
     */
    public void jump(Context context, JumpParam param) {
        new Handler(Looper.getMainLooper()).post(() -> open(context, param));
    }

    private void open(Context context, JumpParam param) {
        Intent intent;
        // The page id is checked first, so a param with a listed id and a link goes to the tab;
        // "5" opens tab 5 while "17" falls through to the link. parseInt cannot fail because every
        // listed tag is a number.
        if (MAIN_TABS.contains(param.getPageId())) {
            // MainActivity opens the tab in onResume
            App.jumpTag = Integer.parseInt(param.getPageId());
            // REORDER_TO_FRONT brings an existing main screen forward instead of stacking a new
            // one.
            intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else if (!TextUtils.isEmpty(param.getLink())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.getLink()));
        } else {
            return;
        }
        // Android needs NEW_TASK when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
