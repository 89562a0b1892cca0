/*
 * Builds a dialog from dialog_custom with a title, a message and two buttons, each filled from its
 * argument. Either button dismisses the dialog and then calls its own listener, if one was given,
 * with the button's view id.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tfking_securities.R;

/**
 * 提示框：标题、内容和两个按钮，点击按钮后关闭
 */
public class CustomDialog extends Dialog {

    public interface OnButtonClickListener {
        void onButtonClick(int buttonId, View view);
    }

    public CustomDialog(Context context, String title, String message, String text1, OnButtonClickListener listener1,
                        String text2, OnButtonClickListener listener2) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_custom);
        setText(R.id.dialog_title_tv, title);
        setText(R.id.dialog_message_tv, message);
        bindButton(R.id.dialog_button1, text1, listener1);
        bindButton(R.id.dialog_button2, text2, listener2);
    }

    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        // Uses GONE rather than INVISIBLE, so a null title, message or button text takes no room
        // in the layout.
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void bindButton(int id, String text, OnButtonClickListener listener) {
        setText(id, text);
        findViewById(id).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and it is dismissed even when no
            // listener was given.
            dismiss();
            if (listener != null) {
                listener.onButtonClick(id, v);
            }
        });
    }
}
