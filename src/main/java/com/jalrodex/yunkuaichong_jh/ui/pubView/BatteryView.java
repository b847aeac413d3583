/*
 * An ImageView whose onDraw skips the superclass drawing and instead calls three private steps in
 * a fixed order: border first, then the battery body, then the animation layer, so each later
 * layer paints over the earlier ones.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BatteryView extends ImageView {
    private static final String TAG = "BatteryView";

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas canvas) {
        drawBorder(canvas);
        drawBattery(canvas);
        drawAnimation(canvas);
    }

    private void drawAnimation(Canvas canvas) {
    }

    private void drawBattery(Canvas canvas) {
    }

    private void drawBorder(Canvas canvas) {
    }
}
