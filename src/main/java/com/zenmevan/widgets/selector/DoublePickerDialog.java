/*
 * Opens a DoublePicker in a dialog and reports its count and score once the user confirms. The OK
 * button closes the dialog first and then, if a listener was set, passes the picker together with
 * the count, the whole part and the half of the score. Cancel closes the dialog without calling
 * the listener. Callers add unit and multiple to get the score per item.
 */
package com.zenmevan.widgets.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sxw.common.R;

/**
 * Dialog around a DoublePicker; OK closes it and hands the count and the score per item
 * (unit + multiple, e.g. 2 + 0.5) to the listener, Cancel only closes it.
 */
public class DoublePickerDialog extends Dialog {

    private final DoublePicker mDoublePicker;
    private onDoublePickerSetListner mOnDoublePickerSetListner;

    public DoublePickerDialog(Context context) {
        super(context);
        // Inflated with no parent, so the layout's root params come from setContentView alone.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_double_picker_dialog, null);
        setContentView(view);
        mDoublePicker = (DoublePicker) view.findViewById(R.id.widget_double_picker);
        view.findViewById(R.id.widget_double_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's values are read after dismiss, which is fine because closing does
                // not reset the picker.
                dismiss();
                // With no listener set, OK only closes the dialog.
                if (mOnDoublePickerSetListner != null) {
                    mOnDoublePickerSetListner.onValueSet(mDoublePicker, mDoublePicker.getValue(),
                            mDoublePicker.getUnit(), mDoublePicker.getMultiple());
                }
            }
        });
        view.findViewById(R.id.widget_double_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops the
     * reports.
     */
    public void setOnValueSetListener(onDoublePickerSetListner listener) {
        this.mOnDoublePickerSetListner = listener;
    }

    public interface onDoublePickerSetListner {

        void onValueSet(DoublePicker view, int value, int unit, float multiple);
    }
}
