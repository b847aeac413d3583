/*
 * Fetches an image over HTTP on a background task, decodes it into a Bitmap and hands it to an
 * ImgTaskListener. The listener is told TASKING during construction, then TASK_SUC after
 * setDownImg, or TASK_FA on failure or cancellation. The task holds the listener through a
 * SoftReference, so it does not keep the listener alive, and results are dropped if the listener
 * has been collected. download reads the whole body into memory and returns the Bitmap with its
 * byte count, or null on any failure.
 */
package com.jalrodex.yunkuaichong_jh.service.http;

import android.graphics.Bitmap;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyAsyncTask;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyThreadPool;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络任务类，封装网络任务 doInBackground-----执行网络，操作 onPostExecute------返回结果
 */
public class ImgTask extends MyAsyncTask<String, String, Object[]> {
	public final String TAG = "ZyyImgTask";
	private SoftReference<ImgTaskListener> soft = null;
	private final int POOL_SIZE = 5;
	private final int TIME_OUT = 40 * 1000;
	/**
	 * The read timeout is five minutes and the connect timeout 40 seconds; the constructor copies
	 * both into the inherited fields before the download runs.
	 */
	private final int READ_OUT = 5 * 60 * 1000;
	public static final int TASK_SUC = 0;//图片下载成功
	public static final int TASK_FA = 1;//失败
	public static final int TASKING = 2;//图片下载中

	public ImgTask(ImgTaskListener listener, String httpUrl) {

		timeOut = TIME_OUT;
		readOut = READ_OUT;
		if (pool == null||pool.THREAD_POOL_EXECUTOR == null||pool.THREAD_POOL_EXECUTOR.isShutdown()) {
			// 初始化线程池
			pool = new MyThreadPool(POOL_SIZE);
		}
		// With no listener, the task is never executed and no TASKING notice is sent.
		if (listener == null) {
			return;
		}
		listener.imgDowned(TASKING);
		soft = new SoftReference<ImgTaskListener>(listener);
		// Execution starts only after the listener has been wrapped, so onPostExecute can reach
		// it.
		execute(httpUrl);
	}

	@Override
	protected Object[] doInBackground(String... params) {
		String httpUrl= params[0];
		return download(httpUrl);
	}

	@Override
	protected void onPostExecute(Object[] msg) {
		if (soft.get() == null) {
			return;
		}
		if (isCancelled()) {
			soft.get().imgDowned(TASK_FA);
			soft = null;
		} else if (msg == null) {
			soft.get().imgDowned(TASK_FA);
			soft = null;
		} else {
			try {
				// msg[0] is the Bitmap and msg[1] is the byte count boxed as Integer. A failed
				// cast or an exception thrown by the listener is reported as TASK_FA.
				soft.get().setDownImg((Bitmap) msg[0], (Integer)msg[1]);
				soft.get().imgDowned(TASK_SUC);
			} catch (Exception e) {
				soft.get().imgDowned(TASK_FA);
			}
			soft = null;
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (soft.get() != null) {
			soft.get().imgDowned(TASK_FA);
		}
		
	}

	private Object[] download(String httpUrl){
		Object[] result = null;
		InputStream inputStream = null;
		ByteArrayOutputStream data = null;
		HttpURLConnection con = null;
		String host=null;
		try {
			// This is the same cmwap rewrite as in FileTask, with the original host sent in
			// X-Online-Host.
			if(MyApplication.isCmwap){//cmwap
				String temp = httpUrl.substring(7);
				host = temp.substring(0,temp.indexOf("/"));//得到host
				httpUrl = "http://10.0.0.172:80"+temp.substring(temp.indexOf("/"));
			}
			URL Url = new URL(httpUrl);
			UtilLog.log(TAG, "Url: " + httpUrl);
			if (isCancelled()) {
				return null;
			}
			con = (HttpURLConnection) Url.openConnection();
			if(MyApplication.isCmwap){//cmwap
				con.setRequestProperty("X-Online-Host", host);
			}
			con.setConnectTimeout(timeOut);
			con.setReadTimeout(readOut);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			if (isCancelled()) {
				if (con != null) {
					con.disconnect();
				}
				return null;
			}
			con.connect();
			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				if (isCancelled()) {
					if (con != null) {
						con.disconnect();
					}
					return null;
				}
				inputStream = con.getInputStream();
				if (inputStream != null) {
					data = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int i = buffer.length;
					int n = 0;
					// Chunks are only buffered here, and the Bitmap is decoded once read returns
					// -1. result[1] is the total body length, for example 5000 for a 5000-byte
					// image.
					do {
						n = inputStream.read(buffer);
						if (n == -1) {
							data.flush();
							byte[] resultData = data.toByteArray();
							// 得到byte[]
							Bitmap bitmap = Util.bytesToBimap(resultData);
							result = new Object[2];
							result[0] = bitmap;
							result[1] = resultData.length;
							break;
						} else {
							if (isCancelled()) {
								return null;
							}
							data.write(buffer, 0, n);
						}
					} while (i != -1);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			// Close errors are ignored, so they never change the returned result.
			try {
				if (data != null) {
					data.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

}
