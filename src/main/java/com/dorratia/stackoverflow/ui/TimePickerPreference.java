package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Date;
import java.util.TimeZone;

/**
 * A time of day, stored as a long of milliseconds since midnight (22:30 is 81,000,000) and shown
 * as its summary in the device's time format, e.g. "10:00 PM".
 */
public class TimePickerPreference extends DialogPreference {

    private static final long HOUR_MILLIS = 60 * 60 * 1000;
    private static final long MINUTE_MILLIS = 60 * 1000;

    private long mValue;
    private TimePicker mTimePicker;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the shown time, also when the user never changed it.
     */
    public void saveValueToPreferences() {
        persistLong(mValue);
    }

    @Override
    public CharSequence getSummary() {
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(getContext());
        // The value is an offset from midnight, so it is formatted as a UTC time of day.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(mValue));
    }

    @Override
    protected View onCreateDialogView() {
        mTimePicker = new TimePicker(getContext());
        mTimePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(getContext()));
        return mTimePicker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mTimePicker.setCurrentHour((int) (mValue / HOUR_MILLIS));
        mTimePicker.setCurrentMinute((int) (mValue % HOUR_MILLIS / MINUTE_MILLIS));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult) {
            return;
        }
        long oldValue = mValue;
        // Set first: the change listener reads the summary while the change is reported.
        mValue = mTimePicker.getCurrentHour() * HOUR_MILLIS + mTimePicker.getCurrentMinute() * MINUTE_MILLIS;
        if (callChangeListener(mValue)) {
            persistLong(mValue);
            notifyChanged();
        } else {
            mValue = oldValue;
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return (long) a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            mValue = getPersistedLong(mValue);
        } else {
            mValue = (Long) defaultValue;
            persistLong(mValue);
        }
    }
}
