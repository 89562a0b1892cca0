/*
 * Base for the app's screens. It gives them a reusable loading dialog, toast and alert helpers,
 * and a Handler on the main looper that passes each message to handleMessage, which subclasses
 * override. Any thread can post results to handler, and they are handled on the main thread.
 * onDestroy hides the dialog and drops pending messages, so nothing arrives after the screen is
 * gone.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prisavan.utils.FileLogger;
import com.prisavan.view.CustomDialog;
import com.prisavan.view.ToastUtil;
import com.tfking_securities.R;

/**
 * 界面基类：加载框、提示和消息处理
 */
public class BaseActivity extends FragmentActivity {
    protected Context context = this;
    /**
     * Holds the simple name of the actual subclass, for example "SelectSubjectActivity", because
     * getClass runs on the real instance.
     */
    protected String requestTag = getClass().getSimpleName(); // 网络请求的tag
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };
    private Dialog loadingDialog;

    public void showLoading(boolean cancelable) {
        // The dialog is built once and then reused; each call changes only whether it can be
        // cancelled.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialog_style);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        ToastUtil.makeToast(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Messages sent to handler arrive here on the main thread.
     */
    protected void handleMessage(Message msg) {
        // The default only logs the message code; subclasses that send messages override this to
        // act on them.
        FileLogger.debug(requestTag, "未处理的消息 " + msg.what);
    }

    /**
     * 重新加载界面
     */
    public void refresh() {
        recreate();
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        hideLoading();
        showToast(R.string.network_error);
    }

    public void showAlertDialog(String title, String message, String text1, CustomDialog.OnButtonClickListener listener1,
                                String text2, CustomDialog.OnButtonClickListener listener2) {
        new CustomDialog(this, title, message, text1, listener1, text2, listener2).show();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // Removes every queued message and callback, so handleMessage is never called on a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
