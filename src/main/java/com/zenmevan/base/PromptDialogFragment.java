/*
 * Shows a prompt dialog with an optional title, message, positive button and negative button.
 * newInstance stores the four texts as arguments; onCreate reads them and, on recreation, replaces
 * them with the values saved by onSaveInstanceState. onViewCreated then fills in each part only
 * when its text is non-empty and attaches the listeners given to the two setters.
 */
package com.zenmevan.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sxw.common.R;

public class PromptDialogFragment extends DialogFragment {

    private static final String NEGATIVE_VALUE = "取消";
    private static final String POSITIVE_VALUE = "确认";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";
    private static final String ARG_POSITIVE = "arg_positive";
    private static final String ARG_NEGATIVE = "arg_negative";
    /**
     * Texts for the four parts; empty and null both leave the matching view as the layout declares
     * it.
     */
    private String title, message, positive, negative;
    private TextView mPromptDialogTitle;
    private LinearLayout mPromptDialogContent;
    private Button mPromptDialogNegativeButton;
    private Button mPromptDialogPositiveButton;
    /**
     * Kept only in fields, not in saved state, so they must be set before the view is created, and
     * set again after the fragment is recreated.
     */
    private View.OnClickListener mOnPositiveClickListener;
    private View.OnClickListener mOnNegativeClickListener;

    /**
     * 创建PromptDialogFragment对象
     *
     * @param title    dialog标题
     * @param message  dialog内容
     * @param positive 按钮positive内容
     * @param negative 按钮negative内容
     * @return
     */
    public static PromptDialogFragment newInstance(String title, String message, String positive, String negative) {
        PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_POSITIVE, positive);
        bundle.putString(ARG_NEGATIVE, negative);
        promptDialogFragment.setArguments(bundle);
        return promptDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys default to empty strings, which TextUtils.isEmpty treats the same as
            // null.
            title = getArguments().getString(ARG_TITLE, "");
            message = getArguments().getString(ARG_MESSAGE, "");
            positive = getArguments().getString(ARG_POSITIVE, "");
            negative = getArguments().getString(ARG_NEGATIVE, "");
        }
        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments; only non-empty texts were saved, so
            // a missing key gives null for title and message and empty for the buttons, and
            // onViewCreated skips either.
            title = savedInstanceState.getString(ARG_TITLE);
            message = savedInstanceState.getString(ARG_MESSAGE);
            positive = savedInstanceState.getString(ARG_POSITIVE, "");
            negative = savedInstanceState.getString(ARG_NEGATIVE, "");
        }
        // Removes the window's own title bar so that only the layout's title view is used; theme 0
        // keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_prompt, container, false);
        mPromptDialogTitle = (TextView) v.findViewById(R.id.prompt_dialog_title);
        mPromptDialogContent = (LinearLayout) v.findViewById(R.id.prompt_dialog_content);
        mPromptDialogNegativeButton = (Button) v.findViewById(R.id.prompt_dialog_negative_button);
        mPromptDialogPositiveButton = (Button) v.findViewById(R.id.prompt_dialog_positive_button);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            mPromptDialogTitle.setVisibility(View.VISIBLE);
            mPromptDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            // A new TextView holding the message is added to the content container each time the
            // view is created.
            TextView messageTextView = new TextView(getActivity());
            messageTextView.setText(message);
            mPromptDialogContent.addView(messageTextView);
        }
        if (!TextUtils.isEmpty(positive)) {
            mPromptDialogPositiveButton.setVisibility(View.VISIBLE);
            mPromptDialogPositiveButton.setText(positive);
            // The listener is attached only here, so one set after the view exists is not applied;
            // this class never dismisses the dialog on click, so closing it is left to the
            // listener.
            if (mOnPositiveClickListener != null) {
                mPromptDialogPositiveButton.setOnClickListener(mOnPositiveClickListener);
            }
        }
        if (!TextUtils.isEmpty(negative)) {
            mPromptDialogNegativeButton.setVisibility(View.VISIBLE);
            mPromptDialogNegativeButton.setText(negative);
            if (mOnNegativeClickListener != null) {
                mPromptDialogNegativeButton.setOnClickListener(mOnNegativeClickListener);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty texts are written, matching how onCreate reads them back.
        if (!TextUtils.isEmpty(title)) {
            outState.putString(ARG_TITLE, title);
        }
        if (!TextUtils.isEmpty(message)) {
            outState.putString(ARG_MESSAGE, message);
        }
        if (!TextUtils.isEmpty(positive)) {
            outState.putString(ARG_POSITIVE, positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            outState.putString(ARG_NEGATIVE, negative);
        }
    }

    public void setOnPositiveClickListener(View.OnClickListener onClickListener) {
        mOnPositiveClickListener = onClickListener;
    }

    public void setOnNegativeClickListener(View.OnClickListener onClickListener) {
        mOnNegativeClickListener = onClickListener;
    }
}
