/*
 * Shows a dialog that pairs a DateDoublePicker with a TimePicker and keeps two labels in step with
 * them. The date is held both as a display string with year, month and day units and as a
 * zero-padded hyphenated string in dateOrigin. The time is a zero-padded hour:minute string that
 * starts from the current clock. Confirm dismisses the dialog and passes all three values on, with
 * ":00" added to the time.
 */
package com.zenmevan.widgets.selector;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sxw.common.R;

import java.util.Calendar;

public class ComplexDateTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the confirm click; when it is null, confirm only dismisses.
     */
    onConfirmClickListener onConfirmClickListener;
    TextView textViewCancel;
    TextView textViewConfirm;
    DateDoublePicker dateDoublePicker;
    TimePicker timePicker;
    TextView textViewDate;
    TextView textViewTime;

    public void setOnConfirmClickListener(ComplexDateTimeDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public ComplexDateTimeDialog(Context context) {
        this(context, R.style.dlg_custom);
    }

    /**
     * initView builds all of the content during construction, so the labels are filled before the
     * dialog is shown.
     */
    public ComplexDateTimeDialog(Context context, int theme) {
        super(context, theme);
        initView(getContext());
    }

    /**
     * The display date and the zero-padded time reported on confirm; initView sets both before any
     * click can happen.
     */
    String date;
    String time;

    private void initView(final Context context) {


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_complex_datetime, null);
        setContentView(view);

        textViewDate = (TextView) view.findViewById(R.id.textview_date);
        textViewTime = (TextView) view.findViewById(R.id.textview_time);


        dateDoublePicker = (DateDoublePicker) view.findViewById(R.id.datedouble_picker);
        String tempMonth = "";
        // The picker's month is shifted up by one and padded to two digits, so index 2 becomes
        // "03" and index 11 becomes "12".
        if (dateDoublePicker.getMonth() + 1 < 10) {
            tempMonth = "0" + (dateDoublePicker.getMonth() + 1);
        } else {
            tempMonth = dateDoublePicker.getMonth() + 1 + "";
        }
        String tempDay = "";
        // Days below 10 get a leading zero, so day 7 becomes "07".
        if (dateDoublePicker.getDayOfMonth() < 10) {
            tempDay = "0" + dateDoublePicker.getDayOfMonth();
        } else {
            tempDay = dateDoublePicker.getDayOfMonth() + "";
        }
        // The machine form joined with hyphens; the display form in date keeps the numbers
        // unpadded and adds unit suffixes.
        dateOrigin = dateDoublePicker.getYear() + "-"
                + tempMonth + "-"
                + tempDay;
        date = dateDoublePicker.getYear() + "年"
                + (dateDoublePicker.getMonth() + 1)
                + context.getString(R.string.month)
                + dateDoublePicker.getDayOfMonth() + "日";
        textViewDate.setText(date);
        // Every change repeats the same padding and formatting, so dateOrigin and the label stay
        // in step.
        dateDoublePicker.setOnDateChangedExtendListener(new DateDoublePicker.OnDateChangedExtendListener() {
            @Override
            public void onDateChanged(int year, int month, int day) {
                String tempMonth = "";
                if (month + 1 < 10) {
                    tempMonth = "0" + (month + 1);
                } else {
                    tempMonth = month + 1 + "";
                }
                String tempDay = "";
                if (day < 10) {
                    tempDay = "0" + day;
                } else {
                    tempDay = day + "";
                }
                dateOrigin = year + "-" + tempMonth + "-" + tempDay;
                date = year
                        + "年"
                        + (month + 1)
                        + context.getString(R.string.month)
                        + day + "日";
                textViewDate.setText(date);
            }
        });
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // This callback passes the minute first and the hour second.
        timePicker.setOnTimeChangedExtendListener(new TimePicker.OnTimeChangedExtendListener() {
            @Override
            public void onTimeChanged(int minute, int hour) {
                // Each part below 10 gets a leading zero: hour 9 and minute 5 give "09:05", and
                // hour 14 and minute 7 give "14:07".
                if (minute < 10 && hour < 10) {
                    time = "0" + hour + ":0" + minute;
                } else if (minute < 10) {
                    time = "" + hour + ":0" + minute;
                } else if (hour < 10) {
                    time = "0" + hour + ":" + minute;
                } else {
                    time = "" + hour + ":" + minute;
                }

                textViewTime.setText(time);
            }
        });
        // The pickers start at the current time, and the label is built here with the same padding
        // rather than waiting for a change callback.
        long long_time = System.currentTimeMillis();
        Calendar mCalendar;
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(long_time);
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinuts = mCalendar.get(Calendar.MINUTE);
        timePicker.setCurrentHourValue(mHour);
        timePicker.setCurrentMuniteValue(mMinuts);
        if (mMinuts < 10 && mHour < 10)
            time = "0" + mHour + ":0" + mMinuts;
        else if (mMinuts < 10)
            time = "" + mHour + ":0" + mMinuts;
        else if (mHour < 10)
            time = "0" + mHour + ":" + mMinuts;
        else
            time = mHour + ":" + mMinuts;
        textViewTime.setText(time);


        textViewCancel = (TextView) view.findViewById(R.id.textview_cancel);
        textViewCancel.setOnClickListener(this);

        textViewConfirm = (TextView) view.findViewById(R.id.textview_confirm);
        textViewConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        if (view.getId() == R.id.textview_cancel) {
            dismiss();
        } else if (view.getId() == R.id.textview_confirm) {
            // Dismissing first means the dialog is already closed when the listener runs, even if
            // the listener throws.
            dismiss();
            if (onConfirmClickListener != null) {
                // The time appears once as hour:minute inside the display string and once with
                // ":00" added, for example "09:05:00".
                onConfirmClickListener.onClick(view, date + " " + time, dateOrigin, time + ":00");
            }
        }
    }

    /**
     * The zero-padded year-month-day form, set in initView and again on every date change.
     */
    String dateOrigin;

    /**
     * date is the display date and time joined by a space, dateOrigin is the hyphenated date, and
     * timeWithSeconds is the time with seconds added.
     */
    public interface onConfirmClickListener {
        void onClick(View view, String date, String dateOrigin, String timeWithSeconds);
    }
}
