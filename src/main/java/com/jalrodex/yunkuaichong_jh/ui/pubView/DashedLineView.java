/*
 * Draws a horizontal dashed line along the view's top edge, with fixed 6dp dashes separated by
 * equal gaps. onSizeChanged stores the size and sets the stroke width to the view height, and
 * onDraw steps across the width.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：虚线
 */
public class DashedLineView extends View {

    private Paint paint;
    private int mColor = Color.rgb(201, 201, 201);
    private int dash;
    private int width, height;

    public DashedLineView(Context context) {
        super(context);
        init(context);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        // postInvalidate allows calling this from any thread.
        mColor = color;
        paint.setColor(mColor);
        postInvalidate();
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);// 设置填充
        paint.setColor(mColor);
        // 6dp converted to pixels and rounded: at density 2, 12 + 0.5 truncates to 12.
        dash = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Widths of 10 px or less draw nothing. Dashes start every 2 × dash pixels: with width 100
        // and dash 12 they start at 0, 24, 48, 72 and 96, and the last runs past the edge.
        if (width > 10) {
            int i = 0;
            while (i < width) {
                canvas.drawLine(i, 0, i + dash, 0, paint);
                i = i + dash;
                i = i + dash;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Line thickness follows the laid-out height. The line sits on y = 0, so the stroke is
        // centred on the top edge.
        paint.setStrokeWidth(height);
        postInvalidate();
    }
}
