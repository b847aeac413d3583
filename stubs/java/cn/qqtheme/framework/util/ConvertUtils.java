/*
 * Stand-in for ConvertUtils of the AndroidPicker library (cn.qqtheme.framework.util), which no registry
 * serves: unit conversion as the pickers use it.
 */
package cn.qqtheme.framework.util;

import android.content.Context;

/** Unit conversions. */
public class ConvertUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int toPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
