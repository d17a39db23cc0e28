package com.zenmevan.widgets.datetimepicker;

import java.util.Date;

/**
 * 时间监听器
 * 监听提交的选择的时间值
 * 以及取消设置时间过程
 */
public abstract class SlideDateTimeListener {

    /**
     * 当选中时间后被调用
     * Called when a date/time has been selected.
     *
     * @param date The date/time value that has been selected
     */
    public abstract void onDateTimeSet(Date date);

    /**
     * 当用户取消时间设置操作时被调用
     * Called when the user has cancelled the date/time selection
     */
    public void onDateTimeCancel() { }
}
