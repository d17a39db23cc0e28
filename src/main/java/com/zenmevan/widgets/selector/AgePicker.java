/*
 * Lets the user pick an age as years, months and weeks on three number spinners inflated from a
 * layout. Each spinner change first closes any open soft keyboard. It then recomputes the year and
 * month ranges from the stored AgeBean and the displayed year, and finally reports values parsed
 * from the spinners' input text to the listeners. setValue stores a bean and moves the spinners,
 * turning the bean's days into a week from 1 to 4. Saved state carries the three values itself,
 * and this view applies them back to its children.
 */
package com.zenmevan.widgets.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.entity.AgeBean;
import com.sxw.common.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import net.simonvt.numberpicker.NumberPicker;

public class AgePicker extends FrameLayout {

    private static final String DATE_FORMAT = "MM/dd/yyyy";


    /**
     * These year, month and week ranges are applied to the spinners at construction;
     * updateSpinnersMaxAge later sets the year and month bounds from the stored AgeBean instead.
     */
    private static final int DEFAULT_START_AGE_YEAR = 0;
    private static final int DEFAULT_END_AGE_YEAR = 2;

    private static final int DEFAULT_START_AGE_MONTH = 0;
    private static final int DEFAULT_END_AGE_MONTH = 11;

    private static final int DEFAULT_START_AGE_WEEK = 1;
    private static final int DEFAULT_END_AGE_WEEK = 4;


    private static final boolean DEFAULT_ENABLED_STATE = true;

    private static final boolean DEFAULT_SPINNERS_SHOWN = true;

    private final NumberPicker mWeekSpinner;
    private final NumberPicker mMonthSpinner;
    private final NumberPicker mYearSpinner;
    private final LinearLayout mSpinners;
    private final EditText mMonthSpinnerInput;
    private final EditText mWeekSpinnerInput;
    private final EditText mYearSpinnerInput;
    private int mNumberOfMonths;
    private String[] mShortMonths;
    /**
     * Sizes mShortWeeks and matches the week spinner's range of 1 to 4.
     */
    private int mNumberOfWeeks = 4;
    private String[] mShortWeeks;
    private final DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

    /**
     * notifyDateChanged passes the same three values to both listeners, and either may be null.
     */
    private OnDateChangedListener mOnAgeChangedListener;
    private OnAgeChangedExtendListener mOnAgeChangedExtendListener;
    private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

    /**
     * The callback used to indicate the user changed the age.
     */
    public interface OnDateChangedListener {

        /**
         * Called upon an age change.
         *
         * @param view The picker that changed.
         * @param year The years that were set.
         * @param monthOfYear The months that were set.
         * @param dayOfMonth The weeks that were set.
         */
        void onDateChanged(AgePicker view, int year, int monthOfYear,
                           int dayOfMonth);
    }

    /**
     * Replaces any earlier listener; passing null stops the extended notifications.
     */
    public void setOnAgeChangedExtendListener(OnAgeChangedExtendListener listener) {
        this.mOnAgeChangedExtendListener = listener;
    }

    /**
     * The callback used to indicate the user changed the age.
     */
    public interface OnAgeChangedExtendListener {

        /**
         * Called upon an age change with the selected years, months and weeks.
         */
        void onAgeChanged(int year, int monthOfYear, int dayOfMonth);
    }

    public AgePicker(Context context) {
        this(context, null);
    }

    public AgePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.datePickerStyle);
    }

    /**
     * Inflates the layout, gives each spinner its starting range and change listener, and looks up
     * each spinner's input field. The getters depend on those fields, so the layout must contain
     * the year, month and week pickers or the setup calls below throw NullPointerException.
     */
    public AgePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // the attribute values are read, but the defaults are always used
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.AgePicker,
                defStyle, 0);
        attributesArray.getBoolean(R.styleable.AgePicker_dp_spinnersShown_age, DEFAULT_SPINNERS_SHOWN);
        attributesArray.getInt(R.styleable.AgePicker_dp_startAge, DEFAULT_START_AGE_YEAR);
        attributesArray.getInt(R.styleable.AgePicker_dp_endAge, DEFAULT_END_AGE_YEAR);
        // The internal layout is the one attribute that takes effect here; without it
        // R.layout.age_picker is inflated.
        int layoutResourceId = attributesArray.getResourceId(R.styleable.AgePicker_dp_internalLayout_age,
                R.layout.age_picker);
        attributesArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view lets the findViewById calls below locate the spinners.
        inflater.inflate(layoutResourceId, this, true);

        // All three listeners run the same steps. They close the keyboard, re-bound the ranges for
        // the value now shown, and report last, so listeners see the values after the ranges have
        // been recomputed.
        NumberPicker.OnValueChangeListener onChangeListenerMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateInputState();
                updateSpinnersMaxAge();
                notifyDateChanged();
            }
        };
        NumberPicker.OnValueChangeListener onChangeListenerYear = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateInputState();
                updateSpinnersMaxAge();
                notifyDateChanged();
            }
        };
        NumberPicker.OnValueChangeListener onChangeListenerWeek = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateInputState();
                updateSpinnersMaxAge();
                notifyDateChanged();
            }
        };
        mSpinners = (LinearLayout) findViewById(R.id.pickers);
        mYearSpinner = (NumberPicker) findViewById(R.id.year);
        mYearSpinner.setMinValue(DEFAULT_START_AGE_YEAR);
        mYearSpinner.setMaxValue(DEFAULT_END_AGE_YEAR);
        // Holding the year spinner repeats every 100 ms, twice as fast as the month and week
        // spinners.
        mYearSpinner.setOnLongPressUpdateInterval(100);
        mYearSpinner.setWrapSelectorWheel(true);
        mYearSpinner.setOnValueChangedListener(onChangeListenerYear);
        // The getters parse this field's text rather than asking the spinner for its value.
        mYearSpinnerInput = (EditText) mYearSpinner.findViewById(R.id.np__numberpicker_input);


        mMonthSpinner = (NumberPicker) findViewById(R.id.month);
        mMonthSpinner.setMinValue(DEFAULT_START_AGE_MONTH);
        mMonthSpinner.setMaxValue(DEFAULT_END_AGE_MONTH);
        mMonthSpinner.setWrapSelectorWheel(true);
        mMonthSpinner.setOnLongPressUpdateInterval(200);
        mMonthSpinner.setOnValueChangedListener(onChangeListenerMonth);
        mMonthSpinnerInput = (EditText) mMonthSpinner.findViewById(R.id.np__numberpicker_input);
        mNumberOfMonths = 12;
        mShortMonths = new String[mNumberOfMonths];
        // Labels are one-based: index 0 holds "1" and index 11 holds "12".
        for (int i = 0; i < mNumberOfMonths; i++)
            mShortMonths[i] = "" + (i + 1);


        mWeekSpinner = (NumberPicker) findViewById(R.id.week);
        mWeekSpinner.setMinValue(DEFAULT_START_AGE_WEEK);
        mWeekSpinner.setMaxValue(DEFAULT_END_AGE_WEEK);
        mWeekSpinner.setWrapSelectorWheel(true);
        mWeekSpinner.setOnLongPressUpdateInterval(200);
        mWeekSpinner.setOnValueChangedListener(onChangeListenerWeek);
        mWeekSpinnerInput = (EditText) mWeekSpinner.findViewById(R.id.np__numberpicker_input);
        mShortWeeks = new String[mNumberOfWeeks];

        setSpinnersShown(DEFAULT_SPINNERS_SHOWN);
        // set content descriptions
        setContentDescriptions();

    }


    /**
     * Starts as an empty AgeBean so updateSpinnersMaxAge can read it before setValue runs; setting
     * it to null makes the next range update throw NullPointerException.
     */
    AgeBean ageBean = new AgeBean();

    /**
     * Stores the bean, then widens the year range to the bean's year before moving the spinners.
     * The final updateSpinnersMaxAge call repeats the bounds with the year just set, because the
     * month limit depends on the displayed year.
     */
    public void setValue(AgeBean ageBean) {
        setAgeBean(ageBean);
        updateSpinnersMaxAge();

        mYearSpinner.setValue(ageBean.getYear());
        mMonthSpinner.setValue(ageBean.getMonth());
        // convert the remaining days into a week index
        int tempWeek = 0;
        // For example, 14 days gives 14/7 - 1 = 1, 30 days gives 30/7 - 1 = 3, and 10 days gives
        // 10/7 = 1.
        if (ageBean.getDay() % 7 == 0) {
            tempWeek = ageBean.getDay() / 7 - 1;
        } else if (ageBean.getDay() / 7 >= 4) {
            tempWeek = ageBean.getDay() / 7 - 1;
        } else {
            tempWeek = ageBean.getDay() / 7;
        }
        // The week spinner's minimum is 1, so an index of 0 or less from the day conversion is
        // raised to that minimum.
        mWeekSpinner.setValue(Math.max(tempWeek, DEFAULT_START_AGE_WEEK));
        updateSpinnersMaxAge();
    }

    public AgeBean getAgeBean() {
        return this.ageBean;
    }

    public void setAgeBean(AgeBean ageBean) {
        this.ageBean = ageBean;
    }

    /**
     * updateSpinnersMaxAge sets this to true and updateSpinnersMinAge sets it to false.
     */
    boolean isMaxAgeChange = false;

    /**
     * Notifies the listeners, if such, for a change in the selected age.
     */
    private void notifyDateChanged() {
        // The accessibility event is sent even when no listener is registered.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnAgeChangedListener != null) {
            mOnAgeChangedListener.onDateChanged(this, getYear(), getMonth(),
                    getWeek());
        }
        if (mOnAgeChangedExtendListener != null) {
            mOnAgeChangedExtendListener.onAgeChanged(getYear(), getMonth(),
                    getWeek());
        }
    }

    /**
     * @return The selected month.
     */
    public int getMonth() {
        // Integer.parseInt throws NumberFormatException if the field holds anything but an
        // integer, for example an empty string.
        return Integer.parseInt(mMonthSpinnerInput.getText().toString());
    }

    /**
     * @return The selected year.
     */
    public int getYear() {
        // Same parsing rule as getMonth. updateSpinnersMaxAge also calls this, so the bounds
        // follow the text shown, not the bean.
        return Integer.parseInt(mYearSpinnerInput.getText().toString());
    }

    /**
     * @return The selected week.
     */
    public int getWeek() {
        return Integer.parseInt(mWeekSpinnerInput.getText().toString());
    }


    private void updateInputState() {
        // Make sure that if the user changes the value and the IME is active
        // for one of the inputs if this widget, the IME is closed. If the user
        // changed the value via the IME and there is a next input the IME will
        // be shown, otherwise the user chose another means of changing the
        // value and having the IME up makes no sense.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Checked in month, year, week order, and only the first field found active loses
            // focus.
            if (inputMethodManager.isActive(mMonthSpinnerInput)) {
                mMonthSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mYearSpinnerInput)) {
                mYearSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mWeekSpinnerInput)) {
                mWeekSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An unchanged state returns early and skips both super and the spinners. isEnabled
        // reports this flag rather than the framework's own.
        if (mIsEnabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        mMonthSpinner.setEnabled(enabled);
        mYearSpinner.setEnabled(enabled);
        mWeekSpinner.setEnabled(enabled);
        mIsEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own state and skips its children, so the spinners do not
        // restore themselves; onRestoreInstanceState sets their values instead.
        dispatchThawSelfOnly(container);
    }

    /**
     * Parcelable record of the three spinner values, written after the superclass state and read
     * back in the same order.
     */
    private static class SavedState extends BaseSavedState {

        private final int mYear;
        private final int mMonth;
        private final int mWeek;


        /**
         * Constructor called from {@link AgePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int year, int month, int week) {
            super(superState);
            mYear = year;
            mMonth = month;
            mWeek = week;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            // Reads must follow the write order in writeToParcel: the year slot, then the month
            // slot, then the week.
            mYear = in.readInt();
            mMonth = in.readInt();
            mWeek = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mYear);
            dest.writeInt(mMonth);
            dest.writeInt(mWeek);

        }

        @SuppressWarnings("all")
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The month goes into the year slot and the year into the month slot.
        // onRestoreInstanceState reads them back crosswise, so these two methods must be changed
        // together.
        return new SavedState(superState, getMonth(), getYear(),
                getWeek());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Throws ClassCastException if given state not produced by onSaveInstanceState; the saved
        // year, month and week are applied back to the spinners.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // ss.mMonth holds the year as saved. The ranges are recomputed after the year is set and
        // before the month, because the month limit depends on the displayed year.
        mYearSpinner.setValue(ss.mMonth);
        updateSpinnersMaxAge();
        mMonthSpinner.setValue(ss.mYear);
        mWeekSpinner.setValue(ss.mWeek);
    }

    /**
     * Limits the year spinner to 0 through the bean's year. When the displayed year equals the
     * bean's year and is under 3, the month limit follows the bean's month. For a bean of 1 year 5
     * months with year 1 shown, months run 0 to 6. For 1 year 11 months, the year maximum becomes
     * 2 and months run 0 to 11.
     */
    private void updateSpinnersMaxAge() {
        mYearSpinner.setMinValue(0);
        mYearSpinner.setMaxValue(getAgeBean().getYear());
        mYearSpinner.setWrapSelectorWheel(true);

        mMonthSpinner.setMinValue(0);
        if (getYear() == getAgeBean().getYear() && getYear() < 3) {
            if (getAgeBean().getMonth() <= 10) {
                mMonthSpinner.setMaxValue(getAgeBean().getMonth() + 1);
            } else {
                mYearSpinner.setMaxValue(getAgeBean().getYear() + 1);
                mMonthSpinner.setMaxValue(getAgeBean().getMonth());
            }
        } else {
            mMonthSpinner.setMaxValue(11);
        }
        mMonthSpinner.setWrapSelectorWheel(true);
        isMaxAgeChange = true;

        mWeekSpinner.setMinValue(1);
        mWeekSpinner.setMaxValue(4);
        mWeekSpinner.setWrapSelectorWheel(true);
    }

    /**
     * Restores the construction-time ranges: years 0 to 2, months 0 to 11, weeks 1 to 4.
     */
    private void updateSpinnersMinAge() {
        mYearSpinner.setMinValue(0);
        mYearSpinner.setMaxValue(2);
        mYearSpinner.setWrapSelectorWheel(true);

        mMonthSpinner.setMinValue(0);
        mMonthSpinner.setMaxValue(11);
        mMonthSpinner.setWrapSelectorWheel(true);
        isMaxAgeChange = false;

        mWeekSpinner.setMinValue(1);
        mWeekSpinner.setMaxValue(4);
        mWeekSpinner.setWrapSelectorWheel(true);
    }

    /**
     * GONE takes the spinner row out of the layout entirely, not just out of sight.
     */
    public void setSpinnersShown(boolean shown) {
        mSpinners.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * With two spinners, index 0 gets the Next action and index 1 gets Done, so the keyboard moves
     * from the first input to the second and closes after the last.
     */
    private void setImeOptions(NumberPicker spinner, int spinnerCount, int spinnerIndex) {
        final int imeOptions;
        if (spinnerIndex < spinnerCount - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE;
        }
        TextView input = (TextView) spinner.findViewById(R.id.np__numberpicker_input);
        input.setImeOptions(imeOptions);
    }

    /**
     * Empties the spinner row and adds back only the month spinner and then the year spinner, in
     * the order of the character array; any other character throws IllegalArgumentException.
     */
    private void reorderSpinners() {
        mSpinners.removeAllViews();


        char[] order = new char[]{'L', 'H'};

        // Add each of the views in the specified order
        final int spinnerCount = order.length;
        for (int i = 0; i < spinnerCount; i++) {
            switch (order[i]) {
                case 'H':
                    mSpinners.addView(mYearSpinner);
                    setImeOptions(mYearSpinner, spinnerCount, i);
                    break;

                case 'L':
                    mSpinners.addView(mMonthSpinner);
                    setImeOptions(mMonthSpinner, spinnerCount, i);
                    break;

                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    private void setContentDescriptions() {
    }

    /**
     * Does nothing when the view id is not found under root.
     */
    private void trySetContentDescription(View root, int viewId, int contDescResId) {
        View target = root.findViewById(viewId);
        if (target != null) {
            target.setContentDescription(getContext().getString(contDescResId));
        }
    }


}
