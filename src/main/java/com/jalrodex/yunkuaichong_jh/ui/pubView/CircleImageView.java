/*
 * Image view that draws its drawable as a centre-cropped circle inscribed in the padded content
 * area. setImageBitmapFromHttp1 hands network loading to Universal Image Loader, which sets the
 * loaded drawable on this view. onDraw turns any drawable into a bitmap and paints it through a
 * scaled BitmapShader.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像：把图片按中心裁剪缩放后画在内切圆里。setImageBitmapFromHttp1 从网络加载头像，
 * 加载中、失败或地址为空时显示默认图。
 */
public class CircleImageView extends ImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private Bitmap mCanvasBitmap;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 从网络加载图片（经 ImageLoader，带磁盘缓存）。
	 * @param url        图片地址
	 * @param defaultRes 加载中、失败或地址为空时的默认图
	 */
	public void setImageBitmapFromHttp1(String url, int defaultRes) {
		// An uninitialised ImageLoader would throw on displayImage, so the default image is shown
		// directly instead.
		if (url == null || url.trim().length() == 0 || !ImageLoader.getInstance().isInited()) {
			setImageResource(defaultRes);
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		ImageLoader.getInstance().displayImage(url.trim(), this, options);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (bitmap == null || w <= 0 || h <= 0) {
			return;
		}
		// The circle's diameter is the shorter padded side and it is centred in the padded area.
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;

		// 中心裁剪：短边铺满直径
		float scale = (radius * 2) / Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The shorter bitmap side is scaled to the diameter and the image is centred on the
		// circle. For a 200×100 area (radius 50) and a 400×300 bitmap, scale is 100/300≈0.333.
		// That gives about 133×100, translated by cx−66.7, cy−50, so the sides are cut off.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	/** 取图片的位图；不是 BitmapDrawable 时画到一张位图上 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			return b != null && !b.isRecycled() ? b : null;
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
		// The offscreen bitmap is reused across draws and reallocated only when the needed size
		// changes. Drawables without an intrinsic size use the view size, at least 1×1.
		if (mCanvasBitmap == null || mCanvasBitmap.getWidth() != w || mCanvasBitmap.getHeight() != h) {
			mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		mCanvasBitmap.eraseColor(0);
		Canvas c = new Canvas(mCanvasBitmap);
		// The drawable's bounds are saved and restored so drawing it at 0,0,w,h here does not
		// disturb how ImageView positions it.
		android.graphics.Rect old = drawable.copyBounds();
		drawable.setBounds(0, 0, w, h);
		drawable.draw(c);
		drawable.setBounds(old);
		return mCanvasBitmap;
	}
}
