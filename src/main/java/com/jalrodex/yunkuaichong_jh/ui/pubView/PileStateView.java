/*
 * Draws a round status badge for a charging pile. It paints a filled circle in the given
 * background colour, optionally a grey progress ring with a blue arc for the charge percent, and
 * an icon decoded from a raw resource in the centre. setState stores all three values and requests
 * a redraw, and each onDraw recomputes everything from the view's width.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 类描述：自定义充电桩状态显示
 */
public class PileStateView extends View {
    private static final String TAG = "PileStateView";

    /**
     * 系统全局变量
     */
    private Paint paint = null;
    private float mDensity = 1.5F;
    private Context context = null;
    /**
     * 信息name
     */
    private String mTitle = null;

    /**
     * 背景颜色\图标资源\充电of百分比
     */
    private int mBackColor, mResource, mCharePrecent;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> enableTimes = new HashMap<Integer, Integer>();

    public PileStateView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        init();
    }

    /**
     * 初始化自定义变量
     */
    private void init() {
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        this.mDensity = MyApplication.getInstance().getDensity();
    }

    /**
     * 设置状态并重绘
     *
     * @param mBackColor
     * @param mResource
     * @param mCharePrecent
     */
    public void setState(final int mBackColor, final int mResource, final int mCharePrecent) {
        // mCharePrecent of -1 hides the ring and arc, 0 shows the grey ring alone, and mResource
        // of 0 or below skips the icon. postInvalidate allows calling this from a background
        // thread.
        this.mBackColor = mBackColor;
        this.mResource = mResource;
        this.mCharePrecent = mCharePrecent;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas paramCanvas) {
        drawState(paramCanvas);
        super.onDraw(paramCanvas);
    }

    /**
     * 实时绘制更新
     *
     * @param paramCanvas
     */
    private void drawState(final Canvas paramCanvas) {
        // 中心坐标
        int cp = (int) (this.getWidth() / 2);
        /** 背景画布 START */
        int radius = (int) (this.getWidth() / 2); // 半径
        // Centre and radius both come from getWidth(), so the circle sits at (w/2, w/2) and fits
        // only when the view is at least as tall as it is wide.
        this.paint.setStyle(Paint.Style.FILL); // 设置填充
        this.paint.setColor(mBackColor); // 设置颜色
        paramCanvas.drawCircle((float) cp, (float) cp, (float) radius, paint);
        /** 背景画布 END */

        if (mCharePrecent != -1) {
            /** 画圆环 START */
            float ringWidth = Util.dip2px(context, 2);
            // Pulls the ring in by half its stroke so it stays inside the disc: for a 100 px wide
            // view and a 6 px ring, radius 50 becomes 47.
            radius = (int) (radius - ringWidth / 2); // 修正半径
            this.paint.setStyle(Paint.Style.STROKE); // 设置空心
            this.paint.setStrokeWidth(ringWidth); // 设置圆环的宽度
            this.paint.setColor(Color.rgb(226, 223, 227));
            paramCanvas.drawCircle((float) cp, (float) cp, (float) radius, paint);
            /** 画圆环 END */

            if (mCharePrecent > 0) {
                /** 画圆弧 START */
                int startX = (int) (cp - radius);
                int startY = (int) (cp - radius);
                int endX = (int) (cp + radius);
                int endY = (int) (cp + radius);
                RectF oval = new RectF(startX, startY, endX, endY);
                this.paint.setColor(Color.rgb(38, 59, 193));
                // Integer arithmetic truncates: 33% gives 360 * 33 / 100 = 118 degrees.
                int baifen = (int) 360 * mCharePrecent / 100;
                baifen = (int) Math.ceil(baifen);
                // Starts at -90 degrees, the top of the circle, and sweeps clockwise without
                // joining the arc to the centre.
                paramCanvas.drawArc(oval, -90, baifen, false, this.paint);
                /** 画圆弧 END */
            }
        }
        if (mResource > 0) {
            InputStream iStream = null;
            // Any exception while opening, decoding or drawing the icon is swallowed, so that
            // frame simply shows no icon.
            try {
                /** 添加图标 START */
                iStream = getResources().openRawResource(mResource);
                int drawableWidth = Util.dip2px(context, 41);
                int drawableHeight = Util.dip2px(context, 41);
                // 41 * 0.5 truncates to 20, so the 41dp square spans from 20dp before the centre
                // to 21dp after it.
                int startX = (int) (cp - Util.dip2px(context, (int) (41 * 0.5)));
                int startY = (int) (cp - Util.dip2px(context, (int) (41 * 0.5)));
                int endX = (int) (startX + drawableWidth);
                int endY = (int) (startY + drawableHeight);
                Rect oval = new Rect(startX, startY, endX, endY);
                // 添加图标
                Bitmap bmpDraw = BitmapFactory.decodeStream(iStream);
                paramCanvas.drawBitmap(bmpDraw, null, oval, paint);
                // The icon is decoded from the raw resource on every draw and recycled right after
                // being drawn, so nothing is cached between frames.
                if (null != bmpDraw && !bmpDraw.isRecycled()) {
                    bmpDraw.recycle();
                    System.gc();
                }
                /** 添加图标 END */
            } catch (final Exception localIOException) {
            }
        }
    }
}
