/*
 * Inflates an input field and a send button into one horizontal row. A tap on the button is
 * forwarded to a single OnSendClickListener, and callers read or clear the text through
 * getEt_comment_edit.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sxw.common.R;

/**
 * Comment input with a send button beside it.
 */
public class EditTextWithSendButton extends LinearLayout {

    private final EditText et_comment_edit;
    private OnSendClickListener mOnSendClickListener;

    public EditTextWithSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_edittext_with_send_button, this);
        et_comment_edit = (EditText) findViewById(R.id.widget_send_edit);
        findViewById(R.id.widget_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // clicks; with none set, the tap does nothing.
                if (mOnSendClickListener != null) {
                    mOnSendClickListener.onClick();
                }
            }
        });
    }

    public EditText getEt_comment_edit() {
        return et_comment_edit;
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        mOnSendClickListener = listener;
    }

    /**
     * Takes no arguments; the receiver reads the typed text from the field itself.
     */
    public interface OnSendClickListener {
        void onClick();
    }
}
