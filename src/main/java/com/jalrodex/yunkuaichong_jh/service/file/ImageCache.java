/*
 * Two-level bitmap cache keyed by the MD5 of an image URL. One level is an in-memory map of soft
 * references; the other is a directory of encoded image files named by the same key. tags records
 * a list tag per key so that all of a list's bitmaps can be evicted together. imgsLocal maps disk
 * file names to their last-use time; it is filled from the directory listing at construction and
 * trimmed to IMG_LOCACL_MAX, keeping the newest. memoryObj guards imgs and tags, while localObj
 * guards imgsLocal.
 */
package com.jalrodex.yunkuaichong_jh.service.file;

import android.graphics.Bitmap;
import android.os.Environment;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.jalrodex.yunkuaichong_jh.util.UtilMd5;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 用来缓存Bitmap。 1：内存模式(没有大小限制。依赖SoftReference，在系统OOM状态下不一定能释放。)  2:存入外部。
 */
public class ImageCache {
	/**
	 * Not final, because init may redirect both paths to the app cache directory when there is no
	 * SD card.
	 */
	public static String IMG_PATH_SD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "sar" + File.separator + "imgCache" + File.separator;

	public static String PHOTO_PATH_SD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "sar" + File.separator + "photo" + File.separator;

	// 存储数量最大值
	public static int IMG_LOCACL_MAX = 1000;

	private static ImageCache instance;
	private Object localObj = new Object();
	private Object memoryObj = new Object();
	private Map<String, SoftReference<Bitmap>> imgs = new HashMap<String, SoftReference<Bitmap>>();
	private Map<String, String> tags = new HashMap<String, String>();// img对应的列表tag标记
	private HashMap<String, Long> imgsLocal = new HashMap<String, Long>(); // 本地文件名与最后修改时间

	private ImageCache() {
		init();
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * The path fallback runs before any directory is created, so both directories end up in the
	 * chosen location. An empty listing returns early, which skips trimming since there is nothing
	 * to trim.
	 */
	private void init() {
		synchronized (localObj) {
			// 没有SD卡时改用应用缓存目录
			if (!Util.existSDcard()) {
				IMG_LOCACL_MAX = 200;
				IMG_PATH_SD = MyApplication.getInstance().getApplicationContext().getCacheDir() + File.separator
						+ "sar" + File.separator + "imgCache" + File.separator;

				PHOTO_PATH_SD = MyApplication.getInstance().getApplicationContext().getCacheDir() + File.separator
						+ "sar" + File.separator + "photo" + File.separator;

			}

			
			//更新获取文件
			imgsLocal.clear();
			
			File photo_file = new File(PHOTO_PATH_SD);
			if (!photo_file.exists()) {
				photo_file.mkdirs();
			}
			File f = new File(IMG_PATH_SD);

			// 文件夹不存在
			if (!f.exists()) {
				f.mkdirs();
			} else {
				// 存下所有img文件名称 和最新修改时间
				File[] files = f.listFiles();
				if (files == null || files.length <= 0)
					return;
				int count = files.length;
				for (int i = 0; i < count; i++) {
					// File names are the MD5 keys, and their disk modification times seed the
					// recency order.
					imgsLocal.put(files[i].getName(), files[i].lastModified());
				}
			}
			// 将本地存下的多余的文件删除
			deleteOverImg();
		}
	}

	/**
	 * Trace on a memory miss: the key is in imgsLocal and the file decodes, so the bitmap is put
	 * back in memory with isLocal false, which avoids rewriting it. Its recency is then bumped to
	 * now. If decoding gives null, null is returned and nothing changes.
	 */
	public Bitmap getImgFromMemoryOrLocal(String url, String tag) {
		if (url == null)
			return null;

		Bitmap bitmap = getImgFromMemory(url, tag);
		String urlKey = UtilMd5.md5(url);

		if (bitmap == null) {
			// 本地存在才去本地去取
			if (imgsLocal.containsKey(urlKey)) {
				bitmap = getImgFromLocal(url, tag);
				if (bitmap != null) {
					saveImg(url, bitmap, tag, false);

					// 记录最新修改时间。
					synchronized (localObj) {
						imgsLocal.put(urlKey, System.currentTimeMillis());
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 从本地文件读取图片
	 * 
	 * @param url
	 * @param tag
	 * @return 读取失败时为null
	 */
	public Bitmap getImgFromLocal(String url, String tag) {
		if (url == null)
			return null;

		String urlKey = UtilMd5.md5(url);
		// Does not touch imgsLocal, so calling this directly does not refresh recency.
		Bitmap bitmap = Util.bytesToBimap(FileManager.getInstance().getFile(IMG_PATH_SD + urlKey));
		return bitmap;
	}

	public Bitmap getImgFromMemory(String url, String tag) {
		if (url == null)
			return null;

		String urlKey = UtilMd5.md5(url);

		Bitmap bitmap = null;
		// A cleared or recycled reference is purged together with its tag. A hit re-tags the key
		// with the caller's tag.
		synchronized (memoryObj) {
			SoftReference<Bitmap> softReference = imgs.get(urlKey);
			if (softReference != null) {
				bitmap = softReference.get();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				tags.put(urlKey, tag);
				return bitmap;
			}
			// empty SoftReference , remove it.
			imgs.remove(urlKey);
			tags.remove(urlKey);
			return null;
		}

	}

	/**
	 * 存入内存，isLocal为true时同时存入本地
	 * 
	 * @param url
	 * @param bitmap
	 * @param tag
	 * @param isLocal
	 * @return
	 */
	public Bitmap saveImg(String url, Bitmap bitmap, String tag, boolean isLocal) {
		// A null bitmap caches nothing. An existing entry for the URL is replaced, and the disk
		// write runs inside memoryObj, so other memory operations wait for it.
		if (bitmap == null)
			return null;

		String urlKey = UtilMd5.md5(url);

		synchronized (memoryObj) {
			SoftReference<Bitmap> softReference = null;
			softReference = new SoftReference<Bitmap>(bitmap);
			tags.put(urlKey, tag);
			imgs.put(urlKey, softReference);

			if (isLocal) {
				saveImgToLocal(url, bitmap);
			}

			return softReference.get();
		}

	}

	public void saveImgToLocal(String url, Bitmap bitmap) {
		// Only a case-insensitive ".png" suffix sets the format flag passed to bitmapToBytes;
		// quality is fixed at 90.
		boolean isPic = url.toLowerCase().endsWith(".png");
		String urlKey = UtilMd5.md5(url);
		// save locale.
		byte[] bts = Util.bitmapToBytes(bitmap, 90, isPic);
		boolean isSuc = FileManager.getInstance().saveFileByBytes(bts, IMG_PATH_SD + urlKey);

		// Only successful writes are tracked. Trimming happens only when deleteOverImg runs, so
		// imgsLocal can exceed the cap meanwhile.
		if (isSuc) {
			// 记录最新修改时间。
			synchronized (localObj) {
				imgsLocal.put(urlKey, System.currentTimeMillis());
			}
		}
	}

	/**
	 * Checks the disk directly, so files that imgsLocal does not track still count.
	 */
	public boolean isHaveImgInLocal(String url) {
		// 查询本地文件是否存在
		String urlKey = UtilMd5.md5(url);		
		return FileManager.getInstance().exsitsFile(IMG_PATH_SD + urlKey);
	}

	/**
	 * 根据url删除内存数据。
	 * 
	 * @param url
	 * @param tag
	 */
	public void deleteImgFromMemory(String url, String tag) {
		synchronized (memoryObj) {
			String urlKey = UtilMd5.md5(url);
			if (imgs.containsKey(urlKey)) {
				SoftReference<Bitmap> ref = imgs.get(urlKey);
				if (ref != null && ref.get() != null && !ref.get().isRecycled()) {
					ref.get().recycle();
				}
				imgs.remove(urlKey);
			}

			tags.remove(urlKey);
		}
	}

	/**
	 * 根据url，删除本文件数据。
	 * 
	 * @param url
	 */
	public void deleteImgFromLocal(String url) {
		synchronized (localObj) {
			String urlKey = UtilMd5.md5(url);

			if (imgsLocal.containsKey(urlKey)) {
				imgsLocal.remove(urlKey);
				FileManager.getInstance().deleteFileByPath(IMG_PATH_SD + urlKey);
			}
		}
	}

	/**
	 * 根据tag，清除内存数据。 通常都只适用于内存
	 * 
	 * @param tag
	 *            标签。
	 */
	public void clearImgFromMemoryByTag(String tag) {
		synchronized (memoryObj) {
			String key = null;
			Set<Entry<String, String>> entries = tags.entrySet();
			for (Iterator<Entry<String, String>> iter = entries.iterator(); iter.hasNext();) {
				Entry<String, String> entry = iter.next();
				if (entry.getValue().equals(tag)) {
					key = entry.getKey();
					SoftReference<Bitmap> ref = imgs.get(key);
					if (ref != null) {
						Bitmap b = ref.get();
						if (b != null && !b.isRecycled()) {
							b.recycle();
						}
					}
					iter.remove();
					imgs.remove(key);
				}
			}
		}
	}

	public void clearAllImgFromMemory() {
		synchronized (memoryObj) {
			Set<Entry<String, SoftReference<Bitmap>>> entries = imgs.entrySet();
			for (Iterator<Entry<String, SoftReference<Bitmap>>> iter = entries.iterator(); iter.hasNext();) {
				Entry<String, SoftReference<Bitmap>> entry = iter.next();
				SoftReference<Bitmap> ref = entry.getValue();
				if (ref != null) {
					Bitmap b = ref.get();
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
			imgs.clear();
			tags.clear();
		}
	}

	/**
	 * 将外存全部删除
	 */
	public void clearAllImgFromLocal() {
		synchronized (localObj) {
			imgsLocal.clear();
			FileManager.getInstance().deleteFiles(IMG_PATH_SD);
		}
	}

	public void clearAllPhoto() {
		FileManager.getInstance().deleteFiles(PHOTO_PATH_SD);
	}

	/**
	 * 删去多于最大值的文件
	 */
	public void deleteOverImg() {
		synchronized (localObj) {
			// 判定图片数量超
			if (imgsLocal.size() > IMG_LOCACL_MAX) {
				List<Entry<String, Long>> infoIds = new ArrayList
						<Entry<String, Long>>(imgsLocal.entrySet());
				Collections.sort(infoIds, new ImgLastModifiedComparator());

				// 删去多余文件
				List<Entry<String, Long>> deletes = infoIds.subList(IMG_LOCACL_MAX, infoIds.size());
				int size = deletes.size();
				for (int i = 0; i < size; i++) {
					Entry<String, Long> entity = (Entry<String, Long>) deletes.get(i);
					FileManager.getInstance().deleteFileByPath(IMG_PATH_SD + entity.getKey());
					imgsLocal.remove(entity.getKey());
				}
			}
		}
	}

	/**
	 * 文件按最后修改时间从新到旧排序
	 * 
	 *
	 */
	private class ImgLastModifiedComparator implements Comparator<Map.Entry<String, Long>> {
		@Override
		public int compare(Entry<String, Long> o1, Entry<String, Long> o2) {
			// The arguments are swapped, so larger timestamps (newer files) sort first.
			return Long.compare(o2.getValue(), o1.getValue());
		}

	}
}
