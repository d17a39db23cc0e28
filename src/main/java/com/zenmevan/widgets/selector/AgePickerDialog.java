/*
 * Wraps an AgePicker in a dialog with a summary line and Done, Cancel and back-to-now controls.
 * Each change in the picker rewrites the summary. setAgeBean stores the bean, pushes it into the
 * picker and writes the summary using the picker's day-to-week conversion. Done cancels the dialog
 * and then reports the picker's years, months and weeks.
 */
package com.zenmevan.widgets.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmevan.entity.AgeBean;
import com.sxw.common.R;

public class AgePickerDialog extends Dialog {

    /**
     * The picker of this dialog's own content view.
     */
    public AgePicker mAgePicker;
    Button mBtnDone;
    /**
     * Only the Done button notifies this listener, and it may be null.
     */
    private onAgeSetListner mOnAgeSetListner;
    TextView textViewTime;

    public void setOnAgeSetListener(onAgeSetListner listener) {
        this.mOnAgeSetListner = listener;
    }


    public AgePickerDialog(Context context) {
        this(context, R.style.Theme_dialog_custom);
    }

    /**
     * Sets the content view before any lookups so the picker and text view can be found; each
     * picker change rewrites the summary line.
     */
    public AgePickerDialog(Context context, int theme) {
        super(context, theme);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.age_picker_dialog, null);
        setContentView(view);

        mAgePicker = (AgePicker) view.findViewById(R.id.age_picker);
        mAgePicker.setOnAgeChangedExtendListener(new AgePicker.OnAgeChangedExtendListener() {
            @Override
            public void onAgeChanged(int year, int monthOfYear, int dayOfMonth) {
                // The summary joins the years, the year string resource, the months and the weeks,
                // with fixed unit suffixes.
                setTimeContent(year + getContext().getResources().getString(R.string.year) + " " +
                        monthOfYear + "个月 " + dayOfMonth + "周");
            }
        });

        // Looked up through the dialog rather than the inflated view, which works because
        // setContentView has already run.
        textViewTime = (TextView) findViewById(R.id.textview_time);
        mBtnDone = (Button) view.findViewById(R.id.dialog_btn_done);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled first; the listener then reads the values the picker
                // still holds.
                cancel();
                if (mOnAgeSetListner != null) {
                    mOnAgeSetListner.onAgeSet(mAgePicker,
                            mAgePicker.getYear(),
                            mAgePicker.getMonth(),
                            mAgePicker.getWeek());
                }
            }
        });
        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses dismiss rather than cancel, so a cancel listener is not run on this path.
                dismiss();
            }
        });
        view.findViewById(R.id.textview_back_to_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the picker to the last bean given to setAgeBean, or to the default empty
                // bean.
                mAgePicker.setValue(getAgeBean());
            }
        });
    }

    AgeBean ageBean = new AgeBean();

    public void setTimeContent(String content) {
        textViewTime.setText(content);
    }

    public AgeBean getAgeBean() {
        return this.ageBean;
    }

    /**
     * Needs the picker built in the constructor. The week uses the same conversion as the picker,
     * so 21 days gives 21/7 - 1 = 2, and 3 days gives 0, which is raised to 1.
     */
    public void setAgeBean(AgeBean ageBean) {
        this.ageBean = ageBean;
        mAgePicker.setValue(ageBean);
        int tempWeek = 0;
        if (ageBean.getDay() % 7 == 0) {
            tempWeek = ageBean.getDay() / 7 - 1;
        } else if (ageBean.getDay() / 7 >= 4) {
            tempWeek = ageBean.getDay() / 7 - 1;
        } else {
            tempWeek = ageBean.getDay() / 7;
        }
        tempWeek = Math.max(tempWeek, 1);
        setTimeContent(ageBean.getYear() + getContext().getResources().getString(R.string.year) + " " +
                ageBean.getMonth() + "个月 " + tempWeek + "周");
    }

    public interface onAgeSetListner {

        /**
         * Receives the picker and the years, months and weeks parsed from its spinner text.
         */
        void onAgeSet(AgePicker picker, int year, int month, int week);
    }
}
