/*
 * Runs an endlessly looping image carousel on top of Gallery. start() builds one ImageView per
 * URI, with images loading asynchronously through ImageLoader. It installs an adapter whose
 * virtual positions map onto those views modulo their count, builds a row of indicator dots and
 * starts a timer. Each timer tick posts to a Handler that simulates a DPAD_RIGHT key press.
 * Touching the gallery pauses the timer until the finger lifts, selection changes move the focused
 * dot, and clicks are reported to MyOnItemClickListener as the real image index.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：轮播图
 */
@SuppressLint("ClickableViewAccessibility")
public class CustomGallery extends Gallery implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    private Timer mTimer;

    private Context mContext;

    private List<ImageView> listImgs;

    private int mSwitchTime;

    private String[] mUris;

    private LinearLayout mOvalLayout;

    private int mFocusedId, mNormalId;

    /**
     * Built only by the one-argument constructor; views inflated through the other constructors
     * pass null options to displayImage.
     */
    private DisplayImageOptions options;

    public CustomGallery(Context context) {
        super(context);
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)//
                .cacheInMemory(false)//
                .cacheOnDisk(true)//
                .considerExifParams(true)//
                .build();
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * uris must be non-empty, because its length becomes the divisor in the setSelection call
     * below. Resets views, adapter, listeners and the dot row, then starts auto-play.
     */
    @SuppressWarnings("deprecation")
    public void start(Context context, String[] uris, int switchTime,
                      LinearLayout OvalLayout, int focusedId, int normalId) {
        mContext = context;
        mUris = uris;
        mSwitchTime = switchTime;
        mOvalLayout = OvalLayout;
        mFocusedId = focusedId;
        mNormalId = normalId;
        initImages();
        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        // A 700 ms slide per step, fully opaque unselected items and no gap, so neighbouring
        // images butt against each other.
        setAnimationDuration(700);
        setUnselectedAlpha(1);
        setSpacing(0);
        // Starts near the middle of the virtual range, rounded down to a multiple of the image
        // count so the first image shows and the user can scroll either way. With 3 images,
        // Integer.MAX_VALUE / 2 = 1073741823 is already divisible by 3, giving index 0. With one
        // image the count is 1 and the selection is 0.
        setSelection(getCount() / 2 / (listImgs.size()) * listImgs.size());
        setFocusableInTouchMode(true);
        initOvalLayout();
        startTimer();
    }

    /**
     * Each URI gets its own FIT_CENTER view that fills the gallery. displayImage loads in the
     * background, so views may be blank at first.
     */
    private void initImages() {
        listImgs = new ArrayList<ImageView>();
        final int length = mUris.length;
        for (int i = 0; i < length; i++) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT));
            Log.d(CustomGallery.class.getSimpleName(), "--------->>mUris[" + i
                    + "]" + mUris[i]);
            // 展示图片
            ImageLoader.getInstance().displayImage(mUris[i], imageView, options);
            listImgs.add(imageView);
        }
    }

    /**
     * Empties the image list and the dot row, but leaves the adapter and timer as they are; start
     * rebuilds both.
     */
    public void removeOldViews() {
        if (null != listImgs && !listImgs.isEmpty()) {
            listImgs.clear();
        }

        if (null != mOvalLayout) {
            mOvalLayout.removeAllViews();
        }
    }

    /**
     * 加载点
     */
    private void initOvalLayout() {
        // With fewer than two images, the dot row collapses to height 0. Otherwise each dot is a
        // square 30% of the row's height with 20% margins on both sides, so a 20 px row gives 6 px
        // dots and 4 px margins. The first dot starts focused. This reads the row's existing
        // layout height, so the row needs layout params with a fixed height.
        if (null != mOvalLayout) {
            mOvalLayout.removeAllViews();
        }

        if (null != mOvalLayout && listImgs.size() < 2) {
            mOvalLayout.getLayoutParams().height = 0;
        } else if (null != mOvalLayout) {
            int width = (int) (mOvalLayout.getLayoutParams().height * 0.3);
            int space = (int) (mOvalLayout.getLayoutParams().height * 0.2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, width);
            layoutParams.setMargins(space, 0, space, 0);
            for (int i = 0; i < listImgs.size(); i++) {
                View view = new View(mContext);
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(mNormalId);
                mOvalLayout.addView(view);
            }
            mOvalLayout.getChildAt(0).setBackgroundResource(mFocusedId);
            oldIndex = 0;
        }
    }

    /**
     * Turns any fling into a single key step, so one swipe moves exactly one item instead of
     * flinging through many.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode, null);
        return true;
    }

    /**
     * True when the finger ended more than 50 px right of where it started, which shows the
     * previous item. Shorter or leftward moves count as next.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any down or move pauses auto-play, and lifting or cancelling resumes it. Returning false
        // lets Gallery still process the touch.
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    /**
     * Real image index of the current selection, and the dot currently focused.
     */
    int curIndex = 0;
    int oldIndex = 0;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Maps the virtual position back to an image: position 1073741824 with 3 images gives
        // index 1. Dots exist only for two or more images, hence the size check.
        curIndex = position % listImgs.size();
        if (null != mOvalLayout && listImgs.size() > 1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(mNormalId);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(mFocusedId);
            oldIndex = curIndex;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reports the selection's index, not the tapped position.
        if (null != mMyOnItemClickListener) {
            mMyOnItemClickListener.onItemClick(curIndex);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Zero or one image uses the real count, so nothing scrolls. Two or more report
     * Integer.MAX_VALUE for a practically endless strip. getView ignores convertView and returns
     * the shared ImageView at position modulo the image count.
     */
    class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (listImgs.size() < 2) {
                return listImgs.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return listImgs.get(position % listImgs.size());
        }
    }

    MyOnItemClickListener mMyOnItemClickListener;

    public interface MyOnItemClickListener {
        void onItemClick(int currentItem);
    }

    public void setMyOnItemClickListener(
            MyOnItemClickListener myOnItemClickListener) {
        this.mMyOnItemClickListener = myOnItemClickListener;
    }

    /**
     * Created on the thread that builds the view, so timer ticks from the background thread are
     * handled there. Each message advances one item exactly as a right key press would.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onScroll(null, null, 1, 0);
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    /**
     * Nulls the timer so startTimer can create a new one, since a cancelled Timer cannot be
     * rescheduled.
     */
    public void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startTimer() {
        // Starts only with two or more images, a positive interval and no timer running. The first
        // switch comes one full interval after start.
        if (null != listImgs && null == mTimer && listImgs.size() > 1
                && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }
}
