package com.jalrodex.yunkuaichong_jh.service.interfaces;

/**
 * Reports for one position whether an image download succeeded.
 */
public interface MyImgViewStatusListener {
    public void imgDowned(int position, boolean isDownSuc);
}
