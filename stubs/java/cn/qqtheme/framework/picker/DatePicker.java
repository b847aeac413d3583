/*
 * Stand-in for DatePicker of the AndroidPicker library (cn.qqtheme.framework.picker), which no registry
 * serves: year / month / day wheels held within the set range; confirming reports the selection as
 * zero-padded strings ("2020", "05", "09") to the listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/** Picks a date, or a year and month in YEAR_MONTH mode. */
public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    /** Marker for the listeners below. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhileWheel = true;
    private OnDatePickListener onDatePickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        clamp();
    }

    /** Start of the range as year and month (YEAR_MONTH mode). */
    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        clamp();
    }

    /** End of the range as year and month (YEAR_MONTH mode). */
    public void setRangeEnd(int year, int month) {
        endYear = year;
        endMonth = month;
        endDay = daysIn(year, month);
        clamp();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        clamp();
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, selectedDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        clamp();
    }

    /** When false, turning the year or month wheel keeps the lower wheels where they are (within range). */
    public void setResetWhileWheel(boolean reset) {
        resetWhileWheel = reset;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    private static String pad(int v) {
        return String.format(Locale.US, "%02d", v);
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int minMonth() {
        return selectedYear == startYear ? startMonth : 1;
    }

    private int maxMonth() {
        return selectedYear == endYear ? endMonth : 12;
    }

    private int minDay() {
        return selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
    }

    private int maxDay() {
        return selectedYear == endYear && selectedMonth == endMonth ? endDay : daysIn(selectedYear, selectedMonth);
    }

    /** Keeps the selection inside the range, year first. */
    private void clamp() {
        selectedYear = Math.max(startYear, Math.min(selectedYear, endYear));
        selectedMonth = Math.max(minMonth(), Math.min(selectedMonth, maxMonth()));
        selectedDay = Math.max(minDay(), Math.min(selectedDay, maxDay()));
    }

    /**
     * Each wheel is a platform NumberPicker in this stub, whereas AndroidPicker draws its own
     * WheelView; values below 100 show zero-padded (5 shows as "05") and years show unchanged.
     */
    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker np = new NumberPicker(activity);
        np.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return v < 100 ? pad(v) : String.valueOf(v);
            }
        });
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setValue(value);
        np.setWrapSelectorWheel(false);
        return np;
    }

    private void syncWheels() {
        monthWheel.setMinValue(minMonth());
        monthWheel.setMaxValue(maxMonth());
        monthWheel.setValue(selectedMonth);
        if (dayWheel != null) {
            dayWheel.setMinValue(minDay());
            dayWheel.setMaxValue(maxDay());
            dayWheel.setValue(selectedDay);
        }
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = wheel(startYear, endYear, selectedYear);
        monthWheel = wheel(minMonth(), maxMonth(), selectedMonth);
        dayWheel = mode == YEAR_MONTH ? null : wheel(minDay(), maxDay(), selectedDay);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                if (resetWhileWheel) {
                    selectedMonth = minMonth();
                    selectedDay = 1;
                }
                clamp();
                syncWheels();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                if (resetWhileWheel) {
                    selectedDay = 1;
                }
                clamp();
                syncWheels();
            }
        });
        addWheel(row, yearWheel);
        addWheel(row, monthWheel);
        if (dayWheel != null) {
            dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedDay = newVal;
                }
            });
            addWheel(row, dayWheel);
        }
        return row;
    }

    @Override
    public void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener && mode != YEAR_MONTH) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth(),
                    getSelectedDay());
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth());
        }
    }
}
