/*
 * Runs on the IntentService worker thread: it reads the "url" extra and downloads that file into
 * app storage while posting progress on a single notification. It then either hands the file to
 * the system installer or reports failure by notification and toast. The download and the
 * notification helpers share the notification manager, which is set at the start of each intent.
 * toast posts its work to the main looper instead of showing the Toast on the worker thread.
 */
package com.jalrodex.yunkuaichong_jh.service.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载服务：UIUpgrade 以 extra "url" 启动它后自行关闭，下载在这里继续。
 * 用 HttpURLConnection 把 APK 下载到应用目录下的文件，进度("已经下载 N%")显示在通知栏，
 * 下载完成后打开安装界面，失败时提示"版本下载失败!"。
 */
public class UpdateService extends IntentService {
	/**
	 * One id serves the progress, finish and failure notifications, so each post replaces the one
	 * before.
	 */
	private static final int NOTIFY_ID = 12582;
	private static final String CHANNEL_ID = "app_update";
	/**
	 * The connect timeout is 40 s; the read timeout below, 5 minutes, bounds each blocking read
	 * rather than the whole download.
	 */
	private static final int TIME_OUT = 40 * 1000;
	private static final int READ_OUT = 5 * 60 * 1000;

	private NotificationManager mNotifyManager;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A missing intent or extra leaves url null, which download turns into the failure path.
		String url = intent == null ? null : intent.getStringExtra("url");
		mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From API 26 a notification needs a channel, and it must exist before the first notify;
		// creating the same id again on each intent is allowed.
		if (mNotifyManager != null && Build.VERSION.SDK_INT >= 26) {
			mNotifyManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
		}
		File apk = download(url);
		if (apk == null) {
			notifyText("版本下载失败!", false);
			toast("版本下载失败!");
			return;
		}
		notifyText("下载完成", false);
		installApp(apk);
	}

	/**
	 * 下载到 files/update/update.apk（先删旧文件）。
	 * @return 下载好的文件；地址为空、返回码不是200或读写出错时为null
	 */
	private File download(String httpUrl) {
		if (httpUrl == null || httpUrl.trim().length() == 0) {
			return null;
		}
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		// The name is fixed, so each run overwrites the last download; deleting first means a
		// failed run leaves no stale APK behind to install.
		File file = new File(dir, "update" + File.separator + "update.apk");
		file.getParentFile().mkdirs();
		file.delete();

		HttpURLConnection con = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			con = (HttpURLConnection) new URL(httpUrl.trim()).openConnection();
			con.setConnectTimeout(TIME_OUT);
			con.setReadTimeout(READ_OUT);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Content-Length 缺失时 total 为 -1，此时只显示不定进度
			long total = con.getContentLength();
			in = con.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long count = 0;
			int lastPercent = -1;
			int n;
			// Posts 0%, or the indeterminate bar, before the first byte arrives.
			notifyProgress(0, total);
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				// Example: 2,500,000 of 10,000,000 bytes gives 25, and only a change in the whole
				// percent posts, so a known length posts roughly once per percent. With an unknown
				// length percent stays -1, equal to the start value, so nothing follows the first
				// post.
				int percent = total > 0 ? (int) (count * 100 / total) : -1;
				if (percent != lastPercent) {
					lastPercent = percent;
					notifyProgress(count, total);
				}
			}
			out.flush();
			return file;
		} catch (Exception e) {
			// Any failure, including a connection that breaks mid-stream, removes the partial file
			// so it is never installed.
			file.delete();
			return null;
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception e) {
				// ignore
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/** 与 UIUpgrade 的进度文字相同："已经下载 25%"；总长未知时为不定进度。 */
	private void notifyProgress(long done, long total) {
		if (mNotifyManager == null) {
			return;
		}
		Notification.Builder b = builder();
		if (total > 0) {
			int percent = (int) (done * 100 / total);
			b.setContentText("已经下载 " + percent + "%").setProgress(100, percent, false);
		} else {
			b.setContentText("正在下载").setProgress(0, 0, true);
		}
		// Ongoing keeps the progress notice from being swiped away; the final notices from
		// notifyText pass false.
		b.setOngoing(true);
		mNotifyManager.notify(NOTIFY_ID, b.build());
	}

	private void notifyText(String text, boolean ongoing) {
		if (mNotifyManager == null) {
			return;
		}
		mNotifyManager.notify(NOTIFY_ID, builder().setContentText(text).setOngoing(ongoing).build());
	}

	private Notification.Builder builder() {
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
		// Falls back to a system download icon when the app's icon id is 0.
		return b.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon
				: android.R.drawable.stat_sys_download).setContentTitle("版本更新");
	}

	/** 安装更新，与 UIUpgrade.installApp 一样交给系统安装界面 */
	private void installApp(File apk) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required to start an activity from a service context, and the read grant
			// lets the installer open the content URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Android 7 起不能把 file:// 地址交给别的应用，经 FileProvider 给 content:// 地址；更早的安装界面只认 file://
			Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
					: Uri.fromFile(apk);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(intent);
		} catch (Exception e) {
			// 没有能打开 APK 的界面
			toast("无法打开安装界面");
		}
	}

	private void toast(final String msg) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
