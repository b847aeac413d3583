/*
 * Singleton that reads, overwrites, appends to, checks and deletes files by full path. None of
 * these methods throws: null paths, missing files and IO errors come back as null or false. Reads
 * and writes run through one private write helper and one quiet close helper, so streams are
 * always released in finally blocks.
 */
package com.jalrodex.yunkuaichong_jh.service.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写：按完整路径读、写、追加、查询和删除文件，FileCache / ImageCache 及头像、行驶证上传都经由它。
 */
public class FileManager {
	private static FileManager instance;

	private FileManager() {
	}

	/**
	 * Lazily creates the single instance; the method is synchronized, so concurrent first calls
	 * share one object.
	 */
	public static synchronized FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
		}
		return instance;
	}

	/**
	 * 读取整个文件。
	 * @param path 文件完整路径
	 * @return 文件内容；路径为空、文件不存在或读取出错时为null
	 */
	public byte[] getFile(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// Presizing the buffer to the file length avoids regrowth. The 32-byte floor keeps an
			// empty or length-unknown file from getting a zero-sized buffer.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(file.length(), 32));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 整个写入（覆盖已有文件），父目录不存在时先创建。
	 * @return 写入成功true
	 */
	public boolean saveFileByBytes(byte[] bytes, String path) {
		if (bytes == null) {
			return false;
		}
		return write(bytes, bytes.length, path, false);
	}

	/**
	 * 下载时分段存储：把bytes的前size个字节追加到文件末尾。
	 * @return 写入成功true
	 */
	public boolean saveFileByDownLoad(byte[] bytes, int size, String path) {
		// Rejects a size outside 0..bytes.length before writing. For example, size 10 with a
		// 8-byte array returns false instead of letting the stream throw.
		if (bytes == null || size < 0 || size > bytes.length) {
			return false;
		}
		return write(bytes, size, path, true);
	}

	/** 文件是否存在 */
	public boolean exsitsFile(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * 删除一个文件。
	 * @return 删除成功true；文件不存在时false
	 */
	public boolean deleteFileByPath(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * 删除目录下的全部文件（含子目录里的），目录本身保留。
	 * @return 全部删除成功true；目录不存在时也为true
	 */
	public boolean deleteFiles(String dirPath) {
		if (dirPath == null) {
			return false;
		}
		return deleteChildren(new File(dirPath));
	}

	/**
	 * Recurses into subdirectories first because a directory can only be deleted once empty; every
	 * failure clears allDeleted but the loop keeps going. A path that is not a directory lists as
	 * null and counts as success.
	 */
	private boolean deleteChildren(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return true;
		}
		boolean allDeleted = true;
		for (File f : files) {
			if (f.isDirectory()) {
				allDeleted &= deleteChildren(f);
			}
			allDeleted &= f.delete();
		}
		return allDeleted;
	}

	private boolean write(byte[] bytes, int size, String path, boolean append) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// The parent is created only when it does not exist yet; if mkdirs fails, nothing is
		// opened and the write reports false.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write(bytes, 0, size);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
