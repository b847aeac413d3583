/*
 * Downloads one file over HTTP on a background task and reports to a Handler: progress messages
 * while bytes arrive, then a done, fail or cancel message. Creating the task starts it. download
 * streams the response in 128-byte chunks and appends each chunk to the file cache keyed by the
 * URL. It returns the URL on success, "cancle" when cancelled, or null on any failure.
 * onPostExecute turns that into the Handler message and deletes the partial file for the last two.
 */
package com.jalrodex.yunkuaichong_jh.service.http;

import android.os.Handler;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.file.FileCache;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyAsyncTask;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyThreadPool;
import com.melvetix.utils.UtilLog;
import com.jalrodex.yunkuaichong_jh.util.UtilMd5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络任务类，封装网络任务 doInBackground-----执行网络，操作 onPostExecute------返回结果
 */
public class FileTask extends MyAsyncTask<String, String, String> {
	private final String TAG = ">>>ZyyFileTask>>>";
	/**
	 * These are the Handler message codes: progress carries a "count@max" string, done carries the
	 * cached file path, and fail and cancel carry the uuid.
	 */
	public static final int FIEL_DOWN_FAIL = 12583;
	public static final int FIEL_DOWN_OVER = 12584;
	public static final int FIEL_PRO = 12582;
	public static final int FILE_DOWN_CANCLE = 12585;
	private final int POOL_SIZE = 1;
	private String uuid;
	private String fileUrl;
	private final int TIME_OUT = 40 * 1000;

	
	private Handler handler;
	public FileTask(Handler handler, String httpUrl, String uuid) {
		
		if(pool==null||pool.THREAD_POOL_EXECUTOR == null||pool.THREAD_POOL_EXECUTOR.isShutdown()){
			// 初始化线程池
			pool = new MyThreadPool(POOL_SIZE);
		}
		this.handler = handler;
		this.uuid = uuid;
		timeOut = TIME_OUT;
		// The download starts from the constructor, so handler and uuid must already be set before
		// this line.
		execute(httpUrl);
	}

	@Override
	protected String doInBackground(String... params) {
		String httpUrl= params[0];
		return download(httpUrl);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		String msg = values[0];
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(FIEL_PRO, msg));
		}
	}

	@Override
	protected void onPostExecute(String msg) {
		if (msg == null) {
			// 出错信息
			FileCache.getInstance().deleteFile(fileUrl);
			handler.sendMessage(handler.obtainMessage(FIEL_DOWN_FAIL, uuid));
		} else if (msg.equals("cancle")) {
			FileCache.getInstance().deleteFile(fileUrl);
			handler.sendMessage(handler.obtainMessage(FILE_DOWN_CANCLE, uuid));
		} else {
			// The path is FileCache.FILE_PATH_SD followed by the MD5 of the URL that download
			// returned, which under cmwap is the rewritten URL.
			handler.sendMessage(handler.obtainMessage(FIEL_DOWN_OVER,
					FileCache.FILE_PATH_SD + UtilMd5.md5(msg)));

		}
	}

	@Override
	public void onCancelled() {
		try {
			cancel(true);
		} catch (Exception e) {
		}
	}

	private String download(String httpUrl) {
		InputStream inputStream = null;
		ByteArrayOutputStream data = null;
		HttpURLConnection con = null;
		String host=null;
		try {
			if(MyApplication.getInstance().isCmwap){//cmwap
				String temp = httpUrl.substring(7);
				host = temp.substring(0,temp.indexOf("/"));//得到host
				httpUrl = "http://10.0.0.172:80"+temp.substring(temp.indexOf("/"));
			}
			fileUrl = httpUrl;
			URL Url = new URL(httpUrl);
			UtilLog.log(TAG, "Url: " + httpUrl);
			// Cancellation is checked before opening, before connecting, after a 200 reply and for
			// each chunk. Each check returns "cancle", which must match the string that
			// onPostExecute tests.
			if (isCancelled()) {
				return "cancle";
			}
			con = (HttpURLConnection) Url.openConnection();
			if(MyApplication.getInstance().isCmwap){//cmwap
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
				return "cancle";
			}
			con.connect();
			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				if (isCancelled()) {
					if (con != null) {
						con.disconnect();
					}
					return "cancle";
				}
				inputStream = con.getInputStream();
				// getContentLength gives -1 when the server sends no length, and then the max in
				// the progress string is -1.
				long max = con.getContentLength();
				if (inputStream != null) {
					data = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					int i = buffer.length;
					int n = 0;
					int count = 0;
					FileCache fc = FileCache.getInstance();
					// i stays at 128, so the loop ends only through the break at end of stream or
					// through a return.
					do {
						n = inputStream.read(buffer);
						if (n == -1) {
							break;
						} else {
							if (isCancelled()) {
								return "cancle";
							}
							data.write(buffer, 0, n);
							count += n;
							// For example, after two full reads of a 1000-byte file the message is
							// "256@1000".
							String msg = count + "@" + max;
							publishProgress(msg);
							boolean isHaveSD = fc.saveFileByDownLoad(buffer, n,
									httpUrl);
							// If the cache reports false for a chunk, the download ends as a
							// failure.
							if (!isHaveSD) {
								return null;
							}
						}
					} while (i != -1);
					return httpUrl;
				} else {
					return null;
				}
			} else {

				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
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
				// A close error sends a fail message here, in addition to whatever onPostExecute
				// sends later.
				UtilLog.log("FileTask ....", "版本更新出错！");
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(FIEL_DOWN_FAIL,
							uuid));
				}
			}
		}
	}
}
