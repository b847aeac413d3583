/*
 * Stand-in for the BaseRatingBar of willy's SimpleRatingBar library (com.willy.ratingbar), which no registry
 * serves: a row of stars that holds its rating (within minimum stars, number of stars and step size), draws
 * it and takes taps and drags unless it is an indicator.
 * XML attributes (srb_*) are not read.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A rating bar of stars. */
public class BaseRatingBar extends View {

    private int mNumStars = 5;
    private float mRating;
    private float mMinimumStars;
    private float mStepSize = 1f;
    private boolean mIsIndicator;
    private boolean mClickable = true;
    private final Paint mFilled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stars are drawn here as a five-pointed path filled with this fixed amber over light
        // gray, unlike the library, which draws its filled and empty star drawables.
        mFilled.setColor(0xFFFFB300);
        mEmpty.setColor(Color.LTGRAY);
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        mNumStars = numStars;
        setRating(mRating);
        requestLayout();
    }

    public void setMinimumStars(float minimumStars) {
        mMinimumStars = Math.max(0, Math.min(minimumStars, mNumStars));
        if (mRating < mMinimumStars) {
            setRating(mMinimumStars);
        }
    }

    public void setStepSize(float stepSize) {
        if (stepSize > 0) {
            mStepSize = stepSize;
        }
    }

    public void setIsIndicator(boolean isIndicator) {
        mIsIndicator = isIndicator;
    }

    @Override
    public void setClickable(boolean clickable) {
        mClickable = clickable;
        super.setClickable(clickable);
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        float r = Math.max(mMinimumStars, Math.min(rating, mNumStars));
        if (r == mRating) {
            return;
        }
        mRating = r;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (24 * getResources().getDisplayMetrics().density);
        int w = resolveSize(star * mNumStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mNumStars;
        return Math.min(w, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(mStar, mEmpty);
            float part = Math.max(0, Math.min(1, mRating - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * part, getPaddingTop() + size);
                canvas.drawPath(mStar, mFilled);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStar.reset();
        float cx = left + size / 2, cy = top + size / 2, outer = size * 0.45f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rad = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (rad * Math.cos(a)), y = cy + (float) (rad * Math.sin(a));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator || !mClickable) {
            return false;
        }
        float size = starSize();
        if (size <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float stars = (event.getX() - getPaddingLeft()) / size;
            // Rounded up to the next step, so a touch inside a star counts that star.
            float stepped = (float) Math.ceil(stars / mStepSize - 1e-4f) * mStepSize;
            setRating(stepped);
            return true;
        }
        return false;
    }
}
