/*
 * A Toast subclass whose makeToast sets the text and duration and returns the toast without
 * showing it. The caller must call show.
 */
package com.prisavan.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 文字提示
 */
public class ToastUtil extends Toast {

    public ToastUtil(Context context) {
        super(context);
    }

    public static ToastUtil makeToast(Context context, String text, int duration) {
        ToastUtil toast = new ToastUtil(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
