/*
 * Listens to the orientation sensor between registerSensorListener and unRegisterSensorListener.
 * Each accepted reading turns the current map Marker to match the phone's heading. A reading is
 * skipped when it comes within 100 ms of the last applied one or moves less than 3 degrees, so the
 * Marker is not turned on every small sensor change. The Marker can be swapped at any time with
 * setCurrentMarker, and a null Marker just records the angle.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * 方向传感器: 手机转向时旋转地图上的定位点 Marker, 让它指向手机朝向.
 */
public class SensorEventHelper implements SensorEventListener {

    /** 两次旋转的最小间隔(ms) */
    private static final int TIME_SENSOR = 100;

    private final Context mContext;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * True only while a registerListener call has succeeded, so register and unregister are each
     * done at most once per cycle.
     */
    private boolean mRegistered;
    private long mLastTime = 0;
    private float mAngle;
    private Marker mMarker;

    @SuppressWarnings("deprecation")
    public SensorEventHelper(Context context) {
        mContext = context;
        if (context != null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            // Stays null on devices without this deprecated sensor type, which makes
            // registerSensorListener do nothing.
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    /** 开始监听方向(重复调用只注册一次) */
    public void registerSensorListener() {
        if (mRegistered || mSensorManager == null || mSensor == null) {
            return;
        }
        // Stores the result, so a failed registration leaves the flag false and a later call tries
        // again.
        mRegistered = mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** 停止监听方向 */
    public void unRegisterSensorListener() {
        if (!mRegistered || mSensorManager == null) {
            return;
        }
        mSensorManager.unregisterListener(this, mSensor);
        mRegistered = false;
    }

    public Marker getCurrentMarker() {
        return mMarker;
    }

    /** 设置要旋转的定位点 */
    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        // mLastTime moves only when a rotation is applied, so ignored small changes do not delay
        // the next real update.
        if (System.currentTimeMillis() - mLastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        float x = event.values[0];
        // values[0] is the heading in degrees from 0 to 360, and the screen rotation is added to
        // it. For example, 350 plus 90 is 440, which the next step turns into 80.
        x += getScreenRotationOnPhone();
        // Folds into the range -180 to 180. For example, 300 gives -60 and 80 stays 80, so the
        // 3-degree check compares on the same scale.
        x %= 360.0F;
        if (x > 180.0F) {
            x -= 360.0F;
        } else if (x < -180.0F) {
            x += 360.0F;
        }
        // 变化太小不转
        if (Math.abs(mAngle - x) < 3.0F) {
            return;
        }
        // A NaN reading is stored as 0, so later comparisons against mAngle are not always false.
        mAngle = Float.isNaN(x) ? 0 : x;
        if (mMarker != null) {
            // With mAngle at -60 the Marker gets 420; with 80 it gets 280.
            mMarker.setRotateAngle(360 - mAngle);
        }
        mLastTime = System.currentTimeMillis();
    }

    /** 屏幕相对自然方向转过的角度 */
    @SuppressWarnings("deprecation")
    private int getScreenRotationOnPhone() {
        WindowManager wm = mContext == null ? null
                : (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        // ROTATION_270 maps to -90, which is the same turn as 270 but keeps the sum closer to the
        // folded range.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
