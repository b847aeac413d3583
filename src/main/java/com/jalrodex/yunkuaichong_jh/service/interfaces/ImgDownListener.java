/*
 * Callback pair: one receives a Bitmap with its position, the other only the position.
 */
package com.jalrodex.yunkuaichong_jh.service.interfaces;

import android.graphics.Bitmap;

public interface ImgDownListener {
    public void setDownImg(Bitmap bitmap, int position);
    public void imgDowned(int position);
}
