/*
 * Renders a charging-battery graphic on its own surface and animates it from a java.util.Timer
 * that redraws every 30 ms. Callers set the charge percent with setCurrPrecent and then call
 * checkAnimation with the mode (0 DC, anything else AC) and an optional logo URL.
 * stopPlayAnimation, which also runs when the surface is destroyed, cancels the timer. Each frame,
 * drawBattery locks the surface, paints the casing, hands the inner rectangle to drawDCPower or
 * drawACPower, then overlays the logo that getLogoBitmap fetches asynchronously. mCurrProgress,
 * alpha and the bitmaps are shared between the timer thread, the surface callbacks and the image
 * loader callbacks.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：充电界面的状态动画效果
 */
public class ChargeBatteryView extends SurfaceView implements
        SurfaceHolder.Callback {
    private static final String TAG = "ChargeBatteryView";

    private Context mContext;
    /**
     * Pixel offset of the moving sweep inside the inner rectangle. It grows by 1dp per animated
     * frame and wraps to 0, but it is not reset when the animation stops, so a restart resumes
     * from the same spot.
     */
    private float mCurrProgress = 0;// 当前进度
    /**
     * Charge percent, expected 0..100. DC mode fills that fraction of the inner width and shows
     * the light sweep only above 15. Setting it does not redraw by itself; the next frame picks it
     * up.
     */
    private int mCurrPrecent;
    /**
     * Guards start and stop so checkAnimation schedules the task only once while running; a
     * TimerTask can be scheduled only once, and a second schedule call would throw
     * IllegalStateException.
     */
    private boolean mIsAnimationStop = true; // 是否停止动画
    private TimerTask mAnimationTask;
    private Timer mAnimationTimer;
    private Paint paint = null;
    /**
     * True while an ImageLoader request is pending, so drawBattery does not start a new logo
     * download on every 30 ms frame.
     */
    private boolean isGetingLogo;
    /**
     * Paint alpha (0..255) for the DC light bitmap. It is reset to 255 on start, on stop and at
     * each sweep wrap, and lowered near the end of the fill.
     */
    private int alpha = 255;

    private Bitmap bitmapLogo;
    private Bitmap bitmap;
    private Paint mBitmapPaint;
    private Paint mBitmapPaintLogo;
    /**
     * Never assigned here, so lockCanvas receives null and locks the whole surface on each frame.
     */
    private Rect mRect;
    /**
     * Any non-zero value takes the AC branch in drawBattery.
     */
    private int type = 0; // 充电模式 0:直流 1:交流

    private String mLogUrl;

    private SurfaceHolder holder;

    public ChargeBatteryView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChargeBatteryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChargeBatteryView(final Context context, final AttributeSet attrs,
                             final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public int getCurrPrecent() {
        return mCurrPrecent;
    }

    public void setCurrPrecent(final int paramFloat) {
        mCurrPrecent = paramFloat;
    }

    /**
     * mCurrPrecent is still 0 when this runs from a constructor, so progress starts at 0.
     * Registering the callback makes surfaceCreated draw the first static frame.
     */
    private void init() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        mCurrProgress = mCurrPrecent;
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Draws one frame as soon as the surface exists. With the animation stopped, DC mode shows
        // only the static fill and AC mode shows no fill.
        drawBattery();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format,
                               final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Stops the timer so drawBattery stops locking a surface that is going away.
        stopPlayAnimation();
    }

    /**
     * Stores the mode and logo URL, which the next frame reads, then lazily creates the timer and
     * task. If the animation is already running, only the mode and URL change. Calling this after
     * stopPlayAnimation builds a fresh timer and task, because the old ones were cancelled and
     * nulled.
     */
    public void checkAnimation(final int type, final String url) {
        mLogUrl = url;
        this.type = type;
        if (null == mAnimationTimer) {
            mAnimationTimer = new Timer();
        }

        if (null == mAnimationTask) {
            mAnimationTask = new TimerTask() {
                @Override
                public void run() {
                    drawBattery();
                }
            };
        }
        //开始动画
        if (mIsAnimationStop && mAnimationTimer != null && mAnimationTask != null) {
            mIsAnimationStop = false;
            // No initial delay and a 30 ms period, about 33 frames per second, each run on the
            // Timer's background thread.
            mAnimationTimer.schedule(mAnimationTask, 0, 30);
            alpha = 255;
        }
    }

    /**
     * 停止动画
     */
    public void stopPlayAnimation() {
        // Does nothing unless the animation is running. A cancelled Timer cannot schedule again,
        // so both objects are nulled and checkAnimation recreates them.
        if (!mIsAnimationStop && mAnimationTimer != null && mAnimationTask != null) {
            mIsAnimationStop = true;
            mAnimationTask.cancel();
            mAnimationTimer.cancel();

            mAnimationTask = null;
            mAnimationTimer = null;
            alpha = 255;
            // The glow bitmap reference is dropped here and fetched from resources on the next DC
            // frame; it is shared with the resource cache, so it is not recycled.
            bitmap = null;
        }
    }

    /**
     * Paints one full frame: grey background, a dark 36dp-tall band across the whole width, and a
     * 4dp rounded outline ending 12dp short of the right edge, so the band's last 12dp shows as
     * the terminal. Then it paints a dark inner rectangle, the mode-specific fill and the logo. It
     * returns without drawing when lockCanvas gives null, for example before the surface exists.
     */
    private void drawBattery() {
        Canvas canvas = holder.lockCanvas(mRect);
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.rgb(234, 234, 234));

        int lineWidth = Util.dip2px(mContext, 4);

        int leftAndRight = Util.dip2px(mContext, 12);
        int topAndBottom = Util.dip2px(mContext, 36);

        // Example: with lineWidth 8 px and leftAndRight 24 px, a 300 px wide view gives right 276.
        // The outline rect runs 4..272 and the inner rect 8..268, which is 260 px wide.
        int right = getWidth() - leftAndRight;
        int bottom = getHeight();

        paint.setColor(Color.rgb(105, 105, 105));
        paint.setStyle(Paint.Style.FILL);
        RectF mRectFThree = new RectF();
        int startTopAndBottom = getHeight() / 2 - topAndBottom / 2;
        int endTopAndBottom = getHeight() / 2 + topAndBottom / 2;
        mRectFThree.set(0, startTopAndBottom, getWidth(), endTopAndBottom);
        canvas.drawRoundRect(mRectFThree, 8, 8, paint);

        RectF mRectFOne = new RectF();
        // Inset by half the stroke width because strokes are centered on the path; this keeps the
        // whole outline inside the view.
        mRectFOne.set(lineWidth / 2, lineWidth / 2, right - lineWidth / 2,
                bottom - lineWidth / 2);
        paint.setColor(Color.rgb(105, 105, 105));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawRoundRect(mRectFOne, 8, 8, paint);

        paint.setColor(Color.rgb(76, 76, 77));
        paint.setStyle(Paint.Style.FILL);

        // Lazy logo fetch from inside the frame. After a failed load, bitmapLogo stays null and
        // the flag is cleared, so the download is tried again on a later frame.
        if (null == bitmapLogo && !isGetingLogo) {
            getLogoBitmap(mLogUrl);
        }

        RectF mRectFTwo = new RectF();
        mRectFTwo.set(lineWidth, lineWidth, right - lineWidth, bottom
                - lineWidth);
        canvas.drawRoundRect(mRectFTwo, 0, 0, paint);

        if (type == 0) {
            drawDCPower(canvas, mRectFTwo);
        } else {
            drawACPower(canvas, mRectFTwo);
        }

        // The logo is a 35dp square. Its corner sits at half the inner rectangle's width and
        // height minus half the square, measured from the canvas origin.
        if (! Util.isStringEmpty(mLogUrl)) {
            if (mBitmapPaintLogo == null) {
                mBitmapPaintLogo = new Paint();
                mBitmapPaintLogo.setAntiAlias(true);
            }
            if (null != bitmapLogo && !bitmapLogo.isRecycled()) {
                RectF topRect = new RectF();

                float settingTopWidth = Util.dip2px(mContext, 35);
                float settingTopStartLeftRight = mRectFTwo.width() / 2f
                        - (settingTopWidth / 2f);
                float settingTopStartTopBottom = mRectFTwo.height() / 2f
                        - (settingTopWidth / 2f);
                float settingTopEndLeftRight = settingTopStartLeftRight
                        + settingTopWidth;
                float settingTopEndTopBottom = settingTopStartTopBottom
                        + settingTopWidth;
                topRect.set(settingTopStartLeftRight, settingTopStartTopBottom,
                        settingTopEndLeftRight, settingTopEndTopBottom);
                canvas.drawBitmap(bitmapLogo, null, topRect, mBitmapPaintLogo);
            } else {
                // A recycled logo is dropped so the null check above fetches it again.
                bitmapLogo = null;
            }
        }

        if (null != canvas) {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * AC mode draws nothing while the animation is stopped. While running, the fill grows by 1dp
     * per frame and is clamped to the inner width. After progress passes width plus 35dp it
     * restarts at 0, so the full bar holds for about 35 frames, roughly one second at 30 ms.
     */
    private void drawACPower(Canvas canvas, RectF mRectFTwo2) {
        RectF mRectFTwo = null;
        if (!mIsAnimationStop) {
            int offset = Util.dip2px(mContext, 1);
            mRectFTwo = new RectF();
            float width = mRectFTwo2.width();
            int addss = 35;
            if (mCurrProgress >= (width + offset * addss)) {
                // 从头开始
                mCurrProgress = 0;
            } else {
                mCurrProgress += offset;
            }

            float ff = mCurrProgress;
            if (mCurrProgress > width) {
                ff = width;
            }
            mRectFTwo.set(mRectFTwo2.left, mRectFTwo2.top, mRectFTwo2.left + ff,
                    mRectFTwo2.bottom);
        }
        if (mRectFTwo != null) {
            paint.setColor(Color.rgb(3, 189, 222));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mRectFTwo, 0, 0, paint);
        }
    }

    /**
     * DC mode draws a static fill of mCurrPrecent/100 of the inner width, truncated to int: 60% of
     * 260 px gives 156 px. Nothing is drawn at 0 or below. While running and above 15%, a light
     * bitmap 9dp wide and 71dp tall slides 1dp per frame from the fill's left edge.
     */
    private void drawDCPower(Canvas canvas, RectF mRectFTwo) {
        RectF mRectFTwo2 = null;
        if (mCurrPrecent > 0) {
            mRectFTwo2 = new RectF();
            int chargeWidth = (int) ((float) mCurrPrecent / 100F * mRectFTwo.width());
            mRectFTwo2.set(mRectFTwo.left, mRectFTwo.top, mRectFTwo.left + chargeWidth, mRectFTwo.bottom);
        }

        if (mRectFTwo2 == null) {
            return;
        }

        paint.setColor(Color.rgb(3, 189, 222));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mRectFTwo2, 0, 0, paint);

        int offset = Util.dip2px(mContext, 1);
        float width = mRectFTwo2.width();
        int bitmapWidth = Util.dip2px(mContext, 9);
        int bitmapHeight = Util.dip2px(mContext, 71);

        int addss = 35;

        RectF lightRect = null;
        if (!mIsAnimationStop && mRectFTwo2 != null) {
            //电量不超过15%时不显示动画
            if (mCurrPrecent > 15) {
                // Past the fill width plus 35dp, the sweep restarts at full opacity. During that
                // tail the light is held at alpha 0, so it vanishes briefly before reappearing at
                // the left.
                if (mCurrProgress >= (width + offset * addss)) {
                    // 从头开始
                    mCurrProgress = 0;
                    alpha = 255;
                } else {
                    if (mCurrProgress > width * 0.8) {
                        //20%开始透明度变化
                        double bili = Math.ceil(255 / (width * 0.2));
                        alpha -= bili;
                        if (mCurrProgress >= (width - bitmapWidth) || alpha < 0) {
                            alpha = 0;
                        }
                    }
                    lightRect = new RectF();
                    float left = mRectFTwo2.left + mCurrProgress;
                    lightRect.set(left, mRectFTwo2.top, left + bitmapWidth,
                            mRectFTwo2.top + bitmapHeight);
                    mCurrProgress += offset;
                }
            }
        }

        if (lightRect == null) {
            return;
        }

        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
        }

        // The light bitmap is taken from the drawable resource once and reused on every frame
        // until stopPlayAnimation drops it.
        if (null == bitmap) {
            BitmapDrawable drawable = (BitmapDrawable) mContext.getResources()
                    .getDrawable(R.drawable.ic_light);

            bitmap = drawable.getBitmap();
        }

        Bitmap light = bitmap;
        if (null != light && !light.isRecycled()) {
            mBitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(light, null, lightRect, mBitmapPaint);
        }
    }

    /**
     * Demo entry point: 60% charge in DC mode with no logo.
     */
    public void testAnimation() {
        mCurrPrecent = 60;
        checkAnimation(0, null);
    }

    /**
     * Starts an asynchronous ImageLoader request. Every terminal callback clears isGetingLogo, and
     * only a successful load sets bitmapLogo for the next frame to draw. Empty URLs return before
     * the flag is set.
     */
    private void getLogoBitmap(String url) {
        if (Util.isStringEmpty(url)){
            return;
        }
        isGetingLogo = true;

        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                isGetingLogo = false;
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // 数据返回
                bitmapLogo = loadedImage;
                isGetingLogo = false;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                isGetingLogo = false;
            }

        });
    }
}
