/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no registry serves: a view
 * that draws the LineData it is given as lines through its entries, with the grid, axis lines and labels
 * (formatters, label count, rotation), legend and description as set, the highlighted entry with the marker,
 * and a no-data text when empty. Taps highlight the nearest entry; the chart neither zooms nor scrolls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/** A line chart view. */
public class LineChart extends Chart {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Content-area background is on by default here; the library's line chart starts with it off,
     * so the light grey fill shows unless setDrawGridBackground(false) is called.
     */
    private boolean mDrawGridBackground = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Rect mBounds = new Rect();
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.#");
    private float mXMin, mXMax;
    private final float[] mLeftRange = new float[2];
    private final float[] mRightRange = new float[2];

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether the content area gets a light grey background. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Nothing to set: the chart does not scroll. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Nothing to set: the chart does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Nothing to set: the chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Nothing to reset: the chart always shows all of its entries. */
    public void resetZoom() {
    }

    // ---- ranges and transforms ----

    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : mData.getDataSets()) {
            float[] r = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                r[0] = Math.min(r[0], e.getY());
                r[1] = Math.max(r[1], e.getY());
            }
        }
        if (mXMin == mXMax) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        // An axis with no data set takes the other axis's range, as the library does.
        if (left[0] > left[1]) {
            System.arraycopy(right, 0, left, 0, 2);
        }
        if (right[0] > right[1]) {
            System.arraycopy(left, 0, right, 0, 2);
        }
        space(left, mLeftRange);
        space(right, mRightRange);
    }

    /** Adds 10% of the range above and below. */
    private static void space(float[] in, float[] out) {
        float min = in[0], max = in[1];
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
        } else {
            min -= range * 0.1f;
            max += range * 0.1f;
        }
        out[0] = min;
        out[1] = max;
    }

    private float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - mXMin) / (mXMax - mXMin) * mViewPortHandler.contentWidth();
    }

    private float pixelY(float y, YAxis.AxisDependency axis) {
        float[] r = axis == YAxis.AxisDependency.LEFT ? mLeftRange : mRightRange;
        return mViewPortHandler.contentBottom() - (y - r[0]) / (r[1] - r[0]) * mViewPortHandler.contentHeight();
    }

    // ---- drawing ----

    private void textStyle(float sizeDp, int color) {
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setColor(color);
    }

    private float textHeight(String s) {
        mTextPaint.getTextBounds(s.length() == 0 ? "0" : s, 0, Math.max(1, s.length()), mBounds);
        return mBounds.height();
    }

    private boolean yLabelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float yAxisWidth(YAxis axis, float[] range) {
        textStyle(axis.getTextSize(), axis.getTextColor());
        float max = 0;
        for (float v : axis.computeLabelValues(range[0], range[1])) {
            max = Math.max(max, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return max + dp(axis.getXOffset()) * 2;
    }

    private float xLabelHeight() {
        textStyle(mXAxis.getTextSize(), mXAxis.getTextColor());
        float w = 0, h = textHeight("Q");
        for (float v : mXAxis.computeLabelValues(mXMin, mXMax)) {
            w = Math.max(w, mTextPaint.measureText(mXAxis.getValueFormatter().getFormattedValue(v, mXAxis)));
        }
        double a = Math.toRadians(mXAxis.getLabelRotationAngle());
        return (float) (Math.abs(w * Math.sin(a)) + Math.abs(h * Math.cos(a)));
    }

    private boolean drawsLegend() {
        return mLegend.isEnabled() && mData.getDataSetCount() > 0;
    }

    private void calculateOffsets() {
        float left = 0, right = 0, top = 0, bottom = 0;
        if (yLabelsOutside(mAxisLeft)) {
            left += yAxisWidth(mAxisLeft, mLeftRange);
        }
        if (yLabelsOutside(mAxisRight)) {
            right += yAxisWidth(mAxisRight, mRightRange);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = xLabelHeight() + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        if (drawsLegend()) {
            textStyle(mLegend.getTextSize(), mLegend.getTextColor());
            float h = textHeight("Q") + dp(mLegend.getYOffset()) * 2;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else {
                bottom += h;
            }
        }
        float min = dp(15f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top),
                getWidth() - Math.max(min, right), getHeight() - Math.max(min, bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        calcMinMax();
        calculateOffsets();
        float cl = mViewPortHandler.contentLeft(), cr = mViewPortHandler.contentRight();
        float ct = mViewPortHandler.contentTop(), cb = mViewPortHandler.contentBottom();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));

        float[] xValues = mXAxis.computeLabelValues(mXMin, mXMax);
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                for (float v : xValues) {
                    float px = pixelX(v);
                    if (px >= cl - 1 && px <= cr + 1) {
                        canvas.drawLine(px, ct, px, cb, mPaint);
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                XAxis.XAxisPosition pos = mXAxis.getPosition();
                if (pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawLine(cl, cb, cr, cb, mPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE
                        || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawLine(cl, ct, cr, ct, mPaint);
                }
            }
        }
        drawYAxisLines(canvas, mAxisLeft, mLeftRange, cl);
        drawYAxisLines(canvas, mAxisRight, mRightRange, cr);

        int save = canvas.save();
        canvas.clipRect(cl, ct, cr, cb);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlightLines(canvas);
        canvas.restoreToCount(save);
        drawValues(canvas);

        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            drawXLabels(canvas, xValues, cl, cr, ct, cb);
        }
        drawYLabels(canvas, mAxisLeft, mLeftRange, true);
        drawYLabels(canvas, mAxisRight, mRightRange, false);
        if (drawsLegend()) {
            drawLegend(canvas);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            textStyle(mDescription.getTextSize(), mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), mTextPaint);
        }
        drawMarkers(canvas);
    }

    private void drawYAxisLines(Canvas canvas, YAxis axis, float[] range, float x) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            for (float v : axis.computeLabelValues(range[0], range[1])) {
                float py = pixelY(v, axis.getAxisDependency());
                canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        YAxis.AxisDependency axis = set.getAxisDependency();
        mPath.reset();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < values.size(); i++) {
            float x = pixelX(values.get(i).getX()), y = pixelY(values.get(i).getY(), axis);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x, prevY);
                mPath.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                mPath.lineTo(x, y);
            } else {
                // Every mode other than STEPPED and LINEAR is drawn with both control points at
                // the horizontal midpoint, as the library draws HORIZONTAL_BEZIER. The library's
                // CUBIC_BEZIER takes its control points from neighbouring entries, so its curve
                // looks different from this one.
                float mid = (prevX + x) / 2f;
                mPath.cubicTo(mid, prevY, mid, y, x, y);
            }
            prevX = x;
            prevY = y;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);

        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : values) {
                float x = pixelX(e.getX()), y = pixelY(e.getY(), axis);
                mPaint.setColor(set.getCircleColor());
                // Circle and hole radii are fixed at 8dp and 4dp here, the library's defaults.
                canvas.drawCircle(x, y, dp(8f), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(4f), mPaint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas) {
        // The limit is fixed at 100 entries across all sets, the library's default maximum visible
        // value count. In the library that limit can be changed and is scaled by zoom, so values
        // show or hide at the same counts only under defaults.
        if (mData.getEntryCount() >= 100) {
            return;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            IValueFormatter f = set.getValueFormatter();
            textStyle(set.getValueTextSize(), set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getValues()) {
                String text = f != null ? f.getFormattedValue(e.getY(), e, i, mViewPortHandler)
                        : mValueFormat.format(e.getY());
                float x = pixelX(e.getX());
                if (text == null || text.length() == 0
                        || x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) {
                    continue;
                }
                // Values always sit 5dp above the point here. The library lifts them by 1.75 times
                // the circle radius, halved when circles are off, which is 14dp or 7dp at the
                // default 8dp radius.
                canvas.drawText(text, x, pixelY(e.getY(), set.getAxisDependency()) - dp(5f), mTextPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, float[] values, float cl, float cr, float ct, float cb) {
        textStyle(mXAxis.getTextSize(), mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float h = textHeight("Q");
        float angle = mXAxis.getLabelRotationAngle();
        float half = xLabelHeight() / 2f;
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        for (float v : values) {
            float px = pixelX(v);
            if (px < cl - 1 || px > cr + 1) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(v, mXAxis);
            if (label == null || label.length() == 0) {
                continue;
            }
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawRotated(canvas, label, px, cb + dp(mXAxis.getYOffset()) + half, h, angle);
            } else if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                drawRotated(canvas, label, px, cb - dp(mXAxis.getYOffset()) - half, h, angle);
            } else if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                drawRotated(canvas, label, px, ct + dp(mXAxis.getYOffset()) + half, h, angle);
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawRotated(canvas, label, px, ct - dp(mXAxis.getYOffset()) - half, h, angle);
            }
        }
    }

    /** Draws text centred on (cx, cy), turned by angle degrees. */
    private void drawRotated(Canvas canvas, String text, float cx, float cy, float h, float angle) {
        int save = canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy + h / 2f, mTextPaint);
        canvas.restoreToCount(save);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] range, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        textStyle(axis.getTextSize(), axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float off = dp(axis.getXOffset());
        float x;
        if (left) {
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.contentLeft() - off : mViewPortHandler.contentLeft() + off;
        } else {
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + off : mViewPortHandler.contentRight() - off;
        }
        float h = textHeight("0");
        for (float v : axis.computeLabelValues(range[0], range[1])) {
            String label = axis.getValueFormatter().getFormattedValue(v, axis);
            canvas.drawText(label, x, pixelY(v, axis.getAxisDependency()) + h / 2f, mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        textStyle(mLegend.getTextSize(), mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        boolean form = mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY;
        float formSize = dp(8f), formSpace = dp(5f), entrySpace = dp(6f);
        float total = 0;
        for (LineDataSet set : mData.getDataSets()) {
            total += (form ? formSize + formSpace : 0) + mTextPaint.measureText(String.valueOf(set.getLabel())) + entrySpace;
        }
        total -= entrySpace;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - total - dp(mLegend.getXOffset());
                break;
            default:
                x = dp(mLegend.getXOffset());
                break;
        }
        float h = textHeight("Q");
        float baseline = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? dp(mLegend.getYOffset()) + h : getHeight() - dp(mLegend.getYOffset());
        for (LineDataSet set : mData.getDataSets()) {
            if (form) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                float top = baseline - h / 2f - formSize / 2f;
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, top + formSize / 2f, formSize / 2f, mPaint);
                } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, top + formSize / 2f - dp(1.5f), x + formSize, top + formSize / 2f + dp(1.5f), mPaint);
                } else {
                    canvas.drawRect(x, top, x + formSize, top + formSize, mPaint);
                }
                x += formSize + formSpace;
            }
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + entrySpace;
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = getEntryForHighlight(h);
            if (set == null || e == null) {
                continue;
            }
            float x = pixelX(e.getX()), y = pixelY(e.getY(), set.getAxisDependency());
            h.setDraw(x, y);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(0.5f));
            mPaint.setColor(set.getHighLightColor());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null || h.getDrawX() < mViewPortHandler.contentLeft()
                    || h.getDrawX() > mViewPortHandler.contentRight()) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP counts as a tap here, including the end of a long drag. The library's
        // touch handling highlights only on a detected single tap, so a drag there does not change
        // the highlight.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performTap(event.getX(), event.getY());
        }
        return true;
    }

    /** Highlights the entry nearest to the tap; tapping the highlighted entry again clears it. */
    private void performTap(float x, float y) {
        calcMinMax();
        calculateOffsets();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            for (Entry e : set.getValues()) {
                float dx = Math.abs(pixelX(e.getX()) - x);
                float dy = Math.abs(pixelY(e.getY(), set.getAxisDependency()) - y);
                // The winner is the entry nearest in x, with y used only to break exact ties, and
                // there is no distance limit: a tap anywhere on the chart highlights something.
                // The library ignores taps farther than its maximum highlight distance (500dp by
                // default) from any entry.
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (best == null || (valuesToHighlight() && best.equalTo(mIndicesToHighlight[0]))) {
            highlightValue(null, true);
        } else {
            highlightValue(best, true);
        }
    }
}
