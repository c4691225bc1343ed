// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Columns for the enabled fields of year..second, kept inside the range [startDate, endDate]. */
public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    private final Calendar start, end;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            date.setTimeInMillis(options.date.getTimeInMillis());
        }
        start = options.startDate != null ? options.startDate : calendar(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : calendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    @Override
    protected void initColumns(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                pickers[i] = addColumn(row, this);
            }
        }
        refresh();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == picker) {
                // Month and year changes keep the day within the new month.
                int day = date.get(Calendar.DAY_OF_MONTH);
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.set(FIELDS[i], newVal);
                if (FIELDS[i] != Calendar.DAY_OF_MONTH) {
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
            }
        }
        refresh();
    }

    /** Clamps the date into the range and gives each column its allowed values. */
    private void refresh() {
        if (date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : date.getActualMinimum(field);
            int max = atEnd ? end.get(field) : date.getActualMaximum(field);
            if (pickers[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = (field == Calendar.MONTH ? v + 1 : v) + options.labels[i];
                }
                fill(pickers[i], texts, min, date.get(field));
            }
            atStart &= date.get(field) == start.get(field);
            atEnd &= date.get(field) == end.get(field);
        }
    }

    @Override
    protected void returnData(View submit) {
        // The date keeps the milliseconds of the start date; the library rebuilds the date from
        // its columns, so they come back as zero.
        options.timeSelectListener.onTimeSelect(date.getTime(), submit);
    }
}
