/*
 * Shows a drop-down popup with two date pickers for a start and an end date, and reports the
 * chosen pair to an OnDatesListener. The constructor only records the initial range and the
 * listener. pop must run before anything else, because it inflates the layout, finds both pickers,
 * wires their callbacks and the two buttons, fills the pickers from the stored range, and only
 * then builds and shows the window. The startDate and endDate fields are shared: initData reads
 * them, setFilter overwrites them, resetFilter nulls them, and both buttons hand them to the
 * listener.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;

public class FiltrateWindow {
    /**
     * Kept by pop so checkDateValid can show toasts; it is null until pop runs.
     */
    private Activity mContext;
    private PopupWindow mPopWindow;
    private DatePickerView mPickStart;
    private DatePickerView mPickEnd;
    private OnDatesListener mListener;

    public FiltrateWindow(String startDate,String endDate,OnDatesListener listener) {
        this.startDate = startDate;
        this.endDate = endDate;
        mListener = listener;
    }

    public void pop(final Activity context, View v) {
        this.mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.layout_select_date, null, true);

        mPickStart = (DatePickerView) viewGroup.findViewById(R.id.pick_start);
        mPickEnd = (DatePickerView) viewGroup.findViewById(R.id.pick_end);
        // Cancel clears the stored range and both pickers, so the listener receives null for both
        // dates before the window closes.
        viewGroup.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
                if(mListener != null)
                    mListener.onSelect(startDate,endDate);
                mPopWindow.dismiss();
            }
        });

        // Confirm copies what the pickers currently show into the stored range and passes it on.
        // mPopWindow is assigned later in pop, but a click can only arrive once the window is
        // shown.
        viewGroup.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilter();
                if(mListener != null)
                    mListener.onSelect(startDate,endDate);
                mPopWindow.dismiss();
            }
        });

        // Opening either picker checks it and unchecks the other. Each date picked is then
        // validated against the other picker.
        mPickStart.init(new OnDateSelect() {
            @Override
            public void onPickPop() {
                mPickStart.setChecked(true);
                mPickEnd.setChecked(false);
            }

            @Override
            public void onDate(String date) {
                checkDateValid(date, true);
            }
        }, "开始时间",true);

        mPickEnd.init(new OnDateSelect() {
            @Override
            public void onPickPop() {
                mPickStart.setChecked(false);
                mPickEnd.setChecked(true);
            }

            @Override
            public void onDate(String date) {
                checkDateValid(date, false);
            }
        }, "结束时间",false);

        mPickStart.setTimeWd(2);
        mPickEnd.setTimeWd(2);

        // Runs after both pickers are found, so setDate reaches them.
        initData();

        // The height is the screen height less the status bar and 48dp. For example, a 1920-pixel
        // screen with a 72-pixel status bar and 144 pixels for 48dp gives 1704.
        int screenH = Util.getScreenHeight(context) - Util.getStatusBarHeight(context);
        screenH -= Util.dip2px(context, 48);

        // Focusable is true, so the window takes key input such as back while shown.
        mPopWindow = new PopupWindow(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT,
                screenH, true);

        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mPopWindow.setAnimationStyle(R.style.PopupWindow_Animation_Dialog);

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                context.getWindow().setAttributes(lp);
            }
        });

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        context.getWindow().setAttributes(lp);
        // Anchors the window just below the view passed in.
        mPopWindow.showAsDropDown(v);
        mPopWindow.update();
    }

    private void resetFilter() {
        startDate = null;
        endDate = null;
        mPickStart.setDate("开始时间");
        mPickEnd.setDate("结束时间");
    }

    /**
     * A picked date is compared only when the other picker holds a real date, not its placeholder
     * label and not empty. If DateUtil.isDateBeforeOther places the end before the start, a toast
     * appears and only the picker just changed goes back to its placeholder.
     */
    private void checkDateValid(String date, boolean isStart) {
        if (isStart) {
            if (mPickEnd != null && !"结束时间".equals(mPickEnd.getDate()) && !Util.isStringEmpty(mPickEnd.getDate())) {
                if (DateUtil.isDateBeforeOther(mPickEnd.getDate(), date)) {
                    Util.showToast(mContext, "开始时间必须早于结束时间");
                    mPickStart.setDate("开始时间");
                }
            }
        } else {
            if (mPickStart != null && !"开始时间".equals(mPickStart.getDate()) && !Util.isStringEmpty(mPickStart.getDate())) {
                if (DateUtil.isDateBeforeOther(date, mPickStart.getDate())) {
                    Util.showToast(mContext, "结束时间必须晚于开始时间");
                    mPickEnd.setDate("结束时间");
                }
            }
        }

    }

    /**
     * These hold the last applied range: set by the constructor, replaced by setFilter and nulled
     * by resetFilter.
     */
    private String startDate,endDate;

    private void setFilter() {
        startDate = mPickStart.getDate();
        endDate = mPickEnd.getDate();
    }

    private void initData() {
        // Null or empty stored dates show as placeholder labels. These locals shadow the fields,
        // which stay unchanged.
        String startDate = Util.isStringEmpty(this.startDate)?"开始时间":this.startDate;
        String endDate = Util.isStringEmpty(this.endDate)?"结束时间":this.endDate;

        if (mPickStart != null) {
            mPickStart.setDate(startDate);
        }

        if (mPickEnd!= null) {
            mPickEnd.setDate(endDate);
        }
    }
}
