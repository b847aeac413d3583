/*
 * Clickable date field that opens a wheel picker and writes the picked value back into its own
 * label. The constructors only store the context, and init inflates the layout, applies the
 * checked styling and wires the click. A click notifies the OnDateSelect listener through
 * onPickPop, then opens a year, year-month or year-month-day picker depending on timeWd. The label
 * text doubles as state: each picker reads it to preselect the current value, and onSelect
 * overwrites it and reports the date to the listener, so the next open starts from the last pick.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.melvetix.utils.TypeConvert;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;

import java.util.ArrayList;

public class DatePickerView extends LinearLayout {
    private static final String TAG = "DatePickerView";
    private Context mContext;

    private LinearLayout mLyPick;
    private TextView mTvPick;
    private ImageView mIvPick;
    private boolean isChecked;
    /**
     * Granularity of the picker: 0 picks a year, 1 a year and month, and any other value a full
     * date.
     */
    private int timeWd = 0;// 0年/1年月/2年月日

    /**
     * Optional listener; every call through it is null-checked, so init may be given null.
     */
    private OnDateSelect select;

    /**
     * None of the constructors inflate anything, so the view stays empty and reset or setChecked
     * would hit null children until init runs.
     */
    public DatePickerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DatePickerView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DatePickerView(Context mContext, AttributeSet attrs,
                          int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
    }

    /**
     * Must run once before the other public methods; calling it again inflates the layout a second
     * time into this view.
     */
    public void init(final OnDateSelect select, String text,
                     boolean isChecked) {
        this.select = select;
        this.isChecked = isChecked;
        LayoutInflater.from(mContext).inflate(R.layout.view_date_picker, this,
                true);
        mLyPick = (LinearLayout) findViewById(R.id.ly_date_pick);
        mTvPick = (TextView) findViewById(R.id.tv_date_pick);
        mIvPick = (ImageView) findViewById(R.id.iv_date_pick);
        mTvPick.setText(text);
        // Styling has to follow the findViewById calls, because updateUI touches all three child
        // views.
        updateUI();
        mLyPick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
    }

    /**
     * Read only when the field is clicked, so a change applies to the next picker opened, not to
     * one already showing.
     */
    public void setTimeWd(int w) {
        timeWd = w;
    }

    /**
     * Unlike setDate this has no guards, so empty text is applied and calling it before init
     * throws.
     */
    public void reset(String text) {
        mTvPick.setText(text);
    }

    /**
     * Returns the trimmed label, which holds whatever init, reset, setDate or the last pick wrote,
     * not necessarily a date.
     */
    public String getDate() {
        return mTvPick.getText().toString().trim();
    }

    /**
     * Empty input is ignored so an existing value is kept, and a call before init is silently
     * dropped, not a crash.
     */
    public void setDate(String text) {
        if (Util.isStringEmpty(text))
            return;
        if (mTvPick == null)
            return;
        mTvPick.setText(text);
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        // The listener hears about the popup before the picker is built, whichever granularity is
        // chosen.
        if (select != null)
            select.onPickPop();
        if (timeWd == 0)
            selectYear();
        else if (timeWd == 1)
            selectYM();
        else
            selectYMD();
    }

    /**
     * 选择年
     */
    private void selectYear() {
        ArrayList<String> list = new ArrayList<>();
        // Offers the 67 years from 2014 through 2080 inclusive as strings.
        for (int i = 2014; i <= 2080; i++)
            list.add(i + "");
        SinglePicker<String> picker = new SinglePicker<>((Activity) mContext, list);
        String year = mTvPick.getText().toString();
        // Preselects the current label only when it is non-empty and does not contain 时间;
        // otherwise the picker keeps its own default.
        if (!Util.isStringEmpty(year) && !year.contains("时间")) {
            picker.setSelectedItem(year);
        }
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {

            @Override
            public void onItemPicked(int index, String item) {
                if (item instanceof String) {
                    onSelect(item);
                }
            }
        });
        picker.show();
    }

    /**
     * 选择年月
     */
    private void selectYM() {
        DatePicker picker = new DatePicker((Activity) mContext, DatePicker.YEAR_MONTH);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(mContext, 10));
        // Range runs from January 2014 to January 2080, so later months of 2080 cannot be chosen.
        picker.setRangeStart(2014, 1);
        picker.setRangeEnd(2080, 1);
        picker.setResetWhileWheel(false);
        String ym = mTvPick.getText().toString();
        // The label is split on hyphens: "2020-5" gives year 2020 and month 5; text with fewer
        // than two parts leaves the default selection.
        if (!Util.isStringEmpty(ym) && ym.contains("-")) {
            String[] s = ym.split("-");
            if (s != null && s.length > 1)
                picker.setSelectedItem(TypeConvert.toInt(s[0]),
                        TypeConvert.toInt(s[1]));
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {

            @Override
            public void onDatePicked(String year, String month) {
                // Joins year and month with a hyphen, the same form the split above parses on the
                // next open.
                onSelect(year + "-" + month);
            }
        });
        picker.show();
    }

    /**
     * 选择年月日
     */
    private void selectYMD() {
        DatePicker picker = new DatePicker((Activity) mContext);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(mContext, 10));
        // Range runs from 1 January 2014 to 1 January 2080, so the last selectable date is the
        // first day of 2080.
        picker.setRangeStart(2014, 1, 1);
        picker.setRangeEnd(2080, 1, 1);
        picker.setResetWhileWheel(false);

        String date = mTvPick.getText().toString();
        if (!Util.isStringEmpty(date) && date.contains("-")) {
            String[] s = date.split("-");
            // Needs three hyphen-separated parts, as in "2020-5-17"; a year-month label set
            // earlier falls back to the picker's default.
            if (s != null && s.length > 2)
                picker.setSelectedItem(TypeConvert.toInt(s[0]),
                        TypeConvert.toInt(s[1]), TypeConvert.toInt(s[2]));
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month,
                                     String day) {
                // Produces year-month-day joined by hyphens, which the split above reads back on
                // the next open.
                onSelect(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Stores the flag and restyles at once; before init this fails, because updateUI needs the
     * inflated children.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        updateUI();
    }

    private void updateUI() {
        // Checked uses the hot background, the app_base0 text colour and the filled calendar icon;
        // unchecked uses the normal set.
        if (isChecked) {
            mLyPick.setBackgroundResource(R.drawable.bg_date_pick_hot);
            mTvPick.setTextColor(Util.getColor(mContext, R.color.app_base0));
            mIvPick.setImageResource(R.drawable.icon_calendar_on);
        } else {
            mLyPick.setBackgroundResource(R.drawable.bg_date_pick_nor);
            mTvPick.setTextColor(Util.getColor(mContext, R.color.light_black));
            mIvPick.setImageResource(R.drawable.icon_calendar);
        }
    }

    /**
     * The label is updated before the listener fires, so a getDate call made inside onDate already
     * returns the new value.
     */
    private void onSelect(String date) {
        mTvPick.setText(date);
        if (select != null)
            select.onDate(date);
    }

}
