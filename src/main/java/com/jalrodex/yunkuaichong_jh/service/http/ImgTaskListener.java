package com.jalrodex.yunkuaichong_jh.service.http;

import android.graphics.Bitmap;

/**   
 * 图片异步请求监听
 */
public interface ImgTaskListener {
    /** 获取图片资源 */
	public void setDownImg(Bitmap bitmap, int length);
	/** 图片下载完成 */
	public void imgDowned(int flag);
}
