/*
 * Drives an MPAndroidChart LineChart that plots one ratio per data item, alongside a no-data image
 * and a zoom-reset button found in the supplied view. The constructor configures the chart once.
 * setData then stores the list, toggles the no-data image and, for a non-empty list, rebuilds the
 * chart through fillChartData. Chart and marker share two pieces of state: axists, which turns an
 * x index back into its date label, and mData, from which getString builds the marker text for a
 * touched index.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melvetix.utils.TypeConvert;
import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_beans.PHDBean;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IChargeDataFormat;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLineChartView implements IChargeDataFormat {

    private Context mContext;
    private LineChart mChart;
    private ImageView mIvNoData;
    private TextView mTvReset;
    /**
     * Maps each x index, as a Float, to that item's date; rebuilt on every fill.
     */
    private HashMap<Float, String> axists = new HashMap<>();
    /**
     * The last list passed to setData, kept so getString can look items up by x index; may be null
     * or empty.
     */
    private ArrayList<PHDBean> mData;

    public MyLineChartView(Context context, View view) {
        this.mContext = context;
        mChart = (LineChart) view.findViewById(R.id.line_chart);
        mIvNoData = (ImageView) view.findViewById(R.id.iv_no_data1);
        mTvReset = (TextView) view.findViewById(R.id.tv_reset);

        initChart();
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChart != null) {
                    mChart.resetZoom();
                }
            }
        });
    }

    private void initChart() {
        mChart.setOnChartValueSelectedListener(new MyOnChartListener());

        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        // set an alternative background color
        mChart.setBackgroundColor(Color.WHITE);

        mChart.setNoDataText("无饱和度数据");
        mChart.setNoDataTextColor(Util.getColor(mContext, R.color.light_gray));

        // The marker receives this object as its IChargeDataFormat, the interface through which
        // getString supplies its text.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, this);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only x positions that exactly equal a stored index get a date; any other position shows
        // blank. setLabelCount(10, true) forces evenly spaced labels. With 5 points, indices 0 to
        // 4, the labels step by 4/9, so most fall between indices and stay empty.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (axists != null && axists.containsKey(value)) {
                    return axists.get(value);
                }
                return "";
            }
        });
        // fillChartData replaces this -45 degree angle with 0 each time it runs.
        xAxis.setLabelRotationAngle(-45);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(10, true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setGridColor(0xFF878686);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        // Set after LargeValueFormatter, so this one takes effect and left labels show as
        // percentages.
        leftAxis.setValueFormatter(new PercentFormatter());
        leftAxis.setDrawLabels(true);

        // The right axis is enabled, but its line and text are transparent and it has no grid, so
        // it takes room outside the chart without showing anything.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setEnabled(true);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setXOffset(1);

        Legend l = mChart.getLegend();
        // NONE hides the legend's colour marker beside the data set label.
        l.setForm(Legend.LegendForm.NONE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }

    public void setMinWidth(int w) {
        mChart.setMinimumWidth(w);
    }

    private void rotateXLable(float angle) {
        XAxis xAxis = mChart.getXAxis();
        if (xAxis != null) {
            xAxis.setLabelRotationAngle(angle);
        }
    }

    public void setCount(int count) {
        XAxis xAxis = mChart.getXAxis();
    }

    /**
     * Returns empty text, so no value is printed above the points.
     */
    private class NullValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "";
        }
    }

    /**
     * Set chart data
     *
     * @param data
     */
    public void setData(ArrayList<PHDBean> data) {
        // Clearing first drops the old data. A null or empty list still replaces mData, so
        // getString then returns empty text.
        mChart.clear();
        mData = data;

        if (Util.isListEmpty(data)) {
            mChart.clear();
            mIvNoData.setVisibility(View.VISIBLE);
        } else {
            mIvNoData.setVisibility(View.GONE);

            fillChartData();

            mChart.invalidate();
        }
    }

    /**
     * Builds one entry per item, with x as its position in the list and y as its ratio parsed by
     * TypeConvert.toFloat, and stores each date in axists under the same x. For example, items
     * (date 8, ratio 20) and (date 9, ratio 35) become points (0, 20) and (1, 35), labelled 8 and
     * 9.
     */
    private void fillChartData() {
        if (mData == null) {
            return;
        }

        int count = mData.size();
        if (count < 1) {
            return;
        }

        rotateXLable(0);

        ArrayList<String> ratios = new ArrayList<>();
        float total =0 ;
        ArrayList<String> xValus = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PHDBean baseDataBean = mData.get(i);
            total += TypeConvert.toFloat(baseDataBean.getRatio());
            ratios.add(baseDataBean.getRatio());
            xValus.add(baseDataBean.getDate());
        }

        // Cleared so labels from an earlier, longer list cannot remain at higher indices.
        axists.clear();
        for (int i = 0; i < count; i++) {
            axists.put(Float.valueOf(i), xValus.get(i));
        }

        float avage = total / count;

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<Entry> avages = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {

            float val = TypeConvert.toFloat(ratios.get(i));
            yVals.add(new Entry(i, val));
            avages.add(new Entry(i,avage));
        }

        // A single data set, plotted against the left axis as straight segments without circles.
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "未来10小时内饱和度预测");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setLineWidth(1f);
        set1.setCircleColor(Color.WHITE);
        set1.setColor(0xFF078D3F);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setHighLightColor(0xFF078D3F);

        set1.setFillAlpha(0);
        set1.setValueFormatter(new NullValueFormatter());

        LineData data = new LineData(set1);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        mChart.setData(data);
    }

    /**
     * Truncates the x value to a list index. It formats that item's date with an h suffix and, on
     * a second line, its ratio with a percent sign. For example, date 14 and ratio 80 give a time
     * line ending in 14h and a ratio line ending in 80%. A null item yields empty text.
     */
    @Override
    public String getString(float value) {
        if (Util.isListEmpty(mData)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        PHDBean baseDataBean = mData.get((int) value);
        if (baseDataBean != null) {
            sb = new StringBuffer("时间: " + baseDataBean.getDate()+"h");
            sb.append("\n饱和度: ");
            sb.append(baseDataBean.getRatio()+"%");
        }

        return sb.toString();
    }

    /**
     * Both callbacks are empty, so a selection only shows the marker.
     */
    private class MyOnChartListener implements OnChartValueSelectedListener {

        @Override
        public void onValueSelected(Entry e, Highlight h) {
        }

        @Override
        public void onNothingSelected() {
        }
    }

}
