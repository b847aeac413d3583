/*
 * Stand-in for the ScaleRatingBar of willy's SimpleRatingBar library (com.willy.ratingbar), which no registry
 * serves: the BaseRatingBar stand-in without the scale animation.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** Rating bar as laid out in the app's layouts. */
public class ScaleRatingBar extends BaseRatingBar {

    /**
     * Only this constructor exists here; the library's ScaleRatingBar also has one-argument and
     * three-argument constructors.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
